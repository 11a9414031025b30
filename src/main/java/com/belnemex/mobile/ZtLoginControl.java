/*
 * Runs an SDK's account flows from static state: it builds and holds the login and forgot-password
 * dialogs, and calls LoginService and SystemService for login, logout, registration, password
 * change and recovery, phone binding, device-info upload and the forum address. Most network paths
 * first call init, which prepares a private key and UDID on the shared ApplicationContext. A
 * successful login stores its LoginReturn in ZtBaseInfo.gSessionObj and the account and password
 * in shared preferences, and later calls read that session id. Results come back as return codes,
 * as Handler messages, or through static listeners on BelneMexCallBackListener. Both service
 * fields are filled only when getInstance first builds the singleton.
 */
package com.belnemex.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.PhoneBaseInfoHelper;
import com.belnemex.mobile.dialog.ZtForgetPasswordDialog;
import com.belnemex.mobile.dialog.ZtLoginDialog;
import com.belnemex.mobile.floatView.ZtFloatView;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.sdk.net.context.ApplicationContext;
import com.belnemex.sdk.net.model.BBSUrl;
import com.belnemex.sdk.net.model.CommenHttpResult;
import com.belnemex.sdk.net.model.EncryptType;
import com.belnemex.sdk.net.model.FastRegResult;
import com.belnemex.sdk.net.model.LoginInfo;
import com.belnemex.sdk.net.model.LoginReturn;
import com.belnemex.sdk.net.model.RegisterModel;
import com.belnemex.sdk.net.service.LoginService;
import com.belnemex.sdk.net.service.SystemService;

import java.util.HashMap;
import java.util.List;

/**
 * Every field is static, so all callers share one pair of services, one pair of dialogs, one
 * handler and one login listener.
 */
public class ZtLoginControl {

	/**
	 * 用于登录操作
	 */
	private static LoginService mLoginService;
	/**
	 * 用于配置相关信息
	 */
	private static SystemService mSystemService;
	
	/**
	 * When set, LoginThread posts its outcome here as an empty message with a negative code and
	 * skips the BelneMexCallBackListener callback.
	 */
	private static Handler mHandler;
	private static ZtLoginControl mLoginControl = null;
	/**
	 * Called after each successful login, on whichever thread ran it, before the float view is
	 * started.
	 */
	private static ZtListeners.OnLoginSendListener mOnLoginSendListener;
	
	private static final String TAG = "ZtLoginControl";
	
	
	
	
	public static void setOnLoginSendListener(ZtListeners.OnLoginSendListener mOnLoginSendListener) {
		ZtLoginControl.mOnLoginSendListener = mOnLoginSendListener;
	}


	/**
	 * Holds only the latest dialog of each kind; a new createLoginDialog call replaces the
	 * reference without dismissing the old dialog, while clearAllDialog dismisses both and sets
	 * them to null.
	 */
	private static ZtLoginDialog mLoginDialog = null;
	private static ZtForgetPasswordDialog mForgetPasswordDialog = null;
	
	/**
	 * Lazily builds an empty, input-mode dialog; ctx must be an Activity because createLoginDialog
	 * casts it to read the window size.
	 */
	public static ZtLoginDialog getmLoginDialog(Context ctx) {
		if (mLoginDialog == null) {
			createLoginDialog(ctx, "", "", true);
		}
		return mLoginDialog;
	}
	
	
	/**
	 * Building this dialog goes through clearAllDialog, so any showing login dialog is dismissed
	 * and dropped first.
	 */
	public static ZtForgetPasswordDialog getmForgetPasswordDialog(Context ctx) {
		if (mForgetPasswordDialog == null) {
			createForgetPasswordDialog(ctx);
		}
		return mForgetPasswordDialog;
	}
	
	/**
	 * Creating the instance is what fills the static mSystemService and mLoginService fields
	 * through the private constructor.
	 */
	public static ZtLoginControl getInstance() {
		if (mLoginControl == null) {
			mLoginControl = new ZtLoginControl();
		}
		return mLoginControl;
	}
	
	private ZtLoginControl() {
		mSystemService = new SystemService();
		mLoginService = new LoginService();
	}
	
	public static Handler getmHandler() {
		return mHandler;
	}


