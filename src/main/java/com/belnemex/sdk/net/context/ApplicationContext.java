package com.belnemex.sdk.net.context;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 网络层共享的设备标识与 RSA 私钥（用于加密 UDID）
 */
public class ApplicationContext {

	private static final ApplicationContext sContext = new ApplicationContext();

	public String UDID;
	public PrivateKey privateKey;

	public static ApplicationContext shareContext() {
		return sContext;
	}

	/**
	 * 服务器下发的私钥：PKCS#8 DER 编码的 Base64 字串
	 */
	public void constructPrivateKey(String key) throws Exception {
		byte[] der = Base64.decode(key, Base64.DEFAULT);
		privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
	}
}
