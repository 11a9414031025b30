/*
 * Shows the account login dialog, checks the typed account and password, and starts a login
 * through ZtLoginControl. While the login runs, a spinning progress view is shown and clicks are
 * ignored. The result comes back as a message code on mHandler, which turns it into a smaller set
 * of codes for BelneMexCallBackListener. A drop-down built from the static LoginInfo list lets the
 * user refill both fields from a saved login. The static instance is the most recently constructed
 * dialog, and the handler dismisses through it.
 */
package com.belnemex.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.mobile.ZtAPI;
import com.belnemex.mobile.ZtControlCenter;
import com.belnemex.mobile.ZtLoginControl;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.log.Log;
import com.belnemex.sdk.net.model.LoginInfo;

import java.util.List;

/**
 * One click listener serves every clickable view, and onClick tells them apart by comparing view
 * references.
 */
public class ZtLoginDialog extends Dialog implements android.view.View.OnClickListener {

	private static final String TAG = "ZtLoginDialog";
	/**
	 * Passed to startLoginThread; onClick sets it true when the password text differs from
	 * mCurrPassword at the moment of login.
	 */
	private  boolean isInput = false;
	/**
	 * Set when a valid login starts. It is cleared on failed validation and on any handler
	 * message, so clicks stay blocked until the result arrives.
	 */
	private boolean isLogining = false;
	private Context mContext;
	/**
	 * Overwritten by every constructor call, so the success branch of the handler dismisses
	 * whichever dialog was built last.
	 */
	private static ZtLoginDialog instance;
	private String mAccountText;
	private String mPasswordText;
	private EditText mAccount;
	private EditText mPassword;
	private LinearLayout mLayout;
	private ImageView mLoginMore;
	private ViewGroup.LayoutParams mLayoutParams;
	private View mLoginProgress;
	private Button mLoginButton;
	private ImageView mDeleteAccount;
	private ImageView mDeletePassword;
	private TextView mForgetPassword;
	private Button mRegisterButton;
	private Button mRegisterByPhoneButton;
	/**
	 * Created lazily by clickLoginMore and set to null by closePopWindow; isShow tracks whether it
	 * is currently visible.
	 */
	private PopupWindow pop; 
	private LoginHistoryAdapter mAdapter;
	private ListView mListView;
	private boolean isShow = false;
	private ImageView mImageRemote;
	/**
	 * The password the fields were last filled with, from onCreate or a history pick; it is the
	 * baseline for isInput.
	 */
	private String mCurrPassword = "";
	/**
	 * Shared by every dialog and read directly by the adapter; setList must supply it before the
	 * drop-down is opened.
	 */
	private static List<LoginInfo> mLoginInfoList;
	// Receives the login result from ZtLoginControl and forwards a result code to the login listener
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Codes -98, -97 and unknown codes leave result at -100; -99 gives -3 and -96 gives 0.
			// For example, a -99 message shows a toast and sends -3.
			int result = -100;
			switch (msg.what) {
			case -99:
				mImageRemote.clearAnimation();
				mLoginProgress.setVisibility(View.GONE);
				String text = "网络错误！";
				Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
				result = -3;
				break;
			case -98:
				mImageRemote.clearAnimation();
				mLoginProgress.setVisibility(View.GONE);
				String password_not_match_err = "用户名密码错误！";
				Toast.makeText(getContext(), password_not_match_err, Toast.LENGTH_SHORT).show();
				break;
			case -97:
				mImageRemote.clearAnimation();
				mLoginProgress.setVisibility(View.GONE);
				String norminal_failure = "格式错误";
				Toast.makeText(getContext(), norminal_failure, Toast.LENGTH_SHORT).show();
				break;
			case -96:
				// Success: closes this dialog and every other dialog tracked by ZtLoginControl.
				instance.dismiss();
				ZtLoginControl.clearAllDialog();
				result = 0;
				break;
			default:
				break;
			}
			// Runs after every code, so the handler is detached and the listener is notified
			// whatever the outcome.
			isLogining = false;
			ZtLoginControl.setmHandler(null);
			if(BelneMexCallBackListener.mOnLoginProcessListener != null){
				BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(result);
			}
		}
	};
	
	
	public ZtLoginDialog(Context context) {
		super(context,BelnemexR.style.zt_LoginDialog);
		mContext = context;
		// This default is used only if setViewSize has not replaced it before onCreate runs
		// setContentView.
		mLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		instance = this;
	}

	public static ZtLoginDialog getInstance(){
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout contentView = (RelativeLayout) inflater.inflate(
				BelnemexR.layout.zt_login, null);
		setContentView(contentView, mLayoutParams);
		mAccount = (EditText) contentView.findViewById(BelnemexR.id.zt_account_login_account);
		mPassword = (EditText) contentView.findViewById(BelnemexR.id.zt_account_login_password);
		mLoginButton = (Button) contentView.findViewById(BelnemexR.id.zt_account_login_log);
		mLoginButton.setOnClickListener(this);
		mRegisterButton = (Button) contentView.findViewById(BelnemexR.id.zt_account_login_reg);
		mRegisterButton.setOnClickListener(this);
		mRegisterByPhoneButton =(Button) contentView.findViewById(BelnemexR.id.zt_account_login_reg_phone);
		mRegisterByPhoneButton.setOnClickListener(this);
		mLoginMore = (ImageView) contentView.findViewById(BelnemexR.id.zt_account_login_more);
		mLoginMore.setOnClickListener(this);
		mForgetPassword = (TextView) (TextView) contentView.findViewById(BelnemexR.id.zt_login_forget_password);
		mForgetPassword.setOnClickListener(this);
		mLayout = (LinearLayout) contentView.findViewById(BelnemexR.id.zt_account_layout);
		mImageRemote = (ImageView) contentView.findViewById(BelnemexR.id.zt_login_remote);
		mLoginProgress = contentView.findViewById(BelnemexR.id.zt_login_progress);
		mLoginProgress.setOnClickListener(this);
		mLoginProgress.setVisibility(View.GONE);
		mLoginProgress.setOnClickListener(this);
		// Copies text stored by setAccountText and setPasswordText before the views existed.
		mAccount.setText(mAccountText);
		mPassword.setText(mPasswordText);
		mDeleteAccount = (ImageView)contentView.findViewById(BelnemexR.id.zt_login_del_account);
		mDeleteAccount.setOnClickListener(this);
		mDeletePassword = (ImageView)contentView.findViewById(BelnemexR.id.zt_login_del_password);
		mDeletePassword.setOnClickListener(this);
		// Records the pre-filled password so that an untouched field later yields isInput false.
		mCurrPassword = mPassword.getText().toString();
		
		// Any focus change closes the drop-down. The delete icon appears only if the field already
		// has text when it gains focus.
		mAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String acc = mAccount.getText().toString();
				closePopWindow();
				
				if (hasFocus) {
					if (acc != null && !acc.equals("")) {
						mDeleteAccount.setVisibility(View.VISIBLE);
					}
				}else{
					mDeleteAccount.setVisibility(View.GONE);
				}
			}
		});
		
		mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String pwd = mPassword.getText().toString();
				closePopWindow();
				if (hasFocus) {
					if (pwd != null && !pwd.equals("")) {
						mDeletePassword.setVisibility(View.VISIBLE);
					}
				}else{
					mDeletePassword.setVisibility(View.GONE);
				}
			}
		});
		
		// Only the back key or code can close the dialog, not a tap outside it.
		setCanceledOnTouchOutside(false);
		Log.d(TAG, "onCreate");
	}
	
	public static void setList(List<LoginInfo> list){
		mLoginInfoList = list;
	}
	
	public void setViewSize(ViewGroup.LayoutParams layoutParams) {
		mLayoutParams = layoutParams;
		Log.d(TAG, "setViewSize");
	}

	@Override
	public void onClick(View v) {
		if(!isLogining){
			if (v == mLoginButton) {
				isLogining = true;
				String account = mAccount.getText().toString();
				String password = mPassword.getText().toString();
				
				closePopWindow();
				// For example, with "abc123" pre-filled and left unchanged, isInput is false; if
				// the user edits it, isInput is true.
				if(mCurrPassword.equals(password)){
					isInput = false;
				}else{
					isInput = true;
				}
				
				if (checkLoginInputText(account,password)) {
					mLoginProgress.setVisibility(View.VISIBLE);
					Animation animation = AnimationUtils.loadAnimation(mContext, BelnemexR.anim.zt_login_anim);
					LinearInterpolator lir = new LinearInterpolator();
					animation.setInterpolator(lir);
					mImageRemote.startAnimation(animation);
					// The handler is registered before the thread starts, so the result has a
					// receiver.
					ZtLoginControl.setmHandler(mHandler);
					ZtLoginControl.getInstance().startLoginThread(mContext,account,password,isInput);
				}else{
					isLogining = false;
				}
			} else if (v == mRegisterButton) {
				ZtControlCenter.getInstance().register(getContext());
			} else if (v == mRegisterByPhoneButton) {
				ZtControlCenter.getInstance().registerbyphone(getContext());
			} else if (v == mLoginProgress) {
				mImageRemote.clearAnimation();
				mLoginProgress.setVisibility(View.GONE);
			} else if (v == mLoginMore) {
				clickLoginMore();
			} else if (v == mForgetPassword){
				Log.d(TAG, "wd_login_forget_password");
				ZtAPI.getInstance().ztEnterForgetPwdCenter(mContext);
			} else if (v == mDeleteAccount) {
				// Clearing the account also clears its password, since the two are filled as a
				// pair.
				mAccount.setText("");
				mPassword.setText("");
				mDeleteAccount.setVisibility(View.GONE);
			} else if (v == mDeletePassword) {
				mPassword.setText("");
				mDeletePassword.setVisibility(View.GONE);
			} else{
				Log.d(TAG, "onClick default");
			}
		}
	}
	
	private void clickLoginMore(){
		// With no saved logins, the arrow does nothing.
		if (mLoginInfoList == null || mLoginInfoList.size() < 1) {
			return ;
		}
		// The first open builds the popup; later clicks toggle the same popup until closePopWindow
		// discards it. The adapter and list view are kept either way.
		if (pop == null) {
			if(mAdapter == null){
				mAdapter = new LoginHistoryAdapter();
				mListView = new ListView(mContext);
				mListView.setAdapter(mAdapter);
			}
			// The popup width matches mLayout's width at click time, so the layout must already be
			// laid out.
			pop = new PopupWindow(mListView, mLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.showAsDropDown(mLayout);
			isShow = true;
		}else{
			if(isShow){
				pop.dismiss();
				isShow = false;
			}else if(!isShow){
				pop.showAsDropDown(mLayout);
				isShow = true;
			}
		}
	}
	
	/**
	 * Checks only minimum lengths: account at least 4, password at least 6. The account is checked
	 * first, so only one toast appears; for example, "abc" with "123456" fails on the account.
	 */
	public boolean checkLoginInputText(String account, String password){
		boolean flag = true;
		if(account == null || account.length() < 4){
			flag = false;
			Toast.makeText(getContext(), "账号应为4–20个数字，字母或下划线", Toast.LENGTH_SHORT).show();
		}else if(password == null || password.length() < 6){
			flag = false;
			Toast.makeText(getContext(), "密码长度错误", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	/**
	 * A null argument is ignored. Otherwise the value is stored for onCreate and, once the views
	 * exist, shown at once.
	 */
	public void setAccountText(String account) {
		if (account != null) {
			mAccountText = account;
			if (mAccount != null) {
				mAccount.setText(mAccountText);
			}
		}
	}
	
	public void setPasswordText(String password){
		if (password != null) {
			mPasswordText = password;
			if (mPassword != null) {
				mPassword.setText(mPasswordText);
			}
		}
	}
	
	/**
	 * onClick recomputes isInput before each login, so a value set here is overwritten when the
	 * login button is pressed.
	 */
	public void setIsInput(boolean isInput){
		this.isInput = isInput;
	}

	@Override
	public void dismiss() {
		// The popup is closed first so it does not stay on screen after the dialog is gone.
		closePopWindow();
		super.dismiss();
	}
	
	private void closePopWindow(){
		// A popup that is hidden but still exists is kept for reuse.
		if(isShow && pop != null){
			pop.dismiss();
			pop = null;
			isShow = false;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports -1 to the login listener, then passes the key on to the normal Dialog
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			exitLogin();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void exitLogin(){
		if(BelneMexCallBackListener.mOnLoginProcessListener != null){
			BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(-1);
		}
	}
	

	@Override
	public void show() {
		super.show();
	}
	

	
	/**
	 * Rows come straight from the static mLoginInfoList. The constructor reads its size, so the
	 * list must be non-null when the adapter is built.
	 */
	class LoginHistoryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public LoginHistoryAdapter() {
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Log.d(TAG, "mLoginInfoList size:"+mLoginInfoList.size());
		}

		@Override
		public int getCount() {
			return mLoginInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.d(TAG, "getView position:"+position);
			// The account and password are captured per row for that row's click handler.
			final String name = mLoginInfoList.get(position).getU();
			final String password = mLoginInfoList.get(position).getP();
			Holder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(
						BelnemexR.layout.zt_login_history_popup, null);
				holder = new Holder();
				holder.view = (TextView) convertView
						.findViewById(BelnemexR.id.zt_history_account);
				holder.image = (ImageView) convertView
						.findViewById(BelnemexR.id.zt_account_is_select);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (holder != null) {
				// The row and both child views take the row position as their id.
				convertView.setId(position);
				holder.setId(position);
				holder.view.setText(name);
				// A check mark is shown on the row whose account matches the account field right
				// now.
				if (name.equals(mAccount.getText().toString())) {
					holder.image.setVisibility(View.VISIBLE);
				} else {
					holder.image.setVisibility(View.GONE);
				}
				
				holder.view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Picking a row fills both fields and makes the picked password the new
						// baseline, so logging in unchanged sends isInput false. isShow is reset
						// so the next arrow click shows the same popup again, and the refresh
						// moves the check mark.
						pop.dismiss();
						mAccount.setText(name);
						mPassword.setText(password);
						mCurrPassword = password;
						isShow = false;
						mAdapter.notifyDataSetChanged();
					}
				});
			}

			return convertView;
		}

		/**
		 * Caches the row's child views in the row tag, so recycled rows skip findViewById.
		 */
		class Holder {
			TextView view;
			ImageView image;

			void setId(int position) {
				view.setId(position);
				image.setId(position);
			}
		}

	}
}
