/*
 * Turns a WeChat user-info reply into a UserInfo object and stores it through WXUserInfoDao.
 * parseResponse lets BaseResponse fill ret first. Only ret 0 starts parsing; any other value logs
 * the raw JSON and leaves userInfo as the empty object built in the constructor.
 */
package com.tencent.ysdk.module.user.impl.wx.request;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.hotfix.impl.Fix;
import com.tencent.ysdk.framework.request.BaseResponse;
import com.tencent.ysdk.libware.file.Logger;
import com.tencent.ysdk.libware.util.ResponseJson;
import com.tencent.ysdk.module.user.impl.UserInfo;
import com.tencent.ysdk.module.user.impl.wx.db.WXUserInfoDao;

import org.json.JSONException;

public class WXUserInfoResponse extends BaseResponse {

    public UserInfo userInfo;

    public WXUserInfoResponse() {
        this.userInfo = new UserInfo();
        // keeps a reference to the hotfix class
        Class<Fix> fixClass = Fix.class;
    }

    private void parseUserInfo(ResponseJson json) {
        Logger.info("YSDK_USER_WX", "parseWXUserInfoResponse");
        try {
            this.userInfo.nickName = json.getString("nickname");
            this.userInfo.openId = json.getString("openid");
            // A sex value of "2" gives one fixed label, and every other value, including an
            // unknown one, gives the other label.
            this.userInfo.gender = "2".equals(json.getString("sex")) ? "女" : "男";
            String face = json.getString("picture");
            this.userInfo.setPicture(ePlatform.WX, face);
            // unionid is optional and goes into userId only when it is present; otherwise userId
            // keeps whatever UserInfo started with.
            if (json.has("unionid")) {
                this.userInfo.userId = json.getString("unionid");
            }
            this.userInfo.province = json.getString("province");
            this.userInfo.city = json.getString("city");
            // country is set to empty first, so a reply without that key stores "" rather than an
            // earlier value.
            this.userInfo.country = "";
            if (json.has("country")) {
                this.userInfo.country = json.getString("country");
            }
            Logger.debug("YSDK_USER_WX", this.userInfo.toString());
            // Saving happens only after every required key was read; a missing key throws before
            // this line, so nothing is stored.
            WXUserInfoDao.save(this.userInfo);
        } catch (JSONException e) {
            Logger.error("YSDK_USER_WX", "JSONException : " + json.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void parseResponse(ResponseJson json) {
        super.parseBaseFields(json);
        if (ret == 0) {
            parseUserInfo(json);
        } else {
            Logger.info("YSDK_USER_WX", json.toString());
        }
    }

    @Override
    public String toString() {
        String user = "&userInfo=" + this.userInfo.toString();
        return super.toString() + ("WXUserInfoResponse json: " + user);
    }
}
