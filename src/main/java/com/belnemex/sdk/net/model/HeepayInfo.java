package com.belnemex.sdk.net.model;

/**
 * 汇付宝微信支付下单返回
 */
public class HeepayInfo {

}
