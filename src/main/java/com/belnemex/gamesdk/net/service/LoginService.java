/*
 * Account operations against the passport endpoint: login, registration, history-account lookup,
 * mail and phone binding, password reset and change, logout, and game-login logging. Each method
 * takes the current time and signs it as the MD5 of the appid-filled KEY template plus that time.
 * It then appends sign, time, a do action and its fields to a form string, POSTs it to BASE_URL,
 * checks the status with transformsException where that is called, and maps the JSON body to a
 * model by reflection. Some fields are URL-encoded as UTF-8 and the rest are sent as given.
 * Methods that include encryptUDID need the private key and UDID already set in
 * ApplicationContext.
 */
package com.belnemex.gamesdk.net.service;

import com.belnemex.sdk.net.context.ApplicationContext;
import com.belnemex.sdk.net.model.CommenHttpResult;
import com.belnemex.sdk.net.model.EncryptType;
import com.belnemex.sdk.net.model.HistoryLoginResult;
import com.belnemex.sdk.net.model.LoginInfo;
import com.belnemex.sdk.net.model.LoginReturn;
import com.belnemex.sdk.net.model.RegisterModel;
import com.belnemex.sdk.net.HttpCallResult;
import com.belnemex.sdk.net.utilss.MD5;
import com.belnemex.sdk.net.utilss.StringHelper;
import com.belnemex.sdk.net.utilss.json.JsonUtility;
import com.belnemex.sdk.net.utilss.reflection.ReflectionUtils;
import com.belnemex.gamesdk.utils.Constants;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class LoginService extends BaseService {

    /**
     * uname and pwd are URL-encoded as UTF-8, so a name like "a&b" reaches the server as one
     * field. A non-200 status throws before parsing, and the result is the parsed LoginReturn.
     */
    public LoginReturn login(String userName, String pwd, EncryptType encryptType, String appid) throws Exception {
        long time = System.currentTimeMillis();
        // With appid "17" and time 1000, the MD5 input is KEY with %s replaced by 17, followed by
        // "1000". The same time value is sent in the body.
        String sign = MD5.getMD5String(String.format(KEY, appid) + time);
        // Chosen only by length: a 32-character pwd is sent as type 2, and any other length is
        // sent as type 1, e.g. "abc123" gives 1.
        int type = 1; //1为明文，2为加密
        if (pwd.length() == 32) {
            type = 2;
        }
        String params = "sign="
                + sign + "&time=" + time
                + "&do=login&uname=" + URLEncoder.encode(userName, "UTF-8")
                + "&pwd=" + URLEncoder.encode(pwd, "UTF-8") + "&uuid=" + encryptUDID()
                + "&type=" + type
                + "&appid=" + appid
                + "&android_version=" + Constants.SDK_VERSION;
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", params, HttpMethod.POST);
        transformsException(objResult);
        LoginReturn obj = (LoginReturn) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(LoginReturn.class), objResult.result);
        return obj;
    }


    /**
     * 游戏方上传用户信息
     *
     * @param userName  第三平台用户id
     * @param appid     游戏id
     * @param server_id 游戏服务器id
     * @throws Exception
     */
    public int uploadGameInfo(String userName, String appid, String server_id) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) + time);
        String params = "sign="
                + sign + "&time=" + time
                + "&do=loginlog&uname=" + userName
                + "&appid=" + appid +
                "&server_id=" + server_id + "&os=android" +
                "&android_version=" + Constants.SDK_VERSION;
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", params, HttpMethod.POST);
        CommenHttpResult obj = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), objResult.result);

        // Yields 1 when ret is 1 and otherwise the error field, e.g. ret 0 with error 3 returns 3.
        // The same mapping is used by the other int-returning methods.
        return obj.getRet() == 1 ? obj.getRet() : obj.getError();
    }


    /**
     * appid, agent_id, placeid, cplaceid, adid and server_id are read from the params map. A
     * missing key gives null, which string concatenation writes as the text "null". reg_type is
     * always 1, and the appid from the map also keys the sign.
     */
    public RegisterModel register(String userName, String pwd, HashMap<String, String> params) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, params.get("appid")) + time);
        String paramsStr = "sign="
                + sign + "&time=" + time
                + "&do=reg&uname=" + URLEncoder.encode(userName, "UTF-8")
                + "&pwd=" + URLEncoder.encode(pwd, "UTF-8")
                + "&agent_id=" + params.get("agent_id")
                + "&placeid=" + params.get("placeid")
                + "&cplaceid=" + params.get("cplaceid")
                + "&adid=" + params.get("adid")
                + "&appid=" + params.get("appid")
                + "&server_id=" + params.get("server_id")
                + "&uuid=" + encryptUDID()
                + "&reg_type=1"
                + "&android_version=" + Constants.SDK_VERSION;
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", paramsStr, HttpMethod.POST);
        transformsException(objResult);
        RegisterModel obj = (RegisterModel) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RegisterModel.class), objResult.result);
        return obj;
    }

    /*
     * 获取历史账号
     */
    public List<LoginInfo> getHistoryAccount(String appid, HashMap<String, String> params, String type) throws Exception {

        // Checked before signing, so a missing device id fails without building a request.
        // encryptUDID would also reject it, but only after the sign is computed.
        if (StringHelper.isBlank(ApplicationContext.shareContext().UDID)) {
            throw new IllegalArgumentException("设备id不能为空");
        }
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) + time);
        String paramsStr = "";
        // appid "17" takes the autogetuuid action and adds the agent, place, ad, server and
        // reg_type fields from params. Every other appid sends the short getuuid form. Both forms
        // send type as mtype.
        if (appid.equals("17")) {
            paramsStr = "sign="
                    + sign + "&time=" + time
                    + "&do=autogetuuid"
                    + "&os=android"
                    + "&agent_id=" + params.get("agent_id")
                    + "&placeid=" + params.get("placeid")
                    + "&cplaceid=" + params.get("cplaceid")
                    + "&adid=" + params.get("adid")
                    + "&server_id=" + params.get("server_id")
                    + "&reg_type=1"
                    + "&uuid=" + encryptUDID() + "&appid=" + appid
                    + "&mtype=" + type;
        } else {
            paramsStr = "sign="
                    + sign + "&time=" + time
                    + "&do=getuuid&os=android&uuid="
                    + encryptUDID() + "&appid=" + appid
                    + "&mtype=" + type;
        }

        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", paramsStr, HttpMethod.POST);
        transformsException(objResult);
        List<LoginInfo> list = null;
        // Bodies shorter than 10 characters count as no history, so the method returns null rather
        // than an empty list; e.g. a body of "[]" gives null, and callers must handle that.
        if ((objResult.result != null) && (objResult.result.length() >= 10)) {
            HistoryLoginResult obj = (HistoryLoginResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(HistoryLoginResult.class), objResult.result);
            list = obj.getData();
        }

        return list;
    }

    /**
     * Unlike the other methods, the sign is the MD5 of the KEY template itself plus time, with %s
     * left in place and no appid mixed in. The body must be a plain integer, because
     * Integer.parseInt throws NumberFormatException on anything else.
     */
    public int bindMail(String userName, String pwd, String mail) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(KEY + time);
        String paramsStr = "sign=" + sign + "&time=" + time + "&do=bindemail" + "&uname=" + userName
                + "&pwd=" + pwd
                + "&email=" + mail;

        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", paramsStr, HttpMethod.POST);
        transformsException(objResult);
        return Integer.parseInt(objResult.result);
    }

    /**
     * sessionId goes out as phpsessid, and the caller must supply it. There is no
     * transformsException call here, so a non-200 body is parsed as JSON as it stands.
     */
    public int bindPhoneCode(String userName, String appid, String phone, String sessionId) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) + time);
        String paramsStr = "sign=" + sign + "&time=" + time
                + "&do=bind_phone_code"
                + "&os=android"
                + "&uname=" + userName
                + "&phone=" + phone
                + "&appid=" + appid
                + "&phpsessid=" + sessionId
                + "&android_version=" + Constants.SDK_VERSION;
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", paramsStr, HttpMethod.POST);
        CommenHttpResult obj = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), objResult.result);

        return obj.getRet() == 1 ? obj.getRet() : obj.getError();
    }

    /**
     * Sends the code with the caller's sessionId as phpsessid. A non-200 status throws; otherwise
     * the result is 1 or the server error code.
     */
    public int bindPhone(String appid, String code, String sessionId) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) + time);
        String paramsStr = "sign=" + sign + "&time=" + time
                + "&do=bind_phone"
                + "&os=android"
                + "&code=" + code
                + "&appid=" + appid
                + "&phpsessid=" + sessionId
                + "&android_version=" + Constants.SDK_VERSION;
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", paramsStr, HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult obj = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), objResult.result);

        return obj.getRet() == 1 ? obj.getRet() : obj.getError();
    }

    /**
     * The new password is sent as newpwd and is URL-encoded like the user name. No old password is
     * sent, only the sessionId the caller provides.
     */
    public int findPassword(String userName, String pwd, String appid, String sessionId) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) + time);
        String paramsStr = "sign=" + sign + "&time=" + time
                + "&do=getpwd_mobile_reset"
                + "&uname=" + URLEncoder.encode(userName, "UTF-8")
                + "&newpwd=" + URLEncoder.encode(pwd, "UTF-8")
                + "&appid=" + appid
                + "&os=android"
                + "&phpsessid=" + sessionId
                + "&android_version=" + Constants.SDK_VERSION;
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", paramsStr, HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult obj = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), objResult.result);
        return obj.getRet() == 1 ? obj.getRet() : obj.getError();
    }

    /**
     * Returns the parsed CommenHttpResult whole instead of reducing it to an int, so the caller
     * reads ret, error and any other fields itself.
     */
    public CommenHttpResult findPasswordCode(String userName, String phone, String appid) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) + time);
        String paramsStr = "sign=" + sign + "&time=" + time + "&do=getpwd_mobile_code" + "&uname=" + userName
                + "&phone=" + phone
                + "&appid=" + appid
                + "&os=android"
                + "&android_version=" + Constants.SDK_VERSION;
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", paramsStr, HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult obj = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), objResult.result);

        return obj;
    }

    /**
     * Submits the code for this user under the given sessionId. The result is 1 or the error code,
     * the same mapping as the other checks.
     */
    public int findPasswordCodeCheck(String userName, String code, String appid, String sessionId) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) + time);
        String paramsStr = "sign=" + sign + "&time=" + time + "&do=getpwd_mobile_check" + "&uname=" + userName
                + "&code=" + code
                + "&appid=" + appid
                + "&os=android"
                + "&phpsessid=" + sessionId
                + "&android_version=" + Constants.SDK_VERSION;
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", paramsStr, HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult obj = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), objResult.result);

        return obj.getRet() == 1 ? obj.getRet() : obj.getError();
    }

    /**
     * Returns getRet() as is, with no fallback to the error field, so the caller sees the raw ret
     * value whatever the outcome.
     */
    public int logout(String appid) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) + time);
        String paramsStr = "sign=" + sign + "&time=" + time
                + "&do=unlogin&&appid=" + appid
                + "&os=android"
                + "&android_version=" + Constants.SDK_VERSION;
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", paramsStr, HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult obj = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), objResult.result);

        return obj.getRet();
    }

    /**
     * Both the old and new passwords are URL-encoded, but the user name is not. The result is 1 or
     * the server error code.
     */
    public int changePassword(String userName, String pwd, String newPwd, String appid, String sessionId) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) + time);
        String paramsStr = "sign=" + sign + "&time=" + time + "&do=password" + "&os=android" + "&uname=" + userName
                + "&pwd=" + URLEncoder.encode(pwd, "UTF-8") + "&newpwd=" + URLEncoder.encode(newPwd, "UTF-8")
                + "&appid=" + appid
                + "&phpsessid=" + sessionId
                + "&android_version=" + Constants.SDK_VERSION;
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", paramsStr, HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult obj = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), objResult.result);

        return obj.getRet() == 1 ? obj.getRet() : obj.getError();
    }
}
