/*
 * Singleton that holds login-side state and routes account, payment and screen requests. It stores
 * init values and the orientation in static fields of ZtBaseInfo, keeps callbacks in static fields
 * of BelneMexCallBackListener, and opens SDK screens through ZtChangeCenterView.toShowView with
 * numeric view codes. inital must run first so that gAppId is set for login and getCoinRate. login
 * shows a progress dialog, fetches the private key and the account history on an AsyncTask, then
 * opens the login dialog; getCoinRate caches the exchange rate that payForCoin waits for.
 */
package com.belnemex.mobile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.PhoneBaseInfoHelper;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.base.ZtAppInfo;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.mobile.floatView.ZtFloatView;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.sdk.net.utilss.StringHelper;
import com.belnemex.mobile.widget.ZtChangeCenterView;
import com.belnemex.mobile.widget.ZtTransferInfo;
import com.belnemex.sdk.net.context.ApplicationContext;
import com.belnemex.sdk.net.model.CoinInfo;
import com.belnemex.sdk.net.model.LoginInfo;
import com.belnemex.sdk.net.service.LoginService;
import com.belnemex.sdk.net.service.SystemService;

import java.util.HashMap;
import java.util.List;

public class ZtControlCenter {
	private static final String TAG = "ZtControlCenter";
	private static ZtControlCenter instance = null;
	/**
	 * Set by login and later used by its login dialogs and by registerSuccess.
	 */
	Context mContext;
	/**
	 * The one progress dialog shared by login and autoLogin; dismissing it cancels whichever task
	 * attached its listener.
	 */
	private Dialog mDialog;

	private boolean isContinue = true;

	public boolean isContinue() {
		return isContinue;
	}

	public void setContinue(boolean isContinue) {
		this.isContinue = isContinue;
	}

	public void setmDialog(Dialog mDialog) {
		CommonFunctionUtils.cancelDialog(mDialog);
		this.mDialog = mDialog;
	}

	/**
	 * Dismisses the current dialog and clears isContinue, which other code reads through
	 * isContinue().
	 */
	public void cancelDialog() {
		CommonFunctionUtils.cancelDialog(mDialog);
		this.isContinue = false;
	}

	private SystemService mSystemService;
	private LoginService mLoginService;

	/**
	 * Both services are built eagerly; login rebuilds mSystemService only if it is null.
	 */
	private ZtControlCenter() {
		this.mSystemService = new SystemService();
		this.mLoginService = new LoginService();
	}

	public static ZtControlCenter getInstance() {
		if (instance == null) {
			instance = new ZtControlCenter();
		}
		return instance;
	}

	/**
	 * 获取重启应用的设置
	 */
	public boolean isRestartSwitchAccount() {
		return ZtBaseInfo.gIsRestartWhenSwitchAccount;
	}

	/**
	 * 设置是否需要重启
	 */
	public void setRestartSwitchAccount(boolean is) {
		ZtBaseInfo.gIsRestartWhenSwitchAccount = is;
	}

	/**
	 * 用户是否登录
	 */
	public boolean isLogin(Context context) {
		// Logged in means ZTSDK has a token with a non-zero user ID; the context argument is not
		// consulted.
		return ZTSDK.getInstance().getUToken() != null
				&& ZTSDK.getInstance().getUToken().getUserID() != 0;
	}

	public String getAccount(Context context) {
		String account = ImageUtils.getStringKeyForValue(context,
				"belnemex_account");
		return account;
	}
	
	public String getGameRoleName(Context context) {
		String account = ImageUtils.getStringKeyForValue(context,
				"game_role");
		return account;
	}

