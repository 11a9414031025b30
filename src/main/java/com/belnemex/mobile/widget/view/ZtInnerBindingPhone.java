/*
 * Shows a phone-binding form inside the shared frame view and sends its two requests in the
 * background. Each button trims its field and rejects blank input with a toast. Otherwise it hands
 * the text to toGetBinding, which runs a ZtLoginControl call on an AsyncTask while a progress
 * dialog shows. The isChanging flag allows only one request at a time. The returned code picks a
 * toast, and a successful code submission marks the session as phone-bound, goes back, and
 * notifies the person-center home page.
 */
package com.belnemex.mobile.widget.view;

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

import com.belnemex.mobile.ZtControlCenter;
import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.mobile.ZtLoginControl;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.personcenter.fragment.ZtPersonCenterFrgmentHomePage;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.widget.ZtChangeCenterView;
import com.belnemex.mobile.widget.ZtFrameInnerView;

public class ZtInnerBindingPhone extends ZtFrameInnerView implements View.OnClickListener {
	private View mFrameView;
	private ScrollView mScrollView;
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private RelativeLayout mRelayout;
	private TextView mPhoneTips;
	private EditText mphoneEdit;
	private EditText mCodeEdit;
	private Button mPhoneBtn;
	private Button mCodeBtn;
	private Dialog mProgressdialog = null;
	private boolean isChanging = false;
	private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
	private ZtListeners.OnBindPhoneSucListener mOnBindPhoneSucListener;
	private Activity mActivity;
	
	public ZtInnerBindingPhone(Context context) {
		super(context);
		// The cast requires the context to be an Activity; mActivity is kept so the success
		// callback can be posted with runOnUiThread.
		this.mActivity = ((Activity)context);
	}

	/**
	 * Returns the outer frame rather than the form. The frame's scroll view is emptied first so
	 * that the binding form is its only child.
	 */
	protected View getBaseView(LayoutInflater paramLayoutInflater) {
		
		mFrameView = paramLayoutInflater.inflate(BelnemexR.layout.zt_pay_frame, null);
		View view = paramLayoutInflater.inflate(BelnemexR.layout.zt_bindingphone_layout, null);
		mScrollView = ((ScrollView)this.mFrameView.findViewById(BelnemexR.id.zt_frame_scroll));
		this.mScrollView.removeAllViews();
		this.mScrollView.addView(view);
		return this.mFrameView;
	}

	/**
	 * Sets both inherited flags to false for this screen; what they control is decided in
	 * ZtFrameInnerView.
	 */
	protected void initVariable() {
		this.isTitleVisible = false;
		this.isScrollView = false;
	}

