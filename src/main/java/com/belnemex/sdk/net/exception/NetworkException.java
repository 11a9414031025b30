package com.belnemex.sdk.net.exception;

/**
 * 网络请求或返回数据出错
 */
public class NetworkException extends Exception {

	public NetworkException(String message) {
		super(message);
	}
}
