/*
 * Wraps the Umeng analytics and one-key phone verification SDKs behind static methods. init must
 * run first: it sets up analytics with a channel built from the game id meta-data, creates the
 * shared verify helper, asks it for a verify token, and only then sets isInitUment, which every
 * other method checks first. checkLogin reuses that helper to show the one-key login page, trades
 * the returned token for a server result through SystemService, and reports the outcome to a
 * UmentListener. The remaining methods each turn one app action into MobclickAgent events, some
 * carrying a small map of string attributes.
 */
package com.belnemex.sdk;

import android.content.Context;
import android.graphics.Color;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthUIConfig;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.log.Log;
import com.belnemex.sdk.net.service.SystemService;
import com.belnemex.statistics.entity.Constants;
import com.belnemex.statistics.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static and shared by every caller in the process, so init and checkLogin act on the
 * same helper and flags.
 */
public class UmentUtils {
    private static final String TAG = "UmentUtils";
    /**
     * Set to true only as the last step of init. While it is false, onResume, onPause and every
     * upload method return without sending anything, and checkLogin reports onError at once.
     */
    public static boolean isInitUment = false;

    /**
     * Created in init; checkLogin swaps its auth listener in and out. It stays null if init never
     * ran, which is why checkLogin null-checks it on its early-exit path.
     */
    public static UMVerifyHelper umVerifyHelper;
    /**
     * Written only by init's token listener on success, from the helper's environment check; a
     * failed token callback leaves the last value in place.
     */
    public static boolean isOneKeyLoginAvailable = false;

    /**
     * Callback for checkLogin: onLogin receives the raw string returned by
     * SystemService.umPhoneFastReg, and onError is called on each failure path, with no detail.
     */
    public interface UmentListener {
        void onLogin(String result);

        void onError();
    }

