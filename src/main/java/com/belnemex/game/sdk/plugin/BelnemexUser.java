package com.belnemex.game.sdk.plugin;

import android.app.Activity;

import com.belnemex.game.sdk.ZTUserAdapter;
import com.belnemex.game.sdk.ZTUserExtraData;
import com.belnemex.mobile.log.Log;

/**
 * 用户插件的入口：初始化时按类名创建渠道的用户插件，其余调用转给它
 */
public class BelnemexUser {

	/** 渠道用户插件，由其(Activity)构造方法完成渠道SDK的初始化 */
	private static final String USER_PLUGIN = "com.zt.sdk.SDKUser";

	private static BelnemexUser instance;
	private ZTUserAdapter userPlugin;

	private BelnemexUser() {
	}

	public static BelnemexUser getInstance() {
		if (instance == null) {
			instance = new BelnemexUser();
		}
		return instance;
	}

	public void init(Activity activity) {
		try {
			userPlugin = (ZTUserAdapter) Class.forName(USER_PLUGIN).getConstructor(Activity.class).newInstance(activity);
		} catch (Exception e) {
			Log.e("belnemex", "create user plugin failed: " + e);
		}
	}

	public boolean isSupport(String method) {
		return userPlugin != null && userPlugin.isSupportMethod(method);
	}

	public void login() {
		if (userPlugin != null) {
			userPlugin.login();
		}
	}

	public void logout() {
		if (userPlugin != null) {
			userPlugin.logout();
		}
	}

	public void submitExtraData(ZTUserExtraData extraData) {
		if (userPlugin != null) {
			userPlugin.submitExtraData(extraData);
		}
	}

	public void exit() {
		if (userPlugin != null) {
			userPlugin.exit();
		}
	}
}
