/*
 * Builds the person-center home page: a logout button plus rows for changing the password, binding
 * a phone and identity verification. onCreateView inflates the view, and initView runs from
 * onActivityCreated to bind the widgets, wire the handlers and show each status from the current
 * session object. Tapping a row asks ZtChangeCenterView to show the matching view. The logout
 * button calls ztLogout; its callback goes back from the center view and then forwards the result
 * code on the UI thread. setFcmStuta and onBindPhoneSucListener update the status rows later.
 */
package com.belnemex.gamesdk.personcenter.fragment;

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
import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.gamesdk.ZtPlatform;
import com.belnemex.gamesdk.floatView.ZtFloatView;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.mobile.demo.R;
import com.belnemex.gamesdk.widget.view.ZtViewID;

/**
 * 个人中心首页界面（注销按钮在该页面）
 */
public class ZtPersonCenterFrgmentHomePage extends Fragment implements
		View.OnClickListener, ZtListeners.OnBindPhoneSucListener {

	private static ZtPersonCenterFrgmentHomePage mPersonCenterFrgmentHomePage;
	private LinearLayout mChangePwdLayout;
	private LinearLayout mBindPhoneLayout;
	private TextView mbindPhoenStatus;

	private LinearLayout mFcmLayout;
	private TextView mFcmStatus;

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized ZtPersonCenterFrgmentHomePage getInstance() {
		if (mPersonCenterFrgmentHomePage == null) {
			mPersonCenterFrgmentHomePage = new ZtPersonCenterFrgmentHomePage();
		}
		return mPersonCenterFrgmentHomePage;
	}

	/**
	 * Does nothing until initView has bound the verification row, for example when this is called
	 * before the view exists.
	 */
	public void setFcmStuta() {
		if (mFcmLayout != null && mFcmStatus != null) {
			mFcmStatus.setText("已认证");
			mFcmLayout.setClickable(false);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.belnemex_personcenter_homepage_fragment, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView returns the view from onCreateView, so the widgets are looked up only after that
		// view exists.
		initView(getView());
	}

	private void initView(View paramView) {
		Button tv_logout_account = (Button) paramView
				.findViewById(R.id.belnemex_logout_account);
		// 注销
		tv_logout_account.setText("注销账号");
		tv_logout_account.setTextSize(20f);
		tv_logout_account.setTextColor(Color.WHITE);
		tv_logout_account.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ZtPlatform.getInstance().ztLogout(getActivity(),
						new BelneMexCallBackListener.OnCallbackListener() {

							@Override
							public void callback(final int code) {

								// Runs inside the logout callback, before the UI-thread work below
								// is posted.
								ZtChangeCenterView.back(getActivity());
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Only code -82 also tears down the floating view. Every
										// code is still sent to the login process handler whenever
										// one is registered.
										if (code == -82) {
											ZtFloatView.getInstance()
													.onDestroyFloatView();
										}
										if (BelneMexCallBackListener.mOnLoginProcessListener != null) {
											BelneMexCallBackListener.mOnLoginProcessListener
													.sendEmptyMessage(code);
										}
									}
								});
							}
						});
			}
		});

		mChangePwdLayout = (LinearLayout) paramView
				.findViewById(R.id.belnemex_personal_center_changepwd_layout);
		mChangePwdLayout.setOnClickListener(this);

		mBindPhoneLayout = (LinearLayout) paramView
				.findViewById(R.id.belnemex_personal_center_changebindphone_layout);
		mBindPhoneLayout.setOnClickListener(this);

		mFcmLayout = (LinearLayout) paramView
				.findViewById(R.id.belnemex_personal_center_fcm_layout);
		mFcmLayout.setOnClickListener(this);

		mbindPhoenStatus = (TextView) paramView
				.findViewById(R.id.belnemex_personal_center_changebindphone_status);
		mFcmStatus = (TextView) paramView
				.findViewById(R.id.belnemex_personal_center_fcm_status);
		// A value of "1" marks the phone as bound and disables the row, so a tap no longer opens
		// the binding view; any other value shows it as unbound.
		if (ZtBaseInfo.gSessionObj.getBindPhone().equals("1")) { // 说明已经绑定了
			mbindPhoenStatus.setText("已绑定");
			mBindPhoneLayout.setClickable(false);
		} else {
			mbindPhoenStatus.setText("未绑定");

		}
		// Verification follows the same rule: "1" shows it as verified and disables the row.
		if (ZtBaseInfo.gSessionObj.getFcm().equals("1")) { // 已认证
			mFcmStatus.setText("已认证");
			mFcmLayout.setClickable(false);
		} else {
			mFcmStatus.setText("未认证");
		}

	}

	@Override
	public void onClick(View v) {
		// Rows made non-clickable in initView do not trigger this on a tap.
		if (v == mChangePwdLayout) {
			ZtChangeCenterView.toShowNextView(ZtViewID.CHANGE_PASSWORD_VIEW_ID);
		} else if (v == mBindPhoneLayout) {
			ZtChangeCenterView
					.toShowNextView(ZtViewID.BINDING_PHONE_VIEW_ID);
		} else if (v == mFcmLayout) {
			ZtChangeCenterView.toShowNextView(
					ZtViewID.FCM_VIEW_ID);
		}

	}

	@Override
	public void onBindPhoneSucListener() {
		// Called after a successful bind; it expects initView to have bound these widgets already.
		mbindPhoenStatus.setText("已绑定");
		mBindPhoneLayout.setClickable(false);

	}

}
