package com.belnemex.sdk.net.model;

/**
 * 服务器下发的私钥
 */
public class PrivateKeyResult {

	private String pri_k2;

	public String getPri_k2() {
		return pri_k2;
	}

	public void setPri_k2(String pri_k2) {
		this.pri_k2 = pri_k2;
	}
}