    /**
     * Call once before any other method here; later calls build a new listener and call
     * getInstance and getVerifyToken again.
     */
    public static void init(Context context, String umentAppKey) {
        Log.i(TAG, "友盟初始化");
        // The int from the meta-data lookup is joined into the channel name, so a game id of 1234
        // gives "channel_1234_3".
        String channel = "channel_" + Util.getIntFromMateData(context, "BELNEMEX_GAME_ID") + "_3";
        UMConfigure.init(context, umentAppKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        UMConfigure.setLogEnabled(false);

        // First listener on the helper; it stays until checkLogin replaces it. Its failure path
        // only sends the 49 event if isInitUment is already true when the callback runs, because
        // init sets that flag after requesting the token.
        UMTokenResultListener tokenListener = new UMTokenResultListener() {
            @Override
            public void onTokenFailed(String s) {
                Log.i(TAG, "onTokenFailed：" + s);
                upload49OneKeyLoginFailEvent(context, s);
            }

            @Override
            public void onTokenSuccess(String s) {
                Log.i(TAG, "onTokenSuccess：" + s);
                // Success alone does not set the flag; the environment is checked again and its
                // result is stored, so a token success on an unsupported device still leaves the
                // flag false.
                if (umVerifyHelper.checkEnvAvailable()) {
                    Log.i(TAG, "支持一键登录");
                    isOneKeyLoginAvailable = true;
                } else {
                    Log.i(TAG, "不支持一键登录");
                    isOneKeyLoginAvailable = false;
                }
            }
        };
        // The order matters: the helper must exist before its listener and SDK info are set, and
        // both must be in place before getVerifyToken starts the request whose answer comes back
        // through tokenListener.
        umVerifyHelper = UMVerifyHelper.getInstance(context, tokenListener);
        umVerifyHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
        umVerifyHelper.setAuthListener(tokenListener);
        umVerifyHelper.getVerifyToken(5000);
        // Set last, so checkLogin and the event methods treat the SDKs as ready only once the
        // helper and its first token request are set up.
        isInitUment = true;
    }

    /**
     * Shows the one-key login dialog sized w by h. The result arrives later through the auth
     * listener set here, not through a return value. Callers get exactly one of onLogin or onError
     * on the paths handled below, but an auth code other than the two checked produces neither.
     */
    public static void checkLogin(final Context context, int w, int h, final UmentListener listener) {
        // Without init there is no helper to show a page with, so the caller is told at once; the
        // listener is cleared only if a helper exists, which guards against a null helper.
        if (!isInitUment) {
            listener.onError();
            if (umVerifyHelper != null) {
                umVerifyHelper.setAuthListener(null);
            }
            return;
        }
        Log.i(TAG, "checkLogin");
        // Supported devices go on to the auth page; unsupported ones record the not-supported
        // event and get onError from the else branch.
        if (umVerifyHelper.checkEnvAvailable()) {
            upload47UMGetPhoneEvent(context, true);
            Log.i(TAG, "尝试拉起授权页面");
            // Replaces init's listener for the length of this login attempt. Each terminal path
            // below sets it back to null, so a later token callback reaches no listener.
            umVerifyHelper.setAuthListener(new UMTokenResultListener() {
                @Override
                public void onTokenSuccess(String s) {
                    Log.i(TAG, "登录onTokenSuccess:" + s);
                    try {
                        // A response that is not valid JSON throws JSONException and ends in
                        // onError. optString returns an empty string for a missing code, so
                        // neither branch below runs for it.
                        JSONObject jo = new JSONObject(s);
                        String code = jo.optString("code");
                        // The code 600000 branch is the one that carries a token: it records
                        // success, sends the token with the game, agent and site ids and device
                        // params to the server, and hands the server's reply to the caller.
                        if (code.equals("600000")) {
                            upload50OneKeyLoginSuccEvent(context);
                            String token = jo.optString("token");
                            // The int ids are turned into strings by appending "", so a game id of
                            // 1234 is sent as "1234".
                            String result = SystemService.getInstance().umPhoneFastReg(Util.getIntFromMateData(context, "BELNEMEX_GAME_ID") + "", CommonFunctionUtils.getAgentId(context) + "", CommonFunctionUtils.getSiteId(context) + "", token, Util.getDeviceParams(context));
                            Log.i(TAG, "result:" + result);
                            listener.onLogin(result);
                            // After the result is delivered, the listener is detached before the
                            // page is closed and its loading state hidden, so callbacks raised by
                            // closing the page reach no listener.
                            umVerifyHelper.setAuthListener(null);
                            umVerifyHelper.quitLoginPage();
                            umVerifyHelper.hideLoginLoading();
                        }
                        // Code 600001 only records that the auth page opened; the listener stays
                        // attached so the later callback with the token still reaches the branch
                        // above.
                        if (code.equals("600001")) {
                            Log.i(TAG, "唤起授权页成功");
                            upload51OneKeyLoginPageSuccEvent(context);
                        }
                    } catch (JSONException e) {
                        // Parsing failed, so no token is available: the caller gets onError and
                        // the listener is detached, as in onTokenFailed.
                        e.printStackTrace();
                        //失败
                        listener.onError();
                        umVerifyHelper.setAuthListener(null);
                    }
                }

                @Override
                public void onTokenFailed(String s) {
                    // The caller is told first and the listener detached, then the failure message
                    // is logged and sent as the 49 event.
                    listener.onError();
                    umVerifyHelper.setAuthListener(null);
                    Log.i(TAG, "登录onTokenFailed:" + s);
                    upload49OneKeyLoginFailEvent(context, s);
                }
            });
            // Builds the dialog look from the caller's size: the dialog is w by h and the login
            // button is w - 40 wide, so w = 360 gives a 320-wide button. The user-agreement link
            // is built from MAIN_DOMAIN and the game id; with id 1234 it ends in
            // "/web/html/xy.php?gameid=1234". 0x00000000 is a fully transparent nav colour in
            // Android's ARGB form.
            UMAuthUIConfig uiConfig = new UMAuthUIConfig.Builder().setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00")).setPrivacyState(false)
                    .setAppPrivacyOne("《用户协议》", "https://" + Constants.MAIN_DOMAIN + "/web/html/xy.php?gameid=" + Util.getIntFromMateData(context, "BELNEMEX_GAME_ID"))
                    .setCheckboxHidden(true).setNavHidden(true).setNavColor(0x00000000)
                    .setWebNavColor(0xff0000ff).setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》")
                    .setNavReturnHidden(true).setLogBtnText("本机号码一键登录").setLogBtnHeight(48).setLogBtnOffsetY(80).setLogBtnHeight(38).setLogBtnWidth(w - 40)
                    .setLogBtnTextSize(16).setLogBtnMarginLeftAndRight(5).setLogBtnBackgroundPath("belnemex_login_to_register_selector")
                    .setSloganText("无需密码一键登录，祝您游戏愉快")
                    .setSloganOffsetY(0).setSloganTextSize(14).setNumFieldOffsetY(35)
                    .setSwitchAccText("其它方式登陆").setSwitchOffsetY(135).setSwitchAccTextSize(14).setNumberSize(20)
                    .setPrivacyBefore("登录即代表你同意").setDialogWidth(w).setDialogHeight(h).setDialogBottom(false)
                    .create();

            //设置授权界面样式
            umVerifyHelper.setAuthUIConfig(uiConfig);

            //拉取授权页
            umVerifyHelper.getLoginToken(context, 5000);
            //设置自定义点击事件回调：700001 切换其它方式，700002 点击登录按钮
            umVerifyHelper.setUIClickListener(new UMAuthUIControlClickListener() {
                // Registered after getLoginToken is called; the callback's own Context parameter
                // shadows the outer one and is the one used for the events.
                @Override
                public void onClick(String code, Context context, String jsonObj) {
                    // Only the two codes named in the comment above send an event; any other click
                    // code is ignored.
                    if (code.equals("700001")) {
                        upload48OneKeyLoginEvent(context, false);
                    } else if (code.equals("700002")) {
                        upload48OneKeyLoginEvent(context, true);
                    }
                }
            });
        } else {
            // Not supported: the event is recorded and the caller falls back through onError, with
            // no listener changed.
            upload47UMGetPhoneEvent(context, false);
            listener.onError();
        }
    }


    /**
     * Forwards lifecycle calls to MobclickAgent for session tracking; before init it does nothing.
     */
    public static void onResume(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onPause(context);
    }

    /**
     * Sends "start" with the given SDK type as the SDK_type attribute.
     */
    public static void upload1StartEvent(Context context, String sdkType) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("SDK_type", sdkType);
        MobclickAgent.onEvent(context, "start", params);
    }


