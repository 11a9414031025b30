/*
 * A two-step password recovery screen. The phone button sends the account and phone number to
 * request a verification code (type 1). The confirm button then sends the remembered account and
 * the entered code for checking (type 2). Both steps share one background-task path that is locked
 * by isChanging and shows a progress dialog. After a successful check, this view registers itself
 * as the reset view's listener, saves the account to shared preferences and opens the
 * reset-password view; that view's callback later backs out of this screen.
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

import com.belnemex.gamesdk.ZtControlCenter;
import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.gamesdk.ZtLoginControl;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.gamesdk.widget.ZtFrameInnerView;
import com.belnemex.mobile.demo.R;

public class ZtInnerForgetPwdView extends ZtFrameInnerView implements View.OnClickListener, ZtListeners.OnChangePwdUsePhoneListener {

	private ScrollView mScrollView;
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private EditText mAccountEdit;
	private EditText mPhoneEdit;
	private EditText mCodeEdit;
	private Button mConfirmBtn;
	private Button mPhoneBtn;
	private View mFrameView;
	private Dialog mProgressdialog = null;
	/**
	 * True from the start of a request until its onPostExecute; clicks made in between start no
	 * new request.
	 */
	private boolean isChanging = false;
	private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
	/**
	 * Set only when the phone button is clicked. The confirm step uses this stored value, not the
	 * current text of the account field, so an account edited after the code was requested is not
	 * used until the phone button is pressed again.
	 */
	private String userAccount;
	
	
	public ZtInnerForgetPwdView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {

		mFrameView = inflater.inflate(R.layout.belnemex_pay_frame, null);

		View view = inflater.inflate(R.layout.belnemex_forgetpwd_layout, null);

		mScrollView = (ScrollView) mFrameView.findViewById(R.id.belnemex_frame_scroll);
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
	protected void initChildView(View rootView) {
		mTitleLeftButton = (TextView) rootView
				.findViewById(R.id.belnemex_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ZtChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) rootView
				.findViewById(R.id.belnemex_title_bar_title);
		mTitleTextView.setText(R.string.belnemex_forget_password);

		mAccountEdit = (EditText) rootView.findViewById(R.id.belnemex_forgetpwd_account_edit);
		mPhoneEdit = (EditText) rootView.findViewById(R.id.belnemex_forgetpwd_phone_edit);
		mCodeEdit = (EditText) rootView.findViewById(R.id.belnemex_forgetpwd_code_edit);
		mConfirmBtn = (Button) rootView.findViewById(R.id.belnemex_forgetpwd_code_btn);
		mPhoneBtn = (Button) rootView.findViewById(R.id.belnemex_forgetpwd_phone_btn);
		mPhoneBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);

	}

	@Override
	protected void resume(boolean isFirstResume, int requestCode) {

	}

	@Override
	public void onClick(View v) {

		if (v == mConfirmBtn) {
			String code = mCodeEdit.getText().toString().trim();
			
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// If the phone button was never clicked, userAccount is still null and this check
			// stops the confirm step.
			if (TextUtils.isEmpty(userAccount)) {
				Toast.makeText(getContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			toFindPwd(userAccount, code,2);

		}

		if (v == mPhoneBtn) {
			String phone = mPhoneEdit.getText().toString().trim();
			// The account is assigned before validation, so an empty entry replaces any account
			// stored earlier.
			userAccount = mAccountEdit.getText().toString().trim();
			
			if (TextUtils.isEmpty(userAccount)) {
				Toast.makeText(getContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(getContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			// The phone number travels in toFindPwd's second parameter; type 1 selects the
			// code-request call.
			toFindPwd(userAccount, phone,1);

		}

	}

	/**
	 * The second parameter holds the phone number when type is 1 and the verification code
	 * otherwise; type also decides which success branch runs afterwards.
	 */
	private void toFindPwd(final String account,final String password,final int type) {
		
		if (!isChanging) {
			isChanging = true;
			ZtControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(), R.style.belnemex_LoginDialog,
					getContext().getString(R.string.belnemex_progress_wait));
			mProgressdialog.show();

			mAsyncTask = new AsyncTask<Void, Integer, Integer>() {

				@Override
				protected Integer doInBackground(Void... arg0) {
					
					Integer result;
					// Type 1 requests a code; any other type checks one.
					if (type==1) {
						result = ZtLoginControl.getInstance().startFindPasswordCode(account, password);
					}else {
						result = ZtLoginControl.getInstance().startPasswordCodeCheck(account, password);
					}
					return result;
				}

				@Override
				protected void onPostExecute(Integer result) {

					CommonFunctionUtils.cancelDialog(mProgressdialog);
					// The lock is released before the result is examined, so every result code
					// allows a retry.
					isChanging = false;
					
					// Result 1 means success for either step. The codes -15, -16, -17 and -14 each
					// show their own message, and every other value, for example 0, shows the
					// generic request-failure toast.
					switch (result.intValue()) {
					case 1:
						if (type==1) {
							Toast.makeText(getContext(), "获取验证码成功", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(getContext(), "验证成功", Toast.LENGTH_SHORT).show();
							// The listener is registered before navigating, so the reset view can
							// call onChangePwdUsePhoneListener on this instance.
							ZtInnerResetPasswordView.setChangePwdUsePhoneListener(ZtInnerForgetPwdView.this);
							// The account from the request-code step is stored under
							// "resetpassword_account" before the reset view opens.
							ImageUtils.setSharePreferences(getContext(), "resetpassword_account", userAccount);
							ZtChangeCenterView.toShowNextView(ZtViewID.RESET_PASSWORD_VIEW_ID);
						}
						break;

					case -15:
						Toast.makeText(getContext(), "每天只能发送3次手机验证码", Toast.LENGTH_SHORT).show();
						break;
					
					case -16:
						Toast.makeText(getContext(), "账号没有绑定手机号码", Toast.LENGTH_SHORT).show();
						break;	
					case -17:
						Toast.makeText(getContext(), "输入的手机号码与绑定的手机号码不一致", Toast.LENGTH_SHORT).show();
						break;

					case -14:
						Toast.makeText(getContext(), "手机验证码输入错误", Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(getContext(), "发送请求失败", Toast.LENGTH_SHORT).show();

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

	@Override
	public void onChangePwdUsePhoneListener() {
		// The click goes through the title button's own listener, which calls
		// ZtChangeCenterView.back for this screen.
		mTitleLeftButton.performClick();
	}

}
