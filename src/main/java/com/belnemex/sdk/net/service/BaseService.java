/*
 * Shared base for the service classes: it holds the signing key template and the endpoint
 * addresses, turns a non-200 HTTP result into an exception, and produces the encrypted device id
 * that requests carry. Subclasses build a form body, send it through the inherited
 * callHttpRequestAndResponse, usually pass the result to transformsException, and then parse the
 * body.
 */
package com.belnemex.sdk.net.service;

import com.belnemex.sdk.net.HttpCallResult;
import com.belnemex.sdk.net.HttpUtility;
import com.belnemex.sdk.net.context.ApplicationContext;
import com.belnemex.sdk.net.exception.NetworkException;
import com.belnemex.sdk.net.exception.TimeoutException;
import com.belnemex.sdk.net.utilss.Base64;
import com.belnemex.sdk.net.utilss.RuntimeContext;
import com.belnemex.sdk.net.utilss.StringHelper;
import com.belnemex.statistics.entity.Constants;

import java.net.HttpURLConnection;

import javax.crypto.Cipher;

public class BaseService extends HttpUtility {
	
	// Signing key template; %s is replaced by the app id
	public static final String KEY = "SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX";
	/**
	 * Endpoint URLs are built from the Constants hosts when the class loads; DATAS_URL and
	 * BASE_URL resolve to the same address.
	 */
	protected static final String DATAS_URL = "http://" + Constants.BASE_WWW_HOST + "/user/sdk_passport.php";
	protected static final String BASE_URL = "http://" + Constants.BASE_WWW_HOST + "/user/sdk_passport.php";
	protected static final String BASE_PAY_URL = "http://" + Constants.BASE_WWW_HOST + "/pay/sdk/index.php";
	protected static final String BASE_DATAUP_URL = "http://msdk." + Constants.BASE_HOST + "/getUserInfo.php";
	protected static final String BASE_PLATFORMSTATE = "http://" + Constants.BASE_WWW_HOST + "/user/state.php";
	protected static final String PAY_WFT_WAY="http://" + Constants.BASE_WWW_HOST +"/user/p_change.php";
	protected static final String UPDATA_USERAPPINFO="http://msdk." + Constants.BASE_HOST +"/getAppList.php";
	protected static final String GETORDER_URL="http://" + Constants.BASE_WWW_HOST +"/pay/sdk/getOrderID.php";

	/**
	 * Only status 200 passes through. Status 408 becomes a TimeoutException, and any other status,
	 * such as 500, becomes a NetworkException whose message holds both the status and the raw
	 * body.
	 */
	protected void transformsException(HttpCallResult objResult) throws Exception {

		if (objResult.state != HttpURLConnection.HTTP_OK) {
			if (objResult.state == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
				throw new TimeoutException();
			}
			throw new NetworkException("服务器异常:" + objResult.state + "|result:" + objResult.result);
		}
	}

	/**
	 * Reads the private key and UDID from the shared ApplicationContext, so both must be set
	 * before any request that includes uuid. If either is missing, it throws
	 * IllegalArgumentException before any network call is made.
	 */
	protected String encryptUDID() throws Exception {
		if (ApplicationContext.shareContext().privateKey == null) {
			throw new IllegalArgumentException("私钥不能为空");
		}
		if (StringHelper.isBlank(ApplicationContext.shareContext().UDID)) {
			throw new IllegalArgumentException("UDID不能为空");
		}
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, ApplicationContext.shareContext().privateKey);
		// The UDID bytes come from the platform default charset. The RSA output is binary, so it
		// is Base64-encoded below to be usable as a form value.
		byte[] enBytes = cipher.doFinal(ApplicationContext.shareContext().UDID.getBytes());
		RuntimeContext.writeDebugMsg("BelnemexSDK", new String(enBytes));

		String encryptedUdid = Base64.encode(enBytes);
		RuntimeContext.writeDebugMsg("BelnemexSDK", "encrypted:" + encryptedUdid);

		return encryptedUdid;
	}
}