	public static void setmHandler(Handler mHandler) {
		ZtLoginControl.mHandler = mHandler;
	}


	/**
	 * Performs one login away from the caller's thread; as an inner class it reaches the outer
	 * init and startFloatViewService.
	 */
	public class LoginThread extends Thread
	{
		private String mAccount;
		private String mPassword;
		private boolean isInput;
		private Context mContext;
		public LoginThread(Context context, String account, String password, boolean isInput)
		{
			mAccount = account;
			mPassword = password;
			this.isInput = isInput;
			mContext = context;
		}
		public void run()
		{
			LoginReturn resultStr = null;
			try {
				init(mContext);
				// isInput true sends the password with EncryptType.no, false sends it with
				// EncryptType.md5.
				resultStr = mLoginService.login(mAccount, mPassword, isInput ? EncryptType.no : EncryptType.md5, ZtBaseInfo.gAppId);
			} catch (Exception e) {
				Log.d(TAG, "LoginThread exception:" + e.toString());
				e.printStackTrace();
			}
			Log.d("activity", "status:" + resultStr);

			// Handler codes: no result (the call threw) gives -99, ret 1 gives -96, error -5 gives
			// -98, error -2 gives -97, any other reply gives -99.
			int what;
			if (resultStr == null) {
				what = -99;
			} else {
				if (resultStr.getRet() == 1) {
					what = -96;
					
					// Binding, password change and device upload later read the session id from
					// this object.
					ZtBaseInfo.gSessionObj = resultStr;
					
					// The account and password are saved exactly as passed, and getLastLoginInfo
					// reads them back to prefill the dialog.
					ImageUtils.setSharePreferences(mContext, "belnemex_account", mAccount);
					ImageUtils.setSharePreferences(mContext, "belnemex_password", mPassword);
					if (mOnLoginSendListener != null) {
						mOnLoginSendListener.onLoginSendListenr();
					}
					/**
					 * 启动悬浮窗口
					 */
					startFloatViewService((Activity) mContext);
					
				} else if (resultStr.getError() == -5) {
					what = -98;
				} else if (resultStr.getError() == -2) {
					what = -97;
				} else {
					what = -99;
				}
			}
			// A set handler takes priority; the listener path below runs only when mHandler is
			// null.
			if (mHandler != null) {
				mHandler.sendEmptyMessage(what);
				return;
			} else {
				//回调登录的状态
				int result;
				// Maps handler codes to callback results: -96 gives 0, -99 gives -3, -98 gives -4,
				// and -97 falls through to -100.
				if (what == -96) result = 0;
				else if (what == -99) result = -3;
				else if (what == -98) result = -4;
				else result = -100;
				if (BelneMexCallBackListener.mOnLoginProcessListener != null) {
					BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(result);
				}
			}
		}
	}
	
	
	/**
	 * Returns at once; the result arrives later through mHandler or mOnLoginProcessListener. On
	 * success the context is cast to Activity, so it must be one.
	 */
	public void startLoginThread(Context context, String account, String password, boolean isInput)
	{
		LoginThread th = new LoginThread(context, account, password, isInput);
		th.start();
	}
	
