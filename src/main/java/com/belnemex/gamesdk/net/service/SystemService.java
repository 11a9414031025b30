/*
 * Wraps the SDK's server calls: each method builds a form-style parameter string, usually signed
 * with an MD5 of a per-game formatted string plus a timestamp, sends it through the inherited
 * callHttpRequestAndResponse to one of the inherited base URLs, passes the result through
 * transformsException and maps the JSON body onto a model bean with JsonUtility. Blocking methods
 * return the bean or throw to the caller. Handler-based methods start their own thread and report
 * back by sending one Message whose what is the caller's success or failure code. The only shared
 * state is the singleton instance, plus the private key that checkAppUpdate pushes into
 * ApplicationContext.
 */
package com.belnemex.gamesdk.net.service;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.belnemex.sdk.net.context.ApplicationContext;
import com.belnemex.sdk.net.model.AlreadyReadJBean;
import com.belnemex.sdk.net.model.BBSUrl;
import com.belnemex.sdk.net.model.CoinInfo;
import com.belnemex.sdk.net.model.DownLoadFragmentJBean;
import com.belnemex.sdk.net.model.FastRegResult;
import com.belnemex.gamesdk.net.model.GiftCodeJBean;
import com.belnemex.sdk.net.model.GiftFragmentJBean;
import com.belnemex.sdk.net.model.MsgFragmentJBean;
import com.belnemex.sdk.net.model.PrivateKeyResult;
import com.belnemex.sdk.net.model.ShowPopImgData;
import com.belnemex.sdk.net.model.ZtNewAppVersionInfo;
import com.belnemex.sdk.net.HttpCallResult;
import com.belnemex.gamesdk.net.net.HttpUtility;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.sdk.net.utilss.MD5;
import com.belnemex.sdk.net.utilss.json.JsonUtility;
import com.belnemex.sdk.net.utilss.reflection.ReflectionUtils;
import com.belnemex.gamesdk.utils.Constants;

import java.util.HashMap;

import org.json.JSONObject;

public class SystemService extends BaseService {
    /**
     * Created on the first getInstance call and then reused, so every caller shares one service
     * object and its synchronized methods lock on that object.
     */
    private static SystemService mInstance = null;
    /**
     * Used only by uploadBaseInfo, where it is appended after the IMEI before hashing; no
     * timestamp is involved in that signature.
     */
    private static final String UPLOAD_KEY = "YOUR_UPLOAD_KEY";

    /**
     * Private so that instances can only be obtained through getInstance.
     */
    private SystemService() {

    }

    /**
     * Returns the same instance on every call after the first.
     */
    public static SystemService getInstance() {
        if (mInstance == null) {
            mInstance = new SystemService();
        }
        return mInstance;
    }

    /**
     * Blocking POST to BASE_URL with do=update; the caller's thread waits for the network call, so
     * it must not run on the UI thread.
     */
    public ZtNewAppVersionInfo checkAppUpdate(String game_id, String game_version, String agent_id) throws Exception {

        // Milliseconds since the epoch; the same value is hashed into sign and sent as time, so
        // the server can rebuild the signature from the plain parameters.
        long time = System.currentTimeMillis();
        // The game id goes between two fixed pieces; for game_id "100" and time 1234 the hash
        // input is that formatted string followed by the text "1234".
        String tk = String.format("YOUR_SIGN_KEY_A#%s#YOUR_SIGN_KEY_B", game_id);
        String sign = MD5.getMD5String(tk + time);

        // Values are concatenated exactly as given, in this order, so a null argument is sent as
        // the text "null".
        String params = "sign=" + sign + "&time=" + time + "&do=update&appid=" + game_id + "&version=" + game_version + "&agent_id=" + agent_id;
        HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8", params, HttpUtility.HttpMethod.POST);
        // Runs before parsing; any exception it throws leaves the method without touching
        // ApplicationContext.
        transformsException(httpCallResult);

        // discoverType gives the target type, and createStrongObjectFromJSON fills a new
        // ZtNewAppVersionInfo from the response text.
        ZtNewAppVersionInfo result = (ZtNewAppVersionInfo) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(ZtNewAppVersionInfo.class), httpCallResult.result);

