/*
 * Shows the SDK's full-screen login panel and carries out QQ and WeChat login. onCreate first asks
 * VersionUpdateManager whether an update is due, and only when that answers does initUI register
 * for EventBus, build the panel and try a silent login from the "openid,unionid" pair stored by an
 * earlier QQ or WeChat login. Manual third-party login runs as a chain: QQ returns through
 * onActivityResult, then getUnionID; WeChat returns through the "authlogin" broadcast, then
 * getAccessToken. Each chain ends in the same server login call. On success each path stores the
 * LoginReturn in ZtBaseInfo.gSessionObj, closes the activity and starts the float view. The
 * server's ret code is passed to the global login listener whether or not the login succeeded.
 * Forced updates clear the stored pairs so the next launch cannot log in silently.
 */
package com.belnemex.gamesdk.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.EventUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.gamesdk.event.LoginEvent;
import com.belnemex.gamesdk.eventbus.EventBus;
import com.belnemex.gamesdk.floatView.ZtFloatView;
import com.belnemex.mobile.log.Log;
import com.belnemex.gamesdk.login.view.ZtLoginByAccountView;
import com.belnemex.gamesdk.login.view.ZtLoginByPhoneNunView;
import com.belnemex.gamesdk.login.view.ZtLoginByPhoneOneKeyEnterView;
import com.belnemex.gamesdk.login.view.ZtRegisterQuickView;
import com.belnemex.gamesdk.net.http.Callback;
import com.belnemex.gamesdk.net.http.StringCallback;
import com.belnemex.gamesdk.net.http.ZtHttpUtils;
import com.belnemex.sdk.net.model.LoginReturn;
import com.belnemex.gamesdk.net.service.BaseService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.update.DownloadUtil;
import com.belnemex.gamesdk.update.VersionUpdateBean;
import com.belnemex.gamesdk.update.VersionUpdateManager;
import com.belnemex.gamesdk.utils.Constants;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.gamesdk.utils.ZtCommonFunctionUtils;
import com.belnemex.gamesdk.utils.ZtUtils;
import com.belnemex.gamesdk.widget.ZtLoadingDialog;
import com.belnemex.mobile.demo.R;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the three tab labels, so onClick decides which content view fills
 * the panel.
 */
public class ZtLoginActivity extends Activity implements View.OnClickListener {


    /**
     * Holds exactly one content view at a time, because onClick empties it before any show method
     * adds the next one.
     */
    private LinearLayout mBaseChildView;
    private android.widget.RelativeLayout mParentView;
    private TextView mPhoneLogin;
    private TextView mAccountLogin;
    private TextView mQuickRegister;
    private LinearLayout mBarView;
    /**
     * Last content view added; the show methods use it to close an account view's popup before
     * replacing it.
     */
    private View currentContentView;
    private ImageView ivQQLogin;
    private ImageView ivWeChatLogin;
    /**
     * Created lazily, either in onCreate when an app id is set or in weChatAuth; registerApp is
     * called only on the weChatAuth path.
     */
    private IWXAPI api;
    /**
     * Assigned on each QQ button click; onActivityResult and getUnionID read it, so they depend on
     * that click having happened first.
     */
    private Tencent mTencent;
    private LinearLayout llThirdLogin;
    /**
     * Registered in initView and unregistered in onDestroy only if it was created, since initView
     * runs only after the version check answers.
     */
    private ReceiveBroadCast receiveBroadCast;

