/*
 * A real-name form screen: it collects a name and an ID number, checks them locally, then submits
 * them on a background task through SystemService.fcm. The form layout is placed inside a shared
 * frame layout that supplies the scroll view and title bar. The isChanging flag and the progress
 * dialog are shared between the click handler and the task callbacks, so only one submission runs
 * at a time. When the server answers with ret 1, the session is marked, the screen goes back, and
 * the person-centre home page is told to refresh its status.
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
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.mobile.log.Log;
import com.belnemex.gamesdk.net.service.SystemService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.personcenter.fragment.ZtPersonCenterFrgmentHomePage;
import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.gamesdk.widget.ZtFrameInnerView;
import com.belnemex.mobile.demo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ZtInnerFcmView extends ZtFrameInnerView implements
		View.OnClickListener {

	private ScrollView mScrollView;
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private EditText mRealName, mIdCard;
	private Button mConfirmBtn;

	private View mFrameView;
	private Dialog mProgressdialog = null;
	/**
	 * Set to true when a request starts and reset in onPostExecute; while it is true, further
	 * confirm clicks start no new request.
	 */
	private boolean isChanging = false;
	private AsyncTask<Void, String, String> mAsyncTask = null;

	public ZtInnerFcmView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {

		mFrameView = inflater.inflate(R.layout.belnemex_pay_frame, null);

		View view = inflater.inflate(R.layout.belnemex_fcm_layout, null);

		mScrollView = (ScrollView) mFrameView.findViewById(R.id.belnemex_frame_scroll);
		// A ScrollView accepts only one direct child, so any child from the frame layout is
		// removed first; otherwise addView would throw IllegalStateException.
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
		mTitleTextView.setText(R.string.belnemex_fcm_title);

		mRealName = (EditText) rootView.findViewById(R.id.belnemex_realname_edit);
		mIdCard = (EditText) rootView.findViewById(R.id.belnemex_idCard);
		mConfirmBtn = (Button) rootView.findViewById(R.id.belnemex_fcm_confirm_btn);
		mConfirmBtn.setOnClickListener(this);

	}

	@Override
	protected void resume(boolean isFirstResume, int requestCode) {

	}

	@Override
	public void onClick(View v) {

		// The checks run in order and stop at the first failure: empty name, empty ID, then an ID
		// length other than exactly 18 after trimming. length() counts characters, not digits, so
		// for example a 17-character entry is rejected while 18 letters would pass.
		if (v == mConfirmBtn) {
			String realname = mRealName.getText().toString().trim();
			String idCard = mIdCard.getText().toString().trim();

			if (TextUtils.isEmpty(realname)) {
				Toast.makeText(getContext(), "名字不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(idCard)) {
				Toast.makeText(getContext(), "身份证号码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (idCard.length() != 18) {
				Toast.makeText(getContext(), "请输入18位身份证号码", Toast.LENGTH_SHORT).show();
				return;
			}
			toSetFcm(getContext(), realname, idCard);
		}

	}

	private void toSetFcm(final Context context, final String realName, final String idCard) {
		if (!isChanging) {
			isChanging = true;
			// The continue flag on the control centre is set before the request starts, on every
			// submission.
			ZtControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(), R.style.belnemex_LoginDialog,
					getContext().getString(R.string.belnemex_progress_wait));
			mProgressdialog.show();

			mAsyncTask = new AsyncTask<Void, String, String>() {

				@Override
				protected String doInBackground(Void... arg0) {
					// Runs off the UI thread; the app id comes from the global base info, and the
					// trimmed name and ID come from the click handler.
					String result = SystemService.getInstance().fcm(ZtBaseInfo.gAppId, realName, idCard);
					return result;
				}

				@Override
				protected void onPostExecute(String value) {

					// The dialog is dismissed and the lock released before parsing, so a
					// JSONException below still leaves the button usable.
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					isChanging = false;

					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(value);

						// getInt throws JSONException when "ret" is absent or not numeric; that
						// case is only printed, and the user gets no toast.
						int ret = jsonObj.getInt("ret");

						// Only ret 1 and ret -100 are acted on; any other value closes the dialog
						// without feedback.
						if (ret == 1) {
							// The session flag is written before navigating back, so the home
							// page's status refresh just after can already see the new value.
							ZtBaseInfo.gSessionObj.setFcm("1");
							ZtChangeCenterView.back(getContext());
							ZtPersonCenterFrgmentHomePage.getInstance().setFcmStuta();
						} else if (ret == -100) {
							String msg = jsonObj.optString("msg");
							// The server's "msg" text is shown as is; optString gives an empty
							// string when it is missing.
							Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					super.onPostExecute(value);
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
