/*
 * Builds and sends signed, form-encoded POST requests for a game SDK's payment calls: getting an
 * order id, card payments, Alipay, UnionPay, several WeChat routes, a payment-way lookup and a
 * payment-result query. Each method takes the current time in milliseconds and hashes it with MD5,
 * together with either the raw sign template or the template formatted with the app id. It then
 * posts the parameter string through the inherited callHttpRequestAndResponse to BASE_URL,
 * BASE_PAY_URL or PAY_WFT_WAY. Most methods pass the HttpCallResult to transformsException and
 * then return the body as a string, an int, a JSONObject or a model object built by JsonUtility.
 * No instance state is kept, so calls are independent and can be made in any order.
 */
package com.belnemex.gamesdk.net.service;

import android.util.Log;

import com.belnemex.sdk.net.model.AlipayOrderResult;
import com.belnemex.sdk.net.model.HeepayInfo;
import com.belnemex.sdk.net.model.RechargeWebJavaBean;
import com.belnemex.sdk.net.model.ShenzhoufuResult;
import com.belnemex.sdk.net.HttpCallResult;
import com.belnemex.gamesdk.net.net.HttpUtility;
import com.belnemex.sdk.net.utilss.MD5;
import com.belnemex.sdk.net.utilss.json.JsonUtility;
import com.belnemex.sdk.net.utilss.reflection.ReflectionUtils;

import org.json.JSONObject;

/**
 * The endpoints, the HTTP call and transformsException all come from BaseService; this class only
 * builds parameter strings and picks how each response body is read.
 */
public class PayService extends BaseService {

	// Sign key template; %s is filled with the app id where used as a format
	private static final String SIGN_CONSTANT_VALUE = "YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX";

	/// 获取订单号
	public String getOrderId(String strSign) throws Exception {
		// One timestamp feeds both the hash and the time field, so the two always match within a
		// request.
		long time = System.currentTimeMillis();
		// The template is used unformatted here, with the time appended
		String sign = MD5.getMD5String(SIGN_CONSTANT_VALUE + time);
		// strSign is appended verbatim after do=getorderid, and String.format does no URL
		// encoding, so the caller must pass ready-made key=value pairs with no leading ampersand.
		String parameter = String.format("sign=%s&time=%s&do=getorderid&%s",
				sign, time, strSign);
		HttpCallResult result = this.callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
		// 服务器返回的就是订单号
		return result.result;
	}

	public ShenzhoufuResult payByShenzhou(String appId, String appKey,
										  String merOrderid, String orderInfo, String corpsId, String ext,
										  String placeid) throws Exception {
		long time = System.currentTimeMillis();

		// Example: with appId "1001" the template becomes the prefix, #1001#, then the suffix, and
		// a time of 12345 is appended to that before hashing.
		String sign = MD5.getMD5String(String.format(SIGN_CONSTANT_VALUE,
				appId) + time);
		// orderInfo is appended last with no key of its own, in the same way as strSign in
		// getOrderId.
		String parameter = String.format(
				"sign=%s&do=shenzhoufu&os=android&appid=%s&corpsid=%s&ext=%s&placeid=%s&time=%s&%s",
				sign, appId, corpsId, ext, placeid, time, orderInfo
		);
		HttpCallResult result = this.callHttpRequestAndResponse(BASE_PAY_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		transformsException(result);

		// The body is mapped onto ShenzhoufuResult using the type that ReflectionUtils resolves
		// for that class.
		return (ShenzhoufuResult) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(ShenzhoufuResult.class),
				result.result);
	}

