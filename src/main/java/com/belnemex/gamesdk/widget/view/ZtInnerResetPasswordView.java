/*
 * Shows a form with a new password field and a confirmation field inside the shared pay frame
 * layout, and checks both on the device before sending the new password for the stored reset
 * account on a background AsyncTask. A progress dialog covers the request, and the isChanging flag
 * blocks a second request until the result comes back on the UI thread. Each result code becomes a
 * toast. On code 1 the new password is also saved locally, the view steps back, and the static
 * listener set through setChangePwdUsePhoneListener is called, so that listener has to be set
 * before a reset can succeed.
 */
package com.belnemex.gamesdk.widget.view;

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

public class ZtInnerResetPasswordView extends ZtFrameInnerView implements
		View.OnClickListener {
	public ZtInnerResetPasswordView(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	private Activity mActivity;
	private Dialog mProgressdialog = null;
	private EditText mPwdEdit;
	private EditText mConfermEdit;
	private Button mConfirmBtn;
	private View mFrameView;
	private ScrollView mScrollView;

	private TextView mTitleLeftButton;

	private boolean isChanging = false;
	/**
	 * Static, so one listener is shared by every instance of this view, and the most recent call
	 * to the setter replaces the earlier one.
	 */
	private static ZtListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener;
	private TextView mTitleTextView;

	private AsyncTask<Void, Integer, Integer> mAsyncTask = null;

	public static void setChangePwdUsePhoneListener(
			ZtListeners.OnChangePwdUsePhoneListener listener) {
		mOnChangePwdUsePhoneListener = listener;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The frame layout supplies the title bar and scroll view. The scroll view is emptied and
		// given the password form, so the returned frame is the whole screen.
		mFrameView = inflater.inflate(R.layout.belnemex_pay_frame, null);
		View view = inflater.inflate(R.layout.belnemex_set_password, null);
		mScrollView = (ScrollView) mFrameView
				.findViewById(R.id.belnemex_frame_scroll);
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
		mTitleLeftButton = (TextView) view
				.findViewById(R.id.belnemex_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title bar's left button leaves the form and goes back to the previous view
				// without sending anything.
				ZtChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) view.findViewById(R.id.belnemex_title_bar_title);
		mTitleTextView.setText(R.string.belnemex_resetpwd_title);

		// onClick reads the first field as the new password and the second as its confirmation.
		mPwdEdit = (EditText) view.findViewById(R.id.belnemex_set_password_old);
		mConfermEdit = (EditText) view.findViewById(R.id.belnemex_set_password_new);

		mConfirmBtn = (Button) view.findViewById(R.id.belnemex_set_password_confirm);
		mConfirmBtn.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean restore, int style) {

	}

	@Override
	public void onClick(View v) {
		if (v == mConfirmBtn) {
			// Both values are trimmed before they are checked and sent, so " abc " and "abc" count
			// as equal, and a field holding only spaces counts as empty.
			String pwd = mPwdEdit.getText().toString().trim();
			String confirm = mConfermEdit.getText().toString().trim();
			if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT)
						.show();
			} else if (TextUtils.isEmpty(confirm)) {
				Toast.makeText(getContext(), "确认密码不能为空", Toast.LENGTH_SHORT)
						.show();
			} else if (!pwd.equals(confirm)) {
				Toast.makeText(getContext(), "密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				// The account is read when the form is submitted, not when the view is built, so
				// it picks up whatever was last stored under "resetpassword_account".
				final String account = ImageUtils.getStringKeyForValue(getContext(), "resetpassword_account");
				toFindPwd(account, pwd);
			}
		}
	}

	private void toFindPwd(final String account, final String password) {
		// While a request is running, further presses of confirm are ignored.
		if (!isChanging) {
			isChanging = true;
			ZtControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(),
					R.style.belnemex_LoginDialog, getContext().getString(
							R.string.belnemex_progress_wait));
			mProgressdialog.show();

			mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
				@Override
				protected Integer doInBackground(Void... voids) {
					Integer result = ZtLoginControl.getInstance()
							.startFindPassword(account, password);
					return result;
				}

				@Override
				protected void onPostExecute(Integer result) {
					// Runs on the UI thread. The dialog is dismissed and the flag cleared before
					// the switch, so every result code lets the user try again.
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					isChanging = false;
					switch (result) {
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
					case 1:
						Toast.makeText(getContext(), "重置成功", Toast.LENGTH_SHORT).show();
						// The saved password is written before the listener is called, so the
						// listener can already read the new value.
						ImageUtils.setSharePreferences(mActivity, "belnemex_password", password);
						ZtChangeCenterView.back(getContext());
						mOnChangePwdUsePhoneListener.onChangePwdUsePhoneListener();
						break;
					default:
						Toast.makeText(getContext(), "发送请求失败", Toast.LENGTH_SHORT).show();
						break;
					}
					super.onPostExecute(result);
				}

				@Override
				protected void onCancelled() {
					// Only logs; on cancel, neither the dialog nor isChanging is touched here.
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
