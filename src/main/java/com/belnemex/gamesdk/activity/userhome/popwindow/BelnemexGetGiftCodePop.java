/*
 * A popup that shows one gift's name, icon and code and lets the user copy the code. The
 * constructor fills the views from the data bean and shows the window centred. If the bean has no
 * code yet, it switches to a loading section with a transparent background and requests the code
 * from the server. The request callback then reveals the title and code sections, and re-shows the
 * window when the response's ret is 1. mGiftCodeStr is shared by the constructor, the callback and
 * the copy handler.
 */
package com.belnemex.gamesdk.activity.userhome.popwindow;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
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
import com.belnemex.mobile.log.Log;
import com.belnemex.gamesdk.net.http.Callback;
import com.belnemex.gamesdk.net.http.ZtHttpUtils;
import com.belnemex.gamesdk.net.model.GiftCodeJBean;
import com.belnemex.sdk.net.model.GiftHttpResult;
import com.belnemex.gamesdk.net.service.BaseService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.statistics.util.Util;
import com.belnemex.gamesdk.utils.Constants;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.demo.R;

public class BelnemexGetGiftCodePop extends PopupWindow {

    private View mPopView;
    private Activity mActivity;
    private GiftHttpResult.DataBean dataBean;
    private TextView mGiftName, mGiftCode;
    private Button mBtnCopy;
    /**
     * Starts as the bean's code and may be overwritten by the server response; the copy handler
     * reads it at click time, so it copies the latest value.
     */
    private String mGiftCodeStr;
    private ImageView mIcon;
    private RelativeLayout mRelat_GettingCode, mRelat_GiftTitle, mRelat_GiftCode;

    /**
     * btn is optional. When it is non-null, copying relabels it and disables it. width and height
     * size the popup itself.
     */
    public BelnemexGetGiftCodePop(final Activity activity, int width, int height, GiftHttpResult.DataBean data, final Button btn) {
        this.mActivity = activity;
        this.dataBean = data;
        this.mGiftCodeStr = data.getCode();

        final LayoutInflater inflater = LayoutInflater.from(activity);
        mPopView = inflater.inflate(R.layout.belnemex_getgiftcode_pop, null);
        mRelat_GettingCode = (RelativeLayout) mPopView.findViewById(R.id.belnemex_relat_getgift_getting);
        mRelat_GiftCode = (RelativeLayout) mPopView.findViewById(R.id.belnemex_relat_giftcode);
        mRelat_GiftTitle = (RelativeLayout) mPopView.findViewById(R.id.belnemex_relat_gifttitle);
        // A null code means the gift has not been claimed yet: only the loading section shows
        // until getGiftData's callback swaps the sections.
        if (mGiftCodeStr == null) {
            mRelat_GettingCode.setVisibility(View.VISIBLE);
            mRelat_GiftTitle.setVisibility(View.GONE);
            mRelat_GiftCode.setVisibility(View.GONE);
            // Hides the layout background while loading; onNext sets it back to 255 only when ret
            // is 1.
            mPopView.getBackground().setAlpha(0);
            getGiftData();

        }

        mIcon = (ImageView) mPopView.findViewById(R.id.belnemex_img_icon_giftdetail);
        mGiftName = (TextView) mPopView.findViewById(R.id.belnemex_giftname_detail);
        mGiftName.setText(data.getName());
        // The icon is read from a file under external storage named by the game id plus "gift". If
        // that file is missing, decodeFile returns null and the image is cleared.
        mIcon.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/BelnemexDownload/" + data.getGame_id() + "gift"));
        mGiftCode = (TextView) mPopView.findViewById(R.id.belnemex_tv_giftcode);
        mGiftCode.setText(mGiftCodeStr);
        mBtnCopy = (Button) mPopView.findViewById(R.id.belnemex_getgiftcode_copy);

        mBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //实现复制功能

                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The label is only a description shown by the system; the pasted text is
                // mGiftCodeStr.
                ClipData cd = ClipData.newPlainText("kkk", mGiftCodeStr);
                clipboard.setPrimaryClip(cd);

                Toast.makeText(activity, "复制成功！", Toast.LENGTH_SHORT).show();
                if (btn != null) {
                    btn.setText("已领取");
                    btn.setEnabled(false);
                }
                // Dismissing after the copy means each popup is used for one claim.
                dismiss();
            }
        });

        this.setContentView(mPopView);
        this.setWidth(width);
        this.setHeight(height);
        ColorDrawable drawble = new ColorDrawable(Color.TRANSPARENT);
        // With focus set and a background drawable present, the popup receives key events such as
        // Back.
        this.setFocusable(true);
        this.setBackgroundDrawable(drawble);
        this.showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
        ImageUtils.setBackGroundAlpha(this, mActivity);
    }

    /**
     * Sends a GET with the get_gamecode action, the gift's hd value, and the current session,
     * username and user id; the result arrives in the callback below.
     */
    private void getGiftData() {

        ZtHttpUtils.getInstance().get()
                .url(BaseService.NEW_DATAS_URL)
                .addDo("get_gamecode")
                .addParams("from", "u8")
                .addParams("android_version", Constants.SDK_VERSION)
                .addParams("device_id", Util.getDeviceParams(mActivity))
                .addParams("hd", dataBean.getHd())
                .addParams("phpsessid", ZtBaseInfo.gSessionObj.getSessionid())
                .addParams("username", ZTSDK.getInstance().getUToken().getUsername())
                .addParams("userid", ZtPlatform.getInstance().ztGetUid())
                .build()
                .execute(new Callback<GiftCodeJBean>(GiftCodeJBean.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        // Errors are only logged, so the popup keeps showing the loading section.
                        Log.e("test", msg + "");
                    }

                    @Override
                    protected void onNext(GiftCodeJBean baseData) {
                        // The field is overwritten even when the response has no code, in which
                        // case the popup stays in its loading state.
                        mGiftCodeStr = baseData.getCode();

                        if (mGiftCodeStr != null) {
                            mRelat_GettingCode.setVisibility(View.GONE);
                            mRelat_GiftTitle.setVisibility(View.VISIBLE);
                            mRelat_GiftCode.setVisibility(View.VISIBLE);
                            // The code text, opaque background and centred re-show are applied
                            // only when ret is 1.
                            if (baseData.getRet() == 1) {
                                mGiftCode.setText(baseData.getCode());
                                mPopView.getBackground().setAlpha(255);
                                showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
                                ImageUtils.setBackGroundAlpha(BelnemexGetGiftCodePop.this, mActivity);
                            }
                        }
                    }
                });
    }

}