	public int payByJCard(String appId, String appKey, String merOrderid,
						  String orderInfo, String corpsId, String ext, String placeid)
			throws Exception {
		long time = System.currentTimeMillis();

		// This sign uses double MD5 with no time in it. Example: appId "a", appKey "k" and
		// merOrderid "o" give MD5("akJCardo"), and that hex string plus "k" is hashed again. The
		// time is still sent as a field.
		String sign = MD5.getMD5String(MD5.getMD5String(appId + appKey
				+ "JCard" + merOrderid)
				+ appKey);
		String parameter = String
				.format("sign=%s&do=JCard&payversion=2&os=android&appid=%s&corpsid=%s&ext=%s&placeid=%s&time=%s&%s",
						sign, appId, corpsId, ext, placeid, time, orderInfo);

		HttpCallResult result = this.callHttpRequestAndResponse(BASE_PAY_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		transformsException(result);

		// The body must be a plain decimal integer; any other text, including surrounding
		// whitespace, makes parseInt throw NumberFormatException.
		return Integer.parseInt(result.result);
	}

	public JSONObject alipayUpload(String appId, String appKey,
								   String serverId, String payMoney, String userName, String agentId,
								   String corpsId, String ext, String placeid) throws Exception {
		Log.i("belnemex", "alipayUpload--");
		long time = System.currentTimeMillis();

		String sign = MD5.getMD5String(String.format(SIGN_CONSTANT_VALUE,
				appId) + time);
		// ext is sent under the orderid key and corpsId is not sent; payversion is fixed at 116.
		String parameter = String
				.format("sign=%s&do=alipay&appid=%s&serverid=%s&os=android&paymoney=%s&username=%s&agentid=%s&orderid=%s&placeid=%s&time=%s&payversion=116",
						sign, appId, serverId, payMoney, userName, agentId,
						ext, placeid, time);
		Log.i("belnemex", "alipayUpload--parameter : " + parameter);
		HttpCallResult result = this.callHttpRequestAndResponse(BASE_PAY_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);
		Log.i("belnemex", "alipayUpload--result.result : " + result.result);

		// Here there is no transformsException call. A JSONObject is returned only when the
		// trimmed body starts with {"ret; any other body yields null, which callers must handle.
		if (null != result && result.result.trim().startsWith("{\"ret")) {
			return new JSONObject(result.result);
		} else {
			return null;
		}
	}

	// 银联上报
	public AlipayOrderResult UpmpUpload(String appId, String appKey,
										String serverId, String payMoney, String userName, String agentId,
										String corpsId, String ext, String placeid) throws Exception {
		long time = System.currentTimeMillis();

		String sign = MD5.getMD5String(String.format(SIGN_CONSTANT_VALUE,
				appId) + time);
		// Same fields as alipayUpload except do=unionpay and no payversion; ext is again sent as
		// orderid.
		String parameter = String
				.format("sign=%s&do=unionpay&appid=%s&serverid=%s&os=android&paymoney=%s&username=%s&agentid=%s&orderid=%s&placeid=%s&time=%s",
						sign, appId, serverId, payMoney, userName, agentId,
						ext, placeid, time);
		// The logged line holds the endpoint and the full parameter string, sign included.
		Log.i("belnemex", "UpmpUpload parameter : " + BASE_PAY_URL + "--"
				+ parameter);
		HttpCallResult result = this.callHttpRequestAndResponse(BASE_PAY_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);
		Log.i("belnemex", "result.result : " + result.result);

		// Unlike alipayUpload, the result goes through transformsException and is then mapped onto
		// AlipayOrderResult.
		transformsException(result);

		return (AlipayOrderResult) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(AlipayOrderResult.class),
				result.result);
	}

