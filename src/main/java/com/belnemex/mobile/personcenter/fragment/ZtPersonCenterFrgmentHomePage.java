/*
 * Shows the person-center home page, kept as one shared fragment instance, with a logout button
 * and rows for changing the password and binding a phone. onCreateView inflates the layout, and
 * initView wires it once onActivityCreated runs. Logging out goes through ZtAPI; the code then
 * tears down the floating view on the UI thread and forwards the result code to the login process
 * listener. The bind-phone row shows the session's bind flag and is made unclickable once the
 * phone is bound, either at setup or through onBindPhoneSucListener.
 */
package com.belnemex.mobile.personcenter.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.mobile.ZtAPI;
import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.floatView.ZtFloatView;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.widget.ZtChangeCenterView;
import com.belnemex.statistics.util.Util;

/**
 * @description 个人中心的首页
 */
public class ZtPersonCenterFrgmentHomePage extends Fragment implements View.OnClickListener, ZtListeners.OnBindPhoneSucListener{
	private final String TAG = "ZtPersonCenterFrgmentHomePage";
	private final int LOGOUT_SHOW = 1; // 注销按钮显示
	private static ZtPersonCenterFrgmentHomePage mPersonCenterFrgmentHomePage;
	/**
	 * Static, so a listener stored by setOnLogoutFinishListener is held even before getInstance
	 * first creates the fragment.
	 */
	private static ZtListeners.OnLogoutFinishListener mOnLogoutFinishListener;
	private int isLogoutShow; // 是否显示注销按钮
	private TextView mbindPhoenStatus; // 绑定手机状态
	private LinearLayout mChangePwdLayout; // 修改密码
	private LinearLayout mBindPhoneLayout; // 绑定手机
	public static void setOnLogoutFinishListener(ZtListeners.OnLogoutFinishListener onLogoutFinishListener){
		mOnLogoutFinishListener = onLogoutFinishListener;
	}
    /**
     * Synchronized so that first calls made at the same time still create only one instance.
     */
    public static synchronized ZtPersonCenterFrgmentHomePage getInstance(){
        if(mPersonCenterFrgmentHomePage==null){
        	mPersonCenterFrgmentHomePage = new ZtPersonCenterFrgmentHomePage();
        }
        return mPersonCenterFrgmentHomePage;
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 设置布局
		View view = LayoutInflater.from(getActivity()).inflate(BelnemexR.layout.zt_personcenter_homepage_fragment, null);
		isLogoutShow = Util.getIntFromMateData(getActivity(), "BELNEMEX_LOGOUT_SHOW");
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		// initView runs here rather than in onCreateView because it uses getView(), which is set
		// only after onCreateView returns.
		initView(getView());
	}
	
	/**
	 * 初始化UI
	 */
	private void initView(View paramView) {
		// 注销账号按钮
		final Button tv_logout_account = (Button) paramView.findViewById(BelnemexR.id.zt_logout_account);
		tv_logout_account.setText("注销账号");
		tv_logout_account.setTextSize(20);
        tv_logout_account.setTextColor(Color.WHITE);
		
		tv_logout_account.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZtAPI.getInstance().ztLogout(getActivity(), new BelneMexCallBackListener.OnCallbackListener() {
					@Override
					public void callback(final int code) {
						// ZtChangeCenterView.back runs directly in the callback, while the float
						// view teardown and result dispatch are posted with runOnUiThread so they
						// run on the main thread.
						ZtChangeCenterView.back(getActivity());
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ZtFloatView.getInstance().onDestroyFloatView();
								BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(code);
							}
						});
					}
				});
				
			}
		});
		mChangePwdLayout = (LinearLayout) paramView.findViewById(BelnemexR.id.zt_personal_center_changepwd_layout);
		mChangePwdLayout.setOnClickListener(this);
		mBindPhoneLayout = (LinearLayout) paramView.findViewById(BelnemexR.id.zt_personal_center_changebindphone_layout);
		mBindPhoneLayout.setOnClickListener(this);
		mbindPhoenStatus = (TextView) paramView.findViewById(BelnemexR.id.zt_personal_center_changebindphone_status);
		// A bind flag of "1" means bound, and the row is made unclickable; any other value leaves
		// it clickable.
		if(ZtBaseInfo.gSessionObj.getBindPhone().equals("1")){ // 已绑定
			mbindPhoenStatus.setText("已绑定");
			mBindPhoneLayout.setClickable(false);
		}else{
			mbindPhoenStatus.setText("未绑定");
		}
	}
	@Override
	public void onClick(View v) {
		if(v == mChangePwdLayout){ // 修改密码
			// 602 and 603 are the view codes passed to ZtChangeCenterView for the password page
			// and the phone page.
			ZtChangeCenterView.toShowNextView(602, null);
		}else if(v == mBindPhoneLayout){ // 绑定手机
			ZtChangeCenterView.toShowNextView(603, null);
		}
	}


	@Override
	public void onBindPhoneSucListener() {
		mbindPhoenStatus.setText("已绑定");
		mBindPhoneLayout.setClickable(false);
	}
	
}
