package com.belnemex.sdk.net.model;

/**
 * 历史登录账号：账号与密码
 */
public class LoginInfo {

	private String u;
	private String p;

	public String getU() {
		return u;
	}

	public void setU(String u) {
		this.u = u;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}
}
