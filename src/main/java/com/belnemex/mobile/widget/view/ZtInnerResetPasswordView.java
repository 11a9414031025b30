/*
 * Shows a reset-password screen with a new-password field, a confirm field and a confirm button.
 * On resume it fetches the transfer info stored under 605, which supplies the account. A confirm
 * click checks that both trimmed fields are non-empty and equal, then runs
 * ZtLoginControl.startFindPassword in an AsyncTask behind a progress dialog. The integer result
 * becomes a toast; on 1 the new password is saved to shared preferences, the view goes back and
 * the static listener is notified.
 */
package com.belnemex.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.mobile.ZtControlCenter;
import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.mobile.ZtLoginControl;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.widget.ZtChangeCenterView;
import com.belnemex.mobile.widget.ZtFrameInnerView;
import com.belnemex.mobile.widget.ZtTransferInfo;

/**
 * 重置密码视图
 */
public class ZtInnerResetPasswordView extends ZtFrameInnerView implements View.OnClickListener {

    private View mFrameView;
    private Activity mActivity;
    private ScrollView mScrollView;
    private TextView mTitleTextView;
    private TextView mTitleLeftButton;
    private EditText mPwdEdit;
    private EditText mConfermEdit;
    private Button mConfirmBtn;
    private Dialog mProgressdialog = null;
    /**
     * 是否正在修改中（防止重复点击按钮）
     */
    private boolean isChanging = false;
    /**
     * Holds the most recently started task; cancelling it only logs in onCancelled.
     */
    private AsyncTask<Void, Integer, Integer> mAsyncTask = null;

    /**
     * Set in resume(), which must run before a confirm click because onClick reads the account
     * from it without a null check.
     */
    ZtTransferInfo info;

    public ZtInnerResetPasswordView(Activity ctx) {
        super(ctx);
        mActivity = ctx;
    }

    /**
     * Static and shared by all instances; it must be set before a reset succeeds, since the
     * success branch calls it directly.
     */
    private static ZtListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener;

    public static void setChangePwdUsePhoneListener(ZtListeners.OnChangePwdUsePhoneListener Listener) {
        mOnChangePwdUsePhoneListener = Listener;
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        mFrameView = inflater.inflate(BelnemexR.layout.zt_pay_frame, null);
        View view = inflater.inflate(BelnemexR.layout.zt_set_password, null);
        mScrollView = (ScrollView)mFrameView.findViewById(BelnemexR.id.zt_frame_scroll);
        mScrollView.removeAllViews();
        mScrollView.addView(view);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View view) {

        mTitleLeftButton = (TextView) view.findViewById(BelnemexR.id.zt_title_bar_button_left);
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ZtChangeCenterView.back(getContext());
            }
        });

        mTitleTextView = (TextView) view.findViewById(BelnemexR.id.zt_title_bar_title);
        mTitleTextView.setText("重置密码");

        mPwdEdit = (EditText) view.findViewById(BelnemexR.id.zt_set_password_old);
        mConfermEdit = (EditText) view.findViewById(BelnemexR.id.zt_set_password_new);
        mConfirmBtn = (Button) view.findViewById(BelnemexR.id.zt_set_password_confirm);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    protected void resume(boolean paramBoolean, int paramInt) {
        info = ZtChangeCenterView.getTransferInfo(605);

    }

    @Override
    public void onClick(android.view.View v) {
        if (v == mConfirmBtn) {
            // Both values are trimmed, so input of only spaces counts as empty and surrounding
            // spaces never reach the request.
            String pwd = mPwdEdit.getText().toString().trim();
            String confirm = mConfermEdit.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(confirm)) {
                Toast.makeText(getContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (!pwd.equals(confirm)) {
                Toast.makeText(getContext(), "密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                // The account comes from the transfer info, not from the screen's fields.
                String account = (String) info.getValueByKey("account");
                toFindPwd(account, pwd);
            }
        }
    }

    private void toFindPwd(final String account, final String password) {
        // A second tap while a request is running does nothing; the flag is cleared only in
        // onPostExecute.
        if (!isChanging) {
            isChanging = true;
            ZtControlCenter.getInstance().setContinue(true);
            // The dialog is kept in a field so onPostExecute can dismiss it.
            mProgressdialog = new CustProgressDialog(getContext(), BelnemexR.style.zt_LoginDialog, "请稍等...");
            mProgressdialog.show();
            mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
                protected Integer doInBackground(Void... params) {
                    // Runs on a background thread; only the result crosses back to the UI thread.
                    Integer object = ZtLoginControl.getInstance().startFindPassword(getContext(), account,
                            password);
                    return object;
                }

                /**
                 * 判断返回的结果
                 */
                protected void onPostExecute(final Integer result) {
                    // The dialog is dismissed and the flag cleared before the result is handled,
                    // so the user can retry after any outcome.
                    CommonFunctionUtils.cancelDialog(mProgressdialog);
                    isChanging = false;
                    // -17 to -14 give specific messages, 1 is success, and any other value shows
                    // the generic failure message.
                    switch (result) {
                        case -17:// 输入的手机号码与绑定的手机号码不一致
                            Toast.makeText(getContext(), "输入的手机号码与绑定的手机号码不一致", Toast.LENGTH_SHORT).show();
                            break;
                        case -16:// 账号没有绑定手机号码
                            Toast.makeText(getContext(), "账号没有绑定手机号码", Toast.LENGTH_SHORT).show();
                            break;
                        case -15:// 每天只能发送三次手机验证码
                            Toast.makeText(getContext(), "每天只能发送3次手机验证码", Toast.LENGTH_SHORT).show();
                            break;
                        case -14:// 手机验证码输入错误
                            Toast.makeText(getContext(), "手机验证码输入错误", Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            Toast.makeText(getContext(), "重置成功", Toast.LENGTH_SHORT).show();
                            // The saved value is the trimmed password that was sent in the
                            // request.
                            ImageUtils.setSharePreferences(mActivity, "belnemex_password",
                                    password);
                            // The view goes back before the listener is called, so the listener
                            // runs after this screen has been left.
                            ZtChangeCenterView.back(getContext());
                            mOnChangePwdUsePhoneListener.onChangePwdUsePhoneListener();
                            break;
                        default:// 发送请求失败
                            Toast.makeText(getContext(), "发送请求失败",Toast.LENGTH_SHORT).show();
                            break;
                    }
                    super.onPostExecute(result);
                }

                /**
                 * 异步任务取消时
                 */
                @Override
                protected void onCancelled() {
                    Log.i("oncancelled", "onCancelled");
                    super.onCancelled();
                }

            };
            mAsyncTask.execute();
        }
    }

    /**
     * Only delegates to the superclass; a running task is not cancelled here.
     */
    @Override
    protected void pause() {
        super.pause();
    }

}
