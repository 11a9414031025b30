package com.zt.sdk;

import android.app.Activity;
import android.app.ProgressDialog;

import com.belnemex.game.sdk.ZTInitResult;
import com.belnemex.game.sdk.ZTPayParams;
import com.belnemex.game.sdk.ZTPayResult;
import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.game.sdk.ZTSDKListener;
import com.belnemex.game.sdk.ZTSDKParams;
import com.belnemex.game.sdk.verify.ZTToken;

/**
 * 渠道SDK的模板：initSDK/loginSDK/logoutSDK/paySDK 调用子类实现的步骤；
 * 登录结果提交后显示等待框，取得token后由getTokenSuccess关闭。
 */
public abstract class BaseSDK {

	public enum SDKState {
		StateDefault, StateInited, StateLogined
	}

	protected SDKState state = SDKState.StateDefault;

	private ProgressDialog loadingDialog;

	protected abstract void getParams(ZTSDKParams sdkParams);

	protected abstract void init();

	protected abstract void login();

	protected abstract void logout();

	protected abstract void pay(ZTPayParams payParams);

	protected abstract void getTokenSuccess();

	public void initSDK(ZTSDKParams sdkParams) {
		ZTSDK.getInstance().setSDKListener(new ZTSDKListener() {
			@Override
			public void onResult(int code, String msg) {
			}

			@Override
			public void onLoginResult(String loginResult) {
				showProgressDialog(ZTSDK.getInstance().getContext(), "正在登陆游戏服务器，请稍后");
			}

			@Override
			public void onAuthResult(ZTToken authResult) {
				getTokenSuccess();
			}

			@Override
			public void onLogout() {
			}

			@Override
			public void onInitResult(ZTInitResult initResult) {
			}

			@Override
			public void onPayResult(ZTPayResult payResult) {
			}
		});
		getParams(sdkParams);
		init();
	}

	public void loginSDK() {
		login();
	}

	public void logoutSDK() {
		logout();
	}

	public void paySDK(ZTPayParams payParams) {
		pay(payParams);
	}

	protected void showProgressDialog(Activity activity, String message) {
		if (loadingDialog == null && activity != null) {
			loadingDialog = new ProgressDialog(activity);
			loadingDialog.setCancelable(false);
			loadingDialog.setMessage(message);
			loadingDialog.show();
		}
	}

	protected void hideProgressDialog(Activity activity) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
