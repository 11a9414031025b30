/*
 * Shows a screen where the signed-in user asks for a verification code for a phone number and then
 * submits that code to bind the phone to the account. The host HomeContentLayout comes in through
 * newInstance and is used to go back to fragment 0, either on the back button or after a
 * successful bind. Views are looked up in onActivityCreated, which runs after onCreateView has
 * inflated the layout, so getView is available there. Both requests go to BaseService.BASE_URL and
 * differ by the action given to addDo, and each carries the current username, app id and session
 * id. Each request shows a progress dialog that its callback dismisses on either an error or a
 * reply.
 */
package com.belnemex.gamesdk.activity.userhome.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.gamesdk.activity.HomeContentLayout;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.mobile.log.Log;
import com.belnemex.gamesdk.net.http.Callback;
import com.belnemex.gamesdk.net.http.ZtHttpUtils;
import com.belnemex.sdk.net.model.CommenHttpResult;
import com.belnemex.gamesdk.net.service.BaseService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.utils.Constants;
import com.belnemex.mobile.demo.R;

public class BindPhoneFragment extends Fragment implements View.OnClickListener {

	private TextView belnemex_tv_back;
	private TextView belnemex_tv_title;
	private TextView belnemex_tv_ok;
	private TextView belnemex_bindingphone_tips;
	private EditText belnemex_bindingphone_phone_edit;
	private EditText belnemex_bindingphone_code_edit;
	private Button belnemex_bindingphone_phone_Btn;
	private Button belnemex_bindingphone_code_btn;
	
	/**
	 * Host layout used for navigation; the arguments Bundle is empty, so this field is the only
	 * place the layout is kept.
	 */
	private HomeContentLayout contentLayout;
	
	public void setLayout(HomeContentLayout layout) {
		this.contentLayout = layout;
	}
	
