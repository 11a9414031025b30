/*
 * Runs the SDK's account flows: login, auto-login, registration, random-account fetch, password
 * recovery and change, phone binding, logout and device-info upload, all through a shared
 * LoginService and the SystemService singleton. Most network paths call init first, which sets up
 * the private key and UDID on the shared ApplicationContext when either is missing. A successful
 * login stores the LoginReturn in ZtBaseInfo.gSessionObj, and later calls read its session id, so
 * they depend on an earlier login or on startFindPasswordCode. Thread-based methods report through
 * static listeners on BelneMexCallBackListener, while the blocking methods return int codes to the
 * caller.
 */
package com.belnemex.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.android.common.lib.EventUtils;
import com.belnemex.gamesdk.activity.HomeContentLayout;
import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.PhoneBaseInfoHelper;
import com.belnemex.gamesdk.dialog.ZtCommomDialog;
import com.belnemex.gamesdk.event.LoginEvent;
import com.belnemex.gamesdk.eventbus.EventBus;
import com.belnemex.gamesdk.floatView.ZtFloatView;
import com.belnemex.mobile.log.Log;
import com.belnemex.sdk.net.context.ApplicationContext;
import com.belnemex.sdk.net.model.BBSUrl;
import com.belnemex.sdk.net.model.CommenHttpResult;
import com.belnemex.sdk.net.model.EncryptType;
import com.belnemex.sdk.net.model.FastRegResult;
import com.belnemex.sdk.net.model.LoginInfo;
import com.belnemex.sdk.net.model.LoginReturn;
import com.belnemex.sdk.net.model.RegisterModel;
import com.belnemex.gamesdk.net.service.LoginService;
import com.belnemex.gamesdk.net.service.SystemService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.statistics.util.ToastUtils;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.gamesdk.utils.ZtUtils;
import com.belnemex.gamesdk.widget.ZtLoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lazily created singleton whose constructor fills the static mLoginService, so instance methods,
 * including LoginThread, need getInstance to have run first.
 */
public class ZtLoginControl {
	private static final String TAG = "ZtLoginControl";
	private static LoginService mLoginService;
	private static ZtLoginControl mLoginControl = null;
	private static Handler mHandler;

	/**
	 * Builds the instance on the first call, and each later call returns that same object.
	 */
	public static ZtLoginControl getInstance() {
		if (mLoginControl == null)
			mLoginControl = new ZtLoginControl();
		return mLoginControl;
	}

	/**
	 * Assigns the static service field, so building an instance replaces the service used by every
	 * caller.
	 */
	private ZtLoginControl() {
		mLoginService = new LoginService();
	}

	public static void clearAllDialog() {
	}

	/**
	 * mHandler is only stored and returned here, and nothing in this class posts to it.
	 */
	public static Handler getmHandler() {
		return mHandler;
	}

	public static void setmHandler(Handler mHandler) {
		ZtLoginControl.mHandler = mHandler;
	}

	/**
	 * 
	 * @param context
	 * @param mAccount
	 *            登录用户名
	 * @param mPassword
	 *            登录密码
	 * @param isInput
	 *            为true时密码为明文，否则为密文
	 */
	public void startLoginThread(Context context, final String mAccount,
			final String mPassword, final boolean isInput) {
		// The login runs on its own thread, and its outcome goes to the loading dialog, a toast or
		// the float view, and mOnLoginProcessListener, as handled in LoginThread.run.
		LoginThread thread = new LoginThread(context, mAccount, mPassword,
				isInput);
		thread.start();
	}

