/*
 * Runs account registration and random-account fetching on AsyncTask worker threads, then handles
 * each outcome on the UI thread. toRegister reads the two EditTexts and shows a progress dialog.
 * It calls ZtLoginControl.startRegister in the background, then maps the integer result to a toast
 * and a code for the static register listener. On success it hands the credentials to
 * ZtControlCenter.registerSuccess when the shared continue flag is still true. getRandomAccount
 * fills the fields with a generated account and reports to the caller's Handler with -10000 on
 * failure or 10031 on success.
 */
package com.belnemex.gamesdk.login.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.gamesdk.ZtControlCenter;
import com.belnemex.gamesdk.ZtLoginControl;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.sdk.net.model.FastRegResult;
import com.belnemex.statistics.util.ToastUtils;
import com.belnemex.gamesdk.utils.ZtCommonFunctionUtils;
import com.belnemex.mobile.demo.R;

/**
 * 帐号注册线程
 *
 */
public class ZtRegisterThread {

    private Context mContext;
    /**
     * The caller's handler, which gets only getRandomAccount's outcome messages.
     */
    private Handler mHander;
    private EditText mAccount;
    private EditText mPassword;
    /**
     * Stays true from the start of toRegister until its onPostExecute, and blocks overlapping
     * registrations.
     */
    private boolean isRegistering = false;
    private Dialog mProgressdialog = null;
    private AsyncTask<Void, Integer, Integer> mRegisterAsyncTask = null;
    /**
     * Last random account whose username was non-empty.
     */
    private FastRegResult fastResult;

    public ZtRegisterThread(Context context, EditText account, EditText password, Handler handler) {
        mContext = context;
        mAccount = account;
        mPassword = password;
        mHander = handler;
    }

    //注册请求
    public void toRegister() {
        // Extra calls while a registration is running are ignored.
        if (isRegistering == false) {
            isRegistering = true;
            // The text is read on the UI thread before the task starts, into finals the background
            // code can capture.
            final String account = mAccount.getText().toString();
            final String password = mPassword.getText().toString();
            // Resets the shared continue flag. The success branch reads it again later.
            ZtControlCenter.getInstance().setContinue(true);
            mProgressdialog = new CustProgressDialog(mContext, R.style.belnemex_LoginDialog, mContext.getString(R.string.belnemex_is_registering));
            mProgressdialog.show();
            mRegisterAsyncTask = new AsyncTask<Void, Integer, Integer>() {

                @Override
                protected Integer doInBackground(Void... params) {
                    Integer result = ZtLoginControl.getInstance().startRegister(mContext, account, password);
                    return result;
                }

                @Override
                protected void onPostExecute(Integer result) {
                    // The dialog is dismissed and the guard cleared before the result is handled,
                    // so every code, failures included, allows a retry.
                    ZtCommonFunctionUtils.cancelDialog(mProgressdialog);
                    isRegistering = false;
                    // -92 is handled as success and sends 1 to the listener. -99, -94, -93, -95
                    // and unlisted codes each send -260, the first four after a matching toast.
                    // -1000 only shows a toast. For example, a result of -95 shows the "already
                    // exist" toast and sends -260.
                    switch (result) {
                        case -92:
                        	Toast.makeText(mContext, R.string.belnemex_register_success, Toast.LENGTH_SHORT).show();
                            //注册成功调用登录页面方法

                            if (ZtControlCenter.getInstance().isContinue()) {
                                mProgressdialog = new CustProgressDialog(mContext, R.style.belnemex_LoginDialog, mContext.getString(R.string.belnemex_is_logining));
                                ZtControlCenter.getInstance().setmDialog(mProgressdialog);
                                ZtControlCenter.getInstance().registerSuccess(mAccount
                                        .getText().toString(), mPassword.getText().toString(), true);
                            } else {
                                ZtControlCenter.getInstance().setContinue(true);
                            }
                            callRegisterListener(1);
                            break;
                        case -99:
                            Toast.makeText(mContext, R.string.belnemex_network_error, Toast.LENGTH_SHORT).show();
                            callRegisterListener(-260);
                            break;
                        case -94:
                            Toast.makeText(mContext, R.string.belnemex_input_form_error, Toast.LENGTH_SHORT).show();
                            callRegisterListener(-260);
                            break;
                        case -93:
                            Toast.makeText(mContext, R.string.belnemex_unknown_error, Toast.LENGTH_SHORT).show();
                            callRegisterListener(-260);
                            break;
                        case -95:
                            Toast.makeText(mContext, R.string.belnemex_register_already_exist, Toast.LENGTH_SHORT).show();
                            callRegisterListener(-260);
                            break;
                        // The only branch that sends nothing to the register listener.
                        case -1000:
                            ToastUtils.toastShow(mContext, mContext.getString(R.string.tanwan_drvice_forbidden));
                            break;
                        default:
                            callRegisterListener(-260);
                            break;
                    }
                    super.onPostExecute(result);
                }

                @Override
                protected void onCancelled() {
                    super.onCancelled();
                }

            };
            mRegisterAsyncTask.execute();
        }
    }

    /**
     * The listener is a static Handler that may be null, and the code becomes the message's what
     * value.
     */
    private void callRegisterListener(int result) {
        if (BelneMexCallBackListener.mRegisterListener != null) {
            BelneMexCallBackListener.mRegisterListener.sendEmptyMessage(result);
        }
    }

    //随机账号
    public void getRandomAccount() {
        // Has no isRegistering-style guard, so each call starts a new task.
        AsyncTask<Void, Integer, FastRegResult> task = new AsyncTask<Void, Integer, FastRegResult>() {

            @Override
            protected FastRegResult doInBackground(Void... params) {
                FastRegResult result = ZtLoginControl.getInstance().getRandomAccount(mContext);

                return result;
            }

            @Override
            protected void onPostExecute(FastRegResult result) {
                // A null result is treated as a network failure: a toast, then -10000 to the
                // caller's handler.
                if (result == null) {
                    Toast.makeText(mContext, "网络异常，请检查后重试！", Toast.LENGTH_SHORT).show();
                    mHander.sendEmptyMessage(-10000);
                } else {
                    Log.i("tanwan", "result: " + result.getUname());

                    // When the username is empty, nothing is shown and no handler message is sent.
                    if (result != null && !TextUtils.isEmpty(result.getUname())) {
                        fastResult = result;
                        // Either field may be null, and each is filled only when present.
                        if (mAccount != null) {
                            mAccount.setText(result.getUname());
                        }
                        if (mPassword != null) {
                            mPassword.setText(result.getPwd());
                        }
                        // 10031 is sent only after both fields are filled.
                        mHander.sendEmptyMessage(10031);
                        if (fastResult != null && fastResult.getUname() != null) {
                            // Same continue-flag check as after registration, but here the dialog
                            // is only created and handed to ZtControlCenter, not shown.
                            if (ZtControlCenter.getInstance().isContinue()) {
                                mProgressdialog = new CustProgressDialog(mContext, R.style.belnemex_LoginDialog, mContext.getString(R.string.belnemex_is_logining));
                                ZtControlCenter.getInstance().setmDialog(mProgressdialog);
                            } else {
                                ZtControlCenter.getInstance().setContinue(true);
                            }
                        } else {
                            Toast.makeText(mContext, "请输入账号和密码", Toast.LENGTH_SHORT).show();
                        }
                    }
                    super.onPostExecute(result);
                }
            }

        };
        task.execute();
    }


}
