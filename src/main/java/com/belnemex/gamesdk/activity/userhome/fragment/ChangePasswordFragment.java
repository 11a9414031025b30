/*
 * Shows a change-password form inside a home content container, checks the three inputs locally,
 * then posts the change to the account service. newInstance hands the fragment the
 * HomeContentLayout it uses for navigation. onActivityCreated binds the views and click listeners.
 * A confirm click runs the checks in order and, if all pass, toChangePwd shows a progress dialog
 * and sends the request. On a result of 1 it saves the new password and calls turnFragment(0,
 * null), the same call the back button makes.
 */
package com.belnemex.gamesdk.activity.userhome.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.demo.R;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {

	
	/**
	 * Kept as a plain field rather than in the arguments Bundle; both the back click and a
	 * successful change navigate through it.
	 */
	private HomeContentLayout contentLayout;
	//返回键
	private TextView belnemex_tv_back;
	//头部标题
	private TextView belnemex_tv_title; 
	//确定
	private TextView belnemex_tv_ok;
	//旧密码编辑
	private EditText belnemex_changepwd_old_pwd;
	//新密码编辑
	private EditText belnemex_changepwd_new_pwd;
	//确认密码编辑
	private EditText belnemex_changepwd_confirm_pwd;
	
	public void setLayout(HomeContentLayout layout) {
		this.contentLayout = layout;
	}
	/**
	 * Use this instead of the bare constructor so contentLayout is set before any click; the
	 * arguments Bundle stays empty.
	 */
	public static final ChangePasswordFragment newInstance(HomeContentLayout layout) {
		ChangePasswordFragment f = new ChangePasswordFragment();
		Bundle bdl = new Bundle();
		f.setArguments(bdl);
		f.setLayout(layout);
		return f;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params declared on the layout's root element are
		// not applied against any container.
		View view = inflater.inflate(R.layout.belnemex_change_password_fragment, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are bound here rather than in onCreateView because getView() only returns the
		// inflated view once onCreateView has returned.
		initView(getView());
	}
	/**
	 * 	init 控件信息
	 * @param view
	 */
	private void initView(View view) {
		belnemex_tv_back = (TextView) view.findViewById(R.id.belnemex_tv_back);
		belnemex_tv_title = (TextView) view.findViewById(R.id.belnemex_tv_title);
		belnemex_tv_ok = (TextView) view.findViewById(R.id.belnemex_tv_ok);
		belnemex_changepwd_old_pwd = (EditText) view.findViewById(R.id.belnemex_changepwd_old_pwd);
		belnemex_changepwd_new_pwd = (EditText) view.findViewById(R.id.belnemex_changepwd_new_pwd);
		belnemex_changepwd_confirm_pwd = (EditText) view.findViewById(R.id.belnemex_changepwd_confirm_pwd);

		belnemex_tv_title.setText("修改密码");
		belnemex_tv_back.setOnClickListener(this);
		belnemex_tv_ok.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Two separate ifs rather than else-if; a clicked view can match at most one of them.
		if (v == belnemex_tv_back) {//返回 首页
			contentLayout.turnFragment(0, null);
		}
		if (v == belnemex_tv_ok) {//确定修改密码
			String oldpwd = belnemex_changepwd_old_pwd.getText().toString().trim();
			String newpwd = belnemex_changepwd_new_pwd.getText().toString().trim();
			String confirmpwd = belnemex_changepwd_confirm_pwd.getText().toString().trim();
			
			// The first failing check shows its toast and stops. For example, old "a", new "b",
			// confirm "c" gives the mismatch message, while old "a", new "a", confirm "a" passes
			// the match check and fails the same-as-old check. Because inputs are trimmed, " abc "
			// counts as equal to "abc".
			if (TextUtils.isEmpty(oldpwd)){
				Toast.makeText(getActivity(), "旧密码不能为空", 0).show();
			}else if(TextUtils.isEmpty(newpwd)){
				Toast.makeText(getActivity(), "新密码不能为空", 0).show();
			}else if (TextUtils.isEmpty(confirmpwd)){
				Toast.makeText(getActivity(), "确认密码不能为空", 0).show();
			}else if (!newpwd.equals(confirmpwd)){
				Toast.makeText(getActivity(), "密码不一致", 0).show();
			}else if (oldpwd.equals(newpwd)){
				Toast.makeText(getActivity(), "新旧密码不能一样", 0).show();
			}else {//符合所有条件后，修改密码
				// The username comes from the SDK's current token, not from the form.
				toChangePwd(ZTSDK.getInstance().getUToken().getUsername(),oldpwd,newpwd);
			}
		}
	}
	/**
	 * 
	 * 修改密码
	 *
	 */
	private void toChangePwd(String username, String oldpwd, final String newpwd) {
		// Created before the request so both callbacks can close it.
		final Dialog mProgressdialog =  new CustProgressDialog(getActivity(), (R.style.belnemex_LoginDialog),getActivity().getString(R.string.belnemex_progress_wait));
        mProgressdialog.show();
		// Sends the old and new passwords together with the app id and the current session id from
		// ZtBaseInfo.
		ZtHttpUtils.getInstance()
			        .post()
			        .url(BaseService.BASE_URL)
			        .addDo("password")
			        .addParams("uname", username)
			        .addParams("pwd", oldpwd)
			        .addParams("newpwd", newpwd)
			        .addParams("appid", ZtBaseInfo.gAppId)
			        .addParams("phpsessid", ZtBaseInfo.gSessionObj.getSessionid())
			        .addParams("android_version", Constants.SDK_VERSION)
			        .build()
			        .execute(new Callback<CommenHttpResult>(CommenHttpResult.class) {
						@Override protected void onError(int ret, String msg) {
							CommonFunctionUtils.cancelDialog(mProgressdialog);
							Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
							Log.e("test",""+msg);
						}
						@Override protected void onNext(CommenHttpResult baseData) {
							CommonFunctionUtils.cancelDialog(mProgressdialog);
							// Any ret other than 1 only closes the dialog and shows no message.
							if ( baseData.getRet() ==  1 ) {
								Toast.makeText(getActivity(), "修改密码成功", Toast.LENGTH_SHORT).show();
								//修改密码成功后，保存新密码
								ImageUtils.setSharePreferences(getActivity(), "belnemex_password",newpwd);
								contentLayout.turnFragment(0, null);
							}
						}
				});
	}

}