	/**
	 * 获取用户上次成功的登录信息
	 * @param context
	 * @param infoList
	 * @return
	 */
	public static LoginInfo getLastLoginInfo(Context context, List<LoginInfo> infoList) {
		
		// Stored preferences win only when both account and password are non-empty; otherwise the
		// last entry of infoList is returned, and with neither an empty LoginInfo comes back.
		// Example: a stored account, no stored password and list [a, b] yield b.
		LoginInfo info = new LoginInfo();
		
		String username = ImageUtils.getStringKeyForValue(context, "belnemex_account");
		String password = ImageUtils.getStringKeyForValue(context, "belnemex_password");
		
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			info.setU(username);
			info.setP(password);
		} else if (infoList != null && infoList.size() > 0){
			info = infoList.get(infoList.size() - 1);
			Log.d(TAG, "u:" + info.getU() + ", ");
		}
		return info;
	}
	
	/**
	 * 创建登录对话框
	 * @param context
	 * @return
	 */
	public static ZtLoginDialog createLoginDialog(Context context, String account, String password, boolean isInput) {
		// Replaces mLoginDialog with a new dialog prefilled with the given values; context must be
		// an Activity for the cast below.
		mLoginDialog = new ZtLoginDialog(context);
		
		WindowManager wm = ((Activity)context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// In landscape the dialog is as wide as the screen height, so a 1920 by 1080 display gives
		// a width of 1080; in portrait it fills the parent width.
		if (width > height) {
			mLoginDialog.setViewSize(new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT));
		} else {
			mLoginDialog.setViewSize(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
		
		mLoginDialog.setAccountText(account);
		mLoginDialog.setPasswordText(password);
		mLoginDialog.setIsInput(isInput);
		return mLoginDialog;
	}
	
	/**
	 * 创建登录对话框
	 * @param context
	 * @return
	 */
	public static ZtLoginDialog createLoginDialog(Context context, List<LoginInfo> infoList, boolean isInput) {
		// Same layout rule as the other overload, but the prefilled account and password come from
		// getLastLoginInfo.
		mLoginDialog = new ZtLoginDialog(context);
		
		WindowManager wm = ((Activity)context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		
		LoginInfo ret = getLastLoginInfo(context, infoList);
		
		if (width > height) {
			mLoginDialog.setViewSize(new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT));
		} else {
			mLoginDialog.setViewSize(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
		
		mLoginDialog.setAccountText(ret.getU());
		mLoginDialog.setPasswordText(ret.getP());
		mLoginDialog.setIsInput(isInput);
		// setList is static on ZtLoginDialog, so the list is shared by every dialog of that type.
		ZtLoginDialog.setList(infoList);
		
		return mLoginDialog;
	}
	
	/**
	 * 创建忘记密码对话框
	 * @param context
	 * @return
	 */
	public static ZtForgetPasswordDialog createForgetPasswordDialog(Context context) {
		// Dismisses and nulls both dialogs before building the new one.
		clearAllDialog();
		
		mForgetPasswordDialog = new ZtForgetPasswordDialog(context);
		
		WindowManager wm = ((Activity)context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Same width rule as the login dialog, here expressed with LinearLayout parameters.
		if (width > height) {
			mForgetPasswordDialog.setViewSize(new LinearLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT));
		} else {
			mForgetPasswordDialog.setViewSize(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		
		return mForgetPasswordDialog;
	}
	
	
	/**
	 * 启动悬浮窗口
	 * @param context
	 */
	private void startFloatViewService(final Activity context) {
		// Login finishes off the UI thread, and the float view works with views, so its start is
		// posted to the Activity's UI thread.
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				/**
				 * 启动悬浮窗口
				 */
				ZtFloatView.getInstance().startFloatView(context);
			}
		});
	}
	
	
	
	/**
	 * 同步登录，返回登录结果
	 */
	public int startAutoLogin(Context context, String account, String password, boolean isInput) {
		LoginReturn resultStr = null;
		try {
			init(context);
			resultStr = mLoginService.login(account, password, isInput ? EncryptType.no : EncryptType.md5, ZtBaseInfo.gAppId);
		} catch (Exception e) {
			Log.d(TAG, "LoginThread exception:" + e.toString());
			e.printStackTrace();
		}
		Log.d("activity", "status:" + resultStr);

		int what;
		if (resultStr == null) {
			what = -99;
		} else {
			if (resultStr.getRet() == 1) {
				what = -96;
				ZtBaseInfo.gSessionObj = resultStr;
				ImageUtils.setSharePreferences(context, "belnemex_account", account);
				ImageUtils.setSharePreferences(context, "belnemex_password", password);
				if (mOnLoginSendListener != null) {
					mOnLoginSendListener.onLoginSendListenr();
				}
				/**
				 * 启动悬浮窗口
				 */
				startFloatViewService((Activity) context);
				
			} else if (resultStr.getError() == -5) {
				what = -98;
			} else if (resultStr.getRet() == -2) {
				what = -97;
			} else {
				what = -99;
			}
		}
		int result;
		if (what == -96) result = 0;
		else if (what == -98) result = -4;
		else result = -100;
		return result;
	}
	
	
	/**
	 * 获取绑定码
	 */
	public int startGetBindingCode(Context context, String phone) {
		
		// Reads gSessionObj inside the try, so with no session yet the resulting exception is
		// caught and -1 is returned.
		int resultStr = -1;
		try {
			resultStr = mLoginService.bindPhoneCode(
					ImageUtils.getStringKeyForValue(context, "belnemex_account")
					, ZtBaseInfo.gAppId, phone, ZtBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.d("activity", "bindPhoneCodestatus:" + resultStr);
		
		return resultStr;
	}
	
	/**
	 * 获取密码找回的验证码
	 */
	public int startFindPasswordCode(Context context, String uname, String phone) {
		// On ret 1 the server's session id is stored in gSessionObj, creating a bare LoginReturn
		// when nobody has logged in, so startPasswordCodeCheck and startFindPassword have a
		// session id to send. Returns 1 on success, the server error otherwise, and -1 if the call
		// throws.
		int resultStr = -1;
		try {
			final CommenHttpResult result = mLoginService.findPasswordCode(uname, phone, ZtBaseInfo.gAppId);
			if (result.getRet() == 1) {
				if (ZtBaseInfo.gSessionObj == null) {
					LoginReturn obj = new LoginReturn();
					obj.setSessionid(result.getSessionid());
					ZtBaseInfo.gSessionObj = obj;
				} else {
					ZtBaseInfo.gSessionObj.setSessionid(result.getSessionid());
				}
				resultStr = 1;
			} else {
				resultStr = result.getError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.d("activity", "bindPhoneCodestatus:" + resultStr);
		return resultStr;
	}
	
	/**
	 * 密码找回的验证码校验
	 */
	public int startPasswordCodeCheck(Context context, String uname, String code) {
		int resultStr = -1;
		try {
			// Sends the session id left by startFindPasswordCode, so that call must succeed first;
			// -1 is returned on any exception.
			resultStr = mLoginService.findPasswordCodeCheck(uname, code, ZtBaseInfo.gAppId, ZtBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.d("activity", "bindPhoneCodestatus:" + resultStr);
		return resultStr;
	}

	/**
	 * 找回密码
	 */
	public int startFindPassword(Context context, String uname, String newpwd) {
		int resultStr = -1;
		try {
			// Last step of recovery, sharing the same session id as the code request and the code
			// check; -1 on exception.
			resultStr = mLoginService.findPassword(uname, newpwd, ZtBaseInfo.gAppId, ZtBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.d("activity", "bindPhoneCodestatus:" + resultStr);
		return resultStr;
	}
	/**
	 * 用验证码绑定手机
	 */
	public int startGetBinding(Context context, String code) {
		int resultStr = -1;
		try {
			// Uses the session from login, together with the code requested by
			// startGetBindingCode; -1 on exception.
			resultStr = mLoginService.bindPhone(ZtBaseInfo.gAppId, code, ZtBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.d("activity", "bindPhoneCodestatus:" + resultStr);
		return resultStr;
	}
	
	
	/**
	 * 登出操作
	 * @param context
	 */
	public void startLogoutThread(final Context context) {
		// status starts at -2, so an exception reports -83; only a server status of 1 gives -82.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int status = -2;
				try {
					init(context);
					status = mLoginService.logout(ZtBaseInfo.gAppId);
				} catch (Exception e) {
					e.printStackTrace();
					Log.d(TAG, "startLogoutThread exception:" + e.toString());
				}
				
				Log.d("belnemex", "logout status : " + status);
				int msgWhat;
				if (status == 1) msgWhat = -82;
				else msgWhat = -83;
				
				//回调登出的状态
				if (BelneMexCallBackListener.mLogoutListener != null) {
					BelneMexCallBackListener.mLogoutListener.callback(msgWhat);
				}
			}
		}).start();
	}
	
	/**
	 * 更改密码操作
	 * @param context
	 * @param username
	 * @param userpass
	 * @param newpass
	 */
	public void startChangePasswordThread(final Context context, final String username
			, final String userpass, final String newpass) {
		// The account sent is the one stored in preferences, and the session id comes from the
		// last login, so a missing session ends as status -99.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int status = -99;
				try {
					init(context);
					status = mLoginService.changePassword(
							ImageUtils.getStringKeyForValue(context, "belnemex_account")
							, userpass, newpass, ZtBaseInfo.gAppId, ZtBaseInfo.gSessionObj.getSessionid());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				int msgWhat;
				
				// Only status 1 gives -84; -1, -99 (the call threw) and any other value give -85.
				if (status == -1 || status == -99) msgWhat = -85;
				else if (status == 1) msgWhat = -84;
				else msgWhat = -85;
				
				//回调改密码的状态
				if (BelneMexCallBackListener.mChangePasswordListener != null) {
					BelneMexCallBackListener.mChangePasswordListener.callback(msgWhat);
				}
			}
		}).start();
	}
	
	/**
	 * 更改密码操作
	 * @param context
	 * @param username
	 * @param userpass
	 * @param newpass
	 */
	public int startChangePassword(final Context context, final String username
			, final String userpass, final String newpass) {
		// Synchronous form of the thread above, with the same mapping; it does not call init, and
		// status starts at -1.
		int status = -1;
		try {
			status = mLoginService.changePassword(
					ImageUtils.getStringKeyForValue(context, "belnemex_account")
					, userpass, newpass, ZtBaseInfo.gAppId, ZtBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int msgWhat;
		
		if (status == -1 || status == -99) msgWhat = -85;
		else if (status == 1) msgWhat = -84;
		else msgWhat = -85;
		
		return msgWhat;
	}
	
	/**
	 * 注册接口
	 * @param context
	 * @param account
	 * @param password
	 */
	public int startRegister(Context context, String account, String password) {
		// The request carries a fixed server_id of "1" along with the app, agent, site and corps
		// ids; registerStatus stays -99 when anything throws.
		int registerStatus = -99;
		try {
			init(context);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("server_id", "1");
			map.put("appid", ZtBaseInfo.gAppId);
			map.put("agent_id", CommonFunctionUtils.getAgentId(context));
			map.put("placeid", CommonFunctionUtils.getSiteId(context));
			map.put("corps_id", CommonFunctionUtils.getCorpsId(context));
			RegisterModel objModel = mLoginService.register(account, password, map);
			if (objModel.getRet() == 1) registerStatus = 1;
			else registerStatus = objModel.getError();
		} catch (Exception e) {
			Log.d(TAG, "exception:" +  e.toString());
		}
		
		Log.d(TAG, "registerStatus:" + registerStatus);
		
		int msgWhat;
		// Register codes: 1 gives -92 and saves only the account, -6 gives -95, -8 gives -94, -99
		// gives -99, and -3 or any other error gives -93.
		if (registerStatus == 1) {
			msgWhat = -92;
			ImageUtils.setSharePreferences(context, "belnemex_account", account);
		} else if (registerStatus == -6) {
			msgWhat = -95;
		} else if (registerStatus == -8) {
			msgWhat = -94;
		} else if (registerStatus == -3) {
			msgWhat = -93;
		} else if (registerStatus == -99) {
			msgWhat = -99;
		} else {
			msgWhat = -93;
		}
		
		return msgWhat;
	} 
	
	
	
	/**
	 * 手机验证注册接口
	 * @param context  应用上下文
	 * @param phonenumber 手机号
	 * @param password 密码
	 * @param vericationcode 验证码
	 * @param phpsessionid  会话id
	 * @return  返回注册结果
	 */
	public RegisterModel startphoneregister(Context context, String phonenumber, String password, String vericationcode, String phpsessionid) {
		// Returns the raw model, or null if the call throws; the phone number is saved as the
		// account only when ret is 1.
		int registerStatus = -99;
		RegisterModel objModel = null;
		try {
			objModel = mLoginService.registerByPhone(ZtBaseInfo.gAppId,phpsessionid,password,vericationcode);
			if (objModel.getRet() == 1) registerStatus = 1;
			else registerStatus = objModel.getError();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (registerStatus == 1) {
			ImageUtils.setSharePreferences(context, "belnemex_account", phonenumber);
		}
		return objModel;
	} 
	
	/**
	 * 获取手机注册验证码的接口
	 * @param context  应用上下文
	 * @param phonenumber 手机号
	 * @return CommenHttpResult
	 */
	public CommenHttpResult getregistervericationcode(Context context, String phonenumber) {
		// Returns null when the request throws, so callers must check before reading fields.
		CommenHttpResult httpresult = null;
		try {
			 httpresult = mLoginService.getRegisterVerificationCode(ZtBaseInfo.gAppId,phonenumber);
		} catch (Exception e) {
			Log.d(TAG, "getregistervericationcode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.d("zantairegister", "getregistervericationcode:" + httpresult);
		return httpresult;
	}
	
	/**
	 * 获取随机账号
	 * @param context
	 */
	public FastRegResult getRandomAccount(Context context) {
		// Same parameters as startRegister minus corps_id; returns null on any failure.
		FastRegResult result = null;
		try {
			init(context);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("server_id", "1");
			map.put("appid", ZtBaseInfo.gAppId);
			map.put("agent_id", CommonFunctionUtils.getAgentId(context));
			map.put("placeid", CommonFunctionUtils.getSiteId(context));
			result = mSystemService.getRandomAccount(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	/**
	 * 获取客户机基本信息上传
	 * @param context
	 */
	public void uploadInfo(final Context context) {
		// Collects device details on a new thread: the IP address is sent as the decimal string of
		// ip2int's result, and the Android version is element 1 of getSysVersion's array.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				/**
				 * 上传基本信息
				 */
				String imei = PhoneBaseInfoHelper.getIMEI(context);
				String networkType = PhoneBaseInfoHelper.getNetWorkType(context);
				String cpuHz = PhoneBaseInfoHelper.getMaxCpuFreq();
				String cpuCores = String.valueOf(PhoneBaseInfoHelper.getNumCores());
				String totalMemory = PhoneBaseInfoHelper.getTotalMemory(context);
				String ipAdress = String.valueOf(CommonFunctionUtils.ip2int(CommonFunctionUtils.getStringIPAdress(context)));
				String androidVersion = PhoneBaseInfoHelper.getSysVersion(context)[1];
				String agentId = CommonFunctionUtils.getAgentId(context);
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("imei", imei);
				map.put("networkType", networkType);
				map.put("cpuHz", cpuHz);
				map.put("cpuCores", cpuCores);
				map.put("totalMemory", totalMemory);
				map.put("ipAdress", ipAdress);
				map.put("androidVersion", androidVersion);
				map.put("agent_id", agentId);
				
				int status = 0;
				try {
					init(context);
					status = mSystemService.uploadBaseInfo(map, ZtBaseInfo.gSessionObj.getSessionid());
				} catch (Exception e) {
					Log.d(TAG, "uploadInfo exception:" + e.toString());
				}
				Log.d(TAG, "uploadStatus: " + status);
				// belnemex_is_upload ends false after status 1 and true otherwise; status starts
				// at 0, so an exception or missing session counts as not uploaded.
				if (status == 1)  {
					ImageUtils.setSharePreferences(context, "belnemex_is_upload", false);
				} else {
					ImageUtils.setSharePreferences(context, "belnemex_is_upload", true);
				}
			}
		}).start();
	}
	
	/**
	 * Runs only while UDID or privateKey is unset on the shared ApplicationContext. The key is
	 * built before UDID is assigned, so if fetching or building it throws, UDID stays null and the
	 * next call tries again. UDID is the ANDROID_ID, a dash, then the IMEI.
	 */
	private void init(Context context) throws Exception {
		if (ApplicationContext.shareContext().UDID == null || ApplicationContext.shareContext().privateKey == null) {
			String privateKey = mSystemService.getPrivateKey(ZtBaseInfo.gAppId);
			ApplicationContext.shareContext().constructPrivateKey(privateKey);
			ApplicationContext.shareContext().UDID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
					+ "-" + PhoneBaseInfoHelper.getIMEI(context);
		}
	}
	
	/**
	 * Sets both references to null after dismissing, so the lazy getters build fresh dialogs next
	 * time.
	 */
	public static void clearAllDialog() {
		
		if (mForgetPasswordDialog != null) {
			mForgetPasswordDialog.dismiss();
			mForgetPasswordDialog = null;
		}
		if (mLoginDialog != null) {
			mLoginDialog.dismiss();
			mLoginDialog = null;
		}
	}
	
	/**
	 * 获取游戏社区地址
	 * @param gameId
	 * @return
	 */
	public BBSUrl getBBSAdress(String gameId) {
		
		// Does not call init and returns null if the request throws.
		BBSUrl result = null;
		try {
			result = mSystemService.getBBSUrl(gameId);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "getBBSAdress exception:" + e.toString());
		}
		return result;
	}
}
