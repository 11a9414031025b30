package com.belnemex.sdk.net.model;

/**
 * 游戏币兑换信息：游戏名、游戏币名、兑换比例
 */
public class CoinInfo {

	private int ret;
	private String name;
	private String b_name;
	private String exchange_rate;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getB_name() {
		return b_name;
	}

	public void setB_name(String b_name) {
		this.b_name = b_name;
	}

	public String getExchange_rate() {
		return exchange_rate;
	}

	public void setExchange_rate(String exchange_rate) {
		this.exchange_rate = exchange_rate;
	}
}
