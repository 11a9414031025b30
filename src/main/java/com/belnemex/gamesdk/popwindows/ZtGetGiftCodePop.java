/*
 * Shows a gift code popup with the gift's name and icon, and lets the user copy the code to the
 * clipboard. When a handler is passed in, the popup stays hidden and fetches the code over the
 * network. The reply arrives on mGiftPopHandler, which shows the popup only when the fetch
 * succeeds and then sends a gift data request whose reply goes to the caller's handler. With no
 * handler, the popup shows at once with the code it was given. Copying marks the caller's button
 * as received, disables it and closes the popup.
 */
package com.belnemex.gamesdk.popwindows;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.gamesdk.ZtPlatform;
import com.belnemex.gamesdk.net.model.GiftCodeJBean;
import com.belnemex.sdk.net.model.GiftFragmentJBean;
import com.belnemex.gamesdk.net.service.SystemService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.statistics.util.Util;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.demo.R;

/**
 * 获取礼包Popwindow 类
 */
public class ZtGetGiftCodePop extends PopupWindow {
	private TextView mGiftCode;
	private Button mBtnCopy;
	private android.os.Handler mGiftHandler;
	private Activity mActivity;
	private String mGiftCodeStr;
	private ImageView mIcon;
	private TextView mGiftName;
	private View mPopView;
	private RelativeLayout mRelat_GettingCode;
	private RelativeLayout mRelat_GiftTitle;
	private RelativeLayout mRelat_GiftCode;

	/**
	 * Receives the gift code reply and ignores messages whose what is 0 or whose obj is null. A
	 * non-null code swaps the loading section for the title and code sections. Only a ret of 1
	 * shows the popup, and any other ret shows a failure toast without showing it.
	 */
	private Handler mGiftPopHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 0 && msg.obj != null) {
				GiftCodeJBean giftDatas = (GiftCodeJBean) msg.obj;
				mGiftCodeStr = giftDatas.getCode();
				if (mGiftCodeStr != null) {
					mRelat_GettingCode.setVisibility(View.GONE);
					mRelat_GiftTitle.setVisibility(View.VISIBLE);
					mRelat_GiftCode.setVisibility(View.VISIBLE);

					if (giftDatas.getRet() == 1) {
						mGiftCode.setText(giftDatas.getCode());

						// Undoes the zero alpha set in the constructor when no code was known, so
						// the background becomes visible before showing.
						mPopView.getBackground().setAlpha(255);
						showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
						ImageUtils.setBackGroundAlpha(ZtGetGiftCodePop.this,mActivity);
						
						SystemService.getInstance().getGiftData(ZtBaseInfo.gAppId,
								Util.getDeviceParams(mActivity),
								mGiftHandler,
								10013, -10000,
								ZtBaseInfo.gSessionObj.getSessionid(),
								ZTSDK.getInstance().getUToken().getUsername(),
								ZtPlatform.getInstance().ztGetUid());
						
					} else {
						Toast.makeText(mActivity, "领取失败！", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		}
	};

	/**
	 * The width and height become the popup size. giftcode supplies the initial code, name, game
	 * id and the value sent with the code request. btn may be null.
	 */
	public ZtGetGiftCodePop(final Activity activity, int width, int height,
			final GiftFragmentJBean.GiftDatas giftcode, final Button btn,
			android.os.Handler handler) {
		super();
		mActivity = activity;
		mGiftCodeStr = giftcode.getCode();
		mGiftHandler = handler;
		LayoutInflater mInflater = LayoutInflater.from(activity);
		mPopView = mInflater.inflate(R.layout.belnemex_getgiftcode_pop, null);

		mRelat_GettingCode = (RelativeLayout) mPopView
				.findViewById(R.id.belnemex_relat_getgift_getting);
		mRelat_GiftCode = (RelativeLayout) mPopView
				.findViewById(R.id.belnemex_relat_giftcode);
		mRelat_GiftTitle = (RelativeLayout) mPopView
				.findViewById(R.id.belnemex_relat_gifttitle);
		// With no code yet, only the loading section is visible and the background is fully
		// transparent until a reply arrives.
		if (mGiftCodeStr == null) {
			mRelat_GettingCode.setVisibility(View.VISIBLE);
			mRelat_GiftTitle.setVisibility(View.GONE);
			mRelat_GiftCode.setVisibility(View.GONE);

			mPopView.getBackground().setAlpha(0);
		}

		mIcon = (ImageView) mPopView
				.findViewById(R.id.belnemex_img_icon_giftdetail);
		mGiftName = (TextView) mPopView
				.findViewById(R.id.belnemex_giftname_detail);
		mGiftName.setText(giftcode.getName());
		// Loads the icon from a file named by the game id followed by "gift"; for game id 7 that
		// is BelnemexDownload/7gift under external storage.
		mIcon.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/BelnemexDownload/" + giftcode.getGame_id() + "gift"));
		mGiftCode = (TextView) mPopView.findViewById(R.id.belnemex_tv_giftcode);
		mGiftCode.setText(mGiftCodeStr);
		mBtnCopy = (Button) mPopView.findViewById(R.id.belnemex_getgiftcode_copy);
		mBtnCopy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClipboardManager clipboard = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the current mGiftCodeStr, which a network reply may have replaced after
				// construction.
				ClipData textCd = ClipData.newPlainText("kkk", mGiftCodeStr);
				clipboard.setPrimaryClip(textCd);
				Toast.makeText(activity, "复制成功！", Toast.LENGTH_SHORT).show();
				if (btn != null) {
					btn.setText("已领取");
					btn.setEnabled(false);
				}
				dismiss();
			}
		});

		this.setContentView(mPopView);
		this.setWidth(width);
		this.setHeight(height);
		// A colour value of 0 gives a fully transparent popup background.
		ColorDrawable drawble = new ColorDrawable(0);
		this.setFocusable(true);
		this.setBackgroundDrawable(drawble);
		// With a handler, the popup is shown later by mGiftPopHandler, and only on success.
		if (mGiftHandler != null) {
			SystemService.getInstance().getGiftCodeData(ZtBaseInfo.gAppId,
					Util.getDeviceParams(mActivity),
					giftcode.getHd(),
					ZtBaseInfo.gSessionObj.getSessionid(),
					mGiftPopHandler, 10013, -10000,
					ZTSDK.getInstance().getUToken().getUsername(),
					ZtPlatform.getInstance().ztGetUid());
		} else {
			// Without a handler, no request is made and the popup shows immediately with the given
			// code.
			showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
			ImageUtils.setBackGroundAlpha(ZtGetGiftCodePop.this,mActivity);
		}
	}

}
