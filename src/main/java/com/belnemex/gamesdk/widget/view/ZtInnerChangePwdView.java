/*
 * Lets the logged-in user change the password. onClick checks the three password fields in a fixed
 * order and shows the first problem as a toast. When all checks pass, toChangePwd sends the old
 * and new passwords, with the username from ZTSDK's token, through ZtLoginControl on an AsyncTask
 * behind a progress dialog, and isChanging keeps one request in flight at a time. The integer
 * status is mapped to a message; on success the new password is written to shared preferences
 * under "belnemex_password" before the view goes back.
 */
package com.belnemex.gamesdk.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.gamesdk.ZtControlCenter;
import com.belnemex.gamesdk.ZtLoginControl;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.gamesdk.widget.ZtFrameInnerView;
import com.belnemex.mobile.demo.R;

/**
 * 修改密码
 */
public class ZtInnerChangePwdView extends ZtFrameInnerView implements View.OnClickListener {

    private View mFrameView;
    private TextView mTitleLeftButton, mTitleTextView;
    private EditText mOldPwdEdit, mNewPwdEdit, mConfirmPwdEdit;
    private Button mConfirmBtn;
    private ScrollView mScrollView;
    private Dialog mProgressdialog = null;
    /**
     * Set when toChangePwd starts a request and cleared in onPostExecute; while it is set, further
     * confirm taps start no request.
     */
    private boolean isChanging = false;

    private AsyncTask<Void, Integer, Integer> mAsyncTask = null;

    public ZtInnerChangePwdView(Context context) {
        super(context);
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // The change-password layout replaces the content of the frame's scroll view, which holds
        // only one child, and the whole frame is returned.
        mFrameView = inflater.inflate(R.layout.belnemex_pay_frame, null);
        View view = inflater.inflate(R.layout.belnemex_changepwd_layout, null);
        mScrollView = (ScrollView) mFrameView.findViewById(R.id.belnemex_frame_scroll);
        mScrollView.removeAllViews();
        mScrollView.addView(view);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        // Clears the base class's isTitleVisible and isScrollView flags; the scroll view comes
        // from the frame layout instead.
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View view) {
        mTitleLeftButton = (TextView) view.findViewById(R.id.belnemex_title_bar_button_left);
        mTitleLeftButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ZtChangeCenterView.back(getContext());
            }
        });
        mTitleTextView = (TextView) view.findViewById(R.id.belnemex_title_bar_title);
        mTitleTextView.setText(R.string.belnemex_changepwd_title);
        mOldPwdEdit = (EditText) view.findViewById(R.id.belnemex_changepwd_old_pwd);
        mNewPwdEdit = (EditText) view.findViewById(R.id.belnemex_changepwd_new_pwd);
        mConfirmPwdEdit = (EditText) view.findViewById(R.id.belnemex_changepwd_confirm_pwd);
        mConfirmBtn = (Button) view.findViewById(R.id.belnemex_changepwd_confirm_btn);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    protected void resume(boolean isReturn, int changeType) {

    }

    @Override
    public void onClick(View v) {
        // The checks run in order and stop at the first failure: empty old, empty new, empty
        // confirm, new differing from confirm, then new equal to old. For example, old "abc123"
        // with new and confirm "abc123" passes the match check but is rejected as unchanged.
        if (v == mConfirmBtn) {
            // All three values are trimmed, so leading or trailing spaces never reach the request
            // and a field of only spaces counts as empty.
            String oldpwd = mOldPwdEdit.getText().toString().trim();
            String newpwd = mNewPwdEdit.getText().toString().trim();
            String confirmpwd = mConfirmPwdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(oldpwd)) {
                Toast.makeText(getContext(), "旧密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(newpwd)) {
                Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(confirmpwd)) {
                Toast.makeText(getContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (!newpwd.equals(confirmpwd)) {
                Toast.makeText(getContext(), "密码不一致", Toast.LENGTH_SHORT).show();
            } else if (oldpwd.equals(newpwd)) {
                Toast.makeText(getContext(), "新旧密码不能一样", Toast.LENGTH_SHORT).show();
            } else {
                // The account sent is the username of ZTSDK's current token, not anything typed on
                // this screen.
                toChangePwd(getContext(), ZTSDK.getInstance().getUToken().getUsername(), oldpwd, newpwd);
            }
        }
    }

    /**
     * password is the old password and newpassword is the replacement; a call made while
     * isChanging is true does nothing.
     */
    private void toChangePwd(final Context context, final String account, final String password, final String newpassword) {
        if (!isChanging) {
            isChanging = true;
            ZtControlCenter.getInstance().setContinue(true);
            mProgressdialog = new CustProgressDialog(getContext(), R.style.belnemex_LoginDialog,
                    getContext().getString(R.string.belnemex_progress_wait));
            mProgressdialog.show();
            mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
                @Override
                protected Integer doInBackground(Void... params) {
                    // Runs on the AsyncTask worker thread, and the status is delivered to
                    // onPostExecute on the main thread. Switching on the returned Integer unboxes
                    // it, so a null result would throw there.
                    Integer startRegister = ZtLoginControl.getInstance().startChangePassword(context, account, password, newpassword);
                    return startRegister;
                }

                @Override
                protected void onPostExecute(Integer result) {
                    // Dismissing the dialog and clearing isChanging come first, so any status lets
                    // the user try again.
                    CommonFunctionUtils.cancelDialog(mProgressdialog);
                    isChanging = false;
                    // -9, -8 and -7 each get the specific message shown in their toasts, 1 is the
                    // only success, and every other value shows the generic failure.
                    switch (result) {
                        case -9:
                            Toast.makeText(getContext(), "旧密码输入错误", Toast.LENGTH_SHORT).show();
                            break;
                        case -8:
                            Toast.makeText(getContext(), "密码格式不符合要求，应由6-18位字母和数字组合！", Toast.LENGTH_SHORT).show();
                            break;
                        case -7:
                            Toast.makeText(getContext(), "请先登录再进行操作", Toast.LENGTH_SHORT).show();
                            break;
                        // 返回1的时候才是正确
                        case 1:
                            Toast.makeText(getContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
                            // Only the success branch stores the new password, so after any failed
                            // attempt the saved value is left unchanged.
                            ImageUtils.setSharePreferences(getContext(), "belnemex_password", newpassword);
                            ZtChangeCenterView.back(getContext());
                            break;
                        default:
                            Toast.makeText(getContext(), "修改密码失败", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    super.onPostExecute(result);
                }

                @Override
                protected void onCancelled() {
                    Log.i("oncancelled", "onCancelled");
                    super.onCancelled();
                }
            };
            mAsyncTask.execute();
        }
    }

    @Override
    protected void pause() {
        super.pause();
    }
}