    /**
     * requestWindowFeature has to come before setContentView, or Android throws; the fullscreen
     * flag is set at the same point so the first layout is already fullscreen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.belnemex_login);
        ZtUtils.initQQParam(this);
        if (!TextUtils.isEmpty(Constants.WX_APPID) && api == null) {
            api = WXAPIFactory.createWXAPI(this, Constants.WX_APPID);
        }
        // The panel stays empty until this callback fires; both onError and onNext end in initUI,
        // so a failed check still leads to the normal login screen.
        VersionUpdateManager.getDefault().checkVersion(ZtLoginActivity.this, new Callback<VersionUpdateBean>(VersionUpdateBean.class) {
            @Override
            protected void onError(int ret, String msg) {
                Log.e("belnemex", "msg:" + msg);
                initUI();
            }

            @Override
            protected void onNext(final VersionUpdateBean versionUpdateBean) {
                // Only isUpdate 1 triggers anything. Any update clears the account auto-login
                // flag, and update types other than "1", "2" and "3" do nothing more before
                // initUI.
                if (versionUpdateBean.getIsUpdate() == 1) {
                    ZtUtils.setSharePreferences(ZtLoginActivity.this, "belnemex_auto_login", false);
                    if (versionUpdateBean.getUpdateType().equals("1")) {
                        // Looks for external storage/download/<name taken from the URL with every
                        // "$" removed>, which is the same name onDownloadSuccess renames a
                        // finished download to.
                        final File file = new File(Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator + DownloadUtil.get().getNameFromUrl(versionUpdateBean.getDownloadPath()).replace("$", ""));
                        // The file already exists, so installation is offered in a dialog that
                        // cannot be dismissed and whose only button calls installApk.
                        if (file.exists()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ZtLoginActivity.this);
                            builder.setTitle("游戏更新");
                            builder.setMessage("游戏有新版本，安装包已经准备好了，请安装？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    installApk(file.getAbsolutePath());
                                }
                            });
                            builder.setCancelable(false);
                            builder.show();
                        } else {
                            // The file is not there yet, so the download runs in the background
                            // while login carries on; the install dialog can only appear on a
                            // later launch, once the file exists.
                            DownloadUtil.get().download(versionUpdateBean.getDownloadPath(), "download", new DownloadUtil.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(String path) {
                                    File file1 = new File(path);
                                    // Removing "$" here makes the path match the one checked in
                                    // the exists test on the next launch.
                                    file1.renameTo(new File(path.replace("$", "")));
                                }

                                @Override
                                public void onDownloading(int progress) {
                                    Log.i("belnemex", "update progress:" + progress);
                                }

                                @Override
                                public void onDownloadFailed() {
                                }
                            });
                        }
                    } else if (versionUpdateBean.getUpdateType().equals("2")) {
                        ZtUtils.setSharePreferences(ZtLoginActivity.this, "belnemex_auto_login", false);
                        ZtUtils.setSharePreferences(ZtLoginActivity.this, "qq_auto_login", null);
                        ZtUtils.setSharePreferences(ZtLoginActivity.this, "wx_auto_login", null);
                        VersionUpdateManager.getDefault().showUpdateViewTip(versionUpdateBean);
                    }
                    // This is a separate if rather than else-if, but one type string cannot equal
                    // both "2" and "3", so only one update view is ever shown.
                    if (versionUpdateBean.getUpdateType().equals("3")) {
                        ZtUtils.setSharePreferences(ZtLoginActivity.this, "belnemex_auto_login", false);
                        ZtUtils.setSharePreferences(ZtLoginActivity.this, "qq_auto_login", null);
                        ZtUtils.setSharePreferences(ZtLoginActivity.this, "wx_auto_login", null);
                        VersionUpdateManager.getDefault().showUpdateView(versionUpdateBean);
                    }
                }
                // Runs after every branch above, so the auto-login checks in initUI already see
                // the preferences those branches cleared.
                initUI();
            }
        });
    }

    /**
     * Order matters: initView assigns every view field, and the visibility code at the end of this
     * method dereferences them. If both a QQ pair and a WeChat pair are stored, both logins are
     * sent.
     */
    private void initUI() {
        initEvenBus();
        initView();
        // The stored value is "openid,unionid" as written by getUnionID; for example "A1,B2"
        // splits into ids[0]="A1" and ids[1]="B2".
        if (!TextUtils.isEmpty(ZtUtils.getStringKeyForValue(this, "qq_auto_login"))) {
            try {
                ZtLoadingDialog.showDialogForLoading(this, getString(R.string.belnemex_is_logining), true);
                // A stored value without a comma gives a one-element array, so ids[1] throws; the
                // catch below then closes the loading dialog and leaves manual login on screen.
                String[] ids = ZtUtils.getStringKeyForValue(this, "qq_auto_login").split(",");
                ZtHttpUtils.getInstance().post()
                        .url(BaseService.BASE_URL)
                        .addDo("qq_login")
                        .addParams("qq_appid", Constants.QQ_APPID)
                        .addParams("android_version", Constants.SDK_VERSION)
                        .addParams("openid", ids[0])
                        .addParams("unionid", ids[1])
                        .build()
                        .execute(new Callback<LoginReturn>(LoginReturn.class) {
                            @Override
                            protected void onError(int ret, String msg) {
                                Log.e("belnemex", "error:" + msg);
                                ZtLoadingDialog.cancelDialogForLoading();
                            }

                            @Override
                            protected void onNext(final LoginReturn bean) {
                                ZtLoadingDialog.cancelDialogForLoading();
                                // ret 1 means success. The message text picks the analytics event:
                                // "注册成功" (registered) records a QQ registration, "登录成功" (logged
                                // in) records a QQ login, and any other text records no event.
                                if (bean.getRet() == 1) {
                                    if (bean.getMsg().equals("注册成功")) {
                                        EventUtils.setRegister("qq", true);
                                    } else if (bean.getMsg().equals("登录成功")) {
                                        EventUtils.setLogin("qq", true);
                                    }
                                    // The session is published globally before the activity
                                    // closes, so code started from the float view can already read
                                    // it.
                                    ZtBaseInfo.gSessionObj = bean;
                                    // Runs finish and the float view on the UI thread. The float
                                    // view attaches to the activity kept in ZtBaseInfo.gContext,
                                    // not to this one, which is closing.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                            ZtFloatView.getInstance().startFloatView((Activity) ZtBaseInfo.gContext);
                                        }
                                    });
                                }
                                // Reached on success and failure alike, so the listener receives
                                // the raw ret, for example 1 after a good login. onError sends it
                                // nothing.
                                if (BelneMexCallBackListener.mOnLoginProcessListener != null) {
                                    BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(bean.getRet());
                                }
                            }
                        });
            } catch (Exception e) {
                ZtLoadingDialog.cancelDialogForLoading();
            }
        }

        // Same flow as the QQ block above, but without the QQ app id parameter and with "weixin"
        // as the analytics channel.
        if (!TextUtils.isEmpty(ZtUtils.getStringKeyForValue(this, "wx_auto_login"))) {
            try {
                ZtLoadingDialog.showDialogForLoading(this, getString(R.string.belnemex_is_logining), true);
                String[] ids = ZtUtils.getStringKeyForValue(this, "wx_auto_login").split(",");
                ZtHttpUtils.getInstance().post()
                        .url(BaseService.BASE_URL)
                        .addParams("android_version", Constants.SDK_VERSION)
                        .addDo("wx_login")
                        .addParams("openid", ids[0])
                        .addParams("unionid", ids[1])
                        .build()
                        .execute(new Callback<LoginReturn>(LoginReturn.class) {
                            @Override
                            protected void onError(int ret, String msg) {
                                Log.e("belnemex", "error:" + msg);
                                ZtLoadingDialog.cancelDialogForLoading();
                            }

                            @Override
                            protected void onNext(final LoginReturn bean) {
                                ZtLoadingDialog.cancelDialogForLoading();
                                if (bean.getRet() == 1) {
                                    if (bean.getMsg().equals("注册成功")) {
                                        EventUtils.setRegister("weixin", true);
                                    } else if (bean.getMsg().equals("登录成功")) {
                                        EventUtils.setLogin("weixin", true);
                                    }
                                    ZtBaseInfo.gSessionObj = bean;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                            ZtFloatView.getInstance().startFloatView((Activity) ZtBaseInfo.gContext);
                                        }
                                    });
                                }
                                if (BelneMexCallBackListener.mOnLoginProcessListener != null) {
                                    BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(bean.getRet());
                                }
                            }
                        });
            } catch (Exception e) {
                ZtLoadingDialog.cancelDialogForLoading();
            }
        }

        // Both app ids must be set; if either is empty, both buttons and their row are hidden.
        // INVISIBLE keeps their space in the layout, unlike GONE.
        if (TextUtils.isEmpty(Constants.QQ_APPID) || TextUtils.isEmpty(Constants.WX_APPID)) {
            ivQQLogin.setVisibility(View.INVISIBLE);
            llThirdLogin.setVisibility(View.INVISIBLE);
            ivWeChatLogin.setVisibility(View.INVISIBLE);
        } else {
            ivQQLogin.setVisibility(View.VISIBLE);
            llThirdLogin.setVisibility(View.VISIBLE);
            ivWeChatLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the container before adding so only one content view is ever shown; the selected
     * flags highlight the tab that matches it.
     */
    @Override
    public void onClick(View view) {
        mBaseChildView.removeAllViews();
        if (view == mPhoneLogin) {
            mPhoneLogin.setSelected(true);
            mAccountLogin.setSelected(false);
            mQuickRegister.setSelected(false);
            showPhoneLoginView();
        } else if (view == mAccountLogin) {
            mPhoneLogin.setSelected(false);
            mAccountLogin.setSelected(true);
            mQuickRegister.setSelected(false);
            showAccountLoginView();
        } else if (view == mQuickRegister) {
            mPhoneLogin.setSelected(false);
            mAccountLogin.setSelected(false);
            mQuickRegister.setSelected(true);
            showRegisterQuickView();
        }
    }

    private void initEvenBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * mParentView must be found before addBaseChildView adds the panel to it, and mBarView must
     * exist before the findViewById calls on it below.
     */
    private void initView() {
        //加载打开子View的地方
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("authlogin");
        //只收本应用（微信回调页）发出的授权广播
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiveBroadCast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiveBroadCast, intentFilter);
        }
        mParentView = (RelativeLayout) findViewById(R.id.belnemex_relativelayout_login_child);
        addBaseChildView();
        mBaseChildView = (LinearLayout) mBarView.findViewById(R.id.belnemex_linearlayout_logincontrol);
        llThirdLogin = (LinearLayout) mBarView.findViewById(R.id.llThirdLogin);
        mPhoneLogin = (TextView) mBarView.findViewById(R.id.belnemex_tv_phonelogin);
        mAccountLogin = (TextView) mBarView.findViewById(R.id.belnemex_tv_alreadyaccount);
        mQuickRegister = (TextView) mBarView.findViewById(R.id.belnemex_tv_registeraccount);
        ivQQLogin = (ImageView) mBarView.findViewById(R.id.ivQQLogin);
        ivWeChatLogin = (ImageView) mBarView.findViewById(R.id.ivWeChatLogin);
        mPhoneLogin.setOnClickListener(this);
        mAccountLogin.setOnClickListener(this);
        mQuickRegister.setOnClickListener(this);
        ivWeChatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The install check comes before the loading dialog, so the "not installed" toast
                // path never leaves a dialog open.
                if (isWeixinAvilible()) {
                    ZtLoadingDialog.showDialogForLoading(ZtLoginActivity.this, getString(R.string.belnemex_is_logining), true);
                    weChatAuth();
                } else {
                    Toast.makeText(ZtLoginActivity.this, "您尚未安装微信", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ivQQLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog shown here is closed in onActivityResult. Logging out first clears
                // any previous session, so isSessionValid is normally false and the login screen
                // opens.
                ZtLoadingDialog.showDialogForLoading(ZtLoginActivity.this, getString(R.string.belnemex_is_logining), true);
                mTencent = Tencent.createInstance(Constants.QQ_APPID, getApplicationContext());
                if (mTencent != null) {
                    mTencent.logout(ZtLoginActivity.this);
                    if (!mTencent.isSessionValid()) {
                        mTencent.login(ZtLoginActivity.this, "all", null);
                    }
                }
            }
        });
        // Runs after the listeners are attached and chooses the first tab and its content view.
        showView();
        //登录面板缩放弹出
        ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(300);
        mBarView.startAnimation(sa);

        //背景渐变
        ValueAnimator appearAnimator = ValueAnimator.ofInt(0, 136);
        appearAnimator.setDuration(300);
        appearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                mParentView.setBackgroundColor(Color.argb(currentValue, 0, 0, 0));
            }
        });
        appearAnimator.start();
    }

    /**
     * Sends only the authorisation request. The result arrives later through the "authlogin"
     * broadcast, so the loading dialog stays open until ReceiveBroadCast or the login chain closes
     * it.
     */
    private void weChatAuth() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, Constants.WX_APPID);
            api.registerApp(Constants.WX_APPID);
        }


        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login_duzun";
        api.sendReq(req);

    }

    /**
     * Swaps the code from the broadcast for openid and unionid at WeChat's OAuth token endpoint,
     * then logs in to the SDK server with them, as the auto-login path does.
     */
    private void getAccessToken(final String wxCode) {
        ZtLoadingDialog.showDialogForLoading(this, getString(R.string.belnemex_is_logining), true);
        ZtHttpUtils.getInstance().get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addParams("appid", Constants.WX_APPID)
                .addParams("secret", Constants.WX_SECRET)
                .addParams("code", wxCode)
                .addParams("grant_type", "authorization_code")
                .build()
                .executeUnionId(new StringCallback() {
                    @Override
                    public void onResult(String res) {
                        // The dialog is closed as soon as the exchange replies, so the server
                        // login that follows runs with no loading dialog on screen.
                        ZtLoadingDialog.cancelDialogForLoading();
                        Log.e("belnemex", "access token result received");
                        try {
                            // If openid or unionid is missing from the reply, getString throws,
                            // the catch below only prints it, and neither the server nor the login
                            // listener is contacted.
                            final JSONObject jsonObject = new JSONObject(res);
                            ZtHttpUtils.getInstance().post()
                                    .url(BaseService.BASE_URL)
                                    .addParams("android_version", Constants.SDK_VERSION)
                                    .addDo("wx_login")
                                    .addParams("openid", jsonObject.getString("openid"))
                                    .addParams("unionid", jsonObject.getString("unionid"))
                                    .build()
                                    .execute(new Callback<LoginReturn>(LoginReturn.class) {
                                        @Override
                                        protected void onError(int ret, String msg) {
                                            Log.e("belnemex", "error:" + msg);
                                            ZtLoadingDialog.cancelDialogForLoading();
                                        }

                                        @Override
                                        protected void onNext(final LoginReturn bean) {
                                            ZtLoadingDialog.cancelDialogForLoading();
                                            if (bean.getRet() == 1) {
                                                if (bean.getMsg().equals("注册成功")) {
                                                    EventUtils.setRegister("weixin", true);
                                                } else if (bean.getMsg().equals("登录成功")) {
                                                    EventUtils.setLogin("weixin", true);
                                                }
                                                ZtBaseInfo.gSessionObj = bean;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                        ZtFloatView.getInstance().startFloatView((Activity) ZtBaseInfo.gContext);
                                                        try {
                                                            // Saved after finish in the same "openid,unionid"
                                                            // form that initUI splits for the next silent WeChat
                                                            // login.
                                                            ZtUtils.setSharePreferences(ZtLoginActivity.this, "wx_auto_login", jsonObject.getString("openid") + "," + jsonObject.getString("unionid"));
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                            if (BelneMexCallBackListener.mOnLoginProcessListener != null) {
                                                BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(bean.getRet());
                                            }
                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Scans the installed packages for an exact match on "com.tencent.mm". A null list or no match
     * returns false.
     */
    public boolean isWeixinAvilible() {
        final PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Asks QQ's OAuth endpoint for the unionid that belongs to the access token, then logs in to
     * the SDK server with that unionid and the openid already set on mTencent in onActivityResult.
     */
    private void getUnionID(final String access_token) {
        ZtLoadingDialog.showDialogForLoading(this, getString(R.string.belnemex_is_logining), true);
        ZtHttpUtils.getInstance().get()
                .url("https://graph.qq.com/oauth2.0/me")
                .addParams("access_token", access_token)
                .addParams("unionid", "1")
                .build()
                .executeUnionId(new StringCallback() {
                    @Override
                    public void onResult(String res) {
                        // The reply is not parsed whole: its first nine and last two characters
                        // are cut off, and what remains is treated as JSON. For a 60-character
                        // reply that keeps characters 9 through 57.
                        Log.e("belnemex", "result:" + res.substring(9, res.length() - 2));
                        try {
                            final JSONObject jsonObject = new JSONObject(res.substring(9, res.length() - 2));
                            ZtHttpUtils.getInstance().post()
                                    .url(BaseService.BASE_URL)
                                    .addDo("qq_login")
                                    .addParams("qq_appid", Constants.QQ_APPID)
                                    .addParams("android_version", Constants.SDK_VERSION)
                                    .addParams("unionid", jsonObject.getString("unionid") + "")
                                    .addParams("openid", mTencent.getOpenId())
                                    .build()
                                    .execute(new Callback<LoginReturn>(LoginReturn.class) {
                                        @Override
                                        protected void onError(int ret, String msg) {
                                            Log.e("belnemex", "error:" + msg);
                                            ZtLoadingDialog.cancelDialogForLoading();
                                        }

                                        @Override
                                        protected void onNext(final LoginReturn bean) {
                                            ZtLoadingDialog.cancelDialogForLoading();
                                            if (bean.getRet() == 1) {
                                                if (bean.getMsg().equals("注册成功")) {
                                                    EventUtils.setRegister("qq", true);
                                                } else if (bean.getMsg().equals("登录成功")) {
                                                    EventUtils.setLogin("qq", true);
                                                }
                                                ZtBaseInfo.gSessionObj = bean;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                        ZtFloatView.getInstance().startFloatView((Activity) ZtBaseInfo.gContext);
                                                        try {
                                                            // Saves "openid,unionid" for initUI's silent QQ
                                                            // login; the JSONException here can only come from
                                                            // reading unionid again.
                                                            ZtUtils.setSharePreferences(ZtLoginActivity.this, "qq_auto_login", mTencent.getOpenId() + "," + jsonObject.getString("unionid"));
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                            if (BelneMexCallBackListener.mOnLoginProcessListener != null) {
                                                BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(bean.getRet());
                                            }
                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The QQ SDK's login result comes back here. The loading dialog is closed first whatever the
     * outcome, and getUnionID opens a new one if the reply parses.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZtLoadingDialog.cancelDialogForLoading();
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The reply is a JSON string under "key_response". If it is absent or empty, the
                // flow stops here and nobody is notified.
                String result = bundle.getString("key_response");
                if (!TextUtils.isEmpty(result)) {
                    Log.e("test", "login response received");
                    JSONObject json;
                    try {
                        json = new JSONObject(result);
                        // Openid and token are stored on mTencent before getUnionID runs, because
                        // that method reads the openid back from it.
                        mTencent.setOpenId(json.getString("openid"));
                        mTencent.setAccessToken(json.getString("access_token"), json.getString("expires_in"));
                        getUnionID(json.getString("access_token"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Chooses the first tab: if the entry named below exists at the external storage root, the
     * account login opens; otherwise quick registration opens.
     */
    private void showView() {
        //判断是否需要显示quickregisterView
        String sdcardPath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(sdcardPath, "belnemex");
        if (file.exists()) {
            showAccountLoginView();
            mAccountLogin.setSelected(true);
        } else {
            showRegisterQuickView();
            mQuickRegister.setSelected(true);
        }
    }

    /**
     * 添加Login的控制布局
     */
    private void addBaseChildView() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated without a parent, so the layout params below decide its size when it is added
        // to mParentView.
        mBarView = (LinearLayout) mInflater.inflate(R.layout.belnemex_login_child, null);
        RelativeLayout.LayoutParams params;
        // The panel is as wide as the shorter screen side; for example, a 1920×1080 landscape
        // screen gives a panel 1080 px wide with content height.
        if (ImageUtils.getScreenWidth(this) > ImageUtils.getScreenHeight(this)) {
            params = new RelativeLayout.LayoutParams((int) ImageUtils.getScreenHeight(this), RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new RelativeLayout.LayoutParams((int) ImageUtils.getScreenWidth(this), RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mParentView.addView(mBarView, params);
    }

    /**
     * 添加登录View
     */
    private void showAccountLoginView() {
        // Only the account view has a popup to close; onClick has already removed the old view
        // from the container before this runs.
        if (currentContentView != null) {
            if (currentContentView instanceof ZtLoginByAccountView) {
                ((ZtLoginByAccountView) currentContentView).closePopWindow();
            }
        }
        ZtLoginByAccountView quickLoginViewAccount = new ZtLoginByAccountView(this);
        mBaseChildView.addView(quickLoginViewAccount, getChildViewParams());
        currentContentView = quickLoginViewAccount;
    }

    /**
     * 添加手机登录View
     */
    private void showPhoneLoginView() {
        if (currentContentView != null) {
            if (currentContentView instanceof ZtLoginByAccountView) {
                ((ZtLoginByAccountView) currentContentView).closePopWindow();
            }
        }
        View loginByPhoneView;
        String sdcardPath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(sdcardPath, "belnemex");
        // The one-key view is used only when readSIMCard succeeds and the marker entry checked in
        // showView is absent; readSIMCard is given the activity held in ZtBaseInfo.gContext.
        if (ZtCommonFunctionUtils.readSIMCard((Activity) ZtBaseInfo.gContext) && !file.exists()) {
            loginByPhoneView = new ZtLoginByPhoneOneKeyEnterView(this);
        } else {
            loginByPhoneView = new ZtLoginByPhoneNunView(this);
        }
        mBaseChildView.addView(loginByPhoneView, getChildViewParams());
        currentContentView = loginByPhoneView;
    }

    /**
     * 快速添加注册View
     */
    private void showRegisterQuickView() {
        if (currentContentView != null) {
            if (currentContentView instanceof ZtLoginByAccountView) {
                ((ZtLoginByAccountView) currentContentView).closePopWindow();
            }
        }
        ZtRegisterQuickView registerQuickView = new ZtRegisterQuickView(this);
        mBaseChildView.addView(registerQuickView, getChildViewParams());
        currentContentView = registerQuickView;
    }

    /**
     * In landscape the content view takes its natural height. In portrait it is half the screen
     * width tall, so a 1080 px wide screen gives 540 px.
     */
    private LinearLayout.LayoutParams getChildViewParams() {
        LinearLayout.LayoutParams params;
        if (ImageUtils.getScreenWidth(this) > ImageUtils.getScreenHeight(this)) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ImageUtils.getScreenWidth(this) / 2);
        }
        return params;
    }

    /**
     * Undoes both registrations made through initUI.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (receiveBroadCast != null) {
            unregisterReceiver(receiveBroadCast);
        }
    }

    //EventBus 回调方法
    public void onEventMainThread(LoginEvent event) {
        // EventBus finds this handler by its method name. A LoginEvent with code 1 closes the
        // panel, and any other code is ignored.
        if (event.getCode() == 1) {
            finish();
        }
    }

    /**
     * TeaAgent resume and pause are called in matching pairs so the analytics session follows this
     * activity's lifetime.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TeaAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TeaAgent.onPause(this);
    }

    /**
     * From API 24 a file URI cannot be passed to another app, so a FileProvider content URI with a
     * read grant is used; the authority string must match the provider declared in the manifest.
     */
    private void installApk(String filePath) {
        try {
            File file = new File(filePath);
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                // setFlags replaces any flags already set; on this branch only the read grant is
                // given.
                intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(this, ZtUtils.getApkPkg(this) + ".belnemex.fileProvider", file);
                intent1.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent1.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The activity closes only after the installer has been started; if anything throws,
            // the stack trace is printed and the activity stays open.
            startActivity(intent1);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "authlogin" extra says whether WeChat authorisation succeeded. True passes wx_code to
     * getAccessToken; false only closes the loading dialog opened by the WeChat button.
     */
    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("belnemex", "onReceive wx_code");
            if (intent.getBooleanExtra("authlogin", false)) {
                getAccessToken(intent.getStringExtra("wx_code"));
            } else {
                ZtLoadingDialog.cancelDialogForLoading();
            }
        }
    }
}