	/**
	 * The fragment must be built here rather than with the bare constructor, otherwise
	 * contentLayout stays null and the back button and a successful bind would fail on navigation.
	 */
	public static final BindPhoneFragment newInstance(HomeContentLayout layout) {
		BindPhoneFragment f = new BindPhoneFragment();
		Bundle bdl = new Bundle();
		f.setArguments(bdl);
		f.setLayout(layout);
		return f;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so the view is not attached here; the fragment machinery
		// attaches the returned view itself.
		View view = inflater.inflate(R.layout.belnemex_bind_phone_fragment, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView returns the view from onCreateView, which has already run by this point in the
		// lifecycle.
		initView(getView());
	}
	private void initView(View view) {
		belnemex_tv_back = (TextView) view.findViewById(R.id.belnemex_tv_back);
		belnemex_tv_title = (TextView) view.findViewById(R.id.belnemex_tv_title);
		belnemex_tv_ok = (TextView) view.findViewById(R.id.belnemex_tv_ok);
		belnemex_bindingphone_tips = (TextView) view.findViewById(R.id.belnemex_bindingphone_tips);
		belnemex_bindingphone_phone_edit = (EditText) view.findViewById(R.id.belnemex_bindingphone_phone_edit);
		belnemex_bindingphone_code_edit = (EditText) view.findViewById(R.id.belnemex_bindingphone_code_edit);
		belnemex_bindingphone_phone_Btn = (Button) view.findViewById(R.id.belnemex_bindingphone_phone_Btn);
		belnemex_bindingphone_code_btn = (Button) view.findViewById(R.id.belnemex_bindingphone_code_btn);
		
		// The shared header's ok button is hidden because the two buttons in the body drive this
		// screen.
		belnemex_tv_title.setText("绑定手机");
		// The tips resource is a format string, and the current username is filled into its
		// placeholder.
		belnemex_bindingphone_tips.setText(String.format(getResources().getString(R.string.belnemex_bindingphone_tips),ZTSDK.getInstance().getUToken().getUsername()));
		
		belnemex_tv_back.setOnClickListener(this);
		belnemex_tv_ok.setVisibility(View.GONE);
		belnemex_bindingphone_phone_Btn.setOnClickListener(this);
		belnemex_bindingphone_code_btn.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// These are separate checks, but a click comes from one view, so at most one branch runs.
		if (v == belnemex_tv_back) {
			contentLayout.turnFragment(0, null);
		}
		if (belnemex_bindingphone_phone_Btn == v) {
			// Trimmed first, so input of only spaces counts as empty and shows a prompt instead of
			// sending a request.
			String phoneNumber = belnemex_bindingphone_phone_edit.getText().toString().trim();
			if ( TextUtils.isEmpty(phoneNumber)){
				Toast.makeText(getActivity(), "请输入手机号码", 0).show();
			} else {
			    startGetBindingCode(phoneNumber);
			}
		}
		if (belnemex_bindingphone_code_btn == v) {
			String codeNumber = belnemex_bindingphone_code_edit.getText().toString().trim();
			if ( TextUtils.isEmpty(codeNumber)){
				Toast.makeText(getActivity(), "请输入验证码", 0).show();
			} else {
			    startGetBinding(codeNumber);
			}
		}
	}
	
	/**
	 * 获取绑定手机验证码
	 */
	private void startGetBindingCode(String phoneNumber) {
		// A new dialog is made for each request and captured by that request's callback, so each
		// callback closes the dialog it opened.
		final Dialog mProgressdialog =  new CustProgressDialog(getActivity(), (R.style.belnemex_LoginDialog),getActivity().getString(R.string.belnemex_progress_wait));
        mProgressdialog.show();
		ZtHttpUtils.getInstance()
			       .get()
			       .url(BaseService.BASE_URL)
			       .addParams("android_version", Constants.SDK_VERSION)
			       .addDo("bind_phone_code")
			       .addParams("uname",ZTSDK.getInstance().getUToken().getUsername())
			       .addParams("phone",phoneNumber)
			       .addParams("appid", ZtBaseInfo.gAppId)
			       .addParams("phpsessid", ZtBaseInfo.gSessionObj.getSessionid())
			       .build()
			       .execute(new Callback<CommenHttpResult>(CommenHttpResult.class) {
						// On failure the dialog is closed and the message shown; nothing else
						// changes, so the user can tap again to retry.
						@Override protected void onError(int ret, String msg) {
							CommonFunctionUtils.cancelDialog(mProgressdialog);
							Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
							Log.e("test",""+msg);
						}
						@Override protected void onNext(CommenHttpResult baseData) {
							CommonFunctionUtils.cancelDialog(mProgressdialog);
							// Only ret 1 gives feedback; any other ret closes the dialog without a
							// message.
							if ( baseData.getRet() ==  1 ) {
								Toast.makeText(getActivity(), "" + baseData.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
				});
	}
	
	/**
	 * 提交验证码绑定手机
	 */
	private void startGetBinding(String codeNumber) {
		// Same pattern as the code request: one dialog per submission, closed in both callbacks.
		final Dialog mProgressdialog =  new CustProgressDialog(getActivity(), (R.style.belnemex_LoginDialog),getActivity().getString(R.string.belnemex_progress_wait));
        mProgressdialog.show();
		ZtHttpUtils.getInstance()
			       .get()
			       .url(BaseService.BASE_URL)
			       .addDo("bind_phone")
			       .addParams("android_version", Constants.SDK_VERSION)
			       .addParams("uname",ZTSDK.getInstance().getUToken().getUsername())
			       .addParams("code",codeNumber)
			       .addParams("appid", ZtBaseInfo.gAppId)
			       .addParams("phpsessid", ZtBaseInfo.gSessionObj.getSessionid())
			       .build()
			       .execute(new Callback<CommenHttpResult>(CommenHttpResult.class) {
						@Override protected void onError(int ret, String msg) {
							CommonFunctionUtils.cancelDialog(mProgressdialog);
							Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
							Log.e("test",""+msg);
						}
						@Override protected void onNext(CommenHttpResult baseData) {
							CommonFunctionUtils.cancelDialog(mProgressdialog);
							// On ret 1 the server message is shown, the host goes back to fragment
							// 0, and the session is marked as bound.
							if ( baseData.getRet() ==  1 ) {
								Toast.makeText(getActivity(), "" + baseData.getMsg(), Toast.LENGTH_SHORT).show();
								//绑定手机成功，跳转到首页
								contentLayout.turnFragment(0, null);
								// Updates the shared session object, so other code reading
								// gSessionObj sees the phone as bound without a new request.
								ZtBaseInfo.gSessionObj.setBindPhone("1");
							}
						}
				});
	}

}
