/*
 * Runs a modal login dialog whose single layout holds main login, phone-code login, account
 * registration, forgot-password, reset-password, auto-login and registration-success panels,
 * switched by toggling their visibility. initView picks the starting path from saved account
 * history: a returning user with auto-login gets a countdown that calls login, and one without
 * history gets a UmentUtils check or an automatic fastreg account. Each request is signed from the
 * app key and request time. On success the parsed LoginReturn goes into ZtBaseInfo.gSessionObj,
 * credentials are saved, the login listener is notified and an identification screen may be
 * scheduled.
 */
package com.belnemex.gamesdk.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.GameReportHelper;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.ActionUtils;
import com.xunmeng.pap.action.PAPActionHelper;
import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.statistics.util.Util;
import com.belnemex.gamesdk.ZtApp;
import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.gamesdk.ZtLoginControl;
import com.belnemex.gamesdk.activity.ZtSDKUIActivity;
import com.belnemex.gamesdk.activity.ZtWebViewActivity;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.gamesdk.floatView.ZtFloatView;
import com.belnemex.mobile.log.Log;
import com.belnemex.gamesdk.net.http.CallBackAdapter;
import com.belnemex.gamesdk.net.http.Callback;
import com.belnemex.gamesdk.net.http.StringCallback;
import com.belnemex.gamesdk.net.http.ZtHttpUtils;
import com.belnemex.sdk.net.model.CommenHttpResult;
import com.belnemex.sdk.net.model.LoginInfo;
import com.belnemex.sdk.net.model.LoginReturn;
import com.belnemex.gamesdk.net.service.BaseService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.sdk.net.utilss.MD5;
import com.belnemex.sdk.net.utilss.json.JsonUtility;
import com.belnemex.sdk.net.utilss.reflection.ReflectionUtils;
import com.belnemex.statistics.util.ToastUtils;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.gamesdk.utils.ResInstance;
import com.belnemex.gamesdk.utils.ZtUtils;
import com.belnemex.gamesdk.widget.ZtLoadingDialog;
import com.belnemex.mobile.ZtAPI;
import com.belnemex.sdk.UmentUtils;
import com.belnemex.statistics.entity.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so almost every button in the layout is routed to the
 * single onClick dispatcher; only the switch-account button and the history rows get their own
 * anonymous listeners inside initView.
 */
public class ZtLoginDialog extends DialogFragment implements View.OnClickListener {

    private TextView tv_to_forget;
    private LinearLayout ll_phone;
    private LinearLayout ll_main;
    private LinearLayout ll_accountreg;
    private LinearLayout ll_forget_password;

    private LinearLayout ll_to_phone;
    private ImageView iv_phone_back;
    private TextView tv_login;
    private EditText et_username;
    private EditText et_password;

    private EditText et_phonereg_phone;
    private EditText et_phonereg_code;
    private TextView tv_phonereg_getcode;
    private TextView tv_phone_reg;
    private ImageView iv_accountreg_back;

    private EditText et_account_password;
    private TextView tv_account_reg;

    private TextView tvLoginTitle;
    private ImageView iv_close_act;

    private ImageView iv_forgetpwd_back;
    private EditText et_forget_username;
    private EditText et_forget_phone;
    private EditText et_forget_code;
    private TextView te_forget_ok;
    private TextView tv_forget_getcode;
    private TextView tv_forget_kf;

    private LinearLayout ll_reset_pwd2;
    private ImageView iv_reset2_back;
    private TextView tv_resetpwd_ok;
    private EditText et_resetpwd_pwd1;
    private EditText et_resetpwd_pwd2;

    private LinearLayout ll_to_accountreg;
    private LinearLayout ll_to_fastreg;
    private TextView tvXieyi;
    private TextView tvLinkKeFu;

    /**
     * Seconds left on the code-resend countdown. getVerificationCode and toFindPwd both decrement
     * this one field once per second and put it back to 60 when it reaches zero or when the send
     * flag has been cleared, so the phone page and the forgot-password page always show the same
     * number.
     */
    private int getCodeTime = 60;
    /**
     * True while a code request's countdown is running. Both code-request methods do nothing while
     * it is set, so a second tap within the 60 seconds sends no request. The error path of
     * getVerificationCode, the countdown reaching zero and onDestroy are the places that clear it.
     */
    private boolean isSendEmail = false;
    private EditText et_account_name;

    private ImageView iv_pwd_eye;


    /**
     * Looks the layout id up by its resource name through ResInstance, the same way every view id
     * in this class is resolved.
     */
    private int getLayoutId() {
        return ResInstance.getInstance().getLayout("belnemex_login");
    }

    /**
     * Read once in initView from a stored boolean. Each success path checks it before writing that
     * stored boolean to true and sending the first-play event. Only the preference is written
     * afterwards; this field keeps the value read at startup for the life of the dialog.
     */
    private boolean isNotFirstPlay = false;


    /**
     * Set by fastreg before its request is sent. While true, the tv_login branch compares the
     * typed username with autoRegUsername to choose between converting the generated account
     * through reg and an ordinary login.
     */
    private boolean isAutoReg = false;
    private ImageView iv_more_account;
    private ListView mListView;
    /**
     * Saved accounts parsed by getHistroyAccount and reversed, so index 0 is the default account.
     * The history ListView adapter reads this list directly in getCount and getView, so it has to
     * be assigned before the adapter is attached at the end of initView.
     */
    private List<LoginInfo> mList;
    /**
     * The account currently shown in the login fields. The history adapter compares each row's
     * username with it to place the check mark, tapping a row replaces it, and the auto-login
     * countdown logs in with its username and password.
     */
    private LoginInfo currentInfo;
    /**
     * Set only when the user taps the fast-registration entry. fastreg then passes the generated
     * credentials straight to reg instead of only filling them into the login fields for the user
     * to confirm.
     */
    private boolean from_user_fastreg = false;
    private String autoRegUsername = "";
    /**
     * Session token for the forgot-password flow. toFindPwd stores the one returned when the code
     * is sent, reSetPwd replaces it with the one returned after the code check, and changePwd
     * sends that second value as phpsessid. The te_forget_ok branch refuses to continue while it
     * is empty.
     */
    private String sessionid;
    private LinearLayout llAutoLogin;
    private TextView tvAutoLogin;
    /**
     * Seconds left on the auto-login countdown, shown in the switch-account button text. When it
     * reaches 0, the countdown runnable calls login with the saved credentials.
     */
    private int index = 3;
    /**
     * Cleared by the switch-account button. The auto-login runnable checks it on every tick and
     * stops reposting once it is false, which cancels the pending automatic login.
     */
    private boolean isAutoLogin = false;
    /**
     * Customer-service page URL. It is read from storage in initView, or filled in later by
     * getPhoneAndQQ. While it is empty, both contact buttons do nothing.
     */
    private String online_kf_url = "";
    private Button btnChangeAccount;
    private TextView tv_reg_succ_tip;
    private TextView belnemex_tv_phoneoraccount;
    private TextView tv_regsucc_ok;
    private TextView belnemex_tv_account;
    private TextView belnemex_tv_password;
    private LinearLayout ll_reg_succ;
    /**
     * Handler and runnable that drive the enter-game countdown on the registration-success panel.
     * The runnable reads the mHandler field when it runs, so it removes its callbacks from
     * whichever Handler was assigned last.
     */
    private Handler mHandler;
    private Runnable runnable;
    /**
     * Result of the last successful phone-code request. Its session id must be non-empty before
     * phoneLoginOrReg may run, and it is sent as phpsessid with the code check.
     */
    private CommenHttpResult commenHttpResult;
    /**
     * Seconds before the registration-success panel clicks its own enter button. A manual click on
     * that button sets it to zero, and the next countdown tick then stops the loop.
     */
    private int enterGameTime = 3;
    private TextView tv_reg_tip;

