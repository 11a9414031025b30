package com.belnemex.game.sdk.plugin;

import com.belnemex.game.sdk.ZTPayParams;
import com.belnemex.mobile.log.Log;
import com.zt.sdk.BaseSDK;

/**
 * 支付插件的入口：把充值交给渠道SDK
 */
public class BelnemexPay {

	/** 渠道SDK，单例由其getInstance()取得 */
	private static final String PAY_SDK = "com.zt.sdk.control.BelnemexSDK";

	private static BelnemexPay instance;

	private BelnemexPay() {
	}

	public static BelnemexPay getInstance() {
		if (instance == null) {
			instance = new BelnemexPay();
		}
		return instance;
	}

	public void pay(ZTPayParams params) {
		try {
			((BaseSDK) Class.forName(PAY_SDK).getMethod("getInstance").invoke(null)).paySDK(params);
		} catch (Exception e) {
			Log.e("belnemex", "pay plugin failed: " + e);
		}
	}
}
