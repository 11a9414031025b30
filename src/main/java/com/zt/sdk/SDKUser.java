/*
 * Connects the generic user interface to the Belnemex singleton. Construction initializes the
 * singleton with the shared SDK parameters, and login and logout are passed on to it.
 */
package com.zt.sdk;

import android.app.Activity;

import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.game.sdk.ZTUserAdapter;
import com.belnemex.game.sdk.utils.ZTArrays;
import com.zt.sdk.control.BelnemexSDK;

/**
 * user supports login and logout methods
 */

public class SDKUser extends ZTUserAdapter {

	private String[] supportedMethods = { "login", "logout" };

	public SDKUser(Activity activity) {
		BelnemexSDK.getInstance().initSDK(ZTSDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		BelnemexSDK.getInstance().loginSDK();
	}

	@Override
	public void logout() {
		BelnemexSDK.getInstance().logoutSDK();
	}

	@Override
	public boolean isSupportMethod(String name) {
		// Only the names in supportedMethods, login and logout, report true.
		return ZTArrays.contain(supportedMethods, name);
	}
}
