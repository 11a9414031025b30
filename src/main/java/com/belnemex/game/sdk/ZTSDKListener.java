package com.belnemex.game.sdk;

import com.belnemex.game.sdk.verify.ZTToken;

/**
 * SDK回调：初始化、登录、认证、登出、支付结果
 */
public interface ZTSDKListener {

	public void onResult(int code, String msg);

	public void onLoginResult(String loginResult);

	public void onAuthResult(ZTToken authResult);

	public void onLogout();

	public void onInitResult(ZTInitResult initResult);

	public void onPayResult(ZTPayResult payResult);
}
