package com.belnemex.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.belnemex.game.sdk.plugin.BelnemexUser;
import com.belnemex.game.sdk.verify.ZTToken;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.sdk.net.model.LoginReturn;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK框架入口：保存Application与配置参数，创建插件，把结果分发给各个监听。
 * Activity生命周期的方法留给需要它们的插件，本应用的插件不需要。
 */
public class ZTSDK {

	private static ZTSDK instance;

	public Application application;
	public ZTSDKParams developInfo;

	private Activity context;
	private ZTToken tokenData;
	private List<ZTSDKListener> listeners = new ArrayList<ZTSDKListener>();

	private ZTSDK() {
	}

	public static ZTSDK getInstance() {
		if (instance == null) {
			instance = new ZTSDK();
		}
		return instance;
	}

	public void onAppAttachBaseContext(Application application, Context base) {
		this.application = application;
		Bundle metaData = null;
		try {
			metaData = base.getPackageManager().getApplicationInfo(base.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("belnemex", "read meta-data failed: " + e);
		}
		developInfo = new ZTSDKParams(metaData);
	}

	public void onAppCreate(Application application) {
		this.application = application;
	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
	}

	public void init(Activity activity) {
		this.context = activity;
		BelnemexUser.getInstance().init(activity);
	}

	public void setContext(Activity activity) {
		this.context = activity;
	}

	public Activity getContext() {
		return context;
	}

	public ZTSDKParams getSDKParams() {
		return developInfo;
	}

	public ZTToken getUToken() {
		return tokenData;
	}

	public void setSDKListener(ZTSDKListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void onResult(int code, String msg) {
		for (ZTSDKListener listener : listeners) {
			listener.onResult(code, msg);
		}
	}

	/**
	 * 登录完成：由登录参数和当前会话生成token并通知认证结果
	 */
	public void onLoginResult(String result, Activity activity) {
		for (ZTSDKListener listener : listeners) {
			listener.onLoginResult(result);
		}
		ZTToken token = new ZTToken();
		LoginReturn session = ZtBaseInfo.gSessionObj;
		try {
			JSONObject json = new JSONObject(result);
			token.setUserID(Integer.parseInt(session.getUid()));
			token.setUsername(session.getUname());
			token.setToken(session.getSessionid());
			token.setSdkUserID(json.optString("openid"));
			token.setSdkUsername(json.optString("openid"));
			token.setExtension(result);
			token.setSuc(true);
		} catch (Exception e) {
			Log.e("belnemex", "get token failed: " + e);
		}
		tokenData = token;
		for (ZTSDKListener listener : listeners) {
			listener.onAuthResult(token);
		}
	}

	public void onLogout() {
		for (ZTSDKListener listener : listeners) {
			listener.onLogout();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onStart() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onNewIntent(Intent newIntent) {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onRestart() {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}
}
