package com.belnemex.sdk.net.model;

/**
 * 领取礼包码返回（ret 为字符串）
 */
public class GiftCodeJBean {

	private String ret;
	private String code;

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
