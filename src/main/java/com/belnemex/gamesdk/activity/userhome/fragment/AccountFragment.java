/*
 * Account page inside HomeContentLayout. It shows the session's user name and uid, and the
 * password, phone and id-card entries switch pages through layout.turnFragment with 3, 5 and 6.
 * The website entry opens a browser after a confirm dialog. Logout goes through ZtPlatform and
 * clears auto-login state on code -82. The layout must be supplied through newInstance or
 * setLayout before any entry is tapped.
 */
package com.belnemex.gamesdk.activity.userhome.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.mobile.BelneMexCallBackListener.OnCallbackListener;
import com.belnemex.gamesdk.ZtPlatform;
import com.belnemex.gamesdk.activity.HomeContentLayout;
import com.belnemex.gamesdk.dialog.ZtCommomDialog;
import com.belnemex.gamesdk.floatView.ZtFloatView;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.utils.ZtUtils;
import com.belnemex.mobile.demo.R;

public class AccountFragment extends Fragment {

	private TextView tvUserName, tvUserPhone,belnemex_tv_bindphone,belnemex_tv_id_card;

	/**
	 * Passed in by reference through setLayout; it is not stored in the arguments bundle.
	 */
	private HomeContentLayout layout;
	

	public void setLayout(HomeContentLayout layout) {
		this.layout = layout;
	}

	public static final AccountFragment newInstance(HomeContentLayout layout) {
		AccountFragment fragment = new AccountFragment();
		/** 设置参数 */
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		/** 返回创建好的fg */
		fragment.setLayout(layout);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.belnemex_account_fragment, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are wired here, after the activity exists, so getView() and getActivity() are both
		// available.
		initView(getView());
	}

	private void initView(View view) {

		tvUserName = (TextView)view.findViewById(R.id.tvUserName);
		tvUserPhone = (TextView)view.findViewById(R.id.tvUserPhone);
		
		// Without a session, both text fields keep the text from the layout.
		if(ZtBaseInfo.gSessionObj != null){
			tvUserName.setText("用户名："+ZtBaseInfo.gSessionObj.getUname());
			tvUserPhone.setText("UID："+ZtBaseInfo.gSessionObj.getUid());
		}
		view.findViewById(R.id.belnemex_tv_change_password)
				.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						layout.turnFragment(3,null);
					}
				});

		view.findViewById(R.id.belnemex_tv_webhome).setOnClickListener(
				new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// After confirming, the browser opens and the host activity finishes,
						// which closes the whole SDK screen.
						ZtCommomDialog dialog = new ZtCommomDialog("访问官网","即将打开浏览器访问官网",false,new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri content_url = Uri.parse("http://h5.portal.example/");
								intent.setData(content_url);
								startActivity(intent);
								getActivity().finish();
							}
						});
						dialog.show(getActivity().getFragmentManager(),"dialog");
					}
				});

		belnemex_tv_bindphone = (TextView) view.findViewById(R.id.belnemex_tv_bindphone);
		// An already-bound phone only gets the "bound" label and no listener, so tapping it does
		// nothing.
		if(ZtBaseInfo.gSessionObj != null && ZtBaseInfo.gSessionObj.getBindPhone().equals("1")){
			belnemex_tv_bindphone.setText("绑定手机（已绑定）");
		}else{
			belnemex_tv_bindphone.setOnClickListener(
					new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							layout.turnFragment(5,null);
						}
					});
		}
		
		belnemex_tv_id_card = (TextView) view
				.findViewById(R.id.belnemex_tv_id_card);
		// Same pattern as the phone entry: a verified id ("1") gets a label only and no
		// navigation.
		if(ZtBaseInfo.gSessionObj != null && ZtBaseInfo.gSessionObj.getFcm().equals("1")){
			belnemex_tv_id_card.setText("实名认证（已认证）");
		}else{
			belnemex_tv_id_card.setOnClickListener(
					new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							layout.turnFragment(6,null);
						}
					});
		}
	
		view.findViewById(R.id.belnemex_tv_exit).setOnClickListener(
				new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						ZtPlatform.getInstance().ztLogout(getActivity(), new OnCallbackListener() {
							
							@Override
							public void callback(final int code) {
								// The result touches views and preferences, so the handling is
								// posted to the UI thread.
								getActivity().runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										// Code -82 turns off account auto-login, sets the QQ and
										// WeChat auto-login entries to the string "null", removes
										// the float view and closes the page.
										if(code == -82 ){
											ZtUtils.setSharePreferences(getActivity(), "belnemex_auto_login", false);
											ZtUtils.setSharePreferences(getActivity(), "qq_auto_login", "null");
											ZtUtils.setSharePreferences(getActivity(), "wx_auto_login", "null");
											ZtFloatView.getInstance().onDestroyFloatView();
											layout.closeLayout();
										}
										
										// Every result code, including -82, is passed on to the
										// login process handler when one is registered.
										if(BelneMexCallBackListener.mOnLoginProcessListener != null){
											BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(code);
										}
									}
								});
							}
						});
					}
				});
		
		/**
		 * 关闭碎片
		 */
		view.findViewById(R.id.ivClose).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the whole home layout, not just this page.
				layout.closeLayout();
			}
		});
	}
}
