/*
 * Shows the payment-method menu and sends a tap on to the next payment screen. The constructor
 * makes sure the static exchange-rate info is loaded from shared preferences. initChildView
 * connects six method buttons to this view and gives the back button its own listener. onClick
 * checks the rate info and then picks a pay type, which is kept in a static field so getmPayType
 * and setmPayType share it with other views. On resume the global pay-callback flag is cleared.
 */
package com.belnemex.gamesdk.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.gamesdk.ZtControlCenter;
import com.belnemex.gamesdk.alipay.ZtPayType;
import com.belnemex.mobile.log.Log;
import com.belnemex.sdk.net.model.CoinInfo;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.gamesdk.widget.ZtFrameInnerView;
import com.belnemex.mobile.demo.R;

public class ZtInnerPayCenterView extends ZtFrameInnerView implements
        View.OnClickListener {

    // 支付宝
    private TextView mAlipayButton;
    // 移动
    private TextView mMobileButton;
    // 联通
    private TextView mUnicomButton;
    // Jcard
    private TextView mJCardButton;
    // 电信
    private TextView mTelecomButton;

    //自有充值
    private TextView mZantaibutton;

    private static final String TAG = "ZtPayCenterView";

    // 支付方式
    private static ZtPayType mPayType = ZtPayType.maxError;
    /**
     * Shared by every instance and loaded only while it is null, so later constructors reuse the
     * first object loaded.
     */
    public static CoinInfo mCoinInfo = null; // 过度从sharepreference中取得的对象

    public ZtInnerPayCenterView(Context context) {
        super(context);
        if (mCoinInfo == null) {
            mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(context);
        }
        Log.i(TAG, "WdInnerPayCenterView: cioninfo:" + mCoinInfo.getName() + "|"
                + mCoinInfo.getExchange_rate());
    }

    public static ZtPayType getmPayType() {
        return mPayType;
    }

    public static void setmPayType(ZtPayType mPayType) {
        ZtInnerPayCenterView.mPayType = mPayType;
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.belnemex_pay_frame, null);
        return v;
    }

    @Override
    protected void initVariable() {

        // Turns off the base frame's title bar parts and scroll wrapping, because this layout
        // already contains its own title bar with the back button looked up below.
        isTitleVisible = false;
        isTitleLeftVisible = false;
        mTitleText = "";
        isTitleRightVisible = false;
        mOnclickListener = null;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View mCurrentView) {
        mAlipayButton = (TextView) mCurrentView
                .findViewById(R.id.belnemex_alipayButton);
        mMobileButton = (TextView) mCurrentView
                .findViewById(R.id.belnemex_mobileButton);
        mUnicomButton = (TextView) mCurrentView
                .findViewById(R.id.belnemex_unicomButton);
        mJCardButton = (TextView) mCurrentView
                .findViewById(R.id.belnemex_jCardButton);
        mTelecomButton = (TextView) mCurrentView
                .findViewById(R.id.belnemex_telecomButton);
        mZantaibutton = (TextView) mCurrentView.findViewById(R.id.belnemex_mzantaiButton);

        // 设置点击事件监听器
        mAlipayButton.setOnClickListener(this);
        // All six buttons share this one listener, and onClick tells them apart by comparing
        // references.
        mMobileButton.setOnClickListener(this);
        mUnicomButton.setOnClickListener(this);
        mJCardButton.setOnClickListener(this);
        mTelecomButton.setOnClickListener(this);

        mZantaibutton.setOnClickListener(this);

        //返回事件
        mCurrentView.findViewById(R.id.belnemex_title_bar_button_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZtChangeCenterView.back(getContext());
            }
        });
        //当前账号
        TextView account = (TextView) mCurrentView
                .findViewById(R.id.belnemex_current_account);
        account.setText(ZtControlCenter.getInstance().getAccount(getContext()));
    }

    @Override
    protected void resume(boolean firstTime, int ResumeFrom) {
        Log.i(TAG, "set gIsPayCallback = false");
        // Clears the flag that ZtInnerPayPassView.onClick sets to true when the user leaves the
        // result screen.
        ZtBaseInfo.gIsPayCallback = false;

    }


    @Override
    public void onClick(View v) {
        // The own-recharge button gets past this check even without rate info; every other button
        // needs a non-empty exchange rate. For example, with a rate of "" a tap on Alipay only
        // shows the toast, while the same tap with a rate set stores zhifubao and opens the Alipay
        // view.
        if (checkRateInfo(mCoinInfo) || v == mZantaibutton) {
            // The type is written to the static field, so it stays readable through getmPayType
            // after this view is gone.
            if (v == mAlipayButton) {
                mPayType = ZtPayType.zhifubao;
            } else if (v == mMobileButton) {
                mPayType = ZtPayType._belnemexWeb;
            } else {
                // Any other button, the own-recharge one included, resets the type to maxError.
                mPayType = ZtPayType.maxError;
            }
            if (mPayType == ZtPayType.zhifubao) {
                ZtChangeCenterView.toShowNextView(ZtViewID.PAY_CHOICE_ALIPAY_VIEW_ID);
            } else if (mPayType == ZtPayType.upmp) {
                ZtChangeCenterView.toShowNextView(ZtViewID.PAY_CHOICE_UPMP_VIEW_ID);
            }
        } else {
            Toast.makeText(getContext(), "获取支付信息失败，请检查网络.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Returns true only when info exists and its exchange-rate string is non-empty; null info and
     * "" are both treated as missing.
     */
    public boolean checkRateInfo(CoinInfo info) {
        if (info == null || TextUtils.isEmpty(info.getExchange_rate())) {
            return false;
        }
        return true;
    }

}
