/*
 * Payment-center page with a single payment button and a label showing the current account from
 * ZtControlCenter. A click on the button selects the zhifubao type and, once an exchange rate is
 * known, routes to view 9002. Other stored types would route to view 9003 or 9050. Coin info and
 * the pay type are static, so they carry over across instances and can be changed through
 * setmPayType.
 */
package com.belnemex.mobile.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.mobile.ZtControlCenter;
import com.belnemex.gamesdk.alipay.ZtPayType;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.widget.ZtChangeCenterView;
import com.belnemex.mobile.widget.ZtFrameInnerView;
import com.belnemex.sdk.net.model.CoinInfo;

/**
 * 支付中心的交易类型选择页面
 * 
 */
public class ZtInnerPayCenterView extends ZtFrameInnerView implements View.OnClickListener {
	private static final String TAG = "ZtPayCenterView";

	/**
	 * Starts at maxError; the stored value decides the next view whenever a click does not replace
	 * it.
	 */
	private static ZtPayType mPayType = ZtPayType.maxError; // 目前选中的支付方式类型:ZFB/UPMP

	private TextView mAlipayButton;
	/**
	 * Loaded from shared preferences only when no earlier instance has set it, and kept
	 * afterwards.
	 */
	public static CoinInfo mCoinInfo = null;

	public ZtInnerPayCenterView(Context context) {
		super(context);
		if (mCoinInfo == null) {
			mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(context);
		}
		Log.i(TAG, "WdInnerPayCenterView: cioninfo:" + mCoinInfo.getName() + "|" + mCoinInfo.getExchange_rate());
	}

	public static ZtPayType getmPayType() {
		return mPayType;
	}

	public static void setmPayType(ZtPayType mPayType) {
		ZtInnerPayCenterView.mPayType = mPayType;
	}

	/**
	 * 获取基础类型视图
	 */
	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The pay frame layout itself is the root, with no separate body inflated into its scroll
		// view.
		return inflater.inflate(BelnemexR.layout.zt_pay_frame, null);
	}

	/**
	 * 初始化变量
	 */
	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isTitleLeftVisible = false;
		mTitleText = "";
		isTitleRightVisible = false;
		mOnclickListener = null;
		isScrollView = false;
	}

	/**
	 * 初始化子视图
	 */
	@Override
	protected void initChildView(View rootView) {
		mAlipayButton = (TextView) rootView.findViewById(BelnemexR.id.zt_alipayButton);
		mAlipayButton.setOnClickListener(this);
		
		View mTitleLeftButton = rootView.findViewById(BelnemexR.id.zt_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ZtChangeCenterView.back(getContext()); 
			}
		});
		
		TextView mTextView = (TextView)rootView.findViewById(BelnemexR.id.zt_current_account);
		mTextView.setText(ZtControlCenter.getInstance().getAccount(getContext()));
	}

	@Override
	protected void resume(boolean paramBoolean, int paramInt) 
	{
		Log.i(TAG, "set gIsPayCallback = false");
		// Reset on every resume; the result page sets this flag to true when the user exits.
		ZtBaseInfo.gIsPayCallback = false;
	}

	@Override
	public void onClick(View v) {
		
		// Without rate info the user stays on this page and only sees a toast.
		if(!checkRateInfo(mCoinInfo))
		{
			Toast.makeText(getContext(), "获取支付信息失败，请检查网络.", Toast.LENGTH_SHORT).show();			
		}else
		{
			// Only mAlipayButton is registered with this listener, so a valid click always selects
			// zhifubao and leads to 9002.
			if (v == mAlipayButton) {
				mPayType = ZtPayType.zhifubao;
			}

			if (mPayType == ZtPayType.zhifubao) {
				ZtChangeCenterView.toShowNextView(9002, null);
			} else if (mPayType == ZtPayType.upmp) {
				ZtChangeCenterView.toShowNextView(9003, null);
			} else {
				ZtChangeCenterView.toShowNextView(9050, null);
			}			
		}


	}
	
	/**
	 * 是否有汇率信息
	 */
	public boolean checkRateInfo(CoinInfo mCoinInfo)
	{
		return mCoinInfo != null && !TextUtils.isEmpty(mCoinInfo.getExchange_rate());
	}
}
