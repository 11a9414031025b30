/*
 * Phone-number login panel that uses a code sent by the server. getVerificationCode posts the
 * number and keeps the reply in mResult. doPhoneLogin then sends that reply's session id with the
 * typed code. A successful check stores the login result in ZtBaseInfo, reports analytics events,
 * starts the floating view service, and forwards the return code to the shared login listener.
 * Login cannot go ahead until a code request in this view has succeeded.
 */
package com.belnemex.gamesdk.login.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ss.android.common.lib.EventUtils;
import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.gamesdk.ZtLoginControl;
import com.belnemex.gamesdk.net.http.CallBackAdapter;
import com.belnemex.gamesdk.net.http.ZtHttpUtils;
import com.belnemex.sdk.net.model.CommenHttpResult;
import com.belnemex.sdk.net.model.LoginReturn;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.statistics.util.ToastUtils;
import com.belnemex.gamesdk.utils.Constants;
import com.belnemex.gamesdk.widget.ZtLoadingDialog;
import com.belnemex.mobile.demo.R;

public class ZtLoginByPhoneNunView extends FrameLayout implements OnClickListener{
	private EditText mET_PhoneNumInput;
	private EditText mET_VerificationCodeInput;
	private Button mBtn_GetVerificationCode;
	private Button mBtn_LoginByPhoneNum;
	private Activity mActivity;
	private View mView;
	/**
	 * Reply from the last successful code request. Its session id links the later code check to
	 * that request, and a newer request replaces it.
	 */
	private CommenHttpResult mResult;
	
	public ZtLoginByPhoneNunView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates without attaching the layout or calling initView, so the fields stay unset and
		// mActivity stays null.
		mView = inflate(context, R.layout.belnemex_login_phonenum, null);
	}

	public ZtLoginByPhoneNunView(Context context) {
		super(context);
		mActivity = (Activity) context;
		mView = inflate(context, R.layout.belnemex_login_phonenum, this);
		initView();
	}

	private void initView(){
		mET_PhoneNumInput = (EditText)mView.findViewById(R.id.belnemex_phonenum_input);
		mET_VerificationCodeInput = (EditText)mView.findViewById(R.id.belnemex_verificationcode_input);
		mBtn_GetVerificationCode = (Button)mView.findViewById(R.id.belnemex_btn_getverificationcode);
		mBtn_LoginByPhoneNum = (Button)mView.findViewById(R.id.belnemex_btn_login_phonenum);
		mBtn_GetVerificationCode.setOnClickListener(this);
		mBtn_LoginByPhoneNum.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if(v==mBtn_GetVerificationCode){
			getVerificationCode();
		}else if(v==mBtn_LoginByPhoneNum){
			doPhoneLogin(mResult);
		}
	}
	
	// Asks the server to send a login code to the entered phone number
	private void getVerificationCode(){
		ZtLoadingDialog.showDialogForLoading(mActivity,mActivity.getString(R.string.belnemex_sendverificationcodeing), true);
		// The phone text is sent as typed, with no check here. A server error is shown as a toast
		// carrying its message.
		ZtHttpUtils.getInstance().postBASE_URL()
		.addDo("get_login_phone_code")
		.addParams("android_version", Constants.SDK_VERSION)
		.addParams("phone", mET_PhoneNumInput.getText().toString())
		.build()
		.execute(new CallBackAdapter<CommenHttpResult>(CommenHttpResult.class) {
			@Override
			protected void onNext(CommenHttpResult t) {
				mResult = t;
				ZtLoadingDialog.cancelDialogForLoading();
		        String msg = mActivity.getString(R.string.belnemex_verificationcode_sendsuccess);
		        ToastUtils.toastShow(mActivity, msg);
			}

			@Override
			protected void onError(int ret, String msg) {
				ZtLoadingDialog.cancelDialogForLoading();
				ToastUtils.toastShow(mActivity, msg);
			}
		});
	}
	

	// Checks the entered code against the session obtained when requesting it
	private void doPhoneLogin(CommenHttpResult result){
		// The dialog is shown first and cancelled at once when no session exists. For example,
		// tapping login before requesting a code only shows the not-received message.
		ZtLoadingDialog.showDialogForLoading(mActivity,mActivity.getString(R.string.belnemex_is_logining), true);
		if(result==null||TextUtils.isEmpty(result.getSessionid())){
			ToastUtils.toastShow(getContext(), getContext().getString(R.string.belnemex_notgetverificationcode));
			ZtLoadingDialog.cancelDialogForLoading();
		}else{
			ZtHttpUtils.getInstance().postBASE_URL()
			.addParams("android_version", Constants.SDK_VERSION)
			.addDo("check_login_phone_code")
			.addParams("phpsessid", result.getSessionid())
			.addParams("code", mET_VerificationCodeInput.getText().toString())
			.build()
			.execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
				@Override
				protected void onNext(LoginReturn results) {
					ZtLoadingDialog.cancelDialogForLoading();
					// The server's ret code is passed on unchanged through sendEmptyMessage.
					int responCode = results.getRet();

					// A non-empty platuserid in the reply triggers a phone registration event. The
					// login event is reported on every successful reply.
					if (!TextUtils.isEmpty(results.getPlatuserid())) {
						EventUtils.setRegister("phone_reg", true);
					}
					EventUtils.setLogin("phone_login", true);

					ZtBaseInfo.gSessionObj = results;
					// ZtBaseInfo.gContext is cast to Activity, so it must hold an Activity when
					// this reply arrives.
					ZtLoginControl.getInstance().startFloatViewService((Activity) ZtBaseInfo.gContext, results.getUname(), results.getP());
					if (BelneMexCallBackListener.mOnLoginProcessListener != null) {
						Log.i("1377", "results.getRet() : " + results.getRet());
						BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(responCode);
					}
				}

				@Override
				protected void onError(int ret, String msg) {
					ZtLoadingDialog.cancelDialogForLoading();
					ToastUtils.toastShow(mActivity, msg);
				}
			});
		}
	}


}
