package com.belnemex.gamesdk.widget.view;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.gamesdk.login.view.ZtRegisterThread;
import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.gamesdk.widget.ZtFrameInnerView;
import com.belnemex.mobile.demo.R;

/**
 * 账号注册界面（100）：随机账号预填，注册与注册后登录由 ZtRegisterThread 完成（同 mobile 的 ZtRegisterInnerView）
 */
public class ZtRegisterInnerView extends ZtFrameInnerView implements View.OnClickListener {

	private TextView mTitleLeftButton;
	private EditText mAccountEdit;
	private EditText mPasswordEdit;
	private Button mRegisterButton;
	private Button mLoginButton;
	private ZtRegisterThread mRegisterThread;

	public ZtRegisterInnerView(Activity activity) {
		super(activity);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		View frameView = inflater.inflate(R.layout.belnemex_pay_frame, null);
		View view = inflater.inflate(R.layout.belnemex_account_register_quick, null);
		ScrollView scrollView = (ScrollView) frameView.findViewById(R.id.belnemex_frame_scroll);
		scrollView.removeAllViews();
		scrollView.addView(view);
		return frameView;
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view.findViewById(R.id.belnemex_title_bar_button_left);
		mTitleLeftButton.setText(R.string.belnemex_topbar_ret);
		mTitleLeftButton.setOnClickListener(this);
		((TextView) view.findViewById(R.id.belnemex_title_bar_title)).setText("注册");
		mAccountEdit = (EditText) view.findViewById(R.id.belnemex_account_register_account);
		mPasswordEdit = (EditText) view.findViewById(R.id.belnemex_account_register_password);
		mRegisterButton = (Button) view.findViewById(R.id.belnemex_register_button);
		mRegisterButton.setOnClickListener(this);
		mLoginButton = (Button) view.findViewById(R.id.belnemex_register_login_button);
		mLoginButton.setOnClickListener(this);
		mRegisterThread = new ZtRegisterThread(getContext(), mAccountEdit, mPasswordEdit, new Handler());
	}

	@Override
	protected void resume(boolean isFirst, int viewIndex) {
		if (isFirst && TextUtils.isEmpty(mAccountEdit.getText())) {
			mRegisterThread.getRandomAccount();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mTitleLeftButton || v == mLoginButton) {
			ZtChangeCenterView.back(getContext());
		} else if (v == mRegisterButton) {
			if (TextUtils.isEmpty(mAccountEdit.getText())) {
				Toast.makeText(getContext(), "账号不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(mPasswordEdit.getText())) {
				Toast.makeText(getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				mRegisterThread.toRegister();
			}
		}
	}
}
