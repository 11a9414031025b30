/*
 * Wraps the SDK's server calls: update checks, popup and notice data, download and gift lists,
 * gift codes, the private key, coin info, quick registration, device upload, forum and phone-login
 * requests, and role data reporting. Most methods compute an MD5 signature from the game id and a
 * millisecond timestamp, build a form-style parameter string, and send it through the inherited
 * callHttpRequestAndResponse to one of the base URLs. The response body is passed to
 * transformsException and then mapped onto a model class with JsonUtility. Synchronous methods
 * return that object and let exceptions reach the caller. The Handler-based methods run on their
 * own thread and report back through an Android Message.
 */
package com.belnemex.sdk.net.service;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belnemex.mobile.log.Log;
import com.belnemex.sdk.net.HttpCallResult;
import com.belnemex.sdk.net.HttpUtility;
import com.belnemex.sdk.net.context.ApplicationContext;
import com.belnemex.sdk.net.model.AlreadyReadJBean;
import com.belnemex.sdk.net.model.BBSUrl;
import com.belnemex.sdk.net.model.CoinInfo;
import com.belnemex.sdk.net.model.DownLoadFragmentJBean;
import com.belnemex.sdk.net.model.FastRegResult;
import com.belnemex.sdk.net.model.GiftCodeJBean;
import com.belnemex.sdk.net.model.GiftFragmentJBean;
import com.belnemex.sdk.net.model.MsgFragmentJBean;
import com.belnemex.sdk.net.model.PrivateKeyResult;
import com.belnemex.sdk.net.model.ShowPopImgData;
import com.belnemex.sdk.net.model.ZtNewAppVersionInfo;
import com.belnemex.sdk.net.utilss.MD5;
import com.belnemex.sdk.net.utilss.json.JsonUtility;
import com.belnemex.sdk.net.utilss.reflection.ReflectionUtils;

import java.util.HashMap;

/**
 * A single shared instance is reached through getInstance; the class keeps no per-request state,
 * and every call builds its own signature and parameters.
 */
public class SystemService extends BaseService {
    private static SystemService mInstance;
    /**
     * Creates the instance lazily on the first call and returns that same object on later calls;
     * there is no locking around the null check.
     */
    public static SystemService getInstance(){
        if(mInstance == null){
            mInstance = new SystemService();
        }
        return mInstance;
    }

    /**
     * Appended to the IMEI before hashing, and only in uploadBaseInfo; unlike the other
     * signatures, this one has no timestamp.
     */
    private static final String UPLOAD_KEY="UPLOAD_SIGN_KEY";

