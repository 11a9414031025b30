/*
 * Parses the server reply to a WeChat first-login request into public fields holding tokens, the
 * openid, platform values and a nickname. parseResponse first lets BaseResponse fill ret and
 * errorCode. It reads the login fields when ret is 0 or when errorCode is 1200, and otherwise only
 * logs the raw JSON. toString joins the fields as &name=value pairs after the base class text.
 */
package com.tencent.ysdk.module.user.impl.wx.request;

import com.tencent.ysdk.framework.hotfix.impl.Fix;
import com.tencent.ysdk.framework.request.BaseResponse;
import com.tencent.ysdk.libware.file.Logger;
import com.tencent.ysdk.libware.util.ResponseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class WXFirstLoginResponse extends BaseResponse {

	public String accessToken;

	public int expiresIn;
	public String refreshToken;
	public String openId;
	public int first;
	public String regChannel;
	public String pfKey;
	public String pf;
	public int checkTokenFlag;

	public String nickName;

	/**
	 * Strings start empty and checkTokenFlag starts at -1, so a skipped or failed parse leaves no
	 * null strings; expiresIn and first stay 0.
	 */
	public WXFirstLoginResponse() {
		accessToken = "";
		refreshToken = "";
		openId = "";
		regChannel = "";
		pfKey = "";
		pf = "";
		checkTokenFlag = -1;

		nickName = "";
		// keeps a reference to the hotfix class
		Class<Fix> fixClass = Fix.class;
	}

	private void parseFirstLoginResponse(JSONObject json) {
		Logger.debug("YSDK_USER_WX", "parseWXFirstLoginResponse");
		try {
			// The reads run in this order, and getString or getInt throws at the first missing
			// key, so later fields keep their earlier values; a reply without "rtk" still gets
			// accessToken, expiresIn, first and openId set.
			accessToken = json.getString("atk");
			expiresIn = json.getInt("atk_expire");
			first = json.getInt("first");
			openId = json.getString("openid");
			refreshToken = json.getString("rtk");
			regChannel = json.getString("regChannel");
			pfKey = json.getString("pfKey");
			pf = json.getString("pf");
			nickName = json.getString("nick_name");
			// checkTokenFlag is optional, and when it is absent it is set back to -1.
			if (json.has("checkTokenFlag")) {
				checkTokenFlag = json.getInt("checkTokenFlag");
			} else {
				checkTokenFlag = -1;
			}

			Logger.debug("YSDK_USER_WX", "checkTokenFlag : " + checkTokenFlag);

		} catch (JSONException e) {
			Logger.error("YSDK_USER_WX", "JSONException : " + json.toString());
			e.printStackTrace();
		}
	}

	@Override
	public void parseResponse(ResponseJson json) {
		super.parseBaseFields(json);
		if (ret == 0) {
			parseFirstLoginResponse((JSONObject)json);
		} else if (1200 == errorCode) {
			parseFirstLoginResponse((JSONObject)json);
			Logger.info("YSDK_USER_WX", "User_NotRegisterRealName");
		} else {
			Logger.info("YSDK_USER_WX", json.toString());
		}
	}

	@Override
	public String toString() {
		String accessToken = "&accessToken=" + this.accessToken;
		String expired = "&expired=" + expiresIn;
		String refreshToken = "&refreshToken=" + this.refreshToken;
		String openid = "&openid=" + openId;
		String first = "&first=" + this.first;
		String regChannel = "&regChannel=" + this.regChannel;
		String pfKey = "&pfKey=" + this.pfKey;
		String pf = "&pf=" + this.pf;

		String nickname = "&nickname=" + nickName;

		String checkTokenFlag = "&checkTokenFlag=" + this.checkTokenFlag;
		return super.toString() + ("WXFirstLoginResponse json: " + accessToken + expired + refreshToken + openid + first
				+ regChannel + pfKey + pf + nickname + checkTokenFlag);
	}

}
