package com.belnemex.mobile.loginInfo;

/**
 * 保存的登录信息
 */
public class ZtLoginConfig {

	private String mUserName; // 登录用户名
	private String mPassword; // 密码
	private boolean mAutoLogin; // 自动登录
	private boolean mSavePassword; // 记住密码

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public void setmPassword(String mPassword) {
		this.mPassword = mPassword;
	}

	public void setmAutoLogin(boolean mAutoLogin) {
		this.mAutoLogin = mAutoLogin;
	}

	public void setmSavePassword(boolean mSavePassword) {
		this.mSavePassword = mSavePassword;
	}
}
