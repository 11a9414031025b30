package com.belnemex.sdk.net.utilss;

/**
 * 字符串判空
 */
public class StringHelper {

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}
}
