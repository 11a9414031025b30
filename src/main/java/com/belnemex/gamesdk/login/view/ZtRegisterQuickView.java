/*
 * Shows a quick-registration form that asks the server for a generated account as soon as it is
 * built and fills the account and password fields with it. When the confirm button is tapped,
 * initRegister posts the shown credentials to "reg". On success it creates a session object,
 * stores it in the static ZtBaseInfo.gSessionObj, starts the floating view, saves the credentials
 * and an auto-login flag, and notifies the static login listener. It then shows a success dialog.
 * The Context passed in must be an Activity, because both requests and the success dialog cast it
 * to one.
 */
package com.belnemex.gamesdk.login.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ss.android.common.lib.EventUtils;
import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.gamesdk.ZtLoginControl;
import com.belnemex.gamesdk.dialog.ZtRegisterSucDialog;
import com.belnemex.gamesdk.floatView.ZtFloatView;
import com.belnemex.gamesdk.net.http.CallBackAdapter;
import com.belnemex.gamesdk.net.http.ZtHttpUtils;
import com.belnemex.sdk.net.model.FastRegResult;
import com.belnemex.sdk.net.model.LoginReturn;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.statistics.util.ToastUtils;
import com.belnemex.statistics.util.Util;
import com.belnemex.gamesdk.utils.Constants;
import com.belnemex.gamesdk.utils.ZtUtils;
import com.belnemex.gamesdk.widget.ZtLoadingDialog;
import com.belnemex.mobile.demo.R;

/**
 *
 * 快速注册
 *
 */
public class ZtRegisterQuickView extends FrameLayout {

    /**
     * Inflated layout that initView searches for the two fields and the confirm button.
     */
    private View mView;
    private Context mContext;
    private EditText mEtaccount_login_account, mEtAccountLoginPassword;
    private Button mBtnAccountLoginRe;//确定注册

    /**
     * The layout is inflated into this frame, and initView runs before initData because the
     * fastreg callback writes into the fields that initView looks up.
     */
    public ZtRegisterQuickView(Context context) {
        super(context);
        mContext = context;
        mView = View.inflate(context, R.layout.belnemex_register_quick, this);
        initView();
        initData();
    }

    /**
     * Same initView-then-initData order as the other constructor, so the fields exist before the
     * fastreg reply arrives.
     */
    public ZtRegisterQuickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mView = View.inflate(context, R.layout.belnemex_register_quick, null);
        mContext = context;
        initView();
        initData();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Sends a "fastreg" request for a server-generated username and password, with a progress
     * dialog on the Activity and reg_type "1".
     */
    private void initData() {
        ZtHttpUtils.getInstance().postBASE_URL()
                .addDo("fastreg")
                .addParams("android_version", Constants.SDK_VERSION)
                .addParams("cplaceid", "cplaceid")
                .addParams("adid", "")
                .addParams("server_id", "")
                .addParams("reg_type", "1")
                .isShowprogressDia(true, (Activity) mContext)
                .build()
                .execute(new CallBackAdapter<FastRegResult>(FastRegResult.class) {
                    @Override
                    protected void onNext(FastRegResult t) {
                        Log.e("belnemex", t.toString());
                        // The success path closes the loading dialog that isShowprogressDia
                        // opened.
                        ZtLoadingDialog.cancelDialogForLoading();
                        mEtaccount_login_account.setText(t.getUname());
                        mEtAccountLoginPassword.setText(t.getPwd());
                        // Shows the generated password as plain text in place of dots.
                        mEtAccountLoginPassword.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        // Keeps the adapter's default error handling, then toasts the server
                        // message.
                        super.onError(ret, msg);
                         Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initView() {

        mEtaccount_login_account = (EditText) mView.findViewById(R.id.belnemex_account_login_account);
        mEtAccountLoginPassword = (EditText) mView.findViewById(R.id.belnemex_account_login_password);
        mBtnAccountLoginRe = (Button) mView.findViewById(R.id.belnemex_account_login_reg);
        mBtnAccountLoginRe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initRegister();
            }
        });
    }

    /**
     * Checks only that each field is non-empty, account first. On the first empty one it shows a
     * toast and sends no request.
     */
    protected void initRegister() {
        if (TextUtils.isEmpty(mEtaccount_login_account.getText())) {
            ToastUtils.toastShow(mContext, "未获取账号");
        } else if (TextUtils.isEmpty(mEtAccountLoginPassword.getText())) {
            ToastUtils.toastShow(mContext, "未获取密码");
        } else {
            // Account and password are trimmed before sending, and the device parameters from Util
            // go as uuid.
            ZtHttpUtils.getInstance().postBASE_URL()
                    .addDo("reg")
                    .addParams("android_version", Constants.SDK_VERSION)
                    .addParams("uname", mEtaccount_login_account.getText().toString().trim())
                    .addParams("pwd", mEtAccountLoginPassword.getText().toString().trim())
                    .addParams("cplaceid", "")
                    .addParams("adid", "")
                    .addParams("server_id", "1")
                    .addParams("reg_type", "1")
                    .addParams("uuid", Util.getDeviceParams(mContext))
                    .isShowprogressDia(true, (Activity) mContext)
                    .build().execute(new CallBackAdapter<FastRegResult>(FastRegResult.class) {
                @Override
                protected void onNext(FastRegResult t) {
                    EventUtils.setRegister("fastreg", true);
                    // The session is built locally from the registration reply, with bindPhone and
                    // fcm fixed to "0", and not fetched by a separate login.
                    LoginReturn loginReturn = new LoginReturn();
                    loginReturn.setBindPhone("0");
                    loginReturn.setFcm("0");
                    loginReturn.setSessionid(t.getSessionid());
                    loginReturn.setUid(t.getUid());
                    loginReturn.setUname(t.getUname());
                    // Static state that other code reads as the current session. The floating view
                    // is started on ZtBaseInfo.gContext and not on this view's context, so that
                    // static must also hold an Activity.
                    ZtBaseInfo.gSessionObj = loginReturn;
                    ZtFloatView.getInstance().startFloatView((Activity) ZtBaseInfo.gContext);
                    // Saves the auto-login flag and the trimmed credentials so later logins can
                    // reuse them.
                    ZtUtils.setSharePreferences(ZtRegisterQuickView.this.mContext, "belnemex_auto_login", true);
                    ZtLoginControl.addInfoToSharePreferences(ZtRegisterQuickView.this.mContext, mEtaccount_login_account.getText().toString().trim(), mEtAccountLoginPassword.getText().toString().trim());
                    // The static listener may be null. When it is set, it gets the server's ret
                    // code as the message's what value.
                    if (BelneMexCallBackListener.mOnLoginProcessListener != null) {
                        BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(t.getRet());
                    }
                    Activity activity = (Activity) mContext;
                    ZtRegisterSucDialog registerSucDialog = new ZtRegisterSucDialog(activity, mEtaccount_login_account.getText().toString(), mEtAccountLoginPassword.getText().toString());
                    // setCancelable(false) keeps the back key and outside taps from dismissing the
                    // dialog.
                    registerSucDialog.setCancelable(false);
                    registerSucDialog.show(activity.getFragmentManager(), "registerSucDialog");
                    // The login event is recorded after the register event and after the dialog is
                    // shown.
                    EventUtils.setLogin("fastreg", true);
                }

                @Override
                protected void onError(int ret, String msg) {
                    // This error path closes the loading dialog itself and toasts the message
                    // without calling super.
                    ZtLoadingDialog.cancelDialogForLoading();
                    ToastUtils.toastShow(getContext(), msg);

                }
            });
        }

    }
}
