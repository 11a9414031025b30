package com.belnemex.game.sdk;

/**
 * 初始化结果（ZTSDKListener.onInitResult的参数）
 */
public class ZTInitResult {
}
