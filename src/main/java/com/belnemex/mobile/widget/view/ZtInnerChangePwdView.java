/*
 * Shows a change-password form inside the frame view's scroll area and submits it in the
 * background. onClick checks the trimmed old, new and confirm fields in that order, then checks
 * that new equals confirm, and stops at the first failure with a toast. Only when every check
 * passes does toChangePwd run startChangePassword for the current account on an AsyncTask behind a
 * progress dialog. isChanging blocks a second submission until the result arrives. The result code
 * chooses the message, and on success the new password is also written to shared preferences
 * before the screen goes back.
 */
package com.belnemex.mobile.widget.view;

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

import com.belnemex.mobile.ZtControlCenter;
import com.belnemex.mobile.ZtLoginControl;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.widget.ZtChangeCenterView;
import com.belnemex.mobile.widget.ZtFrameInnerView;

public class ZtInnerChangePwdView extends ZtFrameInnerView implements View.OnClickListener{
	private View mFrameView;
	private ScrollView mScrollView;
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private EditText mOldPwdEdit;
	private EditText mNewPwdEdit;
	private EditText mConfirmPwdEdit;
	private Button mConfirmBtn;
	private Dialog mProgressdialog = null;
	private boolean isChanging = false;
	private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
	
	public ZtInnerChangePwdView(Context context) {
		super(context);
	}

	/**
	 * Like the binding screen, this returns the frame and places the inflated form as the only
	 * child of its emptied scroll view.
	 */
	protected View getBaseView(LayoutInflater paramLayoutInflater) {
		mFrameView = paramLayoutInflater.inflate(BelnemexR.layout.zt_pay_frame, null);
		View view = paramLayoutInflater.inflate(BelnemexR.layout.zt_changepwd_layout, null);
		mScrollView = ((ScrollView)mFrameView.findViewById(BelnemexR.id.zt_frame_scroll));
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return this.mFrameView;
	}

	protected void initVariable() {
		this.isTitleVisible = false;
		this.isScrollView = false;
	}

	protected void initChildView(View paramView) {
		mTitleLeftButton = paramView.findViewById(BelnemexR.id.zt_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZtChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = paramView.findViewById(BelnemexR.id.zt_title_bar_title);
		mTitleTextView.setText("修改密码");
		mOldPwdEdit = paramView.findViewById(BelnemexR.id.zt_changepwd_old_pwd);
		mNewPwdEdit = paramView.findViewById(BelnemexR.id.zt_changepwd_new_pwd);
		mConfirmPwdEdit = paramView.findViewById(BelnemexR.id.zt_changepwd_confirm_pwd);
		mConfirmBtn = paramView.findViewById(BelnemexR.id.zt_changepwd_confirm_btn);
		mConfirmBtn.setOnClickListener(this);
	}

	protected void resume(boolean paramBoolean, int paramInt){
		
	}

	@Override
	public void onClick(View v) {
		// Example: old "abc", new "123456", confirm "12345" passes all three empty checks, fails
		// the equality check, shows the mismatch toast and sends nothing. Leading and trailing
		// spaces are removed before the passwords are compared or sent.
		if(v == mConfirmBtn){
			String oldpwd = mOldPwdEdit.getText().toString().trim();
			String newpwd = mNewPwdEdit.getText().toString().trim();
			String confirmpwd = mConfirmPwdEdit.getText().toString().trim();
			if(TextUtils.isEmpty(oldpwd)){
				Toast.makeText(getContext(), "旧密码不能为空", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(newpwd)){
				Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(confirmpwd)){
				Toast.makeText(getContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
			}else if(!newpwd.equals(confirmpwd)){
				Toast.makeText(getContext(), "密码不一致", Toast.LENGTH_SHORT).show();
			}else{
				// The account is read from ZtControlCenter at click time, not stored in the view.
				toChangePwd(getContext(),ZtControlCenter.getInstance().getAccount(getContext()),oldpwd,newpwd);
			}
		}
		
	}
	
	private void toChangePwd(final Context context, final String account,
								final String password,final String newpassword)
    {
    	
        // While a request is pending, further confirm clicks do nothing; onPostExecute clears the
        // flag.
        if (!this.isChanging)
        {
            this.isChanging = true;
            ZtControlCenter.getInstance().setContinue(true);
            this.mProgressdialog = new CustProgressDialog(getContext(), BelnemexR.style.zt_LoginDialog, "请稍等...");
            this.mProgressdialog.show();
            this.mAsyncTask = new AsyncTask<Void, Integer, Integer>()
            {
                // Runs on a background thread, and its Integer result is handed to onPostExecute
                // on the UI thread.
                protected Integer doInBackground(Void[] params)
                {
                	Integer result = ZtLoginControl.getInstance().startChangePassword(context, account, password,newpassword);
                    
                    return result;
                }
                
                protected void onPostExecute(Integer result)
                {
                    CommonFunctionUtils.cancelDialog(ZtInnerChangePwdView.this.mProgressdialog);
                    ZtInnerChangePwdView.this.isChanging = false;
                    // Success here is -84, unlike the binding screen, where it is 1. Codes -7, -9
                    // and -8 have specific messages, while -85 and any unlisted code show the same
                    // failure text. Duration 0 equals LENGTH_SHORT.
                    switch (result.intValue())
                    {
                    case -7:
                        Toast.makeText(ZtInnerChangePwdView.this.getContext(), "请先登录再进行操作", 0).show();
                        break;
                    case -9:
                        Toast.makeText(ZtInnerChangePwdView.this.getContext(), "旧密码输入错误", 0).show();
                        break;
                    case -8:
                        Toast.makeText(ZtInnerChangePwdView.this.getContext(), "密码格式不符合要求，应由6-18位字母和数字组合！", 0).show();
                        break;
                    case -84:
                        Toast.makeText(ZtInnerChangePwdView.this.getContext(), "修改密码成功", 0).show();
                        // Overwrites the stored password value through ImageUtils so that later
                        // reads of that preference key return the new password.
                        ImageUtils.setSharePreferences(ZtInnerChangePwdView.this.getContext(), "belnemex_password", newpassword);
                        ZtChangeCenterView.back(getContext());
                        break;
                    case -85:
                        Toast.makeText(ZtInnerChangePwdView.this.getContext(), "修改密码失败", 0).show();
                        break;
                    default:
                        Toast.makeText(ZtInnerChangePwdView.this.getContext(), "修改密码失败", 0).show();
                    }
                    super.onPostExecute(result);
                }
                
                protected void onCancelled()
                {
                    Log.i("oncancelled", "onCancelled");
                    super.onCancelled();
                }
            };
            // Started from the click path, so execute is called on the UI thread as AsyncTask
            // requires.
            this.mAsyncTask.execute(new Void[0]);
        }
    }

	protected void pause()
    {
        super.pause();
    }

}
