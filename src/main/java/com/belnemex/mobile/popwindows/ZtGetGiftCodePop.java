/*
 * Shows a centered popup with a gift's name, icon and code, plus a button that copies the code to
 * the clipboard and closes the popup. With no gift handler, the popup appears at once with the
 * code already in the data. With a handler, it requests a gift code and stays hidden until
 * mGiftPopHandler gets the result. When that result has ret "1", the handler reveals the code
 * views, shows the popup, then requests gift data with the caller's handler.
 */
package com.belnemex.mobile.popwindows;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.mobile.ZtAPI;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.sdk.net.model.GiftCodeJBean;
import com.belnemex.sdk.net.model.GiftFragmentJBean;
import com.belnemex.sdk.net.service.SystemService;
import com.belnemex.statistics.util.ToastUtils;
import com.belnemex.statistics.util.Util;

public class ZtGetGiftCodePop extends PopupWindow {
	private ImageView mIcon;
	private TextView mGiftName;
	private TextView mGiftCode;
	private Button mBtnCopy;
	private View mPopView;
	private Activity mActivity;
	private RelativeLayout mRelat_GettingCode;
	private RelativeLayout mRelat_GiftCode;
	private RelativeLayout mRelat_GiftTitle;
	private String mGiftCodeStr;
	private Handler mGiftHandler;
	
	public ZtGetGiftCodePop(final Activity activity, int width, int height, 
			GiftFragmentJBean.GiftDatas data, Button btn, Handler giftHandler){
		
		this.mActivity = activity;
		this.mGiftCodeStr = data.getCode();
		this.mGiftHandler = giftHandler;
		LayoutInflater inflater = LayoutInflater.from(activity);
		mPopView = inflater.inflate(BelnemexR.layout.zt_getgiftcode_pop, null);
		
		mRelat_GettingCode = (RelativeLayout) mPopView.findViewById(BelnemexR.id.zt_relat_getgift_getting);
		mRelat_GiftCode = (RelativeLayout) mPopView.findViewById(BelnemexR.id.zt_relat_giftcode);
		mRelat_GiftTitle = (RelativeLayout) mPopView.findViewById(BelnemexR.id.zt_relat_gifttitle);
		// With no code yet, only the "getting" layout is visible and the background alpha is 0.
		// The title and code layouts stay hidden until the handler switches them.
		if (mGiftCodeStr == null) {
			mRelat_GettingCode.setVisibility(View.VISIBLE);
			mRelat_GiftTitle.setVisibility(View.GONE);
			mRelat_GiftCode.setVisibility(View.GONE);
			mPopView.getBackground().setAlpha(0);
		}
		
		mIcon = (ImageView) mPopView.findViewById(BelnemexR.id.zt_img_icon_giftdetail);
		mGiftName = (TextView) mPopView.findViewById(BelnemexR.id.zt_giftname_detail);
		mGiftName.setText(data.getName());
		// The icon is read from the external download folder, from a file named by game id
		// followed by "gift". If decodeFile cannot read it, it returns null and the image stays
		// empty.
		mIcon.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/BelnemexDownload/" + data.getGame_id() + "gift"));
		mGiftCode = (TextView) mPopView.findViewById(BelnemexR.id.zt_tv_giftcode);
		mGiftCode.setText(mGiftCodeStr);
		mBtnCopy = (Button) mPopView.findViewById(BelnemexR.id.zt_getgiftcode_copy);
		
		mBtnCopy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mGiftCodeStr is read at click time, so a code filled in later by the handler is
				// the one copied.
				ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
				ClipData labeldata = ClipData.newPlainText("kkk", mGiftCodeStr);
				clipboard.setPrimaryClip(labeldata);
				Toast.makeText(activity, "复制成功！", Toast.LENGTH_SHORT).show();
				dismiss();
			}
		});
		setContentView(mPopView);
		
		
		DisplayMetrics dm = new DisplayMetrics();  
		
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		// In landscape the caller's width is used; in portrait the width is 90% of the screen,
		// e.g. 1080 px gives 972. Height is always the caller's.
		if (dm.widthPixels > dm.heightPixels) {
			this.setWidth(width);
			this.setHeight(height);
		}else {
			this.setWidth( (int) (dm.widthPixels * 0.9));
			this.setHeight(height);
		}
		
		// The window background is fully transparent; the inflated layout's own background, whose
		// alpha is changed elsewhere, carries the visible color.
		ColorDrawable drawble = new ColorDrawable(0x00);
		
		this.setFocusable(true);
		this.setBackgroundDrawable(drawble);
		
		// The request reports to mGiftPopHandler, passing 10013 and -10000 as codes; the handler
		// treats -10000 as failure.
		if (mGiftHandler != null) {
			SystemService.getInstance().getGiftCodeData(ZtBaseInfo.gAppId, Util.getDeviceParams(mActivity), data.getHd(), 
					ZtBaseInfo.gSessionObj.getSessionid(), mGiftPopHandler, 10013, 
					-10000, ZtAPI.getInstance().ztGetAccount(mActivity), ZtAPI.getInstance().ztGetUid());
		}else {
			showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
			ImageUtils.setBackGroundAlpha(this, mActivity);
		}
	}
	
	
	
	
	/**
	 * Case 0 is ignored. Case -10000 closes the popup and shows a network-failure toast.
	 */
	private Handler mGiftPopHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: 
				break;
				
			case -10000:
				dismiss();
				ToastUtils.toastShow(mActivity, "网络异常，领取失败");
				break;
				
			default:
				// Any other code with a non-null bean is a result. The views switch whenever the
				// bean has a code, but the popup is shown only when ret equals "1"; otherwise a
				// failure toast appears and the popup stays unshown.
				if (msg.obj != null) {
					GiftCodeJBean giftCode = (GiftCodeJBean) msg.obj;
					mGiftCodeStr = giftCode.getCode();
					if (mGiftCodeStr != null) {
						mRelat_GettingCode.setVisibility(View.GONE);
						mRelat_GiftTitle.setVisibility(View.VISIBLE);
						mRelat_GiftCode.setVisibility(View.VISIBLE);
						if (giftCode.getRet().equals("1")) {
							mGiftCode.setText(giftCode.getCode());
							
							// Restores the background alpha that the constructor set to 0 before
							// the popup is shown.
							mPopView.getBackground().setAlpha(255);
							showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
							ImageUtils.setBackGroundAlpha(ZtGetGiftCodePop.this, mActivity);
							
							// After a successful claim, gift data is requested through the
							// caller's handler with the same two codes.
							SystemService.getInstance().getGiftData(ZtBaseInfo.gAppId, Util.getDeviceParams(mActivity), mGiftHandler,
									10013, -10000, ZtBaseInfo.gSessionObj.getSessionid(), 
									ZtAPI.getInstance().ztGetAccount(mActivity), ZtAPI.getInstance().ztGetUid());
						}else {
							Toast.makeText(mActivity, "领取失败！", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		};
	};
}