    /**
     * Posts an update check to BASE_URL for the given app, version and agent, and returns the
     * parsed version info.
     */
    public ZtNewAppVersionInfo checkAppUpdate(String appId, String version,String agent_id) throws Exception {
        long time = System.currentTimeMillis();
        // The template has the app id inserted at %s, the millisecond time appended, and the whole
        // string MD5-hashed. The same time value is sent as the time parameter, so both sides hash
        // identical input; for example, time 1700000000000 is appended as those 13 digits.
        String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",appId) + time);
        final String parameter = "sign=" + sign + "&time=" + time + "&do=update&appid="
                + appId + "&version=" + version+"&agent_id="+agent_id;
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter,
                HttpUtility.HttpMethod.POST);
        // Runs on the raw result before parsing; any exception it throws leaves this method before
        // the JSON is read.
        transformsException(result);
        ZtNewAppVersionInfo info = (ZtNewAppVersionInfo) JsonUtility
                .createStrongObjectFromJSON(ReflectionUtils.discoverType(ZtNewAppVersionInfo.class),
                        result.result);
        // Only a non-empty key is handed to the shared ApplicationContext to build the private
        // key; a null or empty key leaves whatever key was set before.
        if(!TextUtils.isEmpty(info.getKey())) {
            ApplicationContext.shareContext().constructPrivateKey(info.getKey());
        }
        return info;
    }


    //获得弹窗的消息
    public synchronized ShowPopImgData getShowPopImgData(String game_id, String device_id) throws Exception {
        final long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",game_id) + time);
        String parameter ="sign=" + sign + "&time=" + time + "&do=news&os=android&appid="
                + game_id + "&device_id=" + device_id;

        Log.i("belnemex","parameter : " + parameter);
        HttpCallResult result = callHttpRequestAndResponse(BaseService.DATAS_URL, "utf8", parameter,
                HttpUtility.HttpMethod.GET);
        transformsException(result);
        ShowPopImgData data = (ShowPopImgData) JsonUtility
                .createStrongObjectFromJSON(
                        ReflectionUtils.discoverType(ShowPopImgData.class),
                        result.result);

        return data;
    }


    /**
     * Each call starts a new thread for a GET with do=notice_read. The parsed AlreadyReadJBean
     * arrives on msgReadHandler in msg.obj with msg.what set to what; on failure, msg.what is
     * error and obj stays unset.
     */
    public void getMsgIsAlreadyRead(final String game_id, final String device_id, final Handler msgReadHandler,
                        final int what, final int error,
                        final String phpsessid, final String notice_id,
                        final String username, final String userid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long times = System.currentTimeMillis();
                final String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",game_id) + times);
                final String parameter = "sign=" + sign + "&time=" + times + "&do=notice_read&os=android&" +
                        "from=u8&appid=" + game_id + "&device_id=" + device_id + "&notice_id=" + notice_id +
                        "&phpsessid=" + phpsessid + "&username=" + username + "&userid=" +userid;
                HttpCallResult result = callHttpRequestAndResponse(DATAS_URL, "utf8", parameter,
                        HttpUtility.HttpMethod.GET);
                // The message is obtained before parsing, so the success path and the failure path
                // share one Message instance.
                Message msg = msgReadHandler.obtainMessage();
                try {
                    transformsException(result);
                    AlreadyReadJBean jBean = (AlreadyReadJBean) JsonUtility
                            .createStrongObjectFromJSON(ReflectionUtils.discoverType(AlreadyReadJBean.class),
                                    result.result);
                    Log.i("belnemex", "AlreadyReadJBean : " + jBean);
                    msg.what = what;
                    msg.obj = jBean;
                } catch (Exception e) {
                    msg.what = error;
                    msgReadHandler.sendMessage(msg);
                    e.printStackTrace();
                    return;
                }
                msgReadHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Same threaded pattern as getMsgIsAlreadyRead, but with do=notice and no notice_id; the
     * result is a MsgFragmentJBean. A failure sends error without printing the stack trace.
     */
    public void getMsgData(final String game_id, final String device_id, final Handler msgHandler,
                                      final int what, final int error,
                                      final String phpsessid, final String username,
                                      final String userid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                long times = System.currentTimeMillis();
                final String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",game_id) + times);
                final String parameter = "sign=" + sign + "&time=" + times + "&do=notice&os=android&" +
                        "from=u8&appid=" + game_id + "&device_id="
                        + device_id + "&phpsessid=" + phpsessid + "&username=" + username + "&userid="+ userid;
                // Logs only the app and device ids, while the full parameter with session and user
                // fields goes to the server.
                Log.i("belnemex","getMsgData : appid=" + game_id + "&device_id=" + device_id);
                HttpCallResult result = callHttpRequestAndResponse(DATAS_URL, "utf8", parameter,
                        HttpUtility.HttpMethod.GET);
                Log.i("belnemex", "result.result : " + result.result);
                Message message = msgHandler.obtainMessage();
                try {
                    transformsException(result);
                    MsgFragmentJBean msg = (MsgFragmentJBean) JsonUtility
                            .createStrongObjectFromJSON(ReflectionUtils
                                            .discoverType(MsgFragmentJBean.class),
                                    result.result);
                    Log.i("belnemex", "msg : "+ msg);
                    message.what = what;
                    message.obj = msg;
                } catch (Exception e) {
                    message.what = error;
                    msgHandler.sendMessage(message);
                    return;
                }
                msgHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Threaded GET with do=gamelist; it needs no session or user fields, and success sends a
     * DownLoadFragmentJBean to suggestHandler.
     */
    public void getDownLoadData(final String game_id, final String device_id, final Handler suggestHandler,
                                      final int what, final int error) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long times = System.currentTimeMillis();
                final String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",game_id) + times);
                final String parameter = "sign=" + sign + "&time=" + times + "&do=gamelist&os=android&" +
                        "from=u8&appid=" + game_id + "&device_id=" + device_id;
                Log.i("belnemex","getDownLoadData : " + parameter);
                HttpCallResult result = callHttpRequestAndResponse(DATAS_URL, "utf8", parameter,
                        HttpUtility.HttpMethod.GET);
                Log.i("belnemex", "result.result : " + result.result);
                Message msg = suggestHandler.obtainMessage();
                try {
                    transformsException(result);
                    DownLoadFragmentJBean download = (DownLoadFragmentJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils
                                    .discoverType(DownLoadFragmentJBean.class),
                            result.result);
                    msg.what = what;
                    msg.obj = download;
                } catch (Exception e) {
                    msg.what = error;
                    suggestHandler.sendMessage(msg);
                    return;
                }
                suggestHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Threaded GET with do=gamecode, carrying the session and user fields; success sends a
     * GiftFragmentJBean to giftHandler under what.
     */
    public void getGiftData(final String game_id, final String device_id, final Handler giftHandler,
                                  final int what, final int error,
                                  final String phpsessid, final String username,
                                  final String userid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                long times = System.currentTimeMillis();
                final String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",game_id) + times);
                final String parameter = "sign=" + sign + "&time=" + times + "&do=gamecode&os=android&" +
                        "from=u8&appid=" + game_id + "&device_id=" + device_id +
                        "&phpsessid=" + phpsessid + "&username=" + username + "&userid="+ userid;
                Log.i("belnemex","getGiftData : appid=" + game_id + "&device_id=" + device_id);
                HttpCallResult result = callHttpRequestAndResponse(DATAS_URL, "utf8", parameter,
                        HttpUtility.HttpMethod.GET);
                Log.i("belnemex", "result.result : " + result.result);
                Message msg = giftHandler.obtainMessage();
                try {
                    transformsException(result);
                    GiftFragmentJBean gift = (GiftFragmentJBean) JsonUtility
                            .createStrongObjectFromJSON(ReflectionUtils
                                            .discoverType(GiftFragmentJBean.class),
                                    result.result);
                    msg.what = what;
                    msg.obj = gift;
                } catch (Exception e) {
                    msg.what = error;
                    giftHandler.sendMessage(msg);
                    return;
                }
                giftHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The synchronized modifier covers only creating and starting the thread; the request and
     * parsing run on the new thread after the lock has been released.
     */
    public synchronized void getGiftCodeData(final String game_id, final String device_id, final String hd,
                                             final String phpsessid, final Handler popHandler,
                                             final int what, final int error, final String username,
                                             final String userid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long times = System.currentTimeMillis();
                final String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",game_id) + times);
                // The hd value is passed through unchanged alongside the session and user fields;
                // the server's answer becomes a GiftCodeJBean.
                final String parameter = "sign=" + sign + "&time=" + times + "&do=get_gamecode&os=android" +
                        "&from=u8&appid=" + game_id + "&device_id=" + device_id +
                        "&hd=" + hd + "&phpsessid=" + phpsessid + "&username=" + username +
                        "&userid="+ userid;
                final HttpCallResult result = callHttpRequestAndResponse(DATAS_URL, "utf8", parameter,
                        HttpUtility.HttpMethod.GET);
                Message msg = popHandler.obtainMessage();
                try {
                    transformsException(result);
                    GiftCodeJBean giftCode = (GiftCodeJBean) JsonUtility
                            .createStrongObjectFromJSON(
                                    ReflectionUtils.discoverType(GiftCodeJBean.class),
                                    result.result);
                    msg.what = what;
                    msg.obj = giftCode;
                } catch (Exception e) {
                    // On failure, popHandler receives error with no obj, and the stack trace is
                    // printed before returning.
                    msg.what = error;
                    popHandler.sendMessage(msg);
                    e.printStackTrace();
                    return;
                }
                popHandler.sendMessage(msg);
            }
        }).start();
    }

    //获取私钥
	public String getPrivateKey(String game_id) throws Exception {
		final long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", game_id) + time);
		final String parameter = "sign=" + sign + "&time=" + time + "&do=getprivkey&os=android&appid="
				+ game_id;
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter,
                HttpUtility.HttpMethod.POST);
        transformsException(result);
        PrivateKeyResult coinInfo = (PrivateKeyResult) JsonUtility
        													.createStrongObjectFromJSON(ReflectionUtils.discoverType(PrivateKeyResult.class),
															result.result);
		return coinInfo.getPri_k2();
	}

    //获得游戏币兑换信息
    public synchronized CoinInfo getGameCoinInfo(String game_id) throws Exception{
        final long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",game_id) + time);
        final String parameter = "do=gameInfo&os=android&appid=" + game_id + "&time=" + time
        		+ "&sign=" + sign;
        Log.i("belnemex","getGameCoinInf parameter : " + parameter);
        HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", parameter,
                HttpUtility.HttpMethod.GET);
        CoinInfo coinInfo = null;
        // A null or empty body skips both transformsException and parsing, so the method returns
        // null and the caller must check for it.
        if(result.result == null || result.result.equals("")){

        }else{
            Log.i("belnemex","getGameCoinInfo result.result : " + result.result);
            transformsException(result);
            coinInfo = (CoinInfo) JsonUtility
            												.createStrongObjectFromJSON(ReflectionUtils.discoverType(CoinInfo.class),
            													result.result);
        }
        return coinInfo;

    }

    //随机生成一个账号
    public FastRegResult getRandomAccount(HashMap<String, String> parasMap) throws Exception {
        final long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",parasMap.get("appid")) + time);
        final String parameter = "sign=" + sign + "&time=" + time + "&do=fastreg&os=android&" +
                "agent_id=" + parasMap.get("agent_id") + "&placeid=" + parasMap.get("placeid") +
                "&cplaceid=" + parasMap.get("cplaceid") + "&adid=" + parasMap.get("adid") +
                "&appid=" + parasMap.get("appid") + "&server_id=" + parasMap.get("server_id") +
                "&reg_type=1" + "&uuid=" + encryptUDID();
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter,
                HttpUtility.HttpMethod.POST);
        Log.e("result.result : " + result.result);
        transformsException(result);
        FastRegResult accountLogin = (FastRegResult) JsonUtility
                                                        .createStrongObjectFromJSON(ReflectionUtils.discoverType(FastRegResult.class),
                                                        								result.result);
        return accountLogin;
    }


    //上传设备相关信息
    public int uploadBaseInfo(HashMap<String ,String> infoMap,String sessionid) throws Exception{
        final String sign= MD5.getMD5String(infoMap.get("imei")+UPLOAD_KEY);
        final String parameter = "do=device&sign="+sign+"&IMEI="+infoMap.get("imei")
                                +"&agent_id="+infoMap.get("agent_id")+"&networkType="+infoMap.get("networkType")
                                +"&cpuHz="+infoMap.get("cpuHz")+"&cpuCores="+infoMap.get("cpuCores")
                                +"&totalMemory="+infoMap.get("totalMemory")+"&ipAdress="+infoMap.get("ipAdress")
                                +"&androidVersion="+infoMap.get("androidVersion")+"&placeid="+infoMap.get("placeid")
                                +"&cplaceid="+infoMap.get("cplaceid")+"&adid="+infoMap.get("adid")+"&uuid="+encryptUDID()
                                +"&phpsessid="+sessionid;
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter,
                HttpUtility.HttpMethod.POST);
        transformsException(result);
        // Integer.parseInt throws NumberFormatException if the body is not a plain decimal
        // integer, such as JSON text or a blank string.
        return Integer.parseInt(result.result);
    }

    //获得论坛地址
    public BBSUrl getBBSUrl(String game_id) throws Exception {
        final String url = BASE_URL + "?do=bbsUrl&appid="+game_id;
        HttpCallResult result = callHttpRequestAndResponse(url, "utf8", null, HttpUtility.HttpMethod.GET);
        transformsException(result);
        BBSUrl bbsUrl = (BBSUrl) JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(BBSUrl.class), result.result);
        return bbsUrl;
    }

    /**
     * Sends a GET to the fixed URL and ignores the response; the method returns null on every call
     * that does not throw.
     */
    public BBSUrl getKFinfo(String game_id) throws Exception {
        final String url = "http://kf.example/api/kf.php?os=android&game_id=" + game_id;
        callHttpRequestAndResponse(url, "utf8", null, HttpUtility.HttpMethod.GET);
        return null;
    }

    //友盟一键登录：用一键登录的 token 注册或登录手机号账号，返回 LoginReturn 的 JSON
    public String umPhoneFastReg(String game_id, String agent_id, String site_id, String token, String device_id) {
        final long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",game_id) + time);
        final String parameter = "sign=" + sign + "&time=" + time + "&do=um_phone_fastreg&os=android&appid=" + game_id
                + "&agent_id=" + agent_id + "&placeid=" + site_id + "&token=" + token + "&device_id=" + device_id;
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter,
                HttpUtility.HttpMethod.POST);
        return result.result;
    }

    /**
     * Fire-and-forget POST of role data to BASE_DATAUP_URL on a new thread; nothing is returned or
     * delivered to a Handler, and the response is discarded.
     */
    public void upDataToServer(final int dataType, final String appId, final String mType,
                               final String serverID, final String serverName,
                               final String userId,final String roleId,final String roleName,
                               final String roleLevel,final String moneyNum) {

        new Thread(new Runnable() {
            // This field initializer runs when the Runnable is built on the calling thread, so
            // time is fixed before start. It is in seconds, not milliseconds: 1700000000123 ms
            // becomes 1700000000.
            long time = System.currentTimeMillis()/1000L;
            @Override
            public void run() {
                // This signature is the MD5 of app id, seconds and mType joined with no separator,
                // and does not use the shared template of the other calls.
                final String sign = MD5.getMD5String(appId + time + mType );
                final String parameter = "sign=" + sign + "&time=" + time + "&dataType=" + dataType +
                        "&appid=" + appId + "&mtype=" + mType + "&serverID=" + serverID +
                        "&serverName=" + serverName + "&userid=" +userId + "&roleID=" + roleId +
                        "&roleName=" + roleName +  "&roleLevel=" + roleLevel + "&moneyNum=" + moneyNum;
                Log.i("updata", "parameter = " + parameter);
                callHttpRequestAndResponse(BASE_DATAUP_URL, "utf8", parameter,
                        HttpUtility.HttpMethod.POST);
            }
        }).start();
    }

}
