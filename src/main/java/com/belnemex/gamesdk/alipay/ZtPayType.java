package com.belnemex.gamesdk.alipay;

/**
 * 支付方式
 */
public enum ZtPayType {
	zhifubao, wechat, upmp, _belnemexWeb, maxError
}
