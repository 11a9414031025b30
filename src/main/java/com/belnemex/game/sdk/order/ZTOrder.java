package com.belnemex.game.sdk.order;

/**
 * 订单号及其扩展数据
 */
public class ZTOrder {

	private String order;
	private String extension;

	public ZTOrder(String order, String extension) {
		this.order = order;
		this.extension = extension;
	}

	public String getOrder() {
		return order;
	}

	public String getExtension() {
		return extension;
	}
}