	/**
	 * 设置上一次登录的帐号,和密码
	 */
	public static LoginInfo getLastLoginInfo(Context context,
			List<LoginInfo> mapList) {
		// Starts blank, so the caller gets an empty LoginInfo when neither the preferences nor the
		// list hold an account.
		LoginInfo map = new LoginInfo();
		String userName = ImageUtils.getStringKeyForValue(context,
				"belnemex_account");
		String password = ImageUtils.getStringKeyForValue(context,
				"belnemex_password");

		// Preferences are used only when both account and password are non-empty. Otherwise the
		// last list entry is used, which in the file kept by addInfoToSharePreferences is the
		// account saved most recently.
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
			map.setU(userName);
			map.setP(password);

		} else {
			if (mapList != null && mapList.size() > 0) {
				map = (mapList.get((mapList.size() - 1)));
				Log.i(TAG, "u:" + map.getU() + ", ");
			}
		}
		return map;
	}

	public void startFloatViewService(final Activity context,
			final String account, final String password) {
		// Closes the loading dialog and posts a LoginEvent with code 1 before the credentials are
		// stored.
		ZtLoadingDialog.cancelDialogForLoading();
		LoginEvent loginEvent = new LoginEvent("", 1);
		EventBus.getDefault().post(loginEvent);

		// 添加用户名到sharedPreferences
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
			addInfoToSharePreferences(context, account, password);
		}
		// LoginThread calls this method from a worker thread, so the float view is started on the
		// UI thread, and context must be an Activity.
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ZtFloatView.getInstance().startFloatView(context);
			}
		});
	}

	/**
	 * Writes account and password to preferences, then merges them into a list of accounts kept in
	 * a file at the external storage root.
	 */
	public static void addInfoToSharePreferences(Context context,
			String account, String password) {
		ZtUtils.setSharePreferences(context, "belnemex_account", account);
		ZtUtils.setSharePreferences(context, "belnemex_password", password);
		// 将数据写入到SD卡
		try {
			String sdcardPath = Environment.getExternalStorageDirectory()
					.getPath();
			File file = new File(sdcardPath, "belnemex");
			// Creates an empty file on first use so that the stream below can open it. A
			// zero-length file gives a zero-length buffer.
			if (file != null && !file.exists()) {
				file.createNewFile();
			}
			FileInputStream fileInputStream = new FileInputStream(file);
			byte[] b = new byte[(int) file.length()];
			fileInputStream.read(b);

			String jsonStr = new String(b);
			List<LoginInfo> mapList = null;
			if (jsonStr != null) {
				mapList = ZtUtils.getLoginInfo(jsonStr);
			} else {
				mapList = new ArrayList<LoginInfo>();
			}
			List<LoginInfo> dataInfo = new ArrayList<LoginInfo>();
			LoginInfo loginInfo = new LoginInfo();
			loginInfo.setU(account);
			loginInfo.setP(password);
			dataInfo.add(loginInfo);

			// Keeps the index of the last entry whose account matches. Removing that entry and
			// then appending the new one moves the account to the end with its new password, so
			// with [a, b] on disk, saving a gives [b, a].
			Integer index = null;
			for (int i = 0; i < mapList.size(); i++) {
				if (mapList.get(i).getU().equals(account)) {
					index = i;
				}
			}
			if (index != null) {
				mapList.remove(mapList.get(index));
			}
			mapList.addAll(dataInfo);
			String jsonString = ZtUtils.saveLoginInfo(mapList);

			// Opening a new output stream truncates the file, and the whole merged list is written
			// back.
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			fileOutputStream.write(jsonString.getBytes());
			fileOutputStream.flush();
			fileOutputStream.close();
			fileInputStream.close();
		} catch (IOException e) {
			// IO failures are only printed, and the preference values written above stay in place.
			e.printStackTrace();
		}
	}

	/**
	 * Blocking login that returns 1 on success, -4 when the server error is -5, and -100 in every
	 * other case, including when init or login throws and resultStr stays null.
	 */
	public int startAutoLogin(Context context, final String account,
			final String password, final boolean isInput) {
		int status = -100;
		LoginReturn resultStr = null;
		try {
			init(context);
			resultStr = mLoginService.login(account, password,
					isInput ? EncryptType.no : EncryptType.md5,
					ZtBaseInfo.gAppId);
		} catch (Exception e) {
			Log.i(TAG, "LoginThread exception:" + (e.toString()));
			e.printStackTrace();
		}
		Log.i("activity", "auto登录status:" + resultStr);
		// The ret value is checked before the error value. For example, ret 1 gives -96, then 1.
		// Error -5 gives -98, then -4. ret -2 gives -97, and any other failure gives -99, and both
		// of these end as -100.
		if (resultStr != null) {
			if (resultStr.getRet() == 1) {
				// Success replaces the global session and turns on the auto-login flag. When the
				// session's fcm value is "0", a reminder dialog is scheduled.
				status = -96;
				// 自动登录成功，保存sesstionid
				ZtBaseInfo.gSessionObj = resultStr;
				// 登录成功，进行数据存储
				ZtUtils.setSharePreferences(context,
						"belnemex_auto_login", true);
				// 判断是否实名认证过
				if (ZtBaseInfo.gSessionObj.getFcm().equals("0")) {
					// 没有，延迟一秒后弹出实名认证提醒
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// The one-second wait runs on a separate thread so that this
								// method returns without waiting. The dialog is shown through
								// ZtBaseInfo.gContext, which must be an Activity.
								Thread.sleep(1000);
								((Activity) ZtBaseInfo.gContext).runOnUiThread(new Runnable() {
									public void run() {
										ZtCommomDialog dialog = new ZtCommomDialog("实名认证提醒","根据《网络游戏管理暂行办法》，网络游戏用户需使用有效身份证件进行实名注册。请玩家尽快实名注册",true,new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// On click, a HomeContentLayout with fragment flag 7
												// is added full-screen on top of the activity's
												// content view.
												Activity activity = (Activity)ZtBaseInfo.gContext;
												FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
												HomeContentLayout homeLayout = new HomeContentLayout(activity);
												homeLayout.setFragment_flag(7);
												FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
												homeLayout.setLayoutParams(layoutParams);
												content.addView(homeLayout);
											}
										}, false);
										dialog.show(((Activity) ZtBaseInfo.gContext).getFragmentManager(), "");
									}
								});
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

						}
					}).start();
				}
				status = -96;
				// Stores the credentials through ImageUtils. startFloatViewService then stores
				// them again through ZtUtils and the file, and casts context to Activity.
				ImageUtils.setSharePreferences(context,
						"belnemex_account", account);
				ImageUtils.setSharePreferences(context,
						"belnemex_password", password);
				// 悬浮窗启动
				startFloatViewService((Activity) context, account, password);
			} else if (resultStr.getError() == -5) {
				status = -98;
			} else if ((resultStr.getRet() == -2)) {
				status = -97;
			} else {
				status = -99;
			}

			if (status == -96) {
				status = 1;
			} else if (status == -98) {
				status = -4;
			} else {
				status = -100;
			}
		}
		return status;
	}

	/**
	 * 得到绑定码
	 * 
	 * @return 请求失败时为-1
	 */

	public int startGetBindingCode(Context context, String bindPhone) {
		// -1 is also returned when there is no session, because getSessionid then throws inside
		// the try.
		int resultStr = -1;

		try {
			resultStr = mLoginService.bindPhoneCode(
					ImageUtils.getStringKeyForValue(context,
							"belnemex_account"), ZtBaseInfo.gAppId, bindPhone,
					ZtBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.i(TAG, "bindPhoneCode exception:" + (e.toString()));
			e.printStackTrace();
		}
		Log.i("activity", "bindPhoneCodestatus:" + resultStr);
		return resultStr;
	}

	/**
	 * 获取找回密码验证码，成功时保存返回的sessionid
	 * 
	 * @return 1 请求成功，-1 请求失败，其余为服务端错误码
	 */

	public int startFindPasswordCode(String uname, String phone) {
		// On ret 1, saves the returned session id, and creates a bare LoginReturn when no one is
		// logged in, so that startPasswordCodeCheck and startFindPassword can send it afterwards.
		int resultStr = -1;
		try {
			CommenHttpResult mResult = mLoginService.findPasswordCode(uname,
					phone, ZtBaseInfo.gAppId);
			if (mResult.getRet() == 1) {
				if (ZtBaseInfo.gSessionObj == null) {
					LoginReturn mLoginReturn = new LoginReturn();
					mLoginReturn.setSessionid(mResult.getSessionid());
					ZtBaseInfo.gSessionObj = mLoginReturn;
				} else {
					ZtBaseInfo.gSessionObj.setSessionid(mResult.getSessionid());
				}
				resultStr = 1;
			} else {
				// The server error code is returned as is, while an exception leaves -1.
				resultStr = mResult.getError();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "bindPhoneCode exception:" + (e.toString()));
			e.printStackTrace();
		}
		Log.i("activity", "bindPhoneCodestatus:" + resultStr);
		return resultStr;
	}

	/**
	 * 校验找回密码验证码
	 * 
	 * @return 请求失败时为-1
	 */

	public int startPasswordCodeCheck(String uname, String cord) {
		// Sends the session id saved by startFindPasswordCode, so that call must come first.
		int resultStr = -1;
		try {
			resultStr = mLoginService.findPasswordCodeCheck(uname, cord,
					ZtBaseInfo.gAppId, ZtBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.i(TAG, "bindPhoneCode exception:" + (e.toString()));
			e.printStackTrace();
		}
		Log.i("activity", "bindPhoneCodestatus:" + resultStr);
		return resultStr;
	}

	/**
	 * 找回密码，设置新密码
	 * 
	 * @return 请求失败时为-1
	 */

	public int startFindPassword(String uname, String cord) {
		// Last step of recovery, after startFindPasswordCode and startPasswordCodeCheck, and it
		// uses the same session id.
		int resultStr = -1;
		try {
			resultStr = mLoginService.findPassword(uname, cord,
					ZtBaseInfo.gAppId, ZtBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.i(TAG, "bindPhoneCode exception:" + (e.toString()));
			e.printStackTrace();
		}
		Log.i("activity", "bindPhoneCodestatus:" + resultStr);
		return resultStr;
	}

	/**
	 * 上传游戏信息
	 * 
	 * @return 请求失败时为-1
	 */

	public int startUploadInfo(String uname, String cord) {
		// Unlike the other request methods here, this one needs no session and skips init.
		int resultStr = -1;
		try {
			resultStr = mLoginService.uploadGameInfo(uname, ZtBaseInfo.gAppId,
					cord);
		} catch (Exception e) {
			Log.i(TAG, "bindPhoneCode exception:" + (e.toString()));
			e.printStackTrace();
		}
		Log.i("activity", "UploadInfo:" + resultStr);
		return resultStr;
	}

	/**
	 * 绑定手机
	 * 
	 * @return 请求失败时为-1
	 */

	public int startGetBinding(Context context, String cord) {
		// Sends the code from startGetBindingCode together with the current login session id.
		int resultStr = -1;
		try {
			resultStr = mLoginService.bindPhone(ZtBaseInfo.gAppId, cord,
					ZtBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.i(TAG, "bindPhoneCode exception:" + (e.toString()));
			e.printStackTrace();
		}
		Log.i("activity", "bindPhoneCodestatus:" + resultStr);
		return resultStr;
	}

	/**
	 * Logs out on a new thread and calls the logout listener with -82 when the status is 1, and
	 * with -83 otherwise, including when an exception leaves the status at -2.
	 */
	public void startLogoutThread(final Context context) {
		class LogoutThread extends Thread {

			@Override
			public void run() {
				int logoutReturnStatus = -2;
				try {
					init(context);
					logoutReturnStatus = mLoginService.logout(ZtBaseInfo.gAppId);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(TAG, "startLogoutThread exception:" + (e.toString()));
				}
				Log.i(TAG, "注销status" + logoutReturnStatus);
				// The starting value is reassigned in both branches below.
				int what = -82;
				if (logoutReturnStatus == 1) {
					what = -82;
				} else {
					what = -83;
				}

				if (BelneMexCallBackListener.mLogoutListener != null) {
					BelneMexCallBackListener.mLogoutListener.callback(what);
				}
			}
		}

		LogoutThread mLogoutThread = new LogoutThread();
		mLogoutThread.start();
	}

	/**
	 * Reads the account from preferences rather than from the username argument. The
	 * change-password listener gets -84 only for status 1, and -85 for any other status, including
	 * the -99 left by an exception.
	 */
	public void startChangePasswordThread(final Context context,
			String username, final String password, final String newPassword) {
		class ChangePasswordThread extends Thread {
			@Override
			public void run() {
				int modifyStatus = -99;
				try {
					init(context);
					modifyStatus = mLoginService.changePassword(ImageUtils
							.getStringKeyForValue(context,
									"belnemex_account"), password,
							newPassword, ZtBaseInfo.gAppId,
							ZtBaseInfo.gSessionObj.getSessionid());
				} catch (Exception e) {
					e.printStackTrace();
				}

				Log.i("activity", "登录status:" + modifyStatus);

				int what = -85;
				if (modifyStatus == -1) {
					what = -85;
				} else if (modifyStatus == -99) {
					what = -85;
				} else if (modifyStatus == 1) {
					what = -84;
				} else {
					what = -85;
				}

				if (BelneMexCallBackListener.mChangePasswordListener != null) {
					BelneMexCallBackListener.mChangePasswordListener.callback(what);
				}

			}

		}
		ChangePasswordThread mChangeThread = new ChangePasswordThread();
		mChangeThread.start();
	}

	/**
	 * Blocking form that sends the given username and skips init. It returns the service code, or
	 * -1 on any exception.
	 */
	public int startChangePassword(final Context context, String username,
			final String password, final String newPassword) {
		int modifyStatus = -1;
		try {
			modifyStatus = mLoginService.changePassword(username, password,
					newPassword, ZtBaseInfo.gAppId,
					ZtBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return modifyStatus;
	}

	/**
	 * Returns a code mapped from the register result: 1 gives -92 and saves the account, -6 gives
	 * -95, -8 gives -94, -3 gives -93, and other errors give -93. An exception leaves -99, which
	 * stays -99.
	 */
	public int startRegister(Context context, final String account,
			final String password) {
		int registerStatus = -99;
		try {
			init(context);
			HashMap<String, String> map = new HashMap<String, String>();
			// server_id is always "1". corps_id is sent here but not by getRandomAccount.
			map.put("server_id", "1");
			map.put("appid", ZtBaseInfo.gAppId);
			map.put("agent_id", CommonFunctionUtils.getAgentId(context));
			map.put("placeid", CommonFunctionUtils.getSiteId(context));
			map.put("corps_id", CommonFunctionUtils.getCorpsId(context));

			RegisterModel returnModel = mLoginService.register(account,
					password, map);
			if (returnModel.getRet() == 1) {
				registerStatus = 1;
			} else {
				registerStatus = returnModel.getError();
			}
		} catch (Exception e) {
			Log.i(TAG, "注册 exception:" + (e.toString()));
		}
		Log.i(TAG, "注册status:" + registerStatus);
		int what = -92;
		if (registerStatus == 1) {
			what = -92;
			ImageUtils.setSharePreferences(context,
					"belnemex_account", account);
		} else if (registerStatus == -6) {
			what = -95;
		} else if (registerStatus == -8) {
			what = -94;
		} else if (registerStatus == -3) {
			what = -93;
		} else if (registerStatus == -99) {
			what = -99;
		} else {
			what = -93;
		}
		return what;
	}

	/**
	 * Returns the service result, or null on any exception, so callers must check for null.
	 */
	public FastRegResult getRandomAccount(Context context) {
		FastRegResult randomAccount = null;
		try {
			init(context);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("server_id", "1");
			map.put("appid", ZtBaseInfo.gAppId);
			map.put("agent_id", CommonFunctionUtils.getAgentId(context));
			map.put("placeid",  CommonFunctionUtils.getSiteId(context));
			randomAccount = SystemService.getInstance().getRandomAccount(map);
		} catch (Exception e) {
			randomAccount = null;
			e.printStackTrace();
		}

		return randomAccount;
	}

	/**
	 * Collects device details on a new thread and uploads them with the current session id.
	 */
	public void uploadInfo(final Context context) {
		class UploadThread extends Thread {

			@Override
			public void run() {
				String imei = PhoneBaseInfoHelper.getIMEI(context);
				String netTpye = PhoneBaseInfoHelper.getNetWorkType(context);
				String cpuHz = PhoneBaseInfoHelper.getMaxCpuFreq();
				String cpuCoreNum = String.valueOf(PhoneBaseInfoHelper
						.getNumCores());
				String totalMemory = PhoneBaseInfoHelper
						.getTotalMemory(context);
				// The IP address string is converted with ip2int and sent as a decimal integer
				// string.
				String ipAddress = String.valueOf(CommonFunctionUtils.ip2int(CommonFunctionUtils.getStringIPAdress(context)));
				// Only element 1 of the version array is sent.
				String androidVersion = PhoneBaseInfoHelper.getSysVersion(context)[1];

				String agent_id = CommonFunctionUtils.getAgentId(context);

				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("imei", imei);
				hashMap.put("networkType", netTpye);
				hashMap.put("cpuHz", cpuHz);
				hashMap.put("cpuCores", cpuCoreNum);
				hashMap.put("totalMemory", totalMemory);
				hashMap.put("ipAdress", ipAddress);
				hashMap.put("androidVersion", androidVersion);
				hashMap.put("agent_id", agent_id);

				int uploadStatus = 0;
				try {
					init(context);
					uploadStatus = SystemService.getInstance().uploadBaseInfo(
							hashMap, ZtBaseInfo.gSessionObj.getSessionid());
				} catch (Exception e) {
					Log.i(TAG, "uploadInfo exception:" + (e.toString()));
				}

				Log.i(TAG, "uploadStatus: " + uploadStatus);
				// The flag is set false only when the upload status is 1. A failed upload, or an
				// exception that leaves the status at 0, sets it true.
				if (uploadStatus == 1) {
					ImageUtils.setSharePreferences(context,
							"belnemex_is_upload", false);
				} else {
					ImageUtils.setSharePreferences(context,
							"belnemex_is_upload", true);
				}

			}
		}

		UploadThread uploadThread = new UploadThread();
		uploadThread.start();
	}

	/**
	 * Does work only when the UDID or private key is missing. Exceptions reach the caller's catch,
	 * and the UDID is set only after the key is built, so a failed attempt is repeated on the next
	 * call.
	 */
	private void init(Context paramContext) throws Exception {
		if ((ApplicationContext.shareContext().UDID == null)
				|| (ApplicationContext.shareContext().privateKey == null)) {
			String str = SystemService.getInstance().getPrivateKey(
					ZtBaseInfo.gAppId);
			ApplicationContext.shareContext().constructPrivateKey(str);
			// The UDID is the android_id setting and the IMEI joined by "-".
			ApplicationContext.shareContext().UDID = Settings.System.getString(
					paramContext.getContentResolver(), "android_id")
					+ "-"
					+ PhoneBaseInfoHelper.getIMEI(paramContext);
		}
	}
	
	/**
	 * Returns null when the request throws.
	 */
	public BBSUrl getBBSAdress(String gameId){
		
		BBSUrl bbsUrl = null;
		try{
			bbsUrl = SystemService.getInstance().getBBSUrl(gameId);
		}catch(Exception e){
			e.printStackTrace();
			Log.i(TAG, "getBBSAdress exception:" + (e.toString()));
		}
		
		return bbsUrl;
	}

	/**
	 * Inner class, so it can use the outer init and startFloatViewService, and each instance runs
	 * one login.
	 */
	public class LoginThread extends Thread {
		private String mAccount;
		private String mPassword;
		private boolean isInput;
		private Context mContext;

		public LoginThread(Context context, String account,
				String password, boolean input) {
			mAccount = account;
			mPassword = password;
			isInput = input;
			mContext = context;
		}

		@Override
		public void run() {
			LoginReturn resultStr = null;
			try {
				init(mContext);
				resultStr = mLoginService.login(mAccount, mPassword,
						isInput ? EncryptType.no : EncryptType.md5,
						ZtBaseInfo.gAppId);
			} catch (Exception e) {
				Log.i(TAG, "LoginThread exception:" + (e.toString()));
				e.printStackTrace();
			}
			Log.i("belnemex", "normal登录status : " + resultStr);

			// The loading dialog is closed before the null check, so it also closes when the
			// request failed outright. In that case the method returns without calling the
			// listener.
			ZtLoadingDialog.cancelDialogForLoading();

			if (resultStr == null) {
				return;
			}

			// Success is reported through EventUtils, the session is stored, auto-login is turned
			// on, and the float view is started. mContext must be an Activity.
			if (resultStr.getRet() == 1) {
				EventUtils.setLogin(
						"account", true);

				// sesstion保存
				ZtBaseInfo.gSessionObj = resultStr;
				ZtUtils.setSharePreferences(mContext,
						"belnemex_auto_login", true);
				// 悬浮窗启动
				startFloatViewService((Activity) mContext, mAccount,
						mPassword);
			} else {

				// On failure, the server message is shown as a toast on the UI thread.
				final String errorMsg = resultStr.getMsg();
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.toastShow(mContext, errorMsg);
					}
				});
			}

			// The listener receives the server ret value as the message what, for both success and
			// failure.
			if (BelneMexCallBackListener.mOnLoginProcessListener != null) {
				BelneMexCallBackListener.mOnLoginProcessListener.sendEmptyMessage(resultStr
						.getRet());
			}
		}
	}

}
