package com.belnemex.gamesdk.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 支付宝支付结果验签：result={...} 中 &sign_type= 之前的内容须与 sign 相符（SHA1withRSA，支付宝公钥）
 */
public class ZtResultChecker {

	/** 支付宝公钥（X.509，Base64）；没有公钥时验签不通过 */
	private static final String ALIPAY_PUBLIC_KEY = "";

	private String mContent;

	public ZtResultChecker(String content) {
		mContent = content;
	}

	/**
	 * @return 1 验签失败，0 验签通过
	 */
	public int checkSign() {
		try {
			String result = mContent.substring(mContent.indexOf("result={") + "result={".length(), mContent.lastIndexOf("}"));
			String signContent = result.substring(0, result.indexOf("&sign_type="));
			String sign = result.substring(result.indexOf("&sign=\"") + "&sign=\"".length(), result.lastIndexOf("\""));
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(ALIPAY_PUBLIC_KEY, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(key);
			signature.update(signContent.getBytes("utf-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT)) ? 0 : 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}
}