	public int getPayResult(String orderId) throws Exception {
		long time = System.currentTimeMillis();
		// The template is used unformatted here, with the time appended
		String sign = MD5.getMD5String(SIGN_CONSTANT_VALUE + time);
		// orderId goes into the string unencoded, so it must not contain & or = characters.
		String parameter = String.format(
				"sign=%s&time=%s&do=getorderresult&orderid=%s", sign, time,
				orderId);
		HttpCallResult result = this.callHttpRequestAndResponse(BASE_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
		// The order result comes back as a bare integer body, parsed the same way as in
		// payByJCard.
		return Integer.parseInt(result.result);
	}

	// /微信支付
	public AlipayOrderResult wechatUpload(String appId, String appKey,
										  String serverId, String payMoney, String userName, String agentId,
										  String corpsId, String ext, String placeid) throws Exception {
		long time = System.currentTimeMillis();

		String sign = MD5.getMD5String(String.format(SIGN_CONSTANT_VALUE,
				appId) + time);
		// Here corpsId and ext are sent under their own keys, whereas the Alipay and UnionPay
		// uploads send ext as orderid.
		String parameter = String
				.format("sign=%s&do=wft_wx&appid=%s&serverid=%s&os=android&paymoney=%s&username=%s&agentid=%s&corpsid=%s&ext=%s&placeid=%s&time=%s",
						sign, appId, serverId, payMoney, userName, agentId,
						corpsId, ext, placeid, time);

		HttpCallResult result = this.callHttpRequestAndResponse(BASE_PAY_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
		return (AlipayOrderResult) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(AlipayOrderResult.class),
				result.result);
	}

	public RechargeWebJavaBean wechatH5Upload(String appId, String appKey,
											  String serverId, String payMoney, String userName, String agentId,
											  String orderid, String placeid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(SIGN_CONSTANT_VALUE,
				appId) + time);
		// The caller supplies orderid directly, and payversion=116 matches alipayUpload.
		String parameter = String
				.format("sign=%s&do=wap_xw&appid=%s&serverid=%s&os=android&paymoney=%s&payversion=116&username=%s&agentid=%s&orderid=%s&placeid=%s&time=%s",
						sign, appId, serverId, payMoney, userName, agentId,
						orderid, placeid, time);
		Log.i("belnemex", "parameter : " + parameter);
		HttpCallResult result = this.callHttpRequestAndResponse(BASE_PAY_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
		// The logged object comes from its own parse of the body, separate from the object
		// returned below.
		Log.i("pay",
				"没解析之前"
						+ ((RechargeWebJavaBean) JsonUtility
						.createStrongObjectFromJSON(
								ReflectionUtils
										.discoverType(RechargeWebJavaBean.class),
								result.result)));
		return (RechargeWebJavaBean) JsonUtility
				.createStrongObjectFromJSON(
						ReflectionUtils.discoverType(RechargeWebJavaBean.class),
						result.result);
	}

	// /微信支付
	public AlipayOrderResult wechatYLUpload(String appId, String appKey,
											String serverId, String payMoney, String userName, String agentId,
											String corpsId, String ext, String placeid) throws Exception {
		long time = System.currentTimeMillis();

		String sign = MD5.getMD5String(String.format(SIGN_CONSTANT_VALUE,
				appId) + time);
		// Same fields as wechatUpload; only the do value, wap_xw_wx, differs.
		String parameter = String
				.format("sign=%s&do=wap_xw_wx&appid=%s&serverid=%s&os=android&paymoney=%s&username=%s&agentid=%s&corpsid=%s&ext=%s&placeid=%s&time=%s",
						sign, appId, serverId, payMoney, userName, agentId,
						corpsId, ext, placeid, time);

		HttpCallResult result = this.callHttpRequestAndResponse(BASE_PAY_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);

		return (AlipayOrderResult) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(AlipayOrderResult.class),
				result.result);
	}

	// /微信支付
	public String getWftPayWay(String appId) {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(SIGN_CONSTANT_VALUE,
				appId) + time);
		// Only sign, do and time are sent; appId affects the request only through the hash.
		String parameter = String.format("sign=%s&do=wft_wx&time=%s", sign, time);

		// This call goes to PAY_WFT_WAY, and the body is returned as-is without
		// transformsException; the method declares no checked exceptions.
		HttpCallResult result = this.callHttpRequestAndResponse(PAY_WFT_WAY,
				"utf8", parameter, HttpUtility.HttpMethod.POST);

		return result.result;
	}

	public HeepayInfo heepayWechatUpload(String appId, String appKey,
										 String serverId, String payMoney, String userName, String agentId,
										 String corpsId, String ext, String placeid) throws Exception {
		long time = System.currentTimeMillis();

		String sign = MD5.getMD5String(String.format(SIGN_CONSTANT_VALUE,
				appId) + time);
		// Same fields as wechatUpload, with do=sdk_heepay_wx.
		String parameter = String
				.format("sign=%s&do=sdk_heepay_wx&appid=%s&serverid=%s&os=android&paymoney=%s&username=%s&agentid=%s&corpsid=%s&ext=%s&placeid=%s&time=%s",
						sign, appId, serverId, payMoney, userName, agentId,
						corpsId, ext, placeid, time);
		Log.i("belnemex", "parameter : " + parameter);
		HttpCallResult result = this.callHttpRequestAndResponse(BASE_PAY_URL,
				"utf8", parameter, HttpUtility.HttpMethod.POST);
		Log.i("belnemex", "result.result : " + result.result);
		// The state and body are logged before transformsException runs, so they appear even for
		// responses it rejects.
		Log.i("belnemex", "result.state : " + result.state);
		transformsException(result);
		// The body is mapped onto HeepayInfo using the type that ReflectionUtils resolves.
		return (HeepayInfo) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(HeepayInfo.class), result.result);
	}
}
