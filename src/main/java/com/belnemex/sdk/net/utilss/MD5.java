package com.belnemex.sdk.net.utilss;

import com.belnemex.statistics.util.Util;

/**
 * 签名用的 MD5：32 位小写十六进制
 */
public class MD5 {

	public static String getMD5String(String text) {
		return Util.MD5Calc(text);
	}
}
