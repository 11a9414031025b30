package com.belnemex.gamesdk.net.model;

/**
 * 领取礼包码返回（ret 为整数）
 */
public class GiftCodeJBean {

	private int ret;
	private String code;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