	protected void initChildView(View paramView) {
		// Both -1 values are MATCH_PARENT, so the form fills its parent in width and height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
		paramView.setLayoutParams(layoutParams);
		mTitleLeftButton = paramView.findViewById(BelnemexR.id.zt_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZtChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = paramView.findViewById(BelnemexR.id.zt_title_bar_title);
		mTitleTextView.setText("绑定手机");
		mPhoneTips = paramView.findViewById(BelnemexR.id.zt_bindingphone_tips);
		// The greeting is built from the account returned by ZtControlCenter when the view is set
		// up, so it is not refreshed afterwards.
		mPhoneTips.setText("你好,"+ZtControlCenter.getInstance().getAccount(getContext())+",绑定手机号码保障账号安全");
		mphoneEdit = paramView.findViewById(BelnemexR.id.zt_bindingphone_phone_edit);
		mCodeEdit = paramView.findViewById(BelnemexR.id.zt_bindingphone_code_edit);
		mPhoneBtn = paramView.findViewById(BelnemexR.id.zt_bindingphone_phone_Btn);
		mCodeBtn = paramView.findViewById(BelnemexR.id.zt_bindingphone_code_btn);
		mPhoneBtn.setOnClickListener(this);
		mCodeBtn.setOnClickListener(this);
	}

	protected void resume(boolean paramBoolean, int paramInt){
		
	}
	@Override
	public void onClick(View v) {
		// The phone button sends type 1 with the phone number, and the code button sends type 2
		// with the code. Because input is trimmed, a field holding only spaces counts as empty and
		// only shows a toast.
		if(v == mPhoneBtn){
			String phone = mphoneEdit.getText().toString().trim();
			if(TextUtils.isEmpty(phone)){
				Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
			}else{
				toGetBinding(getContext(),phone,1);
			}
		}else if(v == mCodeBtn){
			String code = mCodeEdit.getText().toString().trim();
			if(TextUtils.isEmpty(code)){
				Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			}else{
				toGetBinding(getContext(),code,2);
			}
		}
		
	}
	
	// type 1 requests a verification code for the phone number, type 2 submits the code
	private void toGetBinding(final Context context,final String involve,final int type)
    {
        // A click while a request is pending is silently ignored; the flag is cleared in
        // onPostExecute.
        if (!this.isChanging)
        {
            this.isChanging = true;
            ZtControlCenter.getInstance().setContinue(true);
            this.mProgressdialog = new CustProgressDialog(getContext(), BelnemexR.style.zt_LoginDialog, "注册中...");
            this.mProgressdialog.show();
            this.mAsyncTask = new AsyncTask<Void, Integer, Integer>()
            {
                // Runs off the UI thread. Type 1 calls startGetBindingCode, and every other type
                // calls startGetBinding, so any value other than 1 is treated as a code
                // submission.
                protected Integer doInBackground(Void[] params)
                {
                	Integer result;
                	if(type == 1){
                		result = ZtLoginControl.getInstance().startGetBindingCode(context,involve);
                	}else{
                		result = ZtLoginControl.getInstance().startGetBinding(context,involve);
                	}
                    
                    return result;
                }
                
                protected void onPostExecute(Integer result)
                {
                    // The dialog is dismissed and the guard cleared before the code is examined,
                    // so a new request can start after an error as well as after success.
                    CommonFunctionUtils.cancelDialog(ZtInnerBindingPhone.this.mProgressdialog);
                    ZtInnerBindingPhone.this.isChanging = false;
                    // Code 1 means success for both types. Codes -10 and -13 have their own
                    // messages, and every other code shows the generic failure toast. Example:
                    // type 2 returning 1 shows the success toast, stores "1" as the session's bind
                    // flag, goes back and fires the listener.
                    switch (result.intValue())
                    {
                    case 1:
                    	if(type == 1){
                    		Toast.makeText(getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                    	}else{
                    		Toast.makeText(getContext(), "绑定成功", Toast.LENGTH_SHORT).show();
                    		ZtBaseInfo.gSessionObj.setBindPhone("1");
                    		ZtChangeCenterView.back(getContext());
                    		// The listener is fetched from the home-page singleton only at success
                    		// time. Because onPostExecute already runs on the UI thread,
                    		// runOnUiThread runs the callback immediately.
                    		mOnBindPhoneSucListener = ZtPersonCenterFrgmentHomePage.getInstance();
    						mActivity.runOnUiThread(new Runnable() {
    							
    							@Override
    							public void run() {
    								mOnBindPhoneSucListener.onBindPhoneSucListener();
    							}
    						});
                    	}
                        break;
                    case -10:
                        Toast.makeText(ZtInnerBindingPhone.this.getContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                        break;
                    case -13:
                    	Toast.makeText(ZtInnerBindingPhone.this.getContext(), "发送手机验证码信息失败", Toast.LENGTH_SHORT).show();
                    	break;
                    default:
                        Toast.makeText(ZtInnerBindingPhone.this.getContext(), "请求失败", Toast.LENGTH_SHORT).show();
                    }
                    super.onPostExecute(result);
                }
                
                protected void onCancelled()
                {
                    Log.i("oncancelled", "onCancelled");
                    super.onCancelled();
                }
            };
            // Starts the task with no parameters; execute must be called on the UI thread, which
            // holds here because it is reached from a click.
            this.mAsyncTask.execute(new Void[0]);
        }
    }

	protected void pause()
    {
        super.pause();
    }
}
