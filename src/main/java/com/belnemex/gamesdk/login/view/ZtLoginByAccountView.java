/*
 * Account-and-password login panel that pre-fills the newest saved login and can start logging in
 * automatically. Saved logins are read from a file in the external storage root into mList,
 * reversed so the newest comes first. mList feeds both the pre-fill and the drop-down history
 * popup. The login button and auto login both hand the field texts to ZtLoginControl behind a
 * loading dialog. pop and isShow together track the popup, which any focus change on either field
 * closes.
 */
package com.belnemex.gamesdk.login.view;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnemex.gamesdk.ZtLoginControl;
import com.belnemex.gamesdk.ZtPlatform;
import com.belnemex.sdk.net.model.LoginInfo;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.utils.ZtUtils;
import com.belnemex.gamesdk.widget.ZtLoadingDialog;
import com.belnemex.mobile.demo.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class ZtLoginByAccountView extends FrameLayout implements OnClickListener{
	private EditText mET_Account;
	private EditText mET_PassWord;
	private TextView mIV_ForgetPassword;
	private ImageView mIV_DeleteAccount;
	private ImageView mIV_AccountMore;
	private Button mLogin;
	private LinearLayout mLayout;
	private PopupWindow pop;
	private LoginHistoryAdapter mAdapter;
	/**
	 * True only while pop is on screen. closePopWindow, clickLoginMore and the row click handler
	 * keep it in step with pop.
	 */
	private boolean isShow = false;
	private Activity mActivity;
	private View mView;
	/**
	 * Saved logins, newest first, shared with the adapter. It stays null until a history file has
	 * been read.
	 */
	private List<LoginInfo> mList;
	private ListView mListView;
	
	/**
	 * Inflates the layout without attaching it and without calling initView, so the fields stay
	 * unset and mActivity stays null.
	 */
	public ZtLoginByAccountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mView = inflate(context, R.layout.belnemex_login_account, null);
	}

	public ZtLoginByAccountView(Context context) {
		super(context);
		mActivity = (Activity) context;
		mView = inflate(context, R.layout.belnemex_login_account, this);
		initView();	
	}

	private void initView(){
		getHistroyAccount();
		mET_Account = (EditText)mView.findViewById(R.id.belnemex_account_login_account);
		mET_PassWord = (EditText)mView.findViewById(R.id.belnemex_account_login_password);
		if(mList == null||mList.size()==0){
			
		}else{
			// Each getHistroyAccount call re-reads the file and rebuilds and reverses mList, so
			// both calls return the newest entry.
			mET_Account.setText(getHistroyAccount().getU());
			mET_PassWord.setText(getHistroyAccount().getP());
			// If the stored auto-login flag is true, login starts at once with the pre-filled
			// account and password, before the click listeners below are attached.
			if(ZtUtils.getStringKeyForBoolValue(mActivity, "belnemex_auto_login")){
				ZtLoadingDialog.showDialogForLoading(mActivity,mActivity.getString(R.string.belnemex_is_logining), true);
				ZtLoginControl.getInstance().startLoginThread(ZtBaseInfo.gContext, mET_Account.getText()
						.toString(), mET_PassWord.getText()
						.toString(), true);
				
			}
		}
		mLogin = (Button)mView.findViewById(R.id.belnemex_btn_login_account);
		mIV_ForgetPassword = (TextView)mView.findViewById(R.id.belnemex_login_forget_password);
		mIV_DeleteAccount = (ImageView)mView.findViewById(R.id.belnemex_login_del_account);
		mIV_AccountMore = (ImageView)mView.findViewById(R.id.belnemex_account_login_more);
		mLayout = (LinearLayout)mView.findViewById(R.id.belnemex_linearlayout_account);
		
		mLogin.setOnClickListener(this);
		mIV_ForgetPassword.setOnClickListener(this);
		mIV_DeleteAccount.setOnClickListener(this);
		mIV_AccountMore.setOnClickListener(this);
		mET_Account.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = mET_Account.getText().toString();
				// Any focus change on either field closes the history popup first.
				closePopWindow();
				// The clear button appears only when the account field gains focus while
				// non-empty, and it hides whenever focus leaves.
				if(hasFocus){
					if(str != null && !str.equals("")){
						mIV_DeleteAccount.setVisibility(View.VISIBLE);
					}
				}else{
					mIV_DeleteAccount.setVisibility(View.GONE);
				}
			}
		});
		
		mET_PassWord.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = mET_PassWord.getText().toString();
				closePopWindow();
				if(hasFocus){
					if(str != null && !str.equals("")){
					}else{
						
					}
				}else{
				}
			}
		});

		
	}
	
	public void closePopWindow(){
		// Setting pop to null makes the next clickLoginMore build a new PopupWindow, reusing the
		// existing list view and adapter.
		if(isShow&&pop != null){
			pop.dismiss();
			pop = null;
			isShow = false;
		}
	}
	
	// Reads the saved login history from external storage; newest entry first
	private LoginInfo getHistroyAccount(){
		// Blank user and password are returned when the file is missing, holds no entries, or
		// fails to read.
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.setP("");
		loginInfo.setU("");
		try {
			String sdcardPath = android.os.Environment
					.getExternalStorageDirectory().getPath();
			File file = new File(sdcardPath,
					"belnemex");
			if (file.exists()) {
				FileInputStream in = new FileInputStream(file);
				// The whole file goes into one buffer sized to its length and is decoded with the
				// platform default charset before parsing.
				byte[] buffer = new byte[(int) file.length()];
				in.read(buffer);
				String listStr = new String(buffer);
				mList = ZtUtils.getLoginInfo(listStr);
				if(mList.size()==0){

				}else{
					// Reversal puts the last stored entry at index 0, which becomes the pre-filled
					// login.
					Collections.reverse(mList);
					loginInfo = mList.get(0);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return loginInfo;
	}

	@Override
	public void onClick(View v) {
		if(v==mLogin){
			// Login uses whatever the fields hold now, whether typed or picked from the history
			// popup.
			ZtLoadingDialog.showDialogForLoading(mActivity,mActivity.getString(R.string.belnemex_is_logining), true);
			ZtLoginControl.getInstance().startLoginThread(ZtBaseInfo.gContext, mET_Account.getText()
					.toString(), mET_PassWord.getText()
					.toString(), true);
		}else if(v==mIV_ForgetPassword){
			ZtPlatform.getInstance().ztEnterForgetPwdCenter(mActivity);
		}else if(v==mIV_DeleteAccount){
			mET_Account.setText("");
			mIV_DeleteAccount.setVisibility(View.GONE);
		}else if(v==mIV_AccountMore){
			clickLoginMore();
		}
	}
	
	/**
	 * Toggles the popup listing previously used accounts.
	 */
	protected void clickLoginMore() {
		if(mList!=null&&mList.size()>=1){
			if(pop==null){
				if(mAdapter==null){
					mAdapter = new LoginHistoryAdapter();
					mListView = new ListView(mActivity);
					mListView.setDivider(null);
					mListView.setAdapter(mAdapter);
				}
				// The popup is as wide as the account row and as tall as this whole panel, and
				// drops down below the row.
				pop = new PopupWindow(mListView,mLayout.getWidth(),this.getHeight());
				pop.showAsDropDown(mLayout);
				isShow = true;
			}else {
				// An existing popup is toggled: it is dismissed if showing, otherwise shown again
				// below the row.
				if(isShow){
					pop.dismiss();
					isShow = false;
				}
				else if(!isShow){
					pop.showAsDropDown(mLayout);
					isShow = true;
				}
			}
		}
	}

	class LoginHistoryAdapter extends BaseAdapter{

		private LayoutInflater mInflater;

		public LoginHistoryAdapter() {
			mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// The adapter is created only after clickLoginMore has checked that mList holds at
			// least one entry.
			return mList.size();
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
			final String name = mList.get(position).getU();
			final String password = mList.get(position).getP();
			Holder listItemView ;
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.belnemex_login_history_popup, null);
				listItemView = new Holder();
				listItemView.view = (TextView)convertView.findViewById(R.id.belnemex_history_account);
				listItemView.image = (ImageView)convertView.findViewById(R.id.belnemex_account_is_select);
				convertView.setTag(listItemView);
			}else{
				listItemView = (Holder)convertView.getTag();
			}
			if(listItemView != null){
				convertView.setId(position);
				listItemView.setId(position);
				listItemView.view.setText(name);
				// The check mark goes on the row whose name equals the current account text, such
				// as the pre-filled newest account.
				if(name.equals(mET_Account.getText().toString())){
					listItemView.image.setVisibility(View.VISIBLE);
				}else{
					listItemView.image.setVisibility(View.GONE);
				}
				listItemView.view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Picking a row closes the popup, copies its user and password into the
						// fields, and redraws the list so the check mark moves to the chosen name.
						// pop is kept, so the next click shows the same popup again.
						pop.dismiss();
						mET_Account.setText(name);
						mET_PassWord.setText(password);
						isShow = false;
						mAdapter.notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}

		class Holder{
			TextView view;
			ImageView image;
			void setId(int id){
				view.setId(id);
				image.setId(id);
			}
		}

	}

}
