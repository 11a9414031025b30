package com.belnemex.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.mobile.ZtControlCenter;
import com.belnemex.mobile.ZtLoginControl;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.widget.ZtChangeCenterView;
import com.belnemex.mobile.widget.ZtFrameInnerView;
import com.belnemex.sdk.net.model.FastRegResult;

/**
 * 账号注册界面（100）：随机账号预填，注册成功后用该账号登录
 */
public class ZtRegisterInnerView extends ZtFrameInnerView implements View.OnClickListener {

	private Activity mActivity;
	private View mFrameView;
	private ScrollView mScrollView;
	private TextView mTitleLeftButton;
	private EditText mAccountEdit;
	private EditText mPasswordEdit;
	private CheckBox mAgreeCheck;
	private CheckBox mShowPasswordCheck;
	private Button mRegisterButton;
	private Button mLoginButton;
	private Dialog mProgressdialog = null;
	private boolean isRegistering = false;

	public ZtRegisterInnerView(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(BelnemexR.layout.zt_pay_frame, null);
		View view = inflater.inflate(BelnemexR.layout.zt_account_register_quick, null);
		mScrollView = (ScrollView) mFrameView.findViewById(BelnemexR.id.zt_frame_scroll);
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
		mTitleLeftButton.setText(BelnemexR.string.zt_topbar_ret);
		mTitleLeftButton.setOnClickListener(this);
		TextView title = (TextView) view.findViewById(BelnemexR.id.zt_title_bar_title);
		title.setText("注册");
		mAccountEdit = (EditText) view.findViewById(BelnemexR.id.zt_account_register_account);
		mPasswordEdit = (EditText) view.findViewById(BelnemexR.id.zt_account_register_password);
		mAgreeCheck = (CheckBox) view.findViewById(BelnemexR.id.zt_account_register_is_agree);
		mShowPasswordCheck = (CheckBox) view.findViewById(BelnemexR.id.zt_account_register_show_password);
		mShowPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mPasswordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
						: PasswordTransformationMethod.getInstance());
			}
		});
		mRegisterButton = (Button) view.findViewById(BelnemexR.id.zt_register_button);
		mRegisterButton.setOnClickListener(this);
		mLoginButton = (Button) view.findViewById(BelnemexR.id.zt_register_login_button);
		mLoginButton.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean isFirst, int viewIndex) {
		if (isFirst && TextUtils.isEmpty(mAccountEdit.getText())) {
			// 预填随机账号和密码
			new AsyncTask<Void, Integer, FastRegResult>() {
				@Override
				protected FastRegResult doInBackground(Void... params) {
					return ZtLoginControl.getInstance().getRandomAccount(mActivity);
				}

				@Override
				protected void onPostExecute(FastRegResult result) {
					if (result != null && !TextUtils.isEmpty(result.getUname()) && TextUtils.isEmpty(mAccountEdit.getText())) {
						mAccountEdit.setText(result.getUname());
						mPasswordEdit.setText(result.getPwd());
					}
				}
			}.execute();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mTitleLeftButton || v == mLoginButton) {
			ZtChangeCenterView.back(getContext());
		} else if (v == mRegisterButton) {
			String account = mAccountEdit.getText().toString().trim();
			String password = mPasswordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(account)) {
				Toast.makeText(getContext(), "账号不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(password)) {
				Toast.makeText(getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (!mAgreeCheck.isChecked()) {
				Toast.makeText(getContext(), "请先同意用户协议", Toast.LENGTH_SHORT).show();
			} else {
				toRegister(account, password);
			}
		}
	}

	private void toRegister(final String account, final String password) {
		if (isRegistering) {
			return;
		}
		isRegistering = true;
		ZtControlCenter.getInstance().setContinue(true);
		mProgressdialog = new CustProgressDialog(getContext(), BelnemexR.style.zt_LoginDialog, "正在注册...");
		mProgressdialog.show();
		new AsyncTask<Void, Integer, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				return ZtLoginControl.getInstance().startRegister(mActivity, account, password);
			}

			@Override
			protected void onPostExecute(Integer result) {
				CommonFunctionUtils.cancelDialog(mProgressdialog);
				isRegistering = false;
				switch (result.intValue()) {
				case -92:
					Toast.makeText(getContext(), "注册成功", Toast.LENGTH_SHORT).show();
					callRegisterListener(1);
					// 注册成功后用新账号登录，登录对话框不再需要
					if (ZtControlCenter.getInstance().isContinue()) {
						ZtLoginControl.clearAllDialog();
						ZtControlCenter.getInstance().setmDialog(new CustProgressDialog(getContext(),
								BelnemexR.style.zt_LoginDialog, "正在登录..."));
						ZtControlCenter.getInstance().registerSuccess(mActivity, account, password, true);
					} else {
						ZtControlCenter.getInstance().setContinue(true);
					}
					return;
				case -99:
					Toast.makeText(getContext(), BelnemexR.string.zt_network_error, Toast.LENGTH_SHORT).show();
					break;
				case -95:
					Toast.makeText(getContext(), "该账号已存在", Toast.LENGTH_SHORT).show();
					break;
				case -94:
					Toast.makeText(getContext(), "账号或密码格式错误", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(getContext(), "注册失败", Toast.LENGTH_SHORT).show();
					break;
				}
				callRegisterListener(-260);
			}
		}.execute();
	}

	private void callRegisterListener(int result) {
		if (BelneMexCallBackListener.mRegisterListener != null) {
			BelneMexCallBackListener.mRegisterListener.sendEmptyMessage(result);
		}
	}
}
