/*
 * Parses the reply to a WeChat scan-login request into six public strings: appid, openappid,
 * scope, noncestr, timestamp and signature. parseResponse has BaseResponse read ret and errorCode
 * first. It reads the fields when ret is 0 or errorCode is 1200, and otherwise only logs the JSON.
 */
package com.tencent.ysdk.module.user.impl.wx.request;

import com.tencent.ysdk.framework.hotfix.impl.Fix;
import com.tencent.ysdk.framework.request.BaseResponse;
import com.tencent.ysdk.libware.file.Logger;
import com.tencent.ysdk.libware.util.ResponseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class WXScanLoginResponse extends BaseResponse {

	public String appId;

	public String openAppId;
	public String scope;
	public String nonceStr;
	public String timestamp;
	public String signature;

	/**
	 * Fields are left null here, so they stay null when parsing is skipped.
	 */
	public WXScanLoginResponse() {
		// keeps a reference to the hotfix class
		Class<Fix> fixClass = Fix.class;
	}

	private void parseScanLoginResponse(JSONObject json) {
		Logger.debug("YSDK_USER_WX", "parseWXScanLoginResponse");
		try {
			// A missing key stops the reads at that point and is logged, so every field after it
			// stays null.
			appId = json.getString("appid");

			openAppId = json.getString("openappid");
			scope = json.getString("scope");
			nonceStr = json.getString("noncestr");
			timestamp = json.getString("timestamp");
			signature = json.getString("signature");
		} catch (JSONException e) {
			Logger.error("YSDK_USER_WX", "JSONException : " + json.toString());
			e.printStackTrace();
		}
	}

	@Override
	public void parseResponse(ResponseJson json) {
		super.parseBaseFields(json);
		if (ret == 0) {
			parseScanLoginResponse((JSONObject)json);
		} else if (1200 == errorCode) {
			parseScanLoginResponse((JSONObject)json);
			Logger.info("YSDK_USER_WX", "User_NotRegisterRealName");
		} else {
			Logger.info("YSDK_USER_WX", json.toString());
		}
	}

	@Override
	public String toString() {
		return "WXUserScanForloginResponse{" +
				"appid='" + appId + '\'' +
				", openappid='" + openAppId + '\'' +
				", scope='" + scope + '\'' +
				", noncestr='" + nonceStr + '\'' +
				", timestamp='" + timestamp + '\'' +
				", signature='" + signature + '\'' +
				'}';
	}
}
