package com.belnemex.sdk.net.model;

import java.util.List;

/**
 * 设备上的历史登录账号
 */
public class HistoryLoginResult {

	private List<LoginInfo> data;

	public List<LoginInfo> getData() {
		return data;
	}

	public void setData(List<LoginInfo> data) {
		this.data = data;
	}
}
