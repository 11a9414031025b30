package com.belnemex.gamesdk.net.http;

/**
 * 原始返回内容回调（主线程）；请求失败时内容为空串
 */
public abstract class StringCallback {

    public abstract void onResult(String result);
}
