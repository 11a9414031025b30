/*
 * Lets the user pick a payment method and passes each choice to the ZtInnerChooseMoneyFragment
 * given to the constructor. Creating the view reuses one inflated layout and loads the coin info
 * from shared preferences if the static copy is still null. It then picks the starting type from
 * the stored price: above 3000 selects upmp and hides the alipay and wechat buttons, and otherwise
 * wechat is selected. A click requires a non-empty exchange rate. If one is present, the click
 * marks the tapped button selected, fires the static listener and sends the new type to the money
 * fragment.
 */
package com.belnemex.mobile.widget.view;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.gamesdk.alipay.ZtPayType;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.sdk.net.model.CoinInfo;

public class ZtInnerChooseKindFragment extends Fragment implements View.OnClickListener {
	
	private final String TAG = "ZtInnerChooseKindFragment";
	private View mConvertView = null;
	private TextView mAlipayButton;
	private TextView mWeChatButton;
	private TextView mUpmpButton;
	private ZtPayType mPayType= ZtPayType.upmp;
	private ZtInnerChooseMoneyFragment moneyFragment;
	/**
	 * This field is static, so all instances share it. initView loads it only while it is null, so
	 * once set it is not reloaded from preferences.
	 */
	public static CoinInfo mCoinInfo = null;
	private final int mMaxPrice = 3000;
	/**
	 * Stored by the static getInstance. It must be set before any button is clicked, because
	 * onClick calls it.
	 */
	private static ZtListeners.OnClickKindChooseListener mListener;
    
	
	public  ZtInnerChooseKindFragment (ZtInnerChooseMoneyFragment fragement){
		 moneyFragment = fragement;
	 }
	 
	 public static void getInstance(ZtListeners.OnClickKindChooseListener Listener){
		 mListener = Listener;
	 }
	
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        
		// The layout is inflated once and kept. When the view is created again, it is first
		// removed from its old parent, because a view that already has a parent cannot be added to
		// another one.
		if (this.mConvertView == null)
        {
			this.mConvertView = inflater.inflate(BelnemexR.layout.zt_pay_fragement_kinds, null);
        }
		ViewGroup parent = (ViewGroup)this.mConvertView.getParent();
        if (parent != null) {
            parent.removeView(this.mConvertView);
        }
        // initView runs on every onCreateView, so the selection and pay type are reset from the
        // stored price each time.
        initView();
        return this.mConvertView;
    }

	private void initView(){
		if(mCoinInfo == null){
			mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(getActivity());
		}
		mAlipayButton = (TextView)mConvertView.findViewById(BelnemexR.id.zt_alipayButton);
		mWeChatButton = (TextView)mConvertView.findViewById(BelnemexR.id.zt_weChatButton);
		mUpmpButton = (TextView)mConvertView.findViewById(BelnemexR.id.zt_upmpButton);
		mUpmpButton.setVisibility(View.GONE);
		
		mAlipayButton.setOnClickListener(this);
		mWeChatButton.setOnClickListener(this);
		mUpmpButton.setOnClickListener(this);
		
		// Example: a stored price of 5000 exceeds 3000, giving upmp; a price of exactly 3000 is
		// not greater, so wechat is chosen.
		int price = ImageUtils.getIntKeyForValue(getActivity(), "belnemex_pay_price");
		if(price > mMaxPrice){
			mUpmpButton.setSelected(true);
			mAlipayButton.setVisibility(View.GONE);
			mWeChatButton.setVisibility(View.GONE);
			mPayType = ZtPayType.upmp;
		}else{
			mWeChatButton.setSelected(true);
			mAlipayButton.setVisibility(View.VISIBLE);
			mWeChatButton.setVisibility(View.VISIBLE);
			mPayType = ZtPayType.wechat;
		}
		// The money fragment receives the initial type before any click.
		moneyFragment.setPageType(mPayType);
	}

	@Override
	public void onClick(View v) {
		
		// When the rate is missing, the selection and mPayType stay as they were.
		if(!checkRateInfo(mCoinInfo)){
			Toast.makeText(getActivity(), "获取支付信息失败，请检查网络.", Toast.LENGTH_SHORT).show();
		}else{
			setSelect(v);
			// The listener fires before mPayType is updated for this click.
			mListener.onClickKindChooseListener();
			if(v == mAlipayButton){
				mPayType = ZtPayType.zhifubao;
			}else if(v == mWeChatButton){
				mPayType = ZtPayType.wechat;
			}else if(v == mUpmpButton){
				mPayType = ZtPayType.upmp;
			}
			moneyFragment.setPageType(mPayType);
		}
		
	}
	/**
	 * Clears all three buttons first so that only the tapped view remains selected.
	 */
	private void setSelect(View v){
		mAlipayButton.setSelected(false);
		mWeChatButton.setSelected(false);
		mUpmpButton.setSelected(false);
		v.setSelected(true);
	}
	
	public boolean checkRateInfo(CoinInfo coinInfo){
        
        // A null coinInfo, or a null or empty exchange rate, returns false.
        if (coinInfo != null && !TextUtils.isEmpty(coinInfo.getExchange_rate())){
        	return true;
        }else{
        	return false;
        }
    }
	
}
