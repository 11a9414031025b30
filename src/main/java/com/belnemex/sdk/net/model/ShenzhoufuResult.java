package com.belnemex.sdk.net.model;

/**
 * 神州付支付返回
 */
public class ShenzhoufuResult {

}
