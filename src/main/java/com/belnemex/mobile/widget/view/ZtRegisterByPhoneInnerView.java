/*
 * A phone-number registration screen shown inside a frame view. getBaseView places the
 * registration layout inside the frame's scroll view, and initChildView binds the inputs and
 * buttons. Each click is first validated on the UI thread. A RegisterThread then calls
 * ZtLoginControl, either to request a verification code or to submit the registration, and posts
 * the result to the callback Handler, which shows a toast and goes back on success. The session id
 * from a successful code request is kept in phpsessionid and sent with the later registration, so
 * requesting a code is expected to come first.
 */
package com.belnemex.mobile.widget.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnemex.mobile.ZtLoginControl;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.widget.ZtChangeCenterView;
import com.belnemex.mobile.widget.ZtFrameInnerView;
import com.belnemex.sdk.net.NetworkCheck;
import com.belnemex.sdk.net.model.CommenHttpResult;
import com.belnemex.sdk.net.model.RegisterModel;
import com.belnemex.statistics.util.ToastUtils;

public class ZtRegisterByPhoneInnerView extends ZtFrameInnerView implements
		OnClickListener {

	private TextView mTitleLeftButton;
	private EditText mInputNumber;
	private EditText mInputCode;
	private EditText mInputPassword;
	private Button mVerificationCoedeButton;
	private Button mRegisterButton;
	private String mPhoneNumber = "";
	private String mVerificationCoede = "";
	private String mPassword = "";
	/**
	 * Set only when a code request returns ret 1, and passed to startphoneregister; it stays empty
	 * until a code request has succeeded.
	 */
	private String phpsessionid = "";
	private ViewGroup mFrameView;
	private Activity mActivity;
	private ScrollView mScrollView;
	/**
	 * These are the task codes RegisterThread reads through mType: 1 requests a verification code
	 * and 2 submits the registration.
	 */
	private final int getcode = 1;
	private final int register = 2;
	int mType;

	@Override
	public void onClick(View v) {

		// If the network check fails, the click is dropped without a message from this method.
		if (!NetworkCheck.checkNetworkState(mActivity)) {

			return;
		}
		if (v == mVerificationCoedeButton) {
			mPhoneNumber = mInputNumber.getText().toString().trim();

			if (checkverificationcodeInput()) {

				RegisterThread registerthread = new RegisterThread(getcode);
				registerthread.start();

			}

		} else if (v == mRegisterButton) {
			if (checkregisterInput()) {

				RegisterThread registerthread = new RegisterThread(register);
				registerthread.start();
			}

		}
	}

	/**
	 * Runs one network call off the UI thread. The constructor stores its task code in the outer
	 * mType, which run() reads, and the only way back to the UI is the message sent to callback.
	 */
	class RegisterThread extends Thread {
		RegisterThread(int type) {
			mType = type;
		}

		@Override
		public void run() {
			// obtainMessage binds the message to callback, so the sendMessage at the end delivers
			// it to handleMessage on the Handler's thread.
			Message message = callback.obtainMessage();
			if (mType == getcode) {
				CommenHttpResult httpresult = ZtLoginControl.getInstance()
						.getregistervericationcode(mActivity, mPhoneNumber);
				// A ret of 1 counts as success here; only then is the session id replaced, so a
				// failed request keeps any earlier id.
				if (httpresult.getRet() == 1) {
					phpsessionid = httpresult.getSessionid();
				}
				message.obj = httpresult;
			} else if (mType == register) {
				mVerificationCoede = mInputCode.getText().toString().trim();
				mPassword = mInputPassword.getText().toString().trim();
				RegisterModel registermode = ZtLoginControl.getInstance()
						.startphoneregister(mActivity, mPhoneNumber, mPassword,
								mVerificationCoede, phpsessionid);
				message.obj = registermode;

			}
			callback.sendMessage(message);

		}

	}

	/**
	 * Dispatches on the type of the result: a CommenHttpResult comes from a code request and a
	 * RegisterModel from a registration.
	 */
	Handler callback = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			Object msgObject = msg.obj;
			if (msgObject instanceof CommenHttpResult) {
				CommenHttpResult httpresult = (CommenHttpResult) msgObject;
				if (httpresult.getRet() == 1) {

					ToastUtils.toastShow(mActivity, "发送验证码成功");
				} else {
					ToastUtils.toastShow(mActivity, httpresult.getMsg());
				}
			} else if (msgObject instanceof RegisterModel) {
				RegisterModel registerMode = (RegisterModel) msgObject;
				// On success the screen returns to the previous view through
				// ZtChangeCenterView.back. On failure it shows the server's message and stays
				// open.
				if (registerMode.getRet() == 1) {

					ToastUtils.toastShow(mActivity, "注册成功");
					ZtChangeCenterView.back(getContext());
				} else {
					ToastUtils.toastShow(mActivity, registerMode.getMsg());
				}
			}

		}

	};

	public ZtRegisterByPhoneInnerView(Activity activity) {
		super(activity);

		mActivity = activity;

	}

	/**
	 * Returns true only for a non-empty trimmed number of at least 11 characters. For example, a
	 * 7-character entry shows the length toast and returns false, while anything of 11 or more
	 * characters passes.
	 */
	public boolean checkverificationcodeInput() {
		boolean flag = false;
		mPhoneNumber = mInputNumber.getText().toString().trim();

		if (TextUtils.isEmpty(mPhoneNumber)) {

			ToastUtils.toastShow(mActivity, "请填写手机号码");
		} else {
			if (mPhoneNumber.length() < 11) {

				ToastUtils.toastShow(mActivity, "手机号码需为11位");
			} else {
				flag = true;
			}

		}
		return flag;
	}

	/**
	 * Checks number, code and password in that order and shows a toast for the first empty one
	 * only. Unlike the code request, it applies no length rule to the number.
	 */
	public boolean checkregisterInput() {
		boolean flag = false;
		mPhoneNumber = mInputNumber.getText().toString().trim();
		mVerificationCoede = mInputCode.getText().toString().trim();
		mPassword = mInputPassword.getText().toString().trim();
		if (TextUtils.isEmpty(mPhoneNumber)) {

			ToastUtils.toastShow(mActivity, "手机号不能为空");
		} else if (TextUtils.isEmpty(mVerificationCoede)) {

			ToastUtils.toastShow(mActivity, "验证码不能为空");
		} else if (TextUtils.isEmpty(mPassword)) {

			ToastUtils.toastShow(mActivity, "密码不能为空");
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = (ViewGroup) inflater.inflate(BelnemexR.layout.zt_pay_frame, null);
		View view = inflater
				.inflate(BelnemexR.layout.zt_account_register_phone, null);
		mScrollView = (ScrollView) mFrameView
				.findViewById(BelnemexR.id.zt_frame_scroll);
		// A ScrollView accepts a single direct child, so whatever the frame layout placed there is
		// removed before the registration layout is added.
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		// This view supplies its own title bar, set up in initChildView, and its own ScrollView,
		// set up in getBaseView.
		isTitleVisible = false;
		isScrollView = false;

	}

	@Override
	protected void initChildView(View view) {
		LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutparam);

		mTitleLeftButton = (TextView) view
				.findViewById(BelnemexR.id.zt_title_bar_button_left);
		mTitleLeftButton.setText(BelnemexR.string.zt_topbar_ret);
		// The back button uses the same ZtChangeCenterView.back call as a successful registration.
		mTitleLeftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				ZtChangeCenterView.back(getContext());
			}
		});
		TextView mTitle = (TextView) view
				.findViewById(BelnemexR.id.zt_title_bar_title);
		mTitle.setText("注册");
		mInputNumber = (EditText) view
				.findViewById(BelnemexR.id.zt_register_phone_input_number);
		mInputCode = (EditText) view
				.findViewById(BelnemexR.id.zt_register_phone_input_code);
		mInputPassword = (EditText) view
				.findViewById(BelnemexR.id.zt_register_phone_input_password);

		mVerificationCoedeButton = (Button) view
				.findViewById(BelnemexR.id.zt_register_phone_verification_code);
		mVerificationCoedeButton.setOnClickListener(this);
		mRegisterButton = (Button) view
				.findViewById(BelnemexR.id.zt_register_phone_submit_regitser);
		mRegisterButton.setOnClickListener(this);

	}

	@Override
	protected void resume(boolean isFrist, int viewIndex) {

	}

	@Override
	protected void pause() {

		super.pause();
	}
}
