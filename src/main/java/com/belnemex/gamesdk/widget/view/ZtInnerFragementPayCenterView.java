/*
 * A payment-centre screen. It fills two containers with fragments: a payment-kind chooser on the
 * left, and an amount chooser on the right that the left fragment is given a reference to. The
 * chosen pay type and the coin/exchange-rate info are static, so they are shared by all instances
 * and persist between screens. onClick needs valid rate info, records the chosen pay type, and
 * opens the Alipay or UPMP view when that type is chosen.
 */
package com.belnemex.gamesdk.widget.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.gamesdk.alipay.ZtPayType;
import com.belnemex.mobile.log.Log;
import com.belnemex.sdk.net.model.CoinInfo;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.gamesdk.widget.ZtFrameInnerView;
import com.belnemex.mobile.demo.R;

public class ZtInnerFragementPayCenterView extends ZtFrameInnerView implements
		View.OnClickListener {

	private static final String TAG = "ZtPayCenterView";
	private Context context;

	private TextView mZantaibutton;
	private TextView mAlipayButton;
	private TextView mUpmpButton;
	private TextView mMobileButton;

	/**
	 * Static, so the last choice persists across instances; the initial maxError value matches
	 * neither branch that navigates in onClick.
	 */
	private static ZtPayType mPayType = ZtPayType.maxError;
	/**
	 * Loaded at most once per process from shared preferences, and reused by later instances while
	 * it stays non-null.
	 */
	public static CoinInfo mCoinInfo = null;

	public static ZtPayType getmPayType() {
		return mPayType;
	}

	public static void setmPayType(ZtPayType pt) {
		mPayType = pt;
	}

	public ZtInnerFragementPayCenterView(Context context) {
		super(context);

		this.context = context;

		if (null == mCoinInfo) {
			mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(context);
		}
		Log.i(TAG, "WdInnerPayCenterView: cioninfo:" + mCoinInfo.getName()
				+ "|" + mCoinInfo.getExchange_rate());
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.belnemex_pay_fragement_center, null);
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isTitleLeftVisible = false;
		mTitleText = "";
		isTitleRightVisible = false;
		mOnclickListener = null;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View rootView) {
		// The context must be an Activity, or this cast throws ClassCastException.
		FragmentManager fragementManager = ((Activity) context).getFragmentManager();
		FragmentTransaction fragmentTransaction = fragementManager.beginTransaction();
		ZtInnerChooseMoneyFragment rightFragment = new ZtInnerChooseMoneyFragment();
		// The left fragment receives the right one so that it can act on it; both are added in a
		// single transaction and commit() applies it asynchronously.
		ZtInnerChooseKindFragment leftFragment = new ZtInnerChooseKindFragment(rightFragment);
		fragmentTransaction.add(R.id.belnemex_pay_kinds, leftFragment, "leftfragment");
		fragmentTransaction.add(R.id.belnemex_pay_money, rightFragment, "rightfragment");
		fragmentTransaction.commit();
		
		View title = rootView.findViewById(R.id.belnemex_title_bar_button_left);
		title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ZtChangeCenterView.back(getContext());
			}
		});

	}

	@Override
	protected void resume(boolean isFirstResume, int requestCode) {
		Log.i(TAG, "set gIsPayCallback = false");
		// Cleared on every resume, including the first.
		ZtBaseInfo.gIsPayCallback = false;
	}

	@Override
	public void onClick(View v) {
		// Without valid rate info, every view except mZantaibutton is refused with a toast before
		// the pay type is touched.
		if (!checkRateInfo(mCoinInfo) && !(v == mZantaibutton)) {
			Toast.makeText(getContext(), "获取支付信息失败，请检查网络",
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (v == mAlipayButton) {
			mPayType = ZtPayType.zhifubao;
		} else if (v == mMobileButton) {
			mPayType = ZtPayType._belnemexWeb;
		} else if (v == mUpmpButton) {
			mPayType = ZtPayType.upmp;
		}
		// The check reads the static field, so a click that matches none of the three buttons
		// still navigates by the previously stored type.
		if (mPayType == ZtPayType.zhifubao) {
			android.util.Log.i("belnemex", "mPayType == ZtPayType.zhifubao");
			ZtChangeCenterView.toShowNextView(ZtViewID.PAY_CHOICE_ALIPAY_VIEW_ID);
		} else if (mPayType == ZtPayType.upmp) {
			android.util.Log.i("belnemex", "mPayType == ZtPayType.upmp");
			ZtChangeCenterView.toShowNextView(ZtViewID.PAY_CHOICE_UPMP_VIEW_ID);
		}
	}

	/**
	 * Returns false when the info is null or its exchange rate is null or empty; otherwise true.
	 */
	public boolean checkRateInfo(CoinInfo coinInfo) {
		if (coinInfo == null
				|| TextUtils.isEmpty(coinInfo.getExchange_rate())) {
			return false;
		}
		return true;
	}

}