        // A null or empty key leaves whatever private key ApplicationContext already holds; only a
        // non-empty key replaces it.
        if (!TextUtils.isEmpty(result.getKey())) {
            ApplicationContext.shareContext().constructPrivateKey(result.getKey());
        }
        return result;
    }

    /**
     * Synchronized on the singleton, so overlapping calls run one after another. Sends a GET to
     * DATAS_URL with do=news and the SDK version.
     */
    public synchronized ShowPopImgData getShowPopImgData(String game_id, String device_id) throws Exception {

        long time = System.currentTimeMillis();
        String tk = String.format("YOUR_SIGN_KEY_A#%s#YOUR_SIGN_KEY_B", game_id);
        String sign = MD5.getMD5String(tk + time);

        String params = "sign=" + sign + "&time=" + time + "&do=news&os=android&appid=" + game_id + "&device_id=" + device_id + "&android_version=" + Constants.SDK_VERSION;
        Log.i("gamesdk", "parameter : " + params);
        HttpCallResult httpCallResult = callHttpRequestAndResponse(DATAS_URL, "utf8", params, HttpUtility.HttpMethod.GET);
        transformsException(httpCallResult);

        ShowPopImgData result = (ShowPopImgData) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(ShowPopImgData.class), httpCallResult.result);

        return result;
    }

    /**
     * Marks a notice as read without blocking: the request runs on a new thread, and
     * msgReadHandler gets successWhat with the parsed AlreadyReadJBean in obj, or failedWhat with
     * obj left unset.
     */
    public void getMsgIsAlreadyRead(final String game_id, final String device_id, final Handler msgReadHandler, final int successWhat, final int failedWhat, final String phpsessid, final String notice_id, final String username, final String userid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                String tk = String.format("YOUR_SIGN_KEY_A#%s#YOUR_SIGN_KEY_B", game_id);
                String sign = MD5.getMD5String(tk + time);

                String params = "sign=" + sign + "&time=" + time + "&do=notice_read&os=android&from=u8&appid=" + game_id + "&device_id=" +
                        device_id + "&notice_id=" + notice_id + "&phpsessid=" + phpsessid + "&username=" + username + "&userid=" + userid + "&android_version=" + Constants.SDK_VERSION;
                HttpCallResult httpCallResult = callHttpRequestAndResponse(DATAS_URL, "utf8", params, HttpUtility.HttpMethod.GET);
                // Obtained from the handler itself, so sendMessage delivers it to that handler's
                // thread, where the UI can be updated.
                Message message = msgReadHandler.obtainMessage();
                try {
                    transformsException(httpCallResult);
                    AlreadyReadJBean result = (AlreadyReadJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(AlreadyReadJBean.class), httpCallResult.result);
                    Log.i("gamesdk", "AlreadyReadJBean : " + result);
                    message.what = successWhat;
                    message.obj = result;
                } catch (Exception e) {
                    message.what = failedWhat;
                    msgReadHandler.sendMessage(message);
                    e.printStackTrace();
                    return;
                }
                msgReadHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Same thread-and-Handler pattern as getMsgIsAlreadyRead, but requests do=notice and delivers
     * a MsgFragmentJBean; no stack trace is printed on failure.
     */
    public void getMsgData(final String game_id, final String device_id, final Handler msgHandler, final int successWhat, final int failedWhat, final String phpsessid, final String username, final String userid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                String tk = String.format("YOUR_SIGN_KEY_A#%s#YOUR_SIGN_KEY_B", game_id);
                String sign = MD5.getMD5String(tk + time);

                String params = "sign=" + sign + "&time=" + time + "&do=notice&os=android&from=u8&appid=" + game_id + "&device_id=" +
                        device_id + "&phpsessid=" + phpsessid + "&username=" + username + "&userid=" + userid + "&android_version=" + Constants.SDK_VERSION;
                HttpCallResult httpCallResult = callHttpRequestAndResponse(DATAS_URL, "utf8", params, HttpUtility.HttpMethod.GET);
                Message message = msgHandler.obtainMessage();
                try {
                    transformsException(httpCallResult);
                    MsgFragmentJBean result = (MsgFragmentJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(MsgFragmentJBean.class), httpCallResult.result);
                    Log.i("gamesdk", "msg : " + result);
                    message.what = successWhat;
                    message.obj = result;
                } catch (Exception e) {
                    message.what = failedWhat;
                    msgHandler.sendMessage(message);
                    return;
                }
                msgHandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Fetches the game list (do=gamelist) on a new thread; unlike the notice and gift calls, it
     * sends no session or user fields.
     */
    public void getDownLoadData(final String game_id, final String device_id, final Handler suggestHandler, final int successWhat, final int failedWhat) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                String tk = String.format("YOUR_SIGN_KEY_A#%s#YOUR_SIGN_KEY_B", game_id);
                String sign = MD5.getMD5String(tk + time);

                String params = "sign=" + sign + "&time=" + time + "&do=gamelist&os=android&from=u8&appid=" + game_id + "&device_id=" +
                        device_id + "&android_version=" + Constants.SDK_VERSION;
                HttpCallResult httpCallResult = callHttpRequestAndResponse(DATAS_URL, "utf8", params, HttpUtility.HttpMethod.GET);
                Message message = suggestHandler.obtainMessage();
                try {
                    transformsException(httpCallResult);
                    DownLoadFragmentJBean result = (DownLoadFragmentJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(DownLoadFragmentJBean.class), httpCallResult.result);
                    message.what = successWhat;
                    message.obj = result;
                } catch (Exception e) {
                    message.what = failedWhat;
                    suggestHandler.sendMessage(message);
                    return;
                }
                suggestHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Uses NEW_DATAS_URL rather than DATAS_URL with do=gamecode, and logs the raw call result
     * before it is checked.
     */
    public void getGiftData(final String game_id, final String device_id, final Handler giftHandler, final int successWhat, final int failedWhat, final String phpsessid, final String username, final String userid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                String tk = String.format("YOUR_SIGN_KEY_A#%s#YOUR_SIGN_KEY_B", game_id);
                String sign = MD5.getMD5String(tk + time);

                String params = "sign=" + sign + "&time=" + time + "&do=gamecode&os=android&from=u8&appid=" + game_id + "&device_id=" +
                        device_id + "&phpsessid=" + phpsessid + "&username=" + username + "&userid=" + userid + "&android_version=" + Constants.SDK_VERSION;
                HttpCallResult httpCallResult = callHttpRequestAndResponse(NEW_DATAS_URL, "utf8", params, HttpUtility.HttpMethod.GET);
                Log.i("gamesdk", "---result : " + httpCallResult);
                Message message = giftHandler.obtainMessage();
                try {
                    transformsException(httpCallResult);
                    GiftFragmentJBean result = (GiftFragmentJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(GiftFragmentJBean.class), httpCallResult.result);
                    message.what = successWhat;
                    message.obj = result;
                } catch (Exception e) {
                    message.what = failedWhat;
                    giftHandler.sendMessage(message);
                    return;
                }
                giftHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * The synchronized lock covers only creating and starting the thread; the request itself runs
     * on the new thread outside the lock, so two calls can still be in flight together.
     */
    public synchronized void getGiftCodeData(final String game_id, final String device_id, final String hd, final String phpsessid, final Handler popHandler, final int successWhat, final int failedWhat, final String username, final String userid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                String tk = String.format("YOUR_SIGN_KEY_A#%s#YOUR_SIGN_KEY_B", game_id);
                String sign = MD5.getMD5String(tk + time);

                // hd is passed through unchanged next to the session and user fields, and
                // do=get_gamecode selects the code-fetch action.
                String params = "sign=" + sign + "&time=" + time + "&do=get_gamecode&os=android&from=u8&appid=" + game_id + "&device_id=" +
                        device_id + "&hd=" + hd + "&phpsessid=" + phpsessid + "&username=" + username + "&userid=" + userid + "&android_version=" + Constants.SDK_VERSION;
                HttpCallResult httpCallResult = callHttpRequestAndResponse(NEW_DATAS_URL, "utf8", params, HttpUtility.HttpMethod.GET);
                Message message = popHandler.obtainMessage();
                try {
                    transformsException(httpCallResult);
                    GiftCodeJBean result = (GiftCodeJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(GiftCodeJBean.class), httpCallResult.result);
                    message.what = successWhat;
                    message.obj = result;
                } catch (Exception e) {
                    message.what = failedWhat;
                    popHandler.sendMessage(message);
                    e.printStackTrace();
                    return;
                }
                popHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Blocking POST with do=getprivkey that returns only the pri_k2 field of the response; unlike
     * checkAppUpdate, it does not store the key anywhere.
     */
    public String getPrivateKey(String game_id) throws Exception {

        long time = System.currentTimeMillis();
        String tk = String.format("YOUR_SIGN_KEY_A#%s#YOUR_SIGN_KEY_B", game_id);
        String sign = MD5.getMD5String(tk + time);

        String params = "sign=" + sign + "&time=" + time + "&do=getprivkey&os=android&appid=" + game_id;
        HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8", params, HttpUtility.HttpMethod.POST);
        transformsException(httpCallResult);

        PrivateKeyResult result = (PrivateKeyResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(PrivateKeyResult.class), httpCallResult.result);
        return result.getPri_k2();
    }

    /**
     * Blocking GET to BASE_PAY_URL. The parameter order differs from the other calls, with sign
     * last, but the signature is built the same way.
     */
    public synchronized CoinInfo getGameCoinInfo(String game_id) throws Exception {

        long time = System.currentTimeMillis();
        String tk = String.format("YOUR_SIGN_KEY_A#%s#YOUR_SIGN_KEY_B", game_id);
        String sign = MD5.getMD5String(tk + time);

        String params = "do=gameInfo&os=android&appid=" + game_id + "&time=" + time + "&sign=" + sign;
        Log.i("gamesdk", "getGameCoinInfo parameter : " + params);
        HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", params, HttpUtility.HttpMethod.GET);
        Log.i("gamesdk", "result.result : " + httpCallResult.result);
        // A body that is not a JSON object makes this constructor throw JSONException, which
        // propagates to the caller.
        JSONObject object = new JSONObject(httpCallResult.result);
        // optString returns "" when ret is missing, so the method returns null unless ret reads as
        // "1". For example, {"ret":"0"} returns null, while {"ret":1} gives "1" and continues.
        if (!object.optString("ret").equals("1")) {
            return null;
        }
        // Only reached once ret is "1", so this check adds to the ret test rather than replacing
        // it.
        transformsException(httpCallResult);

        CoinInfo result = (CoinInfo) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CoinInfo.class), httpCallResult.result);
        return result;
    }

    /**
     * Fast registration: every value except reg_type, uuid and android_version comes from
     * parasMap. A missing key concatenates as "null", and a missing appid also ends up inside the
     * signature.
     */
    public FastRegResult getRandomAccount(HashMap<String, String> parasMap) throws Exception {

        long time = System.currentTimeMillis();
        String tk = String.format("YOUR_SIGN_KEY_A#%s#YOUR_SIGN_KEY_B", parasMap.get("appid"));
        String sign = MD5.getMD5String(tk + time);

        // reg_type is fixed at 1, and uuid comes from encryptUDID rather than from the map.
        String params = "sign=" + sign + "&time=" + time + "&do=fastreg&os=android&agent_id="
                + parasMap.get("agent_id")
                + "&placeid=" + parasMap.get("placeid")
                + "&cplaceid=" + parasMap.get("cplaceid")
                + "&adid=" + parasMap.get("adid")
                + "&appid=" + parasMap.get("appid")
                + "&server_id=" + parasMap.get("server_id") + "&reg_type=1"
                + "&uuid=" + encryptUDID()
                + "&android_version=" + Constants.SDK_VERSION;
        Log.i("gamesdk", "getRandomAccount : parameter : " + params);
        HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8", params, HttpUtility.HttpMethod.POST);
        transformsException(httpCallResult);

        return (FastRegResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(FastRegResult.class), httpCallResult.result);
    }

    /**
     * Uploads device details over POST with do=device and returns the response body parsed as an
     * int.
     */
    public int uploadBaseInfo(HashMap<String, String> infoMap, String phpsessid) throws Exception {

        //imei拼接UPLOAD_KEY然后MD5加密
        String sign = MD5.getMD5String(infoMap.get("imei") + UPLOAD_KEY);

        // The IMEI appears twice: inside the signature and as the IMEI parameter. The other device
        // fields are read from infoMap by their keys, and missing ones become "null".
        String params = "do=device&sign=" + sign + "&IMEI=" + infoMap.get("imei")
                + "&agent_id=" + infoMap.get("agent_id")
                + "&networkType=" + infoMap.get("networkType")
                + "&cpuHz=" + infoMap.get("cpuHz")
                + "&cpuCores=" + infoMap.get("cpuCores")
                + "&totalMemory=" + infoMap.get("totalMemory")
                + "&ipAdress=" + infoMap.get("ipAdress")
                + "&androidVersion=" + infoMap.get("androidVersion")
                + "&placeid=" + infoMap.get("placeid")
                + "&cplaceid=" + infoMap.get("cplaceid")
                + "&adid=" + infoMap.get("adid")
                + "&uuid=" + encryptUDID()
                + "&phpsessid=" + phpsessid
                + "&android_version=" + Constants.SDK_VERSION;
        Log.i("gamesdk", "uploadBaseInfo : do=device");
        HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8", params, HttpUtility.HttpMethod.POST);
        transformsException(httpCallResult);

        // A body that is not a plain integer, such as JSON or surrounding whitespace, makes
        // parseInt throw NumberFormatException to the caller.
        return Integer.parseInt(httpCallResult.result);
    }

    /**
     * Unsigned request: do and appid go into the URL query string, and the call passes null as the
     * parameter body.
     */
    public BBSUrl getBBSUrl(String game_id) throws Exception {

        String params = BASE_URL + "?do=bbsUrl&appid=" + game_id;
        HttpCallResult httpCallResult = callHttpRequestAndResponse(params, "utf8", null, HttpUtility.HttpMethod.GET);
        transformsException(httpCallResult);

        BBSUrl bbsUrl = (BBSUrl) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(BBSUrl.class), httpCallResult.result);
        return bbsUrl;
    }


    /**
     * Reports game data as fire-and-forget: the response is not checked, parsed or returned, so
     * the caller never learns whether the upload succeeded.
     */
    public void upDataToServer(final int dataType, final String appId, final String mType,
                               final String serverID, final String serverName, final String userId, final String roleId,
                               final String roleName, final String roleLevel, final String moneyNum) {
        new Thread(new Runnable() {
            // A field initializer, so the timestamp is taken in seconds when the Runnable is built
            // on the caller's thread, not when the new thread starts running.
            long time = System.currentTimeMillis() / 1000;

            @Override
            public void run() {
                // Different scheme from the other calls: the plain concatenation appId, then time,
                // then mType, is hashed with no fixed key. For appId "7", time 99 and mType "x",
                // the input is "799x".
                String sign = MD5.getMD5String(appId + time + mType);
                String params = "sign=" + sign + "&time=" + time + "&dataType=" + dataType + "&appid=" + appId +
                        "&mtype=" + mType + "&serverID=" + serverID + "&serverName=" + serverName + "&userid=" + userId +
                        "&roleID=" + roleId + "&roleName=" + roleName + "&roleLevel=" + roleLevel + "&moneyNum=" + moneyNum;
                Log.i("updata", "parameter = " + params);
                callHttpRequestAndResponse(BASE_DATAUP_URL, "utf8", params,
                        HttpUtility.HttpMethod.POST);
            }
        }).start();
    }

    /**
     * Blocking POST with do=setFcm that returns the raw response body, or null if
     * transformsException throws. It sends timestamps in seconds, unlike the millisecond-based
     * methods.
     */
    public String fcm(String appid, String truename, String idcard) {

        long time = System.currentTimeMillis() / 1000;
        String tk = String.format("YOUR_SIGN_KEY_A#%s#YOUR_SIGN_KEY_B", appid);
        String sign = MD5.getMD5String(tk + time);
        // Reads the session id from ZtBaseInfo.gSessionObj, so a session object must be in place
        // before this runs.
        String params = "sign=" + sign + "&time=" + time + "&idcard=" + idcard + "&truename=" + truename + "&do=setFcm&appid=" + appid + "&phpsessid=" + ZtBaseInfo.gSessionObj.getSessionid() + "&android_version=" + Constants.SDK_VERSION;
        // The logged text leaves out the name and id card fields that the request itself sends.
        Log.i("gamesdk", "fcm params: do=setFcm&appid=" + appid);
        HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8", params, HttpUtility.HttpMethod.POST);
        String result;
        try {
            transformsException(httpCallResult);
            result = httpCallResult.result;
            Log.i("gamesdk", "fcm result: " + result);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Fire-and-forget GET on a new thread to a fixed stats address; the three arguments fill uid,
     * gid and sid, every other query value is fixed, and the response is ignored.
     */
    public void zhtUpdate(final String agentId, final String siteId, final String gameId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String params = "ref=deeplink&referer=&uid=" + agentId + "&gid=" + gameId + "&aid=&sid=" + siteId + "&rand=1&type=1&step=6&cplaceid=0";
                Log.i("gamesdk", "zht parameter : " + params);
                callHttpRequestAndResponse("http://stats.example/index.html?" + params, "utf8", "", HttpUtility.HttpMethod.GET);
            }
        }).start();
    }
}