    /**
     * A stateCode of 200 counts as success and sends "loadconfig" with time_ms only; any other
     * code, say 404, sends "loadconfig-fail" with stateCode "404" added.
     */
    public static void upload2LoadconfigEvent(Context context, String time_ms, int stateCode) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("time_ms", time_ms);
        if (stateCode == 200) {
            MobclickAgent.onEvent(context, "loadconfig", params);
        } else {
            params.put("stateCode", stateCode + "");
            MobclickAgent.onEvent(context, "loadconfig-fail", params);
        }
    }

    /**
     * Sends the server domain in use as the server_domain attribute of "priserver".
     */
    public static void upload3PriserverEvent(Context context, String domain) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("server_domain", domain);
        MobclickAgent.onEvent(context, "priserver", params);
    }

    /**
     * Maps type 1 to "phone" and 2 to "normal"; any other value, including 0 or a negative,
     * becomes "random".
     */
    public static void upload4SignupEvent(Context context, int type) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (type == 1) {
            params.put("click_reg", "phone");
        } else if (type == 2) {
            params.put("click_reg", "normal");
        } else {
            params.put("click_reg", "random");
        }
        MobclickAgent.onEvent(context, "signup-click", params);
    }

    /**
     * The mapping here is 1 to "phone", 2 to "random", anything else "normal". Each call sends two
     * events: signup-ok or signup-fail, then signup-time with the same map, so a failure's
     * signup-time also carries msg.
     */
    public static void upload5SignupEvent(Context context, int type, boolean isOK, String time, String errorMsg) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (type == 1) {
            params.put("reg_type", "phone");
        } else if (type == 2) {
            params.put("reg_type", "random");
        } else {
            params.put("reg_type", "normal");
        }
        params.put("time", time);
        if (isOK) {
            MobclickAgent.onEvent(context, "signup-ok", params);
        } else {
            params.put("msg", errorMsg);
            MobclickAgent.onEvent(context, "signup-fail", params);
        }
        MobclickAgent.onEvent(context, "signup-time", params);
    }

    /**
     * Type 1 goes to the mlogin events and every other type to the plain login ones. Each call
     * sends three events: the ok or fail one, then "login" and "login-time" sharing the same map,
     * which includes msg after a failure.
     */
    public static void upload6LoginEvent(Context context, int type, boolean isOK, String time, boolean isAutoLogin, String errorMsg) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("time", time);
        params.put("isAutoLogin", isAutoLogin + "");
        if (type == 1) {
            params.put("login_type", "phone");
            if (isOK) {
                MobclickAgent.onEvent(context, "mlogin-ok", params);
            } else {
                params.put("msg", errorMsg);
                MobclickAgent.onEvent(context, "mlogin-fail", params);
            }
        } else {
            params.put("login_type", "normal");
            if (isOK) {
                MobclickAgent.onEvent(context, "login-ok", params);
            } else {
                params.put("msg", errorMsg);
                MobclickAgent.onEvent(context, "login-fail", params);
            }
        }
        MobclickAgent.onEvent(context, "login", params);
        MobclickAgent.onEvent(context, "login-time", params);
    }

    /**
     * Appending "" means a null account is sent as the text "null" instead of a null value.
     */
    public static void upload7LoginEvent(Context context, String count, String account) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("count", count);
        params.put("account", account + "");
        MobclickAgent.onEvent(context, "selecteduser", params);
    }

    /**
     * Sends an empty attribute map; only the event name tells the two cases apart.
     */
    public static void upload8LoginGetcodeEvent(Context context, boolean isOK) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (isOK) {
            MobclickAgent.onEvent(context, "mlogin-getcode-ok", params);
        } else {
            MobclickAgent.onEvent(context, "mlogin-getcode-fail", params);
        }
    }

    public static void upload10ShowForgetPwdEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "lostpass");
    }

    /**
     * isSucc duplicates what the event name already says, as "true" or "false".
     */
    public static void upload11ShowForgetPwdGetCodeEvent(Context context, boolean isOK) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("isSucc", isOK + "");
        if (isOK) {
            MobclickAgent.onEvent(context, "lostpass-getcode-ok", params);
        } else {
            MobclickAgent.onEvent(context, "lostpass-getcode-fail", params);
        }
    }

    /**
     * Despite the method name, the events sent are lostpass-ok and lostpass-fail.
     */
    public static void upload12ChangePwdGetCodeEvent(Context context, boolean isOK) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (isOK) {
            MobclickAgent.onEvent(context, "lostpass-ok", params);
        } else {
            MobclickAgent.onEvent(context, "lostpass-fail", params);
        }
    }

    /**
     * The same "gameurl-start" event is sent either way; only the isSucc attribute differs.
     */
    public static void upload13GetGameUrlEvent(Context context, boolean isOK) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("isSucc", isOK + "");
        MobclickAgent.onEvent(context, "gameurl-start", params);
    }

    /**
     * A null server id is sent as the text "null" because of the "" append.
     */
    public static void upload14SelectServerEvent(Context context, String sever) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("serverid", sever + "");
        MobclickAgent.onEvent(context, "game-selectserver", params);
    }

    /**
     * A null role name is sent as the text "null" because of the "" append.
     */
    public static void upload15CreateplayerEvent(Context context, String roleName) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("roleName", roleName + "");
        MobclickAgent.onEvent(context, "game-createplayer", params);
    }

    public static void upload16StartGameUrlEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "game-start");
    }

    /**
     * A null level is sent as "null"; level is passed through as given, with no parsing.
     */
    public static void upload17GameLevelEvent(Context context, String level) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("level", level + "");
        MobclickAgent.onEvent(context, "game-levelup", params);
    }

    public static void upload18ClickUcenterIconEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "ucenter-icon");
    }

    public static void upload19UcenterLoadEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "ucenter-load");
    }

    /**
     * Types 1 to 5 each set one type value; any other number still sends "ucenter-click", but with
     * an empty map.
     */
    public static void upload20UcenterClickEvent(Context context, int type) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (type == 1) {
            params.put("type", "bindphone");
        } else if (type == 2) {
            params.put("type", "modifypass");
        } else if (type == 3) {
            params.put("type", "bindid");
        } else if (type == 4) {
            params.put("type", "gift");
        } else if (type == 5) {
            params.put("type", "service");
        }
        MobclickAgent.onEvent(context, "ucenter-click", params);
    }

    /**
     * Events without attributes: the ok or fail choice is carried by the event name alone, as in
     * the next several methods.
     */
    public static void upload21BindPhoneGetCodeEvent(Context context, boolean isOK) {
        if (!isInitUment) {
            return;
        }
        if (isOK) {
            MobclickAgent.onEvent(context, "bindphone-getcode-ok");
        } else {
            MobclickAgent.onEvent(context, "bindphone-getcode-fail");
        }
    }

    public static void upload22BindPhoneEvent(Context context, boolean isOK) {
        if (!isInitUment) {
            return;
        }
        if (isOK) {
            MobclickAgent.onEvent(context, "bindphone-ok");
        } else {
            MobclickAgent.onEvent(context, "bindphone-fail");
        }
    }

    public static void upload23ModifypassEvent(Context context, boolean isOK) {
        if (!isInitUment) {
            return;
        }
        if (isOK) {
            MobclickAgent.onEvent(context, "modifypass-ok");
        } else {
            MobclickAgent.onEvent(context, "modifypass-fail");
        }
    }

    public static void upload24BindidAutoshowEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "bindid-autoshow");
    }

    public static void upload25BindidEvent(Context context, boolean isOK) {
        if (!isInitUment) {
            return;
        }
        if (isOK) {
            MobclickAgent.onEvent(context, "bindid-ok");
        } else {
            MobclickAgent.onEvent(context, "bindid-fail");
        }
    }

    /**
     * Both the success flag and the caller's time string go into "gift-load".
     */
    public static void upload26GiftGotEvent(Context context, boolean isOK, String time) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("isSucc", isOK + "");
        params.put("time", time);
        MobclickAgent.onEvent(context, "gift-load", params);
    }

    public static void upload27GiftGetEvent(Context context, boolean isOK) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("isSucc", isOK + "");
        MobclickAgent.onEvent(context, "gift-get", params);
    }

    public static void upload28GiftCopyEvent(Context context, boolean isOK) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("isSucc", isOK + "");
        MobclickAgent.onEvent(context, "gift-copy", params);
    }

    /**
     * Types 1 to 3 choose a named channel; every other value, including 0, is recorded as
     * "online".
     */
    public static void upload29ServiceClickEvent(Context context, int type) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (type == 1) {
            params.put("type", "qq");
        } else if (type == 2) {
            params.put("type", "tel");
        } else if (type == 3) {
            params.put("type", "wechat");
        } else {
            params.put("type", "online");
        }
        MobclickAgent.onEvent(context, "service-click", params);
    }

    public static void upload30LogoutClickEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "logout-start");
    }

    public static void upload31LogoutOkEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "logout-ok");
    }

    /**
     * The outcome travels as isSucc on a single "pay-getorder" event.
     */
    public static void upload32PayGetOrderEvent(Context context, boolean isOK) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("isSucc", isOK + "");
        MobclickAgent.onEvent(context, "pay-getorder", params);
    }

    /**
     * Each call counts one "pay-psptype" event.
     */
    public static void upload33PayPsptypeOkEvent(Context context, String method) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("method", method);
        MobclickAgent.onEvent(context, "pay-psptype");
    }

    public static void upload34PayEvent(Context context, boolean isOK) {
        if (!isInitUment) {
            return;
        }
        if (isOK) {
            MobclickAgent.onEvent(context, "pay-ok");
        } else {
            MobclickAgent.onEvent(context, "pay-fail");
        }
    }

    /**
     * The methods from here to 41 each count one start or click with no attributes.
     */
    public static void upload35PhoneLoginClickEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "mlogin-start");
    }

    public static void upload36LostpassStartClickEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "lostpass-start");
    }

    public static void upload37MloginGetcodeClickEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "mlogin-getcode");
    }

    public static void upload38BindPhoneGetCodeClickEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "bindphone-getcode");
    }

    public static void upload39BindPhoneClickEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "bindphone-start");
    }

    public static void upload40ModifypassStartClickEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "modifypass-start");
    }

    public static void upload41BindidStartClickEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "bindid-start");
    }

    public static void upload42LostpassGetcodeClickEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "lostpass-getcode");
    }

    /**
     * Only types 1 to 3 send an event; any other value sends nothing.
     */
    public static void upload43ShowPageEvent(Context context, int type) {
        if (!isInitUment) {
            return;
        }
        if (type == 1) {
            MobclickAgent.onEvent(context, "showPage-login");
        } else if (type == 2) {
            MobclickAgent.onEvent(context, "showPage-signup");
        } else if (type == 3) {
            MobclickAgent.onEvent(context, "showPage-phonelogin");
        }
    }

    /**
     * Types 1 to 6 each pick one event name; any other value sends nothing.
     */
    public static void upload44LoginBtnForEvent(Context context, int type) {
        if (!isInitUment) {
            return;
        }
        if (type == 1) {
            MobclickAgent.onEvent(context, "first_play_for_login");
        } else if (type == 2) {
            MobclickAgent.onEvent(context, "first_play_for_autologin");
        } else if (type == 3) {
            MobclickAgent.onEvent(context, "first_play_for_phone_new");
        } else if (type == 4) {
            MobclickAgent.onEvent(context, "first_play_for_account");
        } else if (type == 5) {
            MobclickAgent.onEvent(context, "first_play_for_onekey");
        } else if (type == 6) {
            MobclickAgent.onEvent(context, "first_play_for_phone_old");
        }
    }

    /**
     * msg is sent as given; a null msg is put into the map as null.
     */
    public static void upload45PriserverFailEvent(Context context, String msg) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("msg", msg);
        MobclickAgent.onEvent(context, "priserver-fail", params);
    }

    /**
     * Each call counts exactly one of "isNewUser" or "isOldUser".
     */
    public static void upload46IsNewUserEvent(Context context, boolean isNewUser) {
        if (!isInitUment) {
            return;
        }
        if (isNewUser) {
            MobclickAgent.onEvent(context, "isNewUser");
        } else {
            MobclickAgent.onEvent(context, "isOldUser");
        }
    }

    /**
     * Called from checkLogin after the environment check, with true on the supported path and
     * false on the else path.
     */
    public static void upload47UMGetPhoneEvent(Context context, boolean isSupport) {
        if (!isInitUment) {
            return;
        }
        if (isSupport) {
            MobclickAgent.onEvent(context, "is_support_onekey_login");
        } else {
            MobclickAgent.onEvent(context, "is_not_support_onekey_login");
        }
    }

    /**
     * Called from the auth page click listener: true for the login button, false for switching to
     * another method.
     */
    public static void upload48OneKeyLoginEvent(Context context, boolean isOneKeyLogin) {
        if (!isInitUment) {
            return;
        }
        if (isOneKeyLogin) {
            MobclickAgent.onEvent(context, "um_onekey_btnlcick_login");
        } else {
            MobclickAgent.onEvent(context, "um_onekey_btnlcick_other");
        }
    }

    /**
     * Called from the failure callbacks of both init's and checkLogin's token listeners, carrying
     * the SDK's message string.
     */
    public static void upload49OneKeyLoginFailEvent(Context context, String msg) {
        if (!isInitUment) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("msg", msg);
        MobclickAgent.onEvent(context, "um_onekey_error", params);
    }

    /**
     * Sent when checkLogin sees code 600000, before the server registration call is made.
     */
    public static void upload50OneKeyLoginSuccEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "um_onekey_login_succ");
    }

    /**
     * Sent when checkLogin sees code 600001, meaning the auth page opened; it is not an error, so
     * the listener stays attached.
     */
    public static void upload51OneKeyLoginPageSuccEvent(Context context) {
        if (!isInitUment) {
            return;
        }
        MobclickAgent.onEvent(context, "um_onekey_show_page_succ");
    }
}