    /**
     * Binds every view by resource name and wires the shared click listener. It then loads the
     * account history and picks one of three starts: the new-user path (UmentUtils check or
     * fastreg), the auto-login countdown, or the main panel with the saved account prefilled.
     * Finally it attaches the history list adapter. It runs from onCreateView, so views exist but
     * the dialog window is not yet configured.
     */
    public void initView(View view) {
        UmentUtils.upload43ShowPageEvent(getActivity(), 1);
        ll_phone = (LinearLayout) view.findViewById(ResInstance.getInstance().getId("ll_phone"));
        ll_main = (LinearLayout) view.findViewById(ResInstance.getInstance().getId("ll_main"));
        ll_accountreg = (LinearLayout) view.findViewById(ResInstance.getInstance().getId("ll_accountreg"));
        ll_forget_password = (LinearLayout) view.findViewById(ResInstance.getInstance().getId("ll_forget_password"));
        ll_to_phone = (LinearLayout) view.findViewById(ResInstance.getInstance().getId("ll_to_phone"));
        ll_to_fastreg = (LinearLayout) view.findViewById(ResInstance.getInstance().getId("ll_to_fastreg"));
        ll_to_accountreg = (LinearLayout) view.findViewById(ResInstance.getInstance().getId("ll_to_accountreg"));
        iv_phone_back = (ImageView) view.findViewById(ResInstance.getInstance().getId("iv_phone_back"));
        tv_login = (TextView) view.findViewById(ResInstance.getInstance().getId("tv_login"));
        et_username = (EditText) view.findViewById(ResInstance.getInstance().getId("et_username"));
        et_password = (EditText) view.findViewById(ResInstance.getInstance().getId("et_password"));
        iv_more_account = (ImageView) view.findViewById(ResInstance.getInstance().getId("iv_more_account"));

        tvLoginTitle = (TextView) view.findViewById(ResInstance.getInstance().getId("tvLoginTitle"));
        iv_close_act = (ImageView) view.findViewById(ResInstance.getInstance().getId("iv_close_act"));

        et_phonereg_phone = (EditText) view.findViewById(ResInstance.getInstance().getId("et_phonereg_phone"));
        et_phonereg_code = (EditText) view.findViewById(ResInstance.getInstance().getId("et_phonereg_code"));
        tv_phonereg_getcode = (TextView) view.findViewById(ResInstance.getInstance().getId("tv_phonereg_getcode"));
        tv_phone_reg = (TextView) view.findViewById(ResInstance.getInstance().getId("tv_phone_reg"));
        iv_accountreg_back = (ImageView) view.findViewById(ResInstance.getInstance().getId("iv_accountreg_back"));
        et_account_name = (EditText) view.findViewById(ResInstance.getInstance().getId("et_account_name"));
        et_account_password = (EditText) view.findViewById(ResInstance.getInstance().getId("et_account_password"));
        tv_account_reg = (TextView) view.findViewById(ResInstance.getInstance().getId("tv_account_reg"));
        tv_to_forget = (TextView) view.findViewById(ResInstance.getInstance().getId("tv_to_forget"));

        tvXieyi = (TextView) view.findViewById(ResInstance.getInstance().getId("tvXieyi"));
        tvLinkKeFu = (TextView) view.findViewById(ResInstance.getInstance().getId("tvLinkKeFu"));

        iv_forgetpwd_back = (ImageView) view.findViewById(ResInstance.getInstance().getId("iv_forgetpwd_back"));
        et_forget_username = (EditText) view.findViewById(ResInstance.getInstance().getId("et_forget_username"));
        et_forget_phone = (EditText) view.findViewById(ResInstance.getInstance().getId("et_forget_phone"));
        et_forget_code = (EditText) view.findViewById(ResInstance.getInstance().getId("et_forget_code"));
        te_forget_ok = (TextView) view.findViewById(ResInstance.getInstance().getId("te_forget_ok"));
        tv_forget_getcode = (TextView) view.findViewById(ResInstance.getInstance().getId("tv_forget_getcode"));
        tv_forget_kf = (TextView) view.findViewById(ResInstance.getInstance().getId("tv_forget_kf"));

        ll_reset_pwd2 = (LinearLayout) view.findViewById(ResInstance.getInstance().getId("ll_reset_pwd2"));
        iv_reset2_back = (ImageView) view.findViewById(ResInstance.getInstance().getId("iv_reset2_back"));
        tv_resetpwd_ok = (TextView) view.findViewById(ResInstance.getInstance().getId("tv_resetpwd_ok"));
        et_resetpwd_pwd1 = (EditText) view.findViewById(ResInstance.getInstance().getId("et_resetpwd_pwd1"));
        et_resetpwd_pwd2 = (EditText) view.findViewById(ResInstance.getInstance().getId("et_resetpwd_pwd2"));

        mListView = (ListView) view.findViewById(ResInstance.getInstance().getId("mListView"));

        llAutoLogin = (LinearLayout) view.findViewById(ResInstance.getInstance().getId("llAutoLogin"));
        tvAutoLogin = (TextView) view.findViewById(ResInstance.getInstance().getId("tvAutoLogin"));

        tv_reg_succ_tip = (TextView) view.findViewById(ResInstance.getInstance().getId("tv_reg_succ_tip"));
        belnemex_tv_phoneoraccount = (TextView) view.findViewById(ResInstance.getInstance().getId("belnemex_tv_phoneoraccount"));
        btnChangeAccount = (Button) view.findViewById(ResInstance.getInstance().getId("btnChangeAccount"));
        tv_regsucc_ok = (TextView) view.findViewById(ResInstance.getInstance().getId("tv_regsucc_ok"));
        ll_reg_succ = (LinearLayout) view.findViewById(ResInstance.getInstance().getId("ll_reg_succ"));
        belnemex_tv_account = (TextView) view.findViewById(ResInstance.getInstance().getId("belnemex_tv_account"));
        belnemex_tv_password = (TextView) view.findViewById(ResInstance.getInstance().getId("belnemex_tv_password"));
        tv_reg_tip = (TextView) view.findViewById(ResInstance.getInstance().getId("tv_reg_tip"));

        iv_pwd_eye = (ImageView) view.findViewById(ResInstance.getInstance().getId("iv_pwd_eye"));
        // Starts unselected, which the iv_pwd_eye branch of onClick treats as password hidden.
        // Each tap flips the selection and the text transformation together.
        iv_pwd_eye.setSelected(false);

        tv_forget_kf.setOnClickListener(this);
        ll_to_accountreg.setOnClickListener(this);
        ll_to_phone.setOnClickListener(this);
        iv_phone_back.setOnClickListener(this);
        tv_login.setOnClickListener(this);

        iv_close_act.setOnClickListener(this);
        tv_phonereg_getcode.setOnClickListener(this);
        tv_phone_reg.setOnClickListener(this);
        iv_accountreg_back.setOnClickListener(this);
        tv_account_reg.setOnClickListener(this);
        ll_to_fastreg.setOnClickListener(this);
        tv_to_forget.setOnClickListener(this);
        iv_forgetpwd_back.setOnClickListener(this);

        tv_forget_getcode.setOnClickListener(this);
        te_forget_ok.setOnClickListener(this);

        iv_reset2_back.setOnClickListener(this);
        tv_resetpwd_ok.setOnClickListener(this);
        iv_more_account.setOnClickListener(this);
        tv_regsucc_ok.setOnClickListener(this);

        iv_pwd_eye.setOnClickListener(this);

        tvLinkKeFu.setOnClickListener(this);
        tvXieyi.setOnClickListener(this);

        // Uses the stored customer-service URL when there is one and only asks the server through
        // getPhoneAndQQ when it is empty. That request is asynchronous, so a contact tap made
        // before the reply arrives still sees an empty URL and does nothing.
        online_kf_url = ImageUtils.getStringKeyForValue(getActivity(), "KEY_KEFU_ONLINE");
        if (TextUtils.isEmpty(online_kf_url)) {
            getPhoneAndQQ();
        }

        // Captured before any login runs, so every success callback in this dialog compares
        // against the value from when the dialog opened.
        isNotFirstPlay = ZtUtils.getStringKeyForBoolValue(getActivity(), "first_play");

        // getHistroyAccount also assigns mList and may hide the account-history arrow, so it must
        // run before the adapter is set at the end of this method.
        currentInfo = getHistroyAccount();

        // getHistroyAccount returns a LoginInfo with empty username and password when no history
        // is found, so that placeholder leads into this new-user branch just as a null would.
        if (currentInfo == null || TextUtils.isEmpty(currentInfo.getU()) || TextUtils.isEmpty(currentInfo.getP())) {

            // When UmentUtils has been initialised, its login check runs first, and only its
            // onError falls back to the main panel plus an automatic fastreg; otherwise the
            // fallback runs at once.
            if (UmentUtils.isInitUment) {
                UmentUtils.checkLogin(getActivity(), 320, 276, new UmentUtils.UmentListener() {

                    @Override
                    public void onLogin(final String s) {

                        // The result is handled inside runOnUiThread because the code below
                        // changes views and creates Handlers, which bind to the looper of the
                        // thread that constructs them.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    // Any failure while parsing or applying the result is caught
                                    // by the outer catch and only printed, leaving the dialog open
                                    // on whatever panel is visible.
                                    LoginReturn ll = (LoginReturn) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(LoginReturn.class), s);
                                    ZtBaseInfo.gSessionObj = ll;
                                    // Whole seconds, the unit in which login_expire is compared
                                    // further down.
                                    long currentTimes = System.currentTimeMillis() / 1000;
                                    Constants.ageLevel = ll.getAgeLevel();

                                    ZtAPI.getInstance().getOnIdentificationListener().onIdentificationUpdate(ll.getAgeLevel(), 0);

                                    ZtFloatView.getInstance().startFloatView((Activity) ZtBaseInfo.gContext);

                                    // Turns auto-login on and saves the returned username and
                                    // password, so the next time this dialog opens initView takes
                                    // the returning-user branch with its countdown.
                                    ZtUtils.setSharePreferences(getActivity(), "belnemex_auto_login", true);
                                    ZtLoginControl.addInfoToSharePreferences(getActivity(), ll.getUname(), ll.getP());
                                    if (BelneMexCallBackListener.mOnLoginProcessListener != null) {
                                        BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(ll.getRet());
                                    }
                                    // A non-empty platuserid leads to the registration-success
                                    // panel, which shows the account and password and counts down
                                    // to entering the game; that panel's enter button does the
                                    // dismissing. An empty one runs the identification check here
                                    // and dismisses immediately.
                                    if (!TextUtils.isEmpty(ll.getPlatuserid())) {
                                        if (!isNotFirstPlay) {
                                            ZtUtils.setSharePreferences(getActivity(), "first_play", true);
                                            if (!isNotFirstPlay) {
                                                ZtUtils.setSharePreferences(getActivity(), "first_play", true);
                                                UmentUtils.upload44LoginBtnForEvent(getActivity(), 3);

                                            }
                                        }

                                        mHandler = new Handler();

                                        ll_main.setVisibility(View.GONE);
                                        ll_reg_succ.setVisibility(View.VISIBLE);
                                        belnemex_tv_account.setText(ll.getUname());
                                        belnemex_tv_password.setText(ll.getP());

                                        // With enterGameTime at 3 the button reads (3), then (2),
                                        // (1) and (0) one second apart. On reaching 0 the label
                                        // changes to the entering text and performClick runs the
                                        // tv_regsucc_ok branch of onClick.
                                        tv_regsucc_ok.setText("进入游戏" + "（" + enterGameTime + "）");
                                        tv_reg_succ_tip.setText("");
                                        belnemex_tv_phoneoraccount.setText("账号/手机号：");
                                        runnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // Once the count is zero or below, the runnable
                                                // removes its pending posts and does not repost. The
                                                // tick that performs the auto-click still reposts
                                                // once, and the tick after it ends the loop here.
                                                if (enterGameTime == 0) {
                                                    mHandler.removeCallbacks(runnable);
                                                } else if (enterGameTime < 0) {
                                                    mHandler.removeCallbacks(runnable);
                                                } else {
                                                    enterGameTime--;
                                                    tv_regsucc_ok.setText("进入游戏" + "（" + enterGameTime + "）");
                                                    if (enterGameTime == 0) {
                                                        tv_regsucc_ok.setText("进入游戏中...");
                                                        tv_regsucc_ok.performClick();
                                                    }
                                                    mHandler.postDelayed(this, 1000);
                                                }
                                            }
                                        };
                                        // Replaces the Handler made a few lines above. The
                                        // runnable reads the field when it runs, so
                                        // removeCallbacks targets this second instance, the one it
                                        // is actually posted to.
                                        mHandler = new Handler();
                                        mHandler.postDelayed(runnable, 1000);
                                    } else {
                                        if (!isNotFirstPlay) {
                                            ZtUtils.setSharePreferences(getActivity(), "first_play", true);
                                            if (!isNotFirstPlay) {
                                                ZtUtils.setSharePreferences(getActivity(), "first_play", true);
                                                UmentUtils.upload44LoginBtnForEvent(getActivity(), 6);
                                            }
                                        }

                                        // Identification is scheduled only when fcm is the string
                                        // "0", is_force login equals 1 and ageLevel is 0; any
                                        // other combination skips this block. login_expire is
                                        // compared in seconds with currentTimes.
                                        if (ZtBaseInfo.gSessionObj.getFcm().equals("0") && ZtBaseInfo.gSessionObj.getIs_force().getLogin() == 1 && ZtBaseInfo.gSessionObj.getAgeLevel() == 0) {
                                            // The deadline has already passed: a background thread
                                            // sleeps 500 ms and then, on the UI thread of the
                                            // Activity held in ZtBaseInfo.gContext, starts
                                            // ZtSDKUIActivity with init_fragment set to 7.
                                            if (currentTimes >= ZtBaseInfo.gSessionObj.getIs_force().getLogin_expire()) {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            Thread.sleep(500);
                                                            ((Activity) ZtBaseInfo.gContext).runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Activity activity = (Activity) ZtBaseInfo.gContext;
                                                                    Intent intent = new Intent(activity, ZtSDKUIActivity.class);
                                                                    intent.putExtra("init_fragment", 7);
                                                                    activity.startActivity(intent);
                                                                    UmentUtils.upload24BindidAutoshowEvent(getActivity());
                                                                }
                                                            });
                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }).start();
                                            } else {
                                                // The deadline is still ahead. The delay is the
                                                // remaining time in milliseconds: a login_expire of
                                                // 1000 and a currentTimes of 940 give (1000 - 940) *
                                                // 1000 = 60000 ms. The captured object lets the
                                                // runnable check by identity that no later login has
                                                // replaced ZtBaseInfo.gSessionObj, and that ageLevel
                                                // is still 0, before it opens the screen.
                                                final LoginReturn loginReturn = ZtBaseInfo.gSessionObj;
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ((Activity) ZtBaseInfo.gContext).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (loginReturn == ZtBaseInfo.gSessionObj && ZtBaseInfo.gSessionObj.getAgeLevel() == 0) {
                                                                    Activity activity = (Activity) ZtBaseInfo.gContext;
                                                                    Intent intent = new Intent(activity, ZtSDKUIActivity.class);
                                                                    intent.putExtra("init_fragment", 7);
                                                                    activity.startActivity(intent);
                                                                    UmentUtils.upload24BindidAutoshowEvent(getActivity());
                                                                }
                                                            }
                                                        });
                                                    }
                                                }, (ZtBaseInfo.gSessionObj.getIs_force().getLogin_expire() - currentTimes) * 1000);

                                            }
                                        }
                                        // No registration-success panel for this account, so the
                                        // dialog closes here. dismissAllowingStateLoss lets the
                                        // dismiss go through even if the host Activity has already
                                        // saved its state.
                                        dismissAllowingStateLoss();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        // Falls back to the same start as an uninitialised UmentUtils: the
                        // animated main panel and an automatic fastreg request.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showMain();
                                fastreg();
                            }
                        });
                    }

                });
            } else {
                showMain();
                fastreg();
            }

            // Sends the new-user event only while the stored new-user flag is false; setting it to
            // true here means later opens of this branch skip the event.
            if (!ZtUtils.getStringKeyForBoolValue(getActivity(), "isNewUser")) {
                ZtUtils.setSharePreferences(getActivity(), "isNewUser", true);
                UmentUtils.upload46IsNewUserEvent(getActivity(), true);
            }
        } else {
            // Prefills the saved account so that both the auto-login countdown and a manual login
            // use these credentials.
            et_username.setText(currentInfo.getU());
            et_password.setText(currentInfo.getP());

            // Resets the countdown to 3 seconds before it is shown in the switch-account button.
            index = 3;

            // Auto-login is set to true by every success path in this class, so any earlier
            // successful login or registration leads here on the next open.
            if (ZtUtils.getStringKeyForBoolValue(getActivity(), "belnemex_auto_login")) {
                isAutoLogin = true;
                llAutoLogin.setVisibility(View.VISIBLE);


                // Stops the countdown and shows the main panel with the prefilled account. The
                // isAutoLogin check makes a second tap do nothing once the countdown has been
                // cancelled.
                btnChangeAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAutoLogin) {
                            isAutoLogin = false;
                            index = 3;
                            llAutoLogin.setVisibility(View.GONE);
                            showMain();
                        }
                    }
                });

                tvAutoLogin.setText(currentInfo.getU() + " 欢迎回来");
                btnChangeAccount.setText("切换账号(" + index + ")");
                // Ticks once per second from 3: the button reads (3), then (2), (1), and when
                // index reaches 0 login runs with currentInfo's credentials. The runnable only
                // reposts while isAutoLogin is set, so the switch-account button ends the chain.
                tvAutoLogin.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAutoLogin) {
                            index--;
                            btnChangeAccount.setText("切换账号(" + index + ")");
                            if (index == 0) {
                                login(currentInfo.getU(), currentInfo.getP());
                            } else {
                                tvAutoLogin.postDelayed(this, 1000);
                            }
                        }
                    }
                }, 1000);
            } else {
                // Auto-login has not been stored, so the main panel is shown with the saved
                // account already filled in and the user logs in by hand.
                ll_main.setVisibility(View.VISIBLE);
                showMain();

                if (!ZtUtils.getStringKeyForBoolValue(getActivity(), "isNewUser")) {
                    ZtUtils.setSharePreferences(getActivity(), "isNewUser", false);
                    UmentUtils.upload46IsNewUserEvent(getActivity(), false);
                }
            }
        }

        // Adapter over mList for the account-history drop-down; every call reads the field
        // directly, so the list must not be replaced without a notifyDataSetChanged.
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object getItem(int position) {
                return mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int i, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Inflates a row only when no view is recycled and keeps its two child views in a
                // ViewHolder tag, so scrolling reuses rows instead of looking the views up again.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(ResInstance.getInstance().getLayout("belnemex_login_history_popup"), null);
                    holder = new ViewHolder();
                    holder.textView = (TextView) convertView.findViewById(ResInstance.getInstance().getId("belnemex_history_account"));
                    holder.belnemex_account_is_select = (ImageView) convertView.findViewById(ResInstance.getInstance().getId("belnemex_account_is_select"));
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.textView.setText(mList.get(i).getU());
                // The check mark appears on every row whose username equals currentInfo's, so
                // duplicate usernames in the history are all marked.
                if (mList.get(i).getU().equals(currentInfo.getU())) {
                    holder.belnemex_account_is_select.setVisibility(View.VISIBLE);
                } else {
                    holder.belnemex_account_is_select.setVisibility(View.GONE);
                }
                // The listener sits on the row's text view rather than on the ListView, and
                // captures the row position i at bind time.
                holder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentInfo = mList.get(i);
                        // Rows without a stored username or password are ignored, so a partial
                        // history entry never overwrites the login fields.
                        if (!TextUtils.isEmpty(currentInfo.getU()) && !TextUtils.isEmpty(currentInfo.getP())) {
                            et_username.setText(currentInfo.getU());
                            et_password.setText(currentInfo.getP());
                            mListView.setVisibility(View.GONE);
                            // Refreshing the list moves the check mark, because getView compares
                            // each row against the currentInfo just reassigned.
                            notifyDataSetChanged();

                            // The first string argument is the string form of the chosen LoginInfo
                            // object.
                            UmentUtils.upload7LoginEvent(getActivity(), mList.get(i) + "", currentInfo.getU());
                        }
                    }
                });
                return convertView;
            }

            class ViewHolder {
                TextView textView;
                ImageView belnemex_account_is_select;
            }
        });
    }

    /**
     * Inflates the layout and runs initView, then makes the dialog window transparent, sizes it to
     * its content, drops the title and centres it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        View view = inflater.inflate(getLayoutId(), container);

        initView(view);

        // A transparent window background lets the layout draw its own shape, and WRAP_CONTENT
        // sizes the window to the visible panel.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        // Not cancelable: back presses and outside taps do not close the dialog; it closes through
        // dismissAllowingStateLoss in the success paths.
        setCancelable(false);
        new DisplayMetrics();
        window.setAttributes(lp);
        return view;
    }


    /**
     * Makes the main panel visible and scales it from zero to full size around its own centre over
     * 300 ms.
     */
    private void showMain() {
        ll_main.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);//设置动画持续时间
        ll_main.startAnimation(scaleAnimation);
    }

    /**
     * Dispatches each click by comparing the view id with ids looked up by name through
     * ResInstance. Those ids are obtained at run time, so a switch on constant case labels cannot
     * be used and an if-else chain is needed.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The navigation branches below only swap panel visibility and report page events; each
        // back button returns to ll_main.
        if (id == ResInstance.getInstance().getId("ll_to_phone")) {// 手机页面
            UmentUtils.upload43ShowPageEvent(getActivity(), 3);
            ll_main.setVisibility(View.GONE);
            ll_phone.setVisibility(View.VISIBLE);
            UmentUtils.upload4SignupEvent(getActivity(), 1);
        } else if (id == ResInstance.getInstance().getId("iv_phone_back")) {// 手机页面返回按钮
            ll_main.setVisibility(View.VISIBLE);
            ll_phone.setVisibility(View.GONE);
            UmentUtils.upload43ShowPageEvent(getActivity(), 1);
        } else if (id == ResInstance.getInstance().getId("ll_to_accountreg")) {
            ll_accountreg.setVisibility(View.VISIBLE);
            ll_main.setVisibility(View.GONE);
            UmentUtils.upload43ShowPageEvent(getActivity(), 2);

            UmentUtils.upload4SignupEvent(getActivity(), 2);

        } else if (id == ResInstance.getInstance().getId("iv_accountreg_back")) {
            ll_accountreg.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);
        } else if (id == ResInstance.getInstance().getId("tv_to_forget")) {
            ll_forget_password.setVisibility(View.VISIBLE);
            ll_main.setVisibility(View.GONE);

            UmentUtils.upload10ShowForgetPwdEvent(getActivity());

        } else if (id == ResInstance.getInstance().getId("iv_forgetpwd_back")) {
            ll_forget_password.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);
        } else if (id == ResInstance.getInstance().getId("iv_reset2_back")) {
            ll_reset_pwd2.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);
        } else if (id == ResInstance.getInstance().getId("ll_to_fastreg")) {//这里是快速注册
            from_user_fastreg = true;
            fastreg();
        } else if (id == ResInstance.getInstance().getId("tv_account_reg")) {
            // Trimmed inputs; registration runs with isFastreg and isFirst both false, which
            // selects the plain-registration event codes inside reg.
            String u = et_account_name.getText().toString().trim();
            String p = et_account_password.getText().toString().trim();
            if (TextUtils.isEmpty(u) || TextUtils.isEmpty(p)) {
                Toast.makeText(getActivity(), "账号密码不可为空", Toast.LENGTH_SHORT).show();
            } else {
                reg(u, p, false, false);
            }
        } else if (id == ResInstance.getInstance().getId("tvLinkKeFu") || id == ResInstance.getInstance().getId("tv_forget_kf")) {//联系客服
            if (!TextUtils.isEmpty(online_kf_url)) {
                Intent intent = new Intent(getActivity(), ZtWebViewActivity.class);
                intent.putExtra("url", online_kf_url);
                startActivity(intent);
            }
        } else if (id == ResInstance.getInstance().getId("tvXieyi")) {
            // Fetches the user agreement text for this game id and shows it in a dialog; no
            // loading indicator is shown while the request runs.
            ZtHttpUtils.getInstance().post().url("https://" + Constants.MAIN_DOMAIN + "/web/html/xy2.php")
                    .addParams("sdk_version_code", Constants.SDK_VERSION)
                    .addParams("gameid", String.valueOf(Util.getIntFromMateData(getActivity(), "BELNEMEX_GAME_ID")))
                    .build()
                    .executeUnionId(new StringCallback() {
                        @Override
                        public void onResult(String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // optString returns an empty string when xy is missing, so no
                                // dialog opens in that case; a reply that is not valid JSON is
                                // only printed.
                                final String xy = jsonObject.optString("xy");
                                if (!TextUtils.isEmpty(xy)) {

                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog)
                                                    .setTitle("用户协议")//设置对话框的标题
                                                    .setMessage(xy)//设置对话框的内容
                                                    //设置对话框的按钮
                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        // The OK listener is empty; AlertDialog closes
                                                        // itself after a button press.
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });
                                            builder.create().show();
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else if (id == ResInstance.getInstance().getId("tv_login")) {
            // Both fields are trimmed before use, so input made only of spaces counts as empty and
            // gets the empty-credentials toast.
            String u = et_username.getText().toString().trim();
            String p = et_password.getText().toString().trim();
            if (TextUtils.isEmpty(u) || TextUtils.isEmpty(p)) {
                Toast.makeText(getActivity(), "账号密码不可为空", Toast.LENGTH_SHORT).show();
            } else {
                // A fast-registered account is converted with reg(u, p, true, true) only while the
                // username field still holds the generated name; an edited username is sent to
                // login instead.
                if (isAutoReg && autoRegUsername != null) {
                    if (u.equals(autoRegUsername)) {
                        reg(u, p, true, true);//转正
                    } else {
                        login(u, p);
                    }
                } else {
                    login(u, p);
                }


            }
        } else if (id == ResInstance.getInstance().getId("iv_close_act")) {
            // 关闭按钮点击时不做处理
        } else if (id == ResInstance.getInstance().getId("tv_phonereg_getcode")) {//获取验证码
            // Only checks that a phone number was typed; its format is left for the server to
            // judge.
            if (TextUtils.isEmpty(et_phonereg_phone.getText().toString().trim())) {
                Toast.makeText(getActivity(), "请输入您的手机号码", Toast.LENGTH_SHORT).show();
            } else {
                getVerificationCode();
            }
        } else if (id == ResInstance.getInstance().getId("tv_phone_reg")) {//手机号码登录

            String phone = et_phonereg_phone.getText().toString().trim();

            String code = et_phonereg_code.getText().toString().trim();
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(phone)) {
                Toast.makeText(getActivity(), "手机号或验证码为空", Toast.LENGTH_SHORT).show();
            } else {
                // The phone login needs the session id from a successful getVerificationCode;
                // without it the user is asked to request a code first.
                if (commenHttpResult == null || TextUtils.isEmpty(commenHttpResult.getSessionid())) {
                    Toast.makeText(getActivity(), "请先获取验证码", Toast.LENGTH_SHORT).show();
                } else {
                    phoneLoginOrReg();
                }
            }
        } else if (id == ResInstance.getInstance().getId("tv_forget_getcode")) {

            // Both the account and its bound phone number must be filled in before toFindPwd sends
            // the code request.
            String username = et_forget_username.getText().toString().trim();
            String phone = et_forget_phone.getText().toString().trim();
            if (TextUtils.isEmpty(username)) {
                Toast.makeText(getActivity(), "账号不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(phone)) {
                Toast.makeText(getActivity(), "绑定的手机号不能为空", Toast.LENGTH_SHORT).show();
            } else {
                toFindPwd(username, phone);
            }
        } else if (id == ResInstance.getInstance().getId("te_forget_ok")) {
            String username = et_forget_username.getText().toString().trim();
            String phone = et_forget_phone.getText().toString().trim();
            String code = et_forget_code.getText().toString().trim();

            // The session check comes first, so a user who has not requested a code is told to do
            // so even if other fields are empty.
            if (TextUtils.isEmpty(sessionid)) {
                Toast.makeText(getActivity(), "请先获取验证码", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(code)) {
                Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(username)) {
                Toast.makeText(getActivity(), "账号不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(phone)) {
                Toast.makeText(getActivity(), "绑定的手机号不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // The phone field must be non-empty here, but only the username and code are
                // passed; reSetPwd adds the stored sessionid itself.
                reSetPwd(username, code);
            }

        } else if (id == ResInstance.getInstance().getId("tv_resetpwd_ok")) {
            // The username comes from the forgot-password page, which stays filled in while the
            // reset panel is shown.
            String pwd1 = et_resetpwd_pwd1.getText().toString().trim();
            String pwd2 = et_resetpwd_pwd2.getText().toString().trim();
            String username = et_forget_username.getText().toString().trim();
            if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
                Toast.makeText(getActivity(), "请输入新密码", Toast.LENGTH_SHORT).show();
            } else if (!pwd1.equals(pwd2)) {
                Toast.makeText(getActivity(), "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(username)) {
                Toast.makeText(getActivity(), "账号不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // pwd1 and pwd2 are equal at this point, so either could be sent.
                changePwd(username, pwd2);
            }
        } else if (id == ResInstance.getInstance().getId("iv_more_account")) {
            // Toggles the history drop-down between GONE and VISIBLE; a row tap in the adapter
            // also hides it.
            if (mListView.getVisibility() == View.GONE) {
                mListView.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.GONE);
            }
        } else if (id == ResInstance.getInstance().getId("iv_pwd_eye")) {
            // The selected state holds the visibility choice: selected shows the password as plain
            // text, unselected masks it again.
            iv_pwd_eye.setSelected(!iv_pwd_eye.isSelected());

            if (iv_pwd_eye.isSelected()) {
                iv_pwd_eye.setImageResource(ResInstance.getInstance().getDrawable("belnemex_pwd_open"));
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                iv_pwd_eye.setImageResource(ResInstance.getInstance().getDrawable("belnemex_pwd_close"));
                et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (id == ResInstance.getInstance().getId("tv_regsucc_ok")) {
            // Captures the dialog view through its drawing cache, which includes the account and
            // password shown on the success panel, and hands the bitmap to
            // ZtUtils.saveImageToGallery before dismissing.
            View view = getView();
            Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bmapp = view.getDrawingCache();
            ZtUtils.saveImageToGallery(getActivity(), bmapp);
            dismissAllowingStateLoss();

            // Setting the count to zero makes the next enter-game tick remove its callbacks, so a
            // manual tap stops the countdown and no auto-click follows.
            enterGameTime = 0;
            long currentTimes = System.currentTimeMillis() / 1000;
            // Same identification scheduling as in login; ZtBaseInfo.gSessionObj here is the
            // session stored by the reg or checkLogin result that opened this panel.
            if (ZtBaseInfo.gSessionObj.getFcm().equals("0") && ZtBaseInfo.gSessionObj.getIs_force().getLogin() == 1 && ZtBaseInfo.gSessionObj.getAgeLevel() == 0) {
                if (currentTimes >= ZtBaseInfo.gSessionObj.getIs_force().getLogin_expire()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                                ((Activity) ZtBaseInfo.gContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Activity activity = (Activity) ZtBaseInfo.gContext;
                                        Intent intent = new Intent(activity, ZtSDKUIActivity.class);
                                        intent.putExtra("init_fragment", 7);
                                        activity.startActivity(intent);
                                        UmentUtils.upload24BindidAutoshowEvent(getActivity());
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    final LoginReturn loginReturn = ZtBaseInfo.gSessionObj;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((Activity) ZtBaseInfo.gContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (loginReturn == ZtBaseInfo.gSessionObj && ZtBaseInfo.gSessionObj.getAgeLevel() == 0) {
                                        Activity activity = (Activity) ZtBaseInfo.gContext;
                                        Intent intent = new Intent(activity, ZtSDKUIActivity.class);
                                        intent.putExtra("init_fragment", 7);
                                        activity.startActivity(intent);
                                        UmentUtils.upload24BindidAutoshowEvent(getActivity());
                                    }
                                }
                            });
                        }
                    }, (ZtBaseInfo.gSessionObj.getIs_force().getLogin_expire() - currentTimes) * 1000);

                }
            }
        }
    }

    /**
     * Loads saved accounts into mList and returns the default one, or a LoginInfo with empty
     * username and password when none exist. It also hides the history arrow when the list is
     * empty.
     */
    private LoginInfo getHistroyAccount() {

        // Placeholder returned when no history is found; its empty fields make initView take the
        // new-user branch.
        LoginInfo currentInfo = new LoginInfo();
        currentInfo.setP("");
        currentInfo.setU("");
        // Without write-storage permission the history comes only from the stored preference
        // string. With it, a file in the external storage root takes precedence when it exists,
        // and the preference string is the fallback.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String mmap = ZtUtils.getStringKeyForValue(getActivity(), "belnemex_login");
            mList = ZtUtils.getLoginInfo(mmap);
            if (mList.size() != 0) {
                // Reversed so the entry that was last in the parsed list becomes index 0, which is
                // both the prefilled account and the first row of the drop-down.
                Collections.reverse(mList);
                currentInfo = mList.get(0);
            } else {
                // No saved accounts means no drop-down, so the arrow that opens it is hidden.
                iv_more_account.setVisibility(View.GONE);
            }
        } else {
            String sdPath = null;
            try {
                sdPath = Environment.getExternalStorageDirectory().getPath();
                File file = new File(sdPath, "belnemex");
                if (file.exists()) {
                    FileInputStream fis = new FileInputStream(file);

                    // Reads the file into one buffer sized from file.length() and decodes it with
                    // the platform default charset.
                    byte[] b = new byte[(int) file.length()];
                    fis.read(b);
                    String mmap = new String(b);
                    mList = ZtUtils.getLoginInfo(mmap);
                    if (mList.size() != 0) {
                        Collections.reverse(mList);
                        currentInfo = mList.get(0);
                    } else {
                        iv_more_account.setVisibility(View.GONE);

                    }
                } else {
                    String mmap = ZtUtils.getStringKeyForValue(getActivity(), "belnemex_login");
                    mList = ZtUtils.getLoginInfo(mmap);
                    if (mList.size() != 0) {
                        Collections.reverse(mList);
                        currentInfo = mList.get(0);
                    } else {
                        iv_more_account.setVisibility(View.GONE);

                    }
                }
            } catch (IOException e) {
                // If reading the file fails, falls back to the preference string; an empty one
                // yields a new empty list, so the adapter still has a list to count.
                e.printStackTrace();
                String mmap = ZtUtils.getStringKeyForValue(getActivity(), "belnemex_login");
                if (!TextUtils.isEmpty(mmap)) {
                    mList = ZtUtils.getLoginInfo(mmap);
                    if (mList.size() != 0) {
                        Collections.reverse(mList);
                        currentInfo = mList.get(0);
                    } else {
                        iv_more_account.setVisibility(View.GONE);
                    }
                } else {
                    mList = new ArrayList<LoginInfo>();
                    iv_more_account.setVisibility(View.GONE);
                }
            }
        }


        return currentInfo;
    }

    /**
     * Sends a login request with the given credentials. On success it stores the session, saves
     * the credentials, turns auto-login on, starts the float view, notifies the login listener,
     * dismisses the dialog and runs the identification check; on failure it toasts the server
     * message.
     */
    private void login(final String u, final String p) {
        final long nowTime = System.currentTimeMillis();
        // The signature is the MD5 of the app key from metadata followed by the millisecond time,
        // which is also sent as time. For a key k and time 12345, the input is "k12345".
        String sign = MD5.getMD5String(Util.getStringFromMateData(getActivity(), "BELNEMEX_APP_KEY") + nowTime);

        int type = 1;
        // A password of exactly 32 characters is sent with type 2 and any other length with type
        // 1; for example a 32-character value stored in history gives type 2.
        if (p.length() == 32) {
            type = 2;
        }

        String uuid = "";
        try {
            // If encryptUDID throws, the request goes out with an empty uuid instead of failing.
            uuid = BaseService.encryptUDID();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ZtHttpUtils.getInstance().post().url("https://" + Constants.MAIN_DOMAIN + "/user/sdk_passport.php")
                .addParams("sdk_version_code", Constants.SDK_VERSION)
                .addParams("sign", sign)
                .addParams("time", String.valueOf(nowTime))
                .addParams("do", "login")
                .addParams("uname", u)
                .addParams("pwd", p)
                .addParams("type", String.valueOf(type) + "")
                .addParams("uuid", uuid)
                .addParams("oaid", ZTSDK.getInstance().getOAID())
                .addParams("appid", String.valueOf(Util.getIntFromMateData(getActivity(), "BELNEMEX_GAME_ID")))
                .build()
                .executeUnionId(new StringCallback() {

                    @Override
                    public void onResult(String s) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getString throws when ret is missing, which skips to the
                            // JSONException handler without a toast; only the string "1" counts as
                            // success.
                            if (jsonObject.getString("ret") != null && jsonObject.getString("ret").equals("1")) {

                                // Reports the login to the attribution SDK selected by
                                // ZtApp.SDK_PLATFORM; values other than 1 and 3 report nothing
                                // here.
                                if (ZtApp.SDK_PLATFORM == 1) {
                                    GameReportHelper.onEventLogin("account", true);
                                }
                                //guangdiantong
                                else if (ZtApp.SDK_PLATFORM == 3) {
                                    ActionUtils.onLogin("account", true);
                                }
                                try {
                                    LoginReturn ll = (LoginReturn) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(LoginReturn.class), s);
                                    ZtBaseInfo.gSessionObj = ll;

                                    if (!isNotFirstPlay) {
                                        ZtUtils.setSharePreferences(getActivity(), "first_play", true);
                                        if (!isNotFirstPlay) {
                                            ZtUtils.setSharePreferences(getActivity(), "first_play", true);
                                            UmentUtils.upload44LoginBtnForEvent(getActivity(), 1);
                                        }
                                    }
                                    // The duration argument is nowTime minus the current time, so
                                    // a reply 250 ms after the request is passed as "-250".
                                    UmentUtils.upload6LoginEvent(getActivity(), 2, true, (nowTime - System.currentTimeMillis()) + "", false, null);

                                    long currentTimes = System.currentTimeMillis() / 1000;

                                    // The age level goes into the shared constant and to the
                                    // identification listener, which is called with 0 as its
                                    // second argument.
                                    Constants.ageLevel = ll.getAgeLevel();
                                    ZtAPI.getInstance().getOnIdentificationListener().onIdentificationUpdate(ll.getAgeLevel(), 0);
                                    ZtFloatView.getInstance().startFloatView((Activity) ZtBaseInfo.gContext);
                                    ZtUtils.setSharePreferences(getActivity(), "belnemex_auto_login", true);
                                    // Saves the trimmed credentials that were sent, not values
                                    // from the reply, so the next auto-login uses exactly what the
                                    // user typed.
                                    ZtLoginControl.addInfoToSharePreferences(getActivity(), u.trim(), p.trim());
                                    if (BelneMexCallBackListener.mOnLoginProcessListener != null) {
                                        BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(ll.getRet());
                                    }

                                    // Dismisses before the identification check, which launches
                                    // through ZtBaseInfo.gContext rather than this fragment's
                                    // Activity.
                                    dismissAllowingStateLoss();

                                    // Same identification scheduling as in the checkLogin path:
                                    // immediate after 500 ms past the deadline, otherwise after
                                    // the remaining seconds converted to milliseconds.
                                    if (ZtBaseInfo.gSessionObj.getFcm().equals("0") && ZtBaseInfo.gSessionObj.getIs_force().getLogin() == 1 && ZtBaseInfo.gSessionObj.getAgeLevel() == 0) {
                                        if (currentTimes >= ZtBaseInfo.gSessionObj.getIs_force().getLogin_expire()) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Thread.sleep(500);
                                                        ((Activity) ZtBaseInfo.gContext).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Activity activity = (Activity) ZtBaseInfo.gContext;
                                                                Intent intent = new Intent(activity, ZtSDKUIActivity.class);
                                                                intent.putExtra("init_fragment", 7);
                                                                activity.startActivity(intent);
                                                                UmentUtils.upload24BindidAutoshowEvent(getActivity());
                                                            }
                                                        });
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).start();
                                        } else {
                                            final LoginReturn loginReturn = ZtBaseInfo.gSessionObj;
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ((Activity) ZtBaseInfo.gContext).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (loginReturn == ZtBaseInfo.gSessionObj && ZtBaseInfo.gSessionObj.getAgeLevel() == 0) {
                                                                Activity activity = (Activity) ZtBaseInfo.gContext;
                                                                Intent intent = new Intent(activity, ZtSDKUIActivity.class);
                                                                intent.putExtra("init_fragment", 7);
                                                                activity.startActivity(intent);
                                                                UmentUtils.upload24BindidAutoshowEvent(getActivity());
                                                            }
                                                        }
                                                    });
                                                }
                                            }, (ZtBaseInfo.gSessionObj.getIs_force().getLogin_expire() - currentTimes) * 1000);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // On a ret other than "1", the msg field is reported with the
                                // failure event and shown as a toast.
                                UmentUtils.upload6LoginEvent(getActivity(), 2, false, (nowTime - System.currentTimeMillis()) + "", false, jsonObject.optString("msg") + "");
                                if (jsonObject.getString("msg") != null) {
                                    Toast.makeText(getActivity(), jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * @param isFastreg 是否起早快速转正
     * @param isFirst   是否是初次切换
     */
    private void reg(final String username, final String pwd, final boolean isFastreg, final boolean isFirst) {
        final long nowTime = System.currentTimeMillis();
        String sign = MD5.getMD5String(Util.getStringFromMateData(getActivity(), "BELNEMEX_APP_KEY") + nowTime);

        int type = 1;
        if (pwd.length() == 32) {
            type = 2;
        }

        String uuid = "";
        try {
            uuid = BaseService.encryptUDID();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Channel identifiers from CommonFunctionUtils, sent as agent_id, placeid and cplaceid.
        String agent_id = CommonFunctionUtils.getAgentId(getActivity());
        String site_id = CommonFunctionUtils.getSiteId(getActivity());
        String cp_id = CommonFunctionUtils.getCorpsId(getActivity());

        ZtHttpUtils.getInstance().post().url("https://" + Constants.MAIN_DOMAIN + "/user/sdk_passport.php")
                .addParams("sdk_version_code", Constants.SDK_VERSION)
                .addParams("sign", sign)
                .addParams("time", String.valueOf(nowTime))
                .addParams("do", "reg")
                .addParams("agent_id", agent_id)
                .addParams("placeid", site_id)
                .addParams("cplaceid", cp_id)
                .addParams("uname", username)
                .addParams("pwd", pwd)
                .addParams("oaid", ZTSDK.getInstance().getOAID())
                .addParams("type", String.valueOf(type) + "")
                .addParams("uuid", uuid)
                .addParams("appid", String.valueOf(Util.getIntFromMateData(getActivity(), "BELNEMEX_GAME_ID")))
                .build()
                .executeUnionId(new StringCallback() {

                    @Override
                    public void onResult(String s) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("ret") != null && jsonObject.getString("ret").equals("1")) {
                                // Reports the registration to the attribution SDK selected by
                                // ZtApp.SDK_PLATFORM, values 1 through 4; other values report
                                // nothing.
                                if (ZtApp.SDK_PLATFORM == 1) {
                                    GameReportHelper.onEventRegister("account_reg", true);
                                } else if (ZtApp.SDK_PLATFORM == 2) {
                                    TurboAgent.onRegister();
                                } else if (ZtApp.SDK_PLATFORM == 3) {
                                    ActionUtils.onRegister("account", true);
                                } else if (ZtApp.SDK_PLATFORM == 4) {
                                    PAPActionHelper.onEventRegister(3, true);
                                }
                                try {
                                    LoginReturn ll = (LoginReturn) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(LoginReturn.class), s);
                                    // The returned session is forced to bindPhone "0" and fcm "0",
                                    // so the fcm condition of the identification check holds when
                                    // the enter button later runs it in onClick.
                                    ll.setBindPhone("0");
                                    ll.setFcm("0");

                                    ZtBaseInfo.gSessionObj = ll;
                                    // Chooses the first-play event code from the two flags:
                                    // isFirst wins, then isFastreg, then plain registration. All
                                    // three fire only while isNotFirstPlay is false.
                                    if (isFirst) {
                                        //最先获得快速注册转正
                                        if (!isNotFirstPlay) {

                                            ZtUtils.setSharePreferences(getActivity(), "first_play", true);
                                            UmentUtils.upload44LoginBtnForEvent(getActivity(), 2);

                                        }
                                    } else {
                                        if (isFastreg) {
                                            if (!isNotFirstPlay) {

                                                ZtUtils.setSharePreferences(getActivity(), "first_play", true);
                                                UmentUtils.upload44LoginBtnForEvent(getActivity(), 5);

                                            }
                                        } else {
                                            if (!isNotFirstPlay) {
                                                ZtUtils.setSharePreferences(getActivity(), "first_play", true);
                                                UmentUtils.upload44LoginBtnForEvent(getActivity(), 4);

                                            }
                                        }
                                    }
                                    UmentUtils.upload6LoginEvent(getActivity(), 2, true, (nowTime - System.currentTimeMillis()) + "", false, null);

                                    // A new account is given age level 0, the value the
                                    // identification check tests for.
                                    Constants.ageLevel = 0;
                                    ZtFloatView.getInstance().startFloatView((Activity) ZtBaseInfo.gContext);
                                    ZtUtils.setSharePreferences(getActivity(), "belnemex_auto_login", true);
                                    ZtLoginControl.addInfoToSharePreferences(getActivity(), username.trim(), pwd.trim());
                                    if (BelneMexCallBackListener.mOnLoginProcessListener != null) {
                                        BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(ll.getRet());
                                    }

                                    // Shows the registration-success panel with the credentials
                                    // that were sent. For fast-registration these are the
                                    // server-generated name and password.
                                    mHandler = new Handler();
                                    ll_main.setVisibility(View.GONE);
                                    ll_reg_succ.setVisibility(View.VISIBLE);
                                    belnemex_tv_account.setText(username);
                                    belnemex_tv_password.setText(pwd);
                                    tv_regsucc_ok.setText("进入游戏" + "（" + enterGameTime + "）");

                                    // Same three-second countdown as the checkLogin path: it
                                    // auto-clicks tv_regsucc_ok at zero and stops on the following
                                    // tick.
                                    runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (enterGameTime == 0) {
                                                mHandler.removeCallbacks(runnable);
                                            } else if (enterGameTime < 0) {
                                                mHandler.removeCallbacks(runnable);
                                            } else {
                                                enterGameTime--;
                                                tv_regsucc_ok.setText("进入游戏" + "（" + enterGameTime + "）");
                                                if (enterGameTime == 0) {
                                                    tv_regsucc_ok.setText("进入游戏中...");
                                                    tv_regsucc_ok.performClick();
                                                }
                                                mHandler.postDelayed(this, 1000);
                                            }
                                        }
                                    };
                                    // Replaces the Handler created above; the runnable reads
                                    // mHandler when it runs, so it removes callbacks from this
                                    // instance.
                                    mHandler = new Handler();
                                    mHandler.postDelayed(runnable, 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The signup event code depends on isFastreg alone, whether or not
                                // the session parsing above succeeded.
                                if (isFastreg) {
                                    UmentUtils.upload5SignupEvent(getActivity(), 2, true, (nowTime - System.currentTimeMillis()) + "", null);

                                } else {
                                    UmentUtils.upload5SignupEvent(getActivity(), 3, true, (nowTime - System.currentTimeMillis()) + "", null);

                                }

                            } else {
                                // Failure reports both a signup and a login failure event besides
                                // the toast.
                                if (isFastreg) {
                                    UmentUtils.upload5SignupEvent(getActivity(), 2, false, (nowTime - System.currentTimeMillis()) + "", jsonObject.getString("msg") + "");

                                } else {
                                    UmentUtils.upload5SignupEvent(getActivity(), 3, false, (nowTime - System.currentTimeMillis()) + "", jsonObject.getString("msg") + "");
                                }
                                if (jsonObject.getString("msg") != null) {
                                    Toast.makeText(getActivity(), jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                                }
                                UmentUtils.upload6LoginEvent(getActivity(), 2, false, (nowTime - System.currentTimeMillis()) + "", false, jsonObject.opt("msg") + "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Asks the server for a generated account. A user-initiated request registers it at once
     * through reg; an automatic one fills the login fields, reveals the password and waits for the
     * user to press login, which converts it through reg. The loading dialog is cancelled as soon
     * as any reply arrives.
     */
    private void fastreg() {
        // Switches the main panel into fast-registration mode before the request: title changed,
        // history arrow and contact link hidden.
        tvLoginTitle.setText("快速注册");
        iv_more_account.setVisibility(View.GONE);
        tvLinkKeFu.setVisibility(View.GONE);

        ZtLoadingDialog.showDialogForLoading(getActivity(), "请求中...", false);
        // isAutoReg is set before the request, and autoRegUsername stays empty until a reply
        // arrives; tv_login rejects empty usernames, so no login can match it in the meantime.
        isAutoReg = true;
        final long nowTime = System.currentTimeMillis();
        String sign = MD5.getMD5String(Util.getStringFromMateData(getActivity(), "BELNEMEX_APP_KEY") + nowTime);


        String uuid = "";
        try {
            uuid = BaseService.encryptUDID();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String agent_id = CommonFunctionUtils.getAgentId(getActivity());
        String site_id = CommonFunctionUtils.getSiteId(getActivity());
        String cp_id = CommonFunctionUtils.getCorpsId(getActivity());

        ZtHttpUtils.getInstance().post().url("https://" + Constants.MAIN_DOMAIN + "/user/sdk_passport.php")
                .addParams("sdk_version_code", Constants.SDK_VERSION)
                .addParams("sign", sign)
                .addParams("time", String.valueOf(nowTime))
                .addParams("do", "fastreg")
                .addParams("reg_type", "1")
                .addParams("agent_id", agent_id)
                .addParams("oaid", ZTSDK.getInstance().getOAID())
                .addParams("placeid", site_id)
                .addParams("cplaceid", cp_id)
                .addParams("uuid", uuid)
                .addParams("server_id", "1")
                .addParams("appid", String.valueOf(Util.getIntFromMateData(getActivity(), "BELNEMEX_GAME_ID")))
                .build()
                .executeUnionId(new StringCallback() {
                    @Override
                    public void onResult(String s) {
                        ZtLoadingDialog.cancelDialogForLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("ret") != null && jsonObject.getString("ret").equals("1")) {
                                try {
                                    // A user-initiated request registers the generated credentials
                                    // immediately with isFastreg true and isFirst false.
                                    if (from_user_fastreg) {
                                        reg(jsonObject.getString("uname"), jsonObject.getString("pwd"), true, false);
                                    } else {
                                        tv_to_forget.setVisibility(View.GONE);
                                        // Remembers the generated name so tv_login can tell
                                        // whether the user kept it.
                                        autoRegUsername = jsonObject.getString("uname");
                                        et_username.setText(jsonObject.getString("uname"));
                                        et_password.setText(jsonObject.getString("pwd"));
                                        // The generated password is shown as plain text with the
                                        // open-eye icon, so the user can read it before entering.
                                        et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                                        iv_pwd_eye.setImageResource(ResInstance.getInstance().getDrawable("belnemex_pwd_open"));
                                        et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                                        tv_reg_tip.setVisibility(View.VISIBLE);
                                        Toast.makeText(getActivity(), "已为您准备了新的账号密码，点击进入游戏立刻体验", Toast.LENGTH_LONG).show();
                                        // Adding the watcher here means the first edit of the
                                        // username restores the normal login title and the
                                        // forgot-password link.
                                        et_username.addTextChangedListener(textWatcher);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // A ret other than "1" only toasts msg; isAutoReg stays true and
                                // the fields stay as they were.
                                if (jsonObject.getString("msg") != null) {
                                    Toast.makeText(getActivity(), jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (JSONException e) {
                            ZtLoadingDialog.cancelDialogForLoading();
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Requests a login code for the typed phone number and starts the shared 60-second resend
     * countdown. The countdown starts at the same time as the request, not when the reply arrives.
     * The successful result is kept in commenHttpResult for phoneLoginOrReg.
     */
    private void getVerificationCode() {
        if (!isSendEmail) {
            isSendEmail = true;

            UmentUtils.upload37MloginGetcodeClickEvent(getActivity());


            System.currentTimeMillis();
            // A loading dialog covers the request, and both callbacks cancel it.
            ZtLoadingDialog.showDialogForLoading(getActivity(), getActivity().getString(ResInstance.getInstance().getString("belnemex_sendverificationcodeing")), true);
            // Goes through postBASE_URL with addDo instead of the passport URL and signature used
            // by the other requests.
            ZtHttpUtils.getInstance()
                    .postBASE_URL()
                    .addDo("get_login_phone_code")
                    .addParams("android_version", Constants.SDK_VERSION)
                    .addParams("phone", et_phonereg_phone.getText().toString().trim())
                    .build()
                    .execute(new CallBackAdapter<CommenHttpResult>(CommenHttpResult.class) {
                        @Override
                        protected void onNext(CommenHttpResult obj) {
                            UmentUtils.upload8LoginGetcodeEvent(getActivity(), true);

                            // Keeps the whole result; only its session id is read later, by the
                            // tv_phone_reg branch and phoneLoginOrReg.
                            commenHttpResult = obj;
                            ZtLoadingDialog.cancelDialogForLoading();
                            String verificationcodesendsuccess = getActivity().getString(ResInstance.getInstance().getString("belnemex_verificationcode_sendsuccess"));
                            ToastUtils.toastShow(getActivity(), verificationcodesendsuccess);
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            UmentUtils.upload8LoginGetcodeEvent(getActivity(), false);
                            ZtLoadingDialog.cancelDialogForLoading();
                            ToastUtils.toastShow(getActivity(), msg);
                            // Clearing the flag lets the user request again at once; the pending
                            // countdown tick then takes its reset branch and does not repost.
                            isSendEmail = false;
                            tv_phonereg_getcode.setText("获取验证码");
                            getCodeTime = 60;
                        }
                    });


            // Both code buttons show the same countdown because it is shared with toFindPwd.
            tv_phonereg_getcode.setText("重新获取(" + getCodeTime + ")");
            tv_forget_getcode.setText("重新获取(" + getCodeTime + ")");
            // Counts down from 60: after 1 s the labels read 59, and after 60 ticks the count hits
            // 0, the labels go back to the request text and the flag is cleared.
            final Handler temp = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // If the flag has been cleared elsewhere, the tick restores the labels and
                    // count and stops without reposting.
                    if (isSendEmail) {
                        getCodeTime--;
                        tv_phonereg_getcode.setText(String.valueOf("重新获取(" + getCodeTime + ")"));
                        tv_forget_getcode.setText(String.valueOf("重新获取(" + getCodeTime + ")"));
                        if (getCodeTime != 0) {
                            temp.postDelayed(this, 1000);
                        } else {
                            tv_phonereg_getcode.setText("获取验证码");
                            tv_forget_getcode.setText("获取验证码");
                            getCodeTime = 60;
                            isSendEmail = false;
                        }

                    } else {
                        tv_phonereg_getcode.setText("获取验证码");
                        tv_forget_getcode.setText("获取验证码");
                        getCodeTime = 60;
                    }
                }
            };
            temp.postDelayed(runnable, 1000);
        }
    }

    /**
     * Checks the typed code against the session from getVerificationCode. The server either logs
     * in or registers the number: a non-empty platuserid is reported as a registration as well as
     * a login. On success the session is stored, the listener notified, the identification check
     * run and the dialog dismissed.
     */
    private void phoneLoginOrReg() {

        UmentUtils.upload35PhoneLoginClickEvent(getActivity());

        final long nowTime = System.currentTimeMillis();
        ZtHttpUtils.getInstance()
                .postBASE_URL()
                .addParams("android_version", Constants.SDK_VERSION)
                .addDo("check_login_phone_code")
                .addParams("phpsessid", commenHttpResult.getSessionid())
                .addParams("code", et_phonereg_code.getText().toString().trim())
                .build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn results) {
                        int responCode = results.getRet();

                        // A non-empty platuserid is treated as a new registration: attribution
                        // register and signup events are sent before the login events.
                        if (!TextUtils.isEmpty(results.getPlatuserid())) {

                            if (ZtApp.SDK_PLATFORM == 1) {
                                GameReportHelper.onEventRegister("phone_reg", true);
                            } else if (ZtApp.SDK_PLATFORM == 2) {
                                TurboAgent.onRegister();
                            } else if (ZtApp.SDK_PLATFORM == 3) {
                                ActionUtils.onRegister("phone", true);
                            } else if (ZtApp.SDK_PLATFORM == 4) {
                                PAPActionHelper.onEventRegister(3, true);
                            }

                            UmentUtils.upload5SignupEvent(getActivity(), 1, true, (nowTime - System.currentTimeMillis()) + "", null);


                            if (!isNotFirstPlay) {
                                ZtUtils.setSharePreferences(getActivity(), "first_play", true);
                                if (!isNotFirstPlay) {
                                    ZtUtils.setSharePreferences(getActivity(), "first_play", true);
                                    UmentUtils.upload44LoginBtnForEvent(getActivity(), 3);

                                }
                            }
                        } else {
                            if (!isNotFirstPlay) {
                                ZtUtils.setSharePreferences(getActivity(), "first_play", true);
                                if (!isNotFirstPlay) {
                                    ZtUtils.setSharePreferences(getActivity(), "first_play", true);
                                    UmentUtils.upload44LoginBtnForEvent(getActivity(), 6);

                                }
                            }
                        }
                        // Login attribution for platform values 1 and 3 only, sent for both new
                        // and existing numbers.
                        if (ZtApp.SDK_PLATFORM == 1) {
                            GameReportHelper.onEventLogin("phone_login", true);
                        }
                        //guangdiantong
                        else if (ZtApp.SDK_PLATFORM == 3) {
                            ActionUtils.onLogin("phone", true);
                        }

                        UmentUtils.upload6LoginEvent(getActivity(), 1, true, (nowTime - System.currentTimeMillis()) + "", false, null);

                        // Stored before the identification check below, which reads
                        // ZtBaseInfo.gSessionObj.
                        ZtBaseInfo.gSessionObj = results;

                        Constants.ageLevel = results.getAgeLevel();

                        // Hands the returned username and password to
                        // ZtLoginControl.startFloatViewService instead of the separate float-view
                        // and credential calls used in login.
                        ZtLoginControl.getInstance().startFloatViewService((Activity) ZtBaseInfo.gContext, results.getUname(), results.getP());

                        if (BelneMexCallBackListener.mOnLoginProcessListener != null) {
                            BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(responCode);
                        }

                        long currentTimes = System.currentTimeMillis() / 1000;
                        // Same identification scheduling as in login, keyed on fcm, is_force login
                        // and ageLevel.
                        if (ZtBaseInfo.gSessionObj.getFcm().equals("0") && ZtBaseInfo.gSessionObj.getIs_force().getLogin() == 1 && ZtBaseInfo.gSessionObj.getAgeLevel() == 0) {
                            if (currentTimes >= ZtBaseInfo.gSessionObj.getIs_force().getLogin_expire()) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(500);
                                            ((Activity) ZtBaseInfo.gContext).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Activity activity = (Activity) ZtBaseInfo.gContext;
                                                    Intent intent = new Intent(activity, ZtSDKUIActivity.class);
                                                    intent.putExtra("init_fragment", 7);
                                                    activity.startActivity(intent);
                                                }
                                            });
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            } else {
                                final LoginReturn loginReturn = ZtBaseInfo.gSessionObj;
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((Activity) ZtBaseInfo.gContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (loginReturn == ZtBaseInfo.gSessionObj && ZtBaseInfo.gSessionObj.getAgeLevel() == 0) {
                                                    Activity activity = (Activity) ZtBaseInfo.gContext;
                                                    Intent intent = new Intent(activity, ZtSDKUIActivity.class);
                                                    intent.putExtra("init_fragment", 7);
                                                    activity.startActivity(intent);
                                                    UmentUtils.upload24BindidAutoshowEvent(getActivity());
                                                }
                                            }
                                        });
                                    }
                                }, (ZtBaseInfo.gSessionObj.getIs_force().getLogin_expire() - currentTimes) * 1000);

                            }
                        }
                        // Dismissed after the identification work is scheduled, since that work
                        // launches through ZtBaseInfo.gContext.
                        dismissAllowingStateLoss();
                    }


                    @Override
                    protected void onError(int code, String msg) {
                        ZtLoadingDialog.cancelDialogForLoading();

                        UmentUtils.upload5SignupEvent(getActivity(), 1, false, (nowTime - System.currentTimeMillis()) + "", msg);
                        UmentUtils.upload6LoginEvent(getActivity(), 1, false, (nowTime - System.currentTimeMillis()) + "", false, msg);
                        ToastUtils.toastShow(getActivity(), msg);
                    }
                });
    }


    /**
     * Requests a password-reset code for the account and its bound phone, guarded by and sharing
     * the same send flag and countdown as getVerificationCode. On success the returned sessionid
     * is stored for reSetPwd.
     */
    private void toFindPwd(String username, String phpone) {


        if (!isSendEmail) {
            isSendEmail = true;

            UmentUtils.upload42LostpassGetcodeClickEvent(getActivity());

            final long nowTime = System.currentTimeMillis();
            String sign = MD5.getMD5String(Util.getStringFromMateData(getActivity(), "BELNEMEX_APP_KEY") + nowTime);

            ZtHttpUtils.getInstance().post().url("https://" + Constants.MAIN_DOMAIN + "/user/sdk_passport.php")
                    .addParams("sdk_version_code", Constants.SDK_VERSION)
                    .addParams("sign", sign)
                    .addParams("time", String.valueOf(nowTime))
                    .addParams("do", "getpwd_mobile_code")
                    .addParams("oaid", ZTSDK.getInstance().getOAID())
                    .addParams("uname", username)
                    .addParams("phone", phpone)
                    .addParams("appid", String.valueOf(Util.getIntFromMateData(getActivity(), "BELNEMEX_GAME_ID")))
                    .build()
                    .executeUnionId(new StringCallback() {

                        @Override
                        public void onResult(String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getString("ret") != null && jsonObject.getString("ret").equals("1")) {

                                    UmentUtils.upload11ShowForgetPwdGetCodeEvent(getActivity(), true);

                                    try {
                                        // Kept for the te_forget_ok branch, which refuses to
                                        // continue until this holds a value.
                                        sessionid = jsonObject.getString("sessionid");
                                        Toast.makeText(getActivity(), jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    UmentUtils.upload11ShowForgetPwdGetCodeEvent(getActivity(), false);
                                    if (jsonObject.getString("msg") != null) {
                                        Toast.makeText(getActivity(), jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                UmentUtils.upload11ShowForgetPwdGetCodeEvent(getActivity(), false);
                                e.printStackTrace();
                            }
                        }
                    });

            // Same 60-second countdown as getVerificationCode; a failed reply here does not clear
            // the flag, so the wait still runs its full length.
            tv_phonereg_getcode.setText("重新获取(" + getCodeTime + ")");
            tv_forget_getcode.setText("重新获取(" + getCodeTime + ")");
            final Handler temp = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (isSendEmail) {
                        getCodeTime--;
                        tv_phonereg_getcode.setText(String.valueOf("重新获取(" + getCodeTime + ")"));
                        tv_forget_getcode.setText(String.valueOf("重新获取(" + getCodeTime + ")"));
                        if (getCodeTime != 0) {
                            temp.postDelayed(this, 1000);
                        } else {
                            tv_phonereg_getcode.setText("获取验证码");
                            tv_forget_getcode.setText("获取验证码");
                            getCodeTime = 60;
                            isSendEmail = false;
                        }

                    } else {
                        tv_phonereg_getcode.setText("获取验证码");
                        tv_forget_getcode.setText("获取验证码");
                        getCodeTime = 60;
                    }
                }
            };
            temp.postDelayed(runnable, 1000);
        }
    }


    /**
     * Sends the typed code with the stored sessionid. On success it swaps in the new sessionid
     * from the reply and moves from the forgot-password panel to the new-password panel.
     */
    private void reSetPwd(String username, String code) {
        final long nowTime = System.currentTimeMillis();
        String sign = MD5.getMD5String(Util.getStringFromMateData(getActivity(), "BELNEMEX_APP_KEY") + nowTime);

        ZtHttpUtils.getInstance().post().url("https://" + Constants.MAIN_DOMAIN + "/user/sdk_passport.php")
                .addParams("sdk_version_code", Constants.SDK_VERSION)
                .addParams("sign", sign)
                .addParams("time", String.valueOf(nowTime))
                .addParams("do", "getpwd_mobile_check")
                .addParams("uname", username)
                .addParams("oaid", ZTSDK.getInstance().getOAID())
                .addParams("code", code)
                .addParams("phpsessid", sessionid)
                .addParams("appid", String.valueOf(Util.getIntFromMateData(getActivity(), "BELNEMEX_GAME_ID")))
                .build()
                .executeUnionId(new StringCallback() {
                    @Override
                    public void onResult(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("ret") != null && jsonObject.getString("ret").equals("1")) {

                                try {
                                    // The reply's sessionid replaces the one from toFindPwd and is
                                    // the one changePwd sends.
                                    sessionid = jsonObject.getString("sessionid");
                                    Toast.makeText(getActivity(), jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                                    // Shown in this order: the reset panel becomes visible before
                                    // the forgot panel is hidden.
                                    ll_reset_pwd2.setVisibility(View.VISIBLE);
                                    ll_forget_password.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                if (jsonObject.getString("msg") != null) {
                                    Toast.makeText(getActivity(), jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sets the new password using the session from reSetPwd. On success it toasts the server
     * message and returns to the main panel; the new password is not saved or logged in with here.
     */
    private void changePwd(String username, String password) {
        final long nowTime = System.currentTimeMillis();
        String sign = MD5.getMD5String(Util.getStringFromMateData(getActivity(), "BELNEMEX_APP_KEY") + nowTime);

        UmentUtils.upload36LostpassStartClickEvent(getActivity());


        ZtHttpUtils.getInstance().post().url("https://" + Constants.MAIN_DOMAIN + "/user/sdk_passport.php")
                .addParams("sdk_version_code", Constants.SDK_VERSION)
                .addParams("sign", sign)
                .addParams("time", String.valueOf(nowTime))
                .addParams("do", "getpwd_mobile_reset")
                .addParams("uname", username)
                .addParams("newpwd", password)
                .addParams("phpsessid", sessionid)
                .addParams("oaid", ZTSDK.getInstance().getOAID())
                .addParams("appid", String.valueOf(Util.getIntFromMateData(getActivity(), "BELNEMEX_GAME_ID")))
                .build()
                .executeUnionId(new StringCallback() {
                    @Override
                    public void onResult(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("ret") != null && jsonObject.getString("ret").equals("1")) {
                                UmentUtils.upload12ChangePwdGetCodeEvent(getActivity(), true);

                                if (jsonObject.getString("msg") != null) {
                                    Toast.makeText(getActivity(), jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                                }
                                // Returns to the main login panel so the user can sign in with the
                                // new password.
                                ll_main.setVisibility(View.VISIBLE);
                                ll_reset_pwd2.setVisibility(View.GONE);

                            } else {
                                UmentUtils.upload12ChangePwdGetCodeEvent(getActivity(), false);

                                if (jsonObject.getString("msg") != null) {
                                    Toast.makeText(getActivity(), jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (JSONException e) {
                            UmentUtils.upload12ChangePwdGetCodeEvent(getActivity(), false);
                            e.printStackTrace();
                        }

                    }
                });


    }


    /**
     * Fetches the customer-service URL for this game. Network errors are ignored and leave
     * online_kf_url unchanged.
     */
    private void getPhoneAndQQ() {
        ZtHttpUtils.getInstance().get().url("https://" + Constants.MAIN_DOMAIN + "/api/kf.php")
                .emptyParams()
                .addParams("game_id", ZtBaseInfo.gAppId)
                .addParams("os", "android")
                .addParams("sdk_version_code", Constants.SDK_VERSION)
                .build()
                .execute(new Callback<CommenHttpResult>(CommenHttpResult.class) {
                    @Override
                    protected void onError(int code, String msg) {

                    }

                    @Override
                    protected void onNext(CommenHttpResult obj) {
                        // Only a ret of 1 is used; its data is itself a JSON string that must hold
                        // a kf field.
                        if (obj.getRet() == 1) {
                            Log.e("belnemex", obj.getData() + "");
                            try {
                                JSONObject json = new JSONObject(obj.getData());
                                // The kf value arrives URL-encoded and is decoded as UTF-8 before
                                // it is stored.
                                online_kf_url = URLDecoder.decode(json.getString("kf"), "utf-8");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }


    /**
     * Attached by fastreg to the username field. Its first change restores the normal login title
     * and forgot-password link and then removes the watcher, so it fires once per attach.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tv_to_forget.setVisibility(View.VISIBLE);
            tvLoginTitle.setText("用户登录");
            // Removing itself inside onTextChanged keeps later keystrokes from repeating the UI
            // reset.
            et_username.removeTextChangedListener(textWatcher);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Clears the send flag so any countdown tick still posted takes its reset branch and stops
     * reposting.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isSendEmail = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