	/**
	 * 充值，汇率未获取时先拉取汇率并稍后重试
	 */
	public int payForCoin(final Context ctx, final int needPayCoins, final String desc, final String serverId,
			final BelneMexCallBackListener.OnPayProcessListener listener) {
		// If no rate is cached, it starts a fetch and returns -1, then retries once 500 ms later.
		// If the rate is still missing then, nothing further happens and nothing is reported.
		if (ImageUtils.getCoinInfoFromSharePreferences(ctx).getExchange_rate() == null) {
			getCoinRate(ctx);
			final String finalServerId = serverId;
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

				@Override
				public void run() {
					if (ImageUtils.getCoinInfoFromSharePreferences(ctx).getExchange_rate() != null) {
						payForCoin(ctx, needPayCoins, desc, finalServerId, listener);
					}

				}
			}, 500);
			return -1;
		}
		// A null listener keeps whatever pay listener was registered before.
		if (listener != null) {
			BelneMexCallBackListener.mOnPayProcessListener = listener;
		}

		int ret = -4;
		if (ctx == null) {
			ret = -4;
		} else {
			// A null or empty server ID defaults to "1".
			String servId = "1";
			if (!TextUtils.isEmpty(serverId)) {
				servId = serverId;
			}
			int count = needPayCoins;
			// A negative count is clamped, so -5 becomes 0.
			if (count < 0) {
				count = 0;
			}

			// The transfer info carries the same code 9001 that is passed to toShowView as the
			// view to open.
			ZtTransferInfo mTransferInfo = new ZtTransferInfo(9001);
			mTransferInfo.addElement("productCount", count);
			mTransferInfo.addElement("payDescription", desc);
			mTransferInfo.addElement("payServerId", servId);

			ZtChangeCenterView.toShowView(ctx,
					-1, 9001, mTransferInfo);
			ret = 0;
		}
		return ret;
	}

	/**
	 * 切换账号
	 */
	public void setOnExitPlatform(BelneMexCallBackListener.OnExitPlatformListener listener) {
		if (listener != null) {
			BelneMexCallBackListener.mExitPlatformListener = listener;
		}
	}

	/**
	 * 初始化
	 */
	public int inital(ZtAppInfo appInfo) {
		int ret = -4;
		// If any required value is null, nothing is stored and it returns -4.
		if (appInfo == null || appInfo.getCtx() == null || appInfo.getAppId() == null || appInfo.getAppKey() == null) {
			ret = -4;
		} else {
			ZtBaseInfo.gAppId = appInfo.getAppId();
			ZtBaseInfo.gAppKey = appInfo.getAppKey();
			ZtBaseInfo.gContext = appInfo.getCtx();
			ZtBaseInfo.gChannelId = appInfo.getChannelId();
			// Clearing the session makes getSessionId and getUserID return null until a new
			// session is set.
			ZtBaseInfo.gSessionObj = null;
			BelnemexR.init(appInfo.getCtx());

			boolean isUpload = ImageUtils.getStringKeyForBoolValue(appInfo.getCtx(), "belnemex_is_upload");
			if (isUpload) {
				ZtLoginControl.getInstance().uploadInfo(appInfo.getCtx());
			}

			Log.d(TAG, "sdk version:" + getVersion());
			ret = 0;
		}
		return ret;
	}

	/**
	 * 设置当前屏幕方向
	 * 
	 * @param type
	 *            0：竖屏 1：横屏 2：随手机方向变化
	 */
	public void setScreenOrientation(int type) {
		int orientation = 0;
		// Trace: 0 gives sensor portrait and 1 gives sensor landscape; 2, or any other value such
		// as 5, gives full sensor rotation.
		switch (type) {
		case 0:
			orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
			break;
		case 1:
			orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
			break;
		case 2:
			orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
			break;
		default:
			orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
			break;
		}
		ZtBaseInfo.screenOrientation = orientation;
	}

	/**
	 * 登陆
	 */
	public void login(final Context context, boolean isControlCenter, final String string) {

		// Removes the float view before the login flow starts.
		ZtFloatView.getInstance().onDestroyFloatView();

		mContext = context;
		// 关闭之前的Dialog
		CommonFunctionUtils.cancelDialog(mDialog);
		final AsyncTask<Void, Integer, List<LoginInfo>> asyncTask = new AsyncTask<Void, Integer, List<LoginInfo>>() {

			@Override
			protected List<LoginInfo> doInBackground(Void... params) {

				List<LoginInfo> loginInfoList = null;

				try {
					if (mSystemService == null) {
						mSystemService = new SystemService();
					}
					// The private key must be installed in ApplicationContext before the history
					// request, which runs after it in this block.
					String privateKey = mSystemService.getPrivateKey(ZtBaseInfo.gAppId);
					ApplicationContext.shareContext().constructPrivateKey(privateKey);

					// UDID由android_id和设备ID组成
					ApplicationContext.shareContext().UDID = Settings.System.getString(context.getContentResolver(),
							Settings.System.ANDROID_ID)
							+ "-" + PhoneBaseInfoHelper.getIMEI(context);
					HashMap<String, String> pHashMap = new HashMap<String, String>();
					pHashMap.put("server_id", "1");
					pHashMap.put("appid", ZtBaseInfo.gAppId);
					pHashMap.put("agent_id", CommonFunctionUtils.getAgentId(mContext));
					pHashMap.put("placeid", CommonFunctionUtils.getSiteId(mContext));
					// Platform type comes from the preference saved by ZtAPI.ztSavePlatformType.
					int mpt = ImageUtils.getIntKeyForValue(context, "belnemex_login_platformType");
					String platformType = "" + mpt;
					loginInfoList = mLoginService.getHistoryAccount(ZtBaseInfo.gAppId, pHashMap, platformType);
				} catch (Exception e) {
					e.printStackTrace();
					Log.d(TAG, "1234567890+" + e.toString());
				}

				return loginInfoList;
			}

			@Override
			protected void onPostExecute(final List<LoginInfo> list) {
				// 取消Dialog
				CommonFunctionUtils.cancelDialog(mDialog);
				// Showing is posted to the main looper, so the dialog appears after onPostExecute
				// returns.
				Handler handler = new Handler(Looper.getMainLooper());
				LoginInfo info = ZtLoginControl.getLastLoginInfo(context, list);
				// With no usable last login (null info or blank getU), the dialog gets no list and
				// the true flag; otherwise it gets the history list and false.
				if (info == null || StringHelper.isBlank(info.getU())) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							ZtLoginControl.createLoginDialog(mContext, null, true).show();
						}
					});

				} else {
					handler.post(new Runnable() {
						@Override
						public void run() {
							ZtLoginControl.createLoginDialog(mContext, list, false).show();
						}
					});
				}
				super.onPostExecute(list);

			}
		};
		// The dialog is created after the task so that its dismiss listener can cancel that task
		// with interruption.
		mDialog = new CustProgressDialog(context, BelnemexR.style.zt_LoginDialog, "检测账号");

		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Log.d(TAG, "login: getHistoryAccount dialog onDismiss listener");
				if (null != asyncTask) {
					asyncTask.cancel(true);
				}
			}
		});
		mDialog.show();

		// The rate fetch runs on its own thread, alongside the history task.
		getCoinRate(context);
		asyncTask.execute();

	}

	public void getCoinRate(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (this) {
					boolean success = false;
					// Makes at most 3 attempts. A response with ret 1 is cached and ends the loop,
					// a null response ends it at once, and an exception or any other ret uses up
					// an attempt.
					for (int i = 0; i < 3; i++) {
						if (success) {
							break;
						}
						try {
							CoinInfo coinInfo = SystemService.getInstance().getGameCoinInfo(ZtBaseInfo.gAppId);
							if (coinInfo == null) {
								return;
							}
							if (coinInfo.getRet() == 1) {
								Log.d(TAG, "CoinInfo:" + coinInfo);
								ImageUtils.setCoinInfoToSharePreferences(context, coinInfo);
								success = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	/**
	 * 登出
	 */

	public void logout(Context context, BelneMexCallBackListener.OnCallbackListener listener) {
		// A null listener keeps the earlier logout listener, and the logout still runs.
		if (null != listener) {
			BelneMexCallBackListener.mLogoutListener = listener;
		}
		// 登出
		ZtLoginControl.getInstance().startLogoutThread(context);
	}

	/**
	 * 修改密码
	 */

	public void changePassword(Context context, final String sessionid, final String oldPwd, final String newPwd,
			BelneMexCallBackListener.OnCallbackListener listener) {
		// As in logout, a null listener keeps the earlier one and the password change thread still
		// starts.
		if (listener != null) {
			BelneMexCallBackListener.mChangePasswordListener = listener;
		}

		ZtLoginControl.getInstance().startChangePasswordThread(context, sessionid, oldPwd, newPwd);

	}

	/**
	 * 注册界面
	 * 
	 * @param context
	 */
	public void register(Context context) {
		ZtChangeCenterView.toShowView(context, -1,
				100, null);
	}

	public void registerbyphone(Context context) {
		ZtChangeCenterView.toShowView(context, -1,
				101, null);

	}

	/**
	 * 进入论坛
	 */
	public void enterAppBBS(Context context) {
		ZtChangeCenterView.toShowView(context, -1,
				200, null);
	}

	/**
	 * 进入个人中心
	 * 
	 * @param context
	 */
	public void enterPersonalCenter(Context context) {
		// The preference is written before the view with code 600 is opened.
		ImageUtils.setSharePreferences(context, "belnemex_personcenter_radiobutton_number", 1);
		ZtChangeCenterView.toShowView(context, -1,
				600, null);
	}

	/**
	 * 进入找回密码界面
	 */
	public void enterForgetPwdCenter(Context context) {
		ZtChangeCenterView.toShowView(context, -1,
				604, null);
	}

	/**
	 * No promotion screen is opened; the method always returns -1.
	 */
	public int enterAppPromotion(Context context) {
		int ret = -1;
		return ret;
	}

	/**
	 * 自动登陆
	 */
	public void autoLogin(final Context context, final String string1, final String string2, final boolean isInput) {
		final AsyncTask<Void, Integer, Integer> asyncTask = new AsyncTask<Void, Integer, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				// The code from startAutoLogin is sent unchanged as the message to the login
				// process listener.
				int retCode = ZtLoginControl.getInstance().startAutoLogin(context, string1, string2, isInput);
				return retCode;
			}

			@Override
			protected void onPostExecute(Integer result) {
				CommonFunctionUtils.cancelDialog(mDialog);
				if (null != BelneMexCallBackListener.mOnLoginProcessListener) {
					BelneMexCallBackListener.mOnLoginProcessListener
							.sendEmptyMessage(result.intValue());
				} else {
					Log.d(TAG, "BelneMexCallBackListener.mOnLoginProcessListener = null");
				}
				super.onPostExecute(result);
			}
		};
		// Without a dialog, the task runs with no way to cancel it; with one, dismissing it
		// cancels the task and steps back through ZtChangeCenterView.back.
		if (null != mDialog) {
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					Log.d(TAG, "autoLogin: autoLogin dialog onDismiss listener");
					if (null != asyncTask) {
						asyncTask.cancel(true);
					}
					ZtChangeCenterView.back(context);
				}
			});
			mDialog.show();

		}

		asyncTask.execute();

	}

	public String getSessionId(Context context) {
		String sessionId = null;

		// Needs both a valid login token and a session object; if either is missing, it returns
		// null.
		if (isLogin(context) && null != ZtBaseInfo.gSessionObj)
			sessionId = ZtBaseInfo.gSessionObj.getSessionid();

		return sessionId;
	}

	public String getUserID() {
		String uid = null;

		if (null != ZtBaseInfo.gSessionObj)
			uid = ZtBaseInfo.gSessionObj.getUid();

		return uid;
	}

	/**
	 * Hard-coded value that inital writes to the log.
	 */
	public String getVersion() {
		return "1.0";
	}

	public void setRegisterListener(BelneMexCallBackListener.OnCallbackListener listener) {
		if (listener != null) {
			BelneMexCallBackListener.mRegisterListener = listener;
		}

	}

	public void registerSuccess(Context context, String string1, String string2, boolean isInput) {
		// Passes mContext, set by the last login call, rather than its own context argument.
		autoLogin(mContext, string1, string2, isInput);
	}
}
