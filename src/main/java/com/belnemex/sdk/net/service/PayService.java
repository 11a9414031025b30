package com.belnemex.sdk.net.service;

import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.sdk.net.HttpCallResult;
import com.belnemex.sdk.net.model.HeepayInfo;
import com.belnemex.sdk.net.model.RechargeWebJavaBean;
import com.belnemex.sdk.net.utilss.MD5;
import com.belnemex.sdk.net.utilss.json.JsonUtility;
import com.belnemex.sdk.net.utilss.reflection.ReflectionUtils;

import java.net.URLEncoder;

public class PayService extends BaseService {
	private static PayService mInstance;

	public static PayService getInstance() {
		if (mInstance == null) {
			mInstance = new PayService();
		}
		return mInstance;
	}

	private static String sign(String appId, long time) {
		return MD5.getMD5String(String.format(KEY, appId) + time);
	}

	// 登录方式："1" 平台登录，"-1" 失败，其它为第三方登录；出错时为错误信息
	public String getLoginPlatformFlag(String gameId, String platformType, String agentId, String siteId) {
		long time = System.currentTimeMillis();
		String parameter = "sign=" + sign(gameId, time) + "&time=" + time + "&os=android&appid=" + gameId
				+ "&mtype=" + platformType + "&agent_id=" + agentId + "&placeid=" + siteId;
		return callHttpRequestAndResponse(BASE_PLATFORMSTATE, "utf8", parameter, HttpMethod.POST).result;
	}

	// 第三方支付的订单号：{"ret":"1","data":{"orderID":..,"ext":..}}
	public String getThirdOrderId(String appId, String appKey, String channelId, String data) {
		long time = System.currentTimeMillis();
		try {
			String parameter = "sign=" + sign(appId, time) + "&time=" + time + "&os=android&appid=" + appId
					+ "&channel_id=" + channelId + "&data=" + URLEncoder.encode(data, "utf-8");
			return callHttpRequestAndResponse(GETORDER_URL, "utf8", parameter, HttpMethod.POST).result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 支付方式："1" 平台支付，"2" 应用宝支付页，"4" 测试版本，其它为第三方支付，"-1" 失败
	public String getChargePlatformFlag(String gameId, String platformType, String username, String agentId,
			String siteId, String serverId) {
		long time = System.currentTimeMillis();
		String parameter = "sign=" + sign(gameId, time) + "&time=" + time + "&os=android&appid=" + gameId
				+ "&mtype=" + platformType + "&username=" + username + "&agent_id=" + agentId
				+ "&placeid=" + siteId + "&server_id=" + serverId;
		HttpCallResult result = callHttpRequestAndResponse(PAY_WFT_WAY, "utf8", parameter, HttpMethod.POST);
		if (result.state != CALLRESULT_OK || result.result == null) {
			return "-1";
		}
		return result.result.trim();
	}

	// 订单的支付结果：{"ret":"1"} 为已支付
	public String getChargeResult(String orderId) {
		String appId = ZtBaseInfo.gAppId;
		long time = System.currentTimeMillis();
		String parameter = "sign=" + sign(appId, time) + "&time=" + time + "&do=getorderresult&os=android&appid="
				+ appId + "&orderid=" + orderId;
		HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", parameter, HttpMethod.POST);
		Log.i("belnemex", "getChargeResult : " + result.result);
		return result.state == CALLRESULT_OK ? result.result : null;
	}

	private RechargeWebJavaBean upload(String payDo, String appId, String serverId, String payMoney,
			String userName, String agentId, String orderId, String siteId, String extra) throws Exception {
		long time = System.currentTimeMillis();
		String parameter = "sign=" + sign(appId, time) + "&do=" + payDo + "&appid=" + appId + "&serverid="
				+ serverId + "&os=android&paymoney=" + payMoney + "&username=" + userName + "&agentid=" + agentId
				+ "&orderid=" + orderId + "&placeid=" + siteId + "&time=" + time + extra;
		HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", parameter, HttpMethod.POST);
		Log.i("belnemex", payDo + " result : " + result.result);
		transformsException(result);
		return (RechargeWebJavaBean) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(RechargeWebJavaBean.class), result.result);
	}

	// 支付宝网页支付
	public RechargeWebJavaBean alipayUpload(String appId, String appKey, String serverId, String payMoney,
			String userName, String agentId, String siteId, String orderId) throws Exception {
		return upload("alipay", appId, serverId, payMoney, userName, agentId, orderId, siteId, "&payversion=116");
	}

	// 银联网页支付
	public RechargeWebJavaBean UpmpUpload(String appId, String appKey, String serverId, String payMoney,
			String userName, String agentId, String orderId, String siteId) throws Exception {
		return upload("unionpay", appId, serverId, payMoney, userName, agentId, orderId, siteId, "");
	}

	// 微信网页支付
	public RechargeWebJavaBean wechatUpload(String appId, String appKey, String serverId, String payMoney,
			String userName, String agentId, String ext, String siteId) throws Exception {
		return upload("wap_xw", appId, serverId, payMoney, userName, agentId, ext, siteId, "&payversion=116");
	}

	// 汇付宝微信支付
	public HeepayInfo heepayWechatUpload(String appId, String appKey, String serverId, String payMoney,
			String userName, String agentId, String corpsId, String ext, String siteId) throws Exception {
		long time = System.currentTimeMillis();
		String parameter = "sign=" + sign(appId, time) + "&do=sdk_heepay_wx&appid=" + appId + "&serverid="
				+ serverId + "&os=android&paymoney=" + payMoney + "&username=" + userName + "&agentid=" + agentId
				+ "&corpsid=" + corpsId + "&ext=" + ext + "&placeid=" + siteId + "&time=" + time;
		HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", parameter, HttpMethod.POST);
		transformsException(result);
		return (HeepayInfo) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(HeepayInfo.class),
				result.result);
	}
}
