package com.belnemex.sdk.net;

/**
 * 一次 HTTP 调用的结果：状态码与返回内容
 */
public class HttpCallResult {
    public int state;
    public String result;
}
