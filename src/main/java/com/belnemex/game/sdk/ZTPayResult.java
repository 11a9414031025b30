package com.belnemex.game.sdk;

/**
 * 支付结果（ZTSDKListener.onPayResult的参数）
 */
public class ZTPayResult {
}
