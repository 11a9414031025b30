/*
 * Builds the login settings shown at startup from the saved login file, and only when the saved
 * SIM number matches the current IMSI or either of them is unknown. It returns null on a SIM
 * mismatch. It returns an empty config when the file could not be loaded, and a config holding the
 * user name and flags otherwise.
 */
package com.belnemex.mobile.loginInfo;

import android.content.Context;
import android.text.TextUtils;

import com.belnemex.mobile.status.ZtInitBaseInfo;

public class ZtLoginHelper {

	public ZtLoginConfig getLoginConfigFromFile(Context context) {
		String imsi = ZtInitBaseInfo.initIMSI(context);
		ZtLoginConfig mLoginConfig;
		mLoginConfig = new ZtLoginConfig();
		// A null file name makes the reader fall back to its default config file name.
		ZtManagerLoginConfig m2ManagerLoginConfig = new ZtManagerLoginConfig(null);
		if (m2ManagerLoginConfig.initConfig()) {
			String userName = m2ManagerLoginConfig.getmUserName();
			boolean autoLogin = m2ManagerLoginConfig.isAutoLogin();
			String oldIMSI = m2ManagerLoginConfig.getmSimNum();
			boolean isSavePassword = m2ManagerLoginConfig.isSavePassword();
			// a saved login from a different SIM card is not used
			if (imsi == null || oldIMSI == null || imsi.equals(oldIMSI)) {
				if (userName == null) {
					return null;
				}
				if (m2ManagerLoginConfig.getmUserName().length() > 0) {
					mLoginConfig.setmUserName(m2ManagerLoginConfig.getmUserName());
					// With neither auto-login nor saved password, only the user name is filled in.
					if (!autoLogin && !isSavePassword) {
						return mLoginConfig;
					}
					if (m2ManagerLoginConfig.getmAutoLoginSign() != null
							&& !m2ManagerLoginConfig.getmAutoLoginSign().equals("")) {
						// The password field gets a fixed mask text only when an auto-login sign
						// is stored.
						mLoginConfig.setmPassword("********");
					}
					// Auto-login needs both the saved flag and a non-empty sign.
					mLoginConfig.setmAutoLogin(autoLogin && !TextUtils.isEmpty(m2ManagerLoginConfig.getmAutoLoginSign()));
					mLoginConfig.setmSavePassword(isSavePassword);
				}
			} else {
				return null;
			}
		}

		return mLoginConfig;

	}

}
