/*
 * Lets a logged-in user bind a phone number in two steps: the phone button sends the typed number
 * to request a verification code, and the code button submits the typed code to finish binding.
 * Both buttons go through onClick, which rejects empty input with a toast, then through
 * toGetBinding, which shows a progress dialog and runs the matching ZtLoginControl call on an
 * AsyncTask. The isChanging flag lets only one request run at a time. On a successful bind the
 * session's bind-phone value is set to "1", the view goes back through ZtChangeCenterView, and the
 * home page listener is notified.
 */
package com.belnemex.gamesdk.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.gamesdk.ZtControlCenter;
import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.gamesdk.ZtLoginControl;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.personcenter.fragment.ZtPersonCenterFrgmentHomePage;
import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.gamesdk.widget.ZtFrameInnerView;
import com.belnemex.mobile.demo.R;

/**
 * 绑定手机号
 */
public class ZtInnerBindingPhone extends ZtFrameInnerView implements View.OnClickListener {
    private View mFrameView;
    private TextView mTitleLeftButton, mTitleTextView;
    private TextView mPhoneTips;
    private ScrollView mScrollView;
    private RelativeLayout mRelayout;

    private Button mPhoneBtn, mCodeBtn;
    private EditText mphoneEdit, mCodeEdit;
    /**
     * Filled only on a successful bind, from ZtPersonCenterFrgmentHomePage.getInstance().
     */
    private ZtListeners.OnBindPhoneSucListener mOnBindPhoneSucListener;

    private Dialog mProgressdialog = null;
    /**
     * Guards toGetBinding: it is true from the moment a request starts until onPostExecute handles
     * its result, so taps in between start nothing.
     */
    private boolean isChanging = false;
    /**
     * Kept from the constructor so the bind-success path can call runOnUiThread.
     */
    private Activity mActivity;

    private AsyncTask<Void, Integer, Integer> mAsyncTask = null;

    public ZtInnerBindingPhone(Context context) {
        super(context);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // Inflates the shared frame, then swaps whatever the frame's scroll view holds for the
        // bind-phone layout; the frame, not the inner layout, is what gets returned.
        mFrameView = inflater.inflate(R.layout.belnemex_pay_frame, null);

        View view = inflater.inflate(R.layout.belnemex_bindingphone_layout, null);
        mScrollView = (ScrollView) mFrameView.findViewById(R.id.belnemex_frame_scroll);
        // A ScrollView accepts only one direct child, so the existing content is removed before
        // the bind-phone layout is added.
        mScrollView.removeAllViews();
        mScrollView.addView(view);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        // Clears the base class's isTitleVisible and isScrollView flags; this view gets its scroll
        // view from the frame layout inflated in getBaseView.
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View view) {
        // Stretches the given view to fill its parent in both directions before its children are
        // looked up.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        mTitleLeftButton = (TextView) view.findViewById(R.id.belnemex_title_bar_button_left);
        mTitleLeftButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ZtChangeCenterView.back(getContext());
            }
        });
        mTitleTextView = (TextView) view.findViewById(R.id.belnemex_title_bar_title);
        mTitleTextView.setText(R.string.belnemex_personal_center_bindphone);

        //绑定手机
        mPhoneTips = (TextView) view.findViewById(R.id.belnemex_bindingphone_tips);
        // The tips text is a format string filled with the value returned by ZtControlCenter's
        // getAccount.
        mPhoneTips.setText(String.format(getResources().getString(R.string.belnemex_bindingphone_tips), ZtControlCenter.getInstance().getAccount(getContext())));
        mphoneEdit = (EditText) view.findViewById(R.id.belnemex_bindingphone_phone_edit);
        mCodeEdit = (EditText) view.findViewById(R.id.belnemex_bindingphone_code_edit);
        mPhoneBtn = (Button) view.findViewById(R.id.belnemex_bindingphone_phone_Btn);
        mCodeBtn = (Button) view.findViewById(R.id.belnemex_bindingphone_code_btn);

        mPhoneBtn.setOnClickListener(this);  // 获取验证码的button
        mCodeBtn.setOnClickListener(this);  // 验证码的绑定
    }

    @Override
    protected void resume(boolean isReturn, int changeType) {

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener; the text is trimmed before the empty check, so input
        // of only spaces is treated as empty and no request is made.
        if (v == mPhoneBtn) {  // 获取验证码按钮
            String phone = mphoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
            } else {
                // Type 1 passes the phone number through toGetBinding's code parameter.
                toGetBinding(getContext(), phone, 1); // 向手机号发送验证码
            }
        } else if (v == mCodeBtn) { // 验证码绑定按钮
            String code = mCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                toGetBinding(getContext(), code, 2); // 用验证码绑定手机
            }
        }
    }

    /**
     * type selects the request: 1 sends code (here the phone number) to startGetBindingCode, and
     * any other value sends it to startGetBinding. A call made while isChanging is true returns
     * without doing anything.
     */
    private void toGetBinding(final Context context, final String code, final int type) {
        if (!isChanging) {
            isChanging = true;
            ZtControlCenter.getInstance().setContinue(true);
            // A new dialog is created for each request and held in mProgressdialog so that
            // onPostExecute can dismiss it through CommonFunctionUtils.cancelDialog.
            mProgressdialog = new CustProgressDialog(getContext(), R.style.belnemex_LoginDialog,
                    getContext().getString(R.string.belnemex_is_registering));
            mProgressdialog.show();
            mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
                @Override
                protected Integer doInBackground(Void... params) {
                    // Runs on the AsyncTask worker thread; the int status is boxed and handed to
                    // onPostExecute on the main thread.
                    int flag;
                    if (type == 1) { // 获取绑定手机的验证码
                        flag = ZtLoginControl.getInstance().startGetBindingCode(context, code);
                    } else {  // 执行绑定手机
                        flag = ZtLoginControl.getInstance().startGetBinding(context, code);
                    }
                    return flag;
                }

                @Override
                protected void onPostExecute(Integer result) {
                    // The dialog is dismissed and isChanging is cleared before the status is
                    // examined, so any status, success or not, allows a new request.
                    CommonFunctionUtils.cancelDialog(mProgressdialog);
                    isChanging = false;
                    // -13 and -10 get their own messages, 1 is success, and anything else shows a
                    // generic failure. For example, type 1 returning 1 only reports that the code
                    // was sent, while type 2 returning 1 also runs the bind-success steps.
                    switch (result) {  // 绑定手机的返回的 结果的报错信息
                        case -13:
                            Toast.makeText(getContext(), "发送手机验证码信息失败", Toast.LENGTH_SHORT).show();  // 获取验证码失败
                            break;
                        case -10:
                            Toast.makeText(getContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show(); // 格式错误
                            break;
                        case 1:
                            if (type == 1) {
                                Toast.makeText(getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();  // 获取验证码成功
                            } else {
                                Toast.makeText(getContext(), "绑定成功", Toast.LENGTH_SHORT).show(); // 绑定成功  -- 消失手机号码绑定的界面，
                                // Records the binding in the global session object before leaving
                                // the view.
                                ZtBaseInfo.gSessionObj.setBindPhone("1");
                                ZtChangeCenterView.back(getContext());
                                // The listener is looked up when the bind succeeds rather than
                                // being stored earlier.
                                mOnBindPhoneSucListener = ZtPersonCenterFrgmentHomePage.getInstance();
                                // onPostExecute already runs on the main thread, so runOnUiThread
                                // invokes the runnable right away instead of posting it.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mOnBindPhoneSucListener.onBindPhoneSucListener();
                                    }
                                });
                            }
                            break;
                        default:
                            Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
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
