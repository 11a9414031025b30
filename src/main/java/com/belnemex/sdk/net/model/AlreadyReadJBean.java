package com.belnemex.sdk.net.model;

/**
 * 消息已读返回
 */
public class AlreadyReadJBean {

	private int ret;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}
}
