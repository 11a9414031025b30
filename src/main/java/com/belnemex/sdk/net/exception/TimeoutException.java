package com.belnemex.sdk.net.exception;

/**
 * 网络请求超时
 */
public class TimeoutException extends Exception {

	public TimeoutException() {
		super("访问网络超时");
	}
}
