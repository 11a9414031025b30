/*
 * Connects a game activity to the ZTSDK singleton and to either a built-in or a third-party login
 * and pay flow, chosen by a platform flag fetched from the server. initSDK reads manifest
 * metadata, registers a listener that turns SDK result codes into ZtSDKCallBack calls, and starts
 * the flag query. Login, pay, logout, exit and extra-data upload then branch on that flag. Payment
 * runs two network steps in sequence: getOrderId fetches an order id, and doPay fetches a charge
 * flag that picks the pay path. State such as flags, cached ids and one progress dialog lives on
 * the single instance, so initSDK must run before the other entry points.
 */
package com.belnemex.game.sdk.connect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belnemex.game.sdk.ZTInitResult;
import com.belnemex.game.sdk.ZTPayParams;
import com.belnemex.game.sdk.ZTPayResult;
import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.game.sdk.ZTSDKListener;
import com.belnemex.game.sdk.ZTUserExtraData;
import com.belnemex.game.sdk.order.ZTOrder;
import com.belnemex.game.sdk.plugin.BelnemexPay;
import com.belnemex.game.sdk.plugin.BelnemexUser;
import com.belnemex.game.sdk.verify.ZTToken;
import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.mobile.ZtAPI;
import com.belnemex.mobile.ZtControlCenter;
import com.belnemex.mobile.activity.YSDKPayLayout;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.ZtAppInfo;
import com.belnemex.mobile.floatView.ZtFloatView;
import com.belnemex.mobile.gamenotice.ZtShowGameNotice;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.service.ZtAppInfoService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.widget.ZtTransferInfo;
import com.belnemex.sdk.net.model.CoinInfo;
import com.belnemex.sdk.net.service.PayService;
import com.belnemex.sdk.net.service.SystemService;
import com.belnemex.statistics.BelneMexManage;
import com.belnemex.statistics.util.ToastUtils;
import com.belnemex.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ZtConnectSDK {

	/**
	 * Upper bound on params.getPrice() checked in doPay: a price of 10001 is rejected with a toast
	 * before any pay path starts, while 10000 passes.
	 */
	private final int mMaxPrice = 10000;
	/**
	 * Flag values returned by the login and charge queries; "-1" is also the failure value that
	 * getOrderId's background step returns.
	 */
	private final String FAILPLATFORM = "-1";
	private final String THIRDPLATFORM = "0";
	private final String ZTPLATFORM = "1";
	/**
	 * Set by initSDK; every branch of the registered listener calls through it, so it must be set
	 * before any SDK result arrives.
	 */
	private static ZtSDKCallBack mSDKCallBack;
	/**
	 * Stays "0" (third-party) unless the login flag query returns exactly "1".
	 */
	private String mLoginPlatformFlag = THIRDPLATFORM;
	private static ZtConnectSDK mInstance;
	private String mAgentId, mSiteId, mDeviceId;
	/**
	 * isGetLoginType becomes true once a usable flag arrives; isLoginAfter records a login
	 * requested before that, which onPostExecute then replays.
	 */
	private boolean isGetLoginType = false, isLoginAfter = false;
	private String orderid = "", ext = "";

	/**
	 * Single shared dialog: showProgressDialog does nothing while one exists, so a second message
	 * is dropped until hideProgressDialog clears it.
	 */
	private ProgressDialog loadingActivity = null;
	private AsyncTask<String, Integer, String> loginAsyncTask, payAsyncTask;
	private AsyncTask<String, Void, String> getOrderTask;
	
	/**
	 * Callbacks to the game: onInitResult gets 0 when the SDK reports code 1, and onLogoutResult
	 * gets -82 on logout.
	 */
	public interface ZtSDKCallBack {
		public void onInitResult(int code);

		public void onLoginResult(ZTToken authResult);

		public void onLogoutResult(int code);

		public void onExit();
	}

	public ZtConnectSDK() {

	}

	public static ZtConnectSDK getInstance() {
		if (mInstance == null) {
			mInstance = new ZtConnectSDK();
		}
		return mInstance;
	}

	/**
	 * Missing application hooks only produce a log line and a toast; initialization carries on
	 * either way.
	 */
	public void initSDK(Activity activity,ZtSDKCallBack sdkCallBack) {
		if(ZTSDK.getInstance().application == null){
			Log.e("belnemex", "don't have onAppCreate");
			Toast.makeText(activity, "请在application类接入onAppCreate方法并在manifest.xml中注册application", 0).show();
		}
		
		if(ZTSDK.getInstance().developInfo == null){
			Log.e("belnemex", "don't have onAppAttachBaseContext");
			Toast.makeText(activity, "请在application类接入onAppAttachBaseContext方法并在manifest.xml中注册application", 0).show();
		}
		Log.e("belnemex", "application is already");
		ZTSDK.getInstance().setContext(activity);
		ZtAPI.getInstance().ztSavePlatformType(activity);
		ZtAPI.getInstance().ztPrintVersion();
		mSDKCallBack = sdkCallBack;
		// The listener is registered before the flag query starts, so the init result that the
		// query triggers reaches mSDKCallBack.
		setCallBackListener(activity);
		setGameInfo(activity);
		ZtAppInfoService infoService = new ZtAppInfoService(activity);
		infoService.getAppInfoThread();
		// Runs last because the query sends mAgentId and mSiteId, which setGameInfo fills in.
		getLoginType(activity);
	}

	/**
	 * @Description: 设置游戏信息ID、游戏key
	 * @return void
	 */
	private void setGameInfo(Activity activity) {
		ZtAppInfo appInfo = new ZtAppInfo();
		appInfo.setCtx(activity);
		appInfo.setAppId(Util.getIntFromMateData(activity, "BELNEMEX_GAME_ID") + "");
		appInfo.setAppKey(Util.getStringFromMateData(activity, "BELNEMEX_APP_KEY"));
		// A channel id of 0, meaning the metadata key is absent or zero, falls back to 67; for
		// example, no BELNEMEX_CHANNELID entry gives the string "67".
		appInfo.setChannelId((Util.getIntFromMateData(activity,"BELNEMEX_CHANNELID") == 0 ? 67
						: Util.getIntFromMateData(activity,"BELNEMEX_CHANNELID"))
				+ "");
		ZtControlCenter.getInstance().inital(appInfo);
		BelneMexManage.getInstance().activateGame(activity);
		mAgentId = CommonFunctionUtils.getAgentId(activity);
		mSiteId = CommonFunctionUtils.getSiteId(activity);
		mDeviceId = Util.getDeviceParams(activity);
	}

	/**
	 * @Description: 获取登陸方式
	 * @return void
	 */
	private void getLoginType(final Activity activity) {
		loginAsyncTask = new AsyncTask<String, Integer, String>() {
			String result;

			@Override
			protected String doInBackground(String... params) {

				PayService payService = new PayService();

				result = payService.getLoginPlatformFlag(Util.getIntFromMateData(activity,"BELNEMEX_GAME_ID") + "",
						"" + ImageUtils.getIntKeyForValue(activity,"belnemex_login_platformType"),
						mAgentId, mSiteId);

				// A null result, whether from cancellation or from the service, sends
				// onPostExecute to the network-error toast.
				return isCancelled() ? null : result;
			}

			protected void onPostExecute(String result) {
				Log.i("belnemex", "login result : " + result);
				if (result != null) {
					// "-1" leaves isGetLoginType false, so the next sdkLogin queries again. "1"
					// selects built-in login and reports init success directly as code 1. Text
					// containing "Unable to resolve host" counts as a server error and clears both
					// flags, which drops a queued login. Any other value selects third-party login
					// and initializes through ZTSDK.init.
					if (!result.equals(FAILPLATFORM)) {
						isGetLoginType = true;
						Log.i("belnemex", "isGetLoginType : " + isGetLoginType);
						
						if (result.equals(ZTPLATFORM)) {
							mLoginPlatformFlag = ZTPLATFORM;
							ZTSDK.getInstance().onResult(1, "init success");
						} else {
							if(result.contains("Unable to resolve host")){
								isGetLoginType = false;
								isLoginAfter = false;
								ToastUtils.toastShow(activity, "服务器异常，请联系客服");
							}else{
								mLoginPlatformFlag = THIRDPLATFORM;
								ZTSDK.getInstance().init(activity);
							}
							
						}
						// Replays a login that sdkLogin queued while the flag was still unknown.
						if (isLoginAfter) {
							sdkLogin(activity);
							isLoginAfter = false;
						}
					} else {
						isGetLoginType = false;
					}
				} else {

					ToastUtils.toastShow(activity, "网络异常");
				}
				super.onPostExecute(result);
			}
		};

		loginAsyncTask.execute("");
	}

	/**
	 * @Description: 设置sdk中的回调
	 * @return void
	 */
	private void setCallBackListener(final Activity activity) {
		// Maps SDK codes to game callbacks: 1 becomes onInitResult(0) and -82 becomes
		// onLogoutResult(-82). Codes 2 and 5 are only logged, and 10, the pay-success code from
		// doPay, is ignored.
		ZTSDK.getInstance().setSDKListener(new ZTSDKListener() {
			@Override
			public void onResult(int code, String msg) {
				switch (code) {
				case 1:
					mSDKCallBack.onInitResult(0);
					Log.i("belnemex", "onResult:init success");
					break;
				case -82:
					mSDKCallBack.onLogoutResult(code);
					break;
				case 2:
					Log.i("belnemex", "onResult:init fail");
					break;
				case 5:
					Log.i("belnemex", "onResult:login fail");
					break;
				case 10:
					break;
				default:
					Log.i("belnemex", "code :" + code);
					break;
				}
			}

			@Override
			public void onLoginResult(String loginResult) {
			}

			@Override
			public void onAuthResult(ZTToken authResult) {

				// Both branches hide the login dialog and pass the token on, so the game must
				// check isSuc itself.
				if (authResult.isSuc()) {

					hideProgressDialog(activity);
					mSDKCallBack.onLoginResult(authResult);
				} else {
					Log.i("belnemex", "get Token fail !");
					hideProgressDialog(activity);
					mSDKCallBack.onLoginResult(authResult);

				}
			}

			@Override
			public void onLogout() {
				// Posted to the UI thread so the game's logout callback runs there whatever thread
				// the SDK calls from.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Log.i("belnemex", "logout sdk inner");
						mSDKCallBack
								.onLogoutResult(-82);
					}
				});

			}

			@Override
			public void onInitResult(ZTInitResult initResult) {

			}

			@Override
			public void onPayResult(ZTPayResult payResult) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
					}
				});

			}

		});
	}

	/**
	 * @Title: sdkLogin
	 * @Description: 用户登陆
	 * @return void
	 */
	public void sdkLogin(final Activity activity) {
		// While the flag is unknown, the login is queued and a fresh query replaces any pending
		// one; onPostExecute then calls sdkLogin again once a usable flag arrives.
		if (!isGetLoginType) {
			Log.i("belnemex", "getlogin type fail");
			isLoginAfter = true;
			loginAsyncTask.cancel(true);
			getLoginType(activity);
		} else {
			if (mLoginPlatformFlag == THIRDPLATFORM) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						BelnemexUser.getInstance().login();
					}
				});
			} else {
				// Built-in path: after the notice, a finished login (code 0) shows a dialog and
				// passes a JSON session payload to ZTSDK.onLoginResult; that dialog is hidden in
				// the listener's onAuthResult.
				ZtShowGameNotice.getInstance().show(activity,
						new BelneMexCallBackListener.OnLoginProcessListener() {
							@Override
							public void finishLoginProcess(int code) {
								switch (code) {
								case 0:
									showProgressDialog(activity, "正在登陆游戏服务器，请稍后");
									String result = getBelnemexLoginParam(
											ZtBaseInfo.gSessionObj.getUname(),
											ZtBaseInfo.gSessionObj
													.getSessionid(),
											mDeviceId,
											mAgentId, mSiteId, "1");
									ZTSDK.getInstance().onLoginResult(result,activity);
									break;
								default:
									break;
								}
							}

							@Override
							public void finishLogoutProcess(int code) {
								// Clears the existing token's fields in place rather than dropping
								// the object, so later getUToken calls still return a non-null
								// token marked unsuccessful.
								if (ZTSDK.getInstance().getUToken() != null) {
									ZTSDK.getInstance().getUToken()
											.setExtension(null);
									ZTSDK.getInstance().getUToken()
											.setSdkUserID(null);
									ZTSDK.getInstance().getUToken()
											.setSdkUsername(null);
									ZTSDK.getInstance().getUToken().setSuc(false);
									ZTSDK.getInstance().getUToken().setToken(null);
									ZTSDK.getInstance().getUToken().setUserID(0);
									ZTSDK.getInstance().getUToken().setUsername(null);
								}
								ZTSDK.getInstance().onLogout();
							}
						});
			}
		}
	}

	/**
	 * Builds the login payload, for example
	 * {"openid":name,"sessionid":id,"uuid":device,"agent_id":agent,"site_id":site,"platflag":"1"};
	 * u_id and s_id are stored under agent_id and site_id.
	 */
	private String getBelnemexLoginParam(String userName, String sessionId,
			String deviceid, String u_id, String s_id, String belnemexFlag) {
		JSONObject ext = new JSONObject();

		try {
			ext.put("openid", userName);
			ext.put("sessionid", sessionId);
			ext.put("uuid", deviceid);
			ext.put("agent_id", u_id);
			ext.put("site_id", s_id);
			ext.put("platflag", belnemexFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ext.toString();
	}

	/**
	 * Only starts the chain: the order id is fetched first, and doPay runs from that task's
	 * result.
	 */
	public void sdkPay(final Activity activity, final ZTPayParams params) {
		getOrderId(activity,params);
	}

	private void getOrderId(final Activity activity, final ZTPayParams params) {

		getOrderTask = new AsyncTask<String, Void, String>() {

			@Override
			protected void onPreExecute() {
				showProgressDialog(activity, "正在获取订单号，请稍后...");
			}

			@Override
			protected String doInBackground(String... result) {
				Log.i("belnemex", " getThirdOrderId...doInBackground : ");

				String json = PayService.getInstance().getThirdOrderId(ZtBaseInfo.gAppId, ZtBaseInfo.gAppKey,
						ZtBaseInfo.gChannelId,getThirdPayParam(activity, params));
				
				JSONObject data = null;
				Log.i("belnemex", "json : " + json);
				
				// Only text that parses as a JSON object with ret "1" yields the nested data
				// string; anything else returns "-1" so onPostExecute shows the failure toast.
				if (json != null && json.startsWith("{")) {
					try {
						data = new JSONObject(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (data != null && data.optString("ret").equals("1")) {
						return data.optString("data");
					}
				}
				return FAILPLATFORM;
			}

			@Override
			protected void onPostExecute(String data) {

				Log.i("belnemex",
						"data : " + data);
				hideProgressDialog(activity);
				ZtAPI.GETORDER_STATU = 4;

				// On success, the server's orderID and ext are copied into params and the order id
				// is saved in preferences before the pay step starts.
				if (!data.equals(FAILPLATFORM)) {
					try {
						JSONObject dataObj = new JSONObject(data);
						orderid = dataObj.optString("orderID");
						ext = dataObj.optString("ext");
						params.setOrderID(orderid);
						params.setExtension(ext);
						Log.i("belnemex", "orderid : " + orderid);
						Log.i("belnemex", "ext : " + ext);
						ImageUtils.setSharePreferences(activity, "belnemex_orderid", orderid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							doPay(activity, params);
						}
					});
				} else {
					Toast.makeText(activity, "获取订单号失败！", 0).show();
				}

			}
		};

		getOrderTask.execute();
	}

	/**
	 * Reads the current token, so a login must have completed first; the price and extension are
	 * sent as strings, and a null extension becomes the text "null".
	 */
	private String getThirdPayParam(Activity activity, ZTPayParams params) {
		JSONObject ext = new JSONObject();
		try {
			ext.put("openid", ZTSDK.getInstance().getUToken().getSdkUserID());
			ext.put("uuid", Util.getDeviceParams(activity));
			ext.put("userID", ZTSDK.getInstance().getUToken().getUserID());
			ext.put("roleName", params.getRoleName());
			ext.put("serverID", params.getServerId());
			ext.put("money", params.getPrice() + "");
			ext.put("ext",params.getExtension() +"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ext.toString();
	}

	/**
	 * 显示等待框
	 * 
	 * @param title
	 */
	private void showProgressDialog(Activity context, String title) {
		// Creates a non-cancelable dialog only when none exists; hideProgressDialog sets the field
		// back to null so the next call can create another.
		if (loadingActivity == null) {
			loadingActivity = new ProgressDialog(context);
			loadingActivity.setIndeterminate(true);
			loadingActivity.setCancelable(false);
			loadingActivity.setCanceledOnTouchOutside(false);

			loadingActivity.setMessage(title);
			loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
				}
			});
			loadingActivity.show();
		}

	}

	/**
	 * 关闭等待框
	 */
	private void hideProgressDialog(Activity context) {
		if (loadingActivity != null) {
			loadingActivity.dismiss();
			loadingActivity = null;
		}
	}

	/**
	 * Takes an order that was already fetched and goes straight to doPay; a null order only shows
	 * a network toast.
	 */
	public void onGotOrder(final Activity activity, final ZTPayParams params,
			ZTOrder order) {

		Log.i("belnemex", "Get Order Success");
		ZTOrder tempOrder = order;
		if (tempOrder == null) {
			Log.i("belnemex", "获取订单号失败，随机生成测试订单号");
			ToastUtils.toastShow(activity, "网络异常");
		} else {
			if (tempOrder != null) {
				Log.d("belnemex", "orderid:" + tempOrder.getOrder());
				params.setOrderID(tempOrder.getOrder());
				params.setExtension(tempOrder.getExtension());
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						doPay(activity, params);
					}
				});

			}
		}
	}

	/**
	 * @Title: doPay
	 * @Description: 支付操作
	 * @return void
	 */
	private void doPay(final Activity activity, final ZTPayParams params) {
		// Asks the server for the charge platform flag for this game, user, agent, site and
		// server; the flag chooses the pay path in onPostExecute.
		payAsyncTask = new AsyncTask<String, Integer, String>() {
			String result;

			@Override
			protected String doInBackground(String... strings) {

				PayService payService = new PayService();

				result = payService.getChargePlatformFlag(Util.getIntFromMateData(activity,"BELNEMEX_GAME_ID") + "",
						"" + ImageUtils.getIntKeyForValue(activity,"belnemex_login_platformType"),
						ZTSDK.getInstance().getUToken().getUsername(),
						CommonFunctionUtils.getAgentId(activity),
						CommonFunctionUtils.getSiteId(activity), params.getServerId());

				return result;
			}

			protected void onPostExecute(String result) {
				Log.i("belnemex", "sumitpay " + result);

				// "-1" shows a network toast. Otherwise, a price over mMaxPrice is refused first.
				// "1" pays through ZtControlCenter, "2" opens the in-app pay layout, "4" refuses
				// as a test build, and any other value goes to BelnemexPay.
				if (!result.equals(FAILPLATFORM)) {

					if (params.getPrice() > mMaxPrice) {
						Toast.makeText(activity, "充值金额过大，请重新选择", 0).show();
						return;
					}

					if (result.equals(ZTPLATFORM)) {

						ImageUtils.setSharePreferences(activity, "belnemex_pay_price", params.getPrice());
						// The amount is multiplied by 100, so a price of 6 is sent as 600; success
						// is reported as code 10 through onResult.
						ZtControlCenter.getInstance().payForCoin(activity,
								params.getPrice() * 100, params.getOrderID(),
								params.getServerId(),
								new BelneMexCallBackListener.OnPayProcessListener() {

									@Override
									public void finishPayProcess(int code) {
										switch (code) {
										case 0:
											ZTSDK.getInstance().onResult(10, "pay success");
											break;
										default:
											break;
										}
									}
								});

					} else if (result.equals("2")) {
						// Without a cached exchange rate, getCoinRate fetches one and then opens
						// the same layout itself.
						if(ImageUtils.getCoinInfoFromSharePreferences(activity).getExchange_rate() == null){
							getCoinRate(activity, params);
						}else{
							// Negative amounts are clamped to 0; a price of 12 gives a product
							// count of 1200.
							int mShowProductCount = params.getPrice() * 100 < 0 ? 0
									: params.getPrice() * 100;
							ZtTransferInfo payInfo = new ZtTransferInfo(
									9001);
							payInfo.addElement("productCount",
									mShowProductCount);
							payInfo.addElement(
									"payDescription",
									params.getOrderID());
							payInfo.addElement("payServerId",
									params.getServerId());
							payInfo.addElement("KEY_PRICE_NUM",
									params.getCoinNum());
							// The pay layout is added full-size on top of the activity's content
							// view.
							FrameLayout frameLayout = (FrameLayout) activity
									.findViewById(android.R.id.content);
							YSDKPayLayout yPayLayout = new YSDKPayLayout(
									activity);
							FrameLayout.LayoutParams yPayLayoutParams = new FrameLayout.LayoutParams(
									FrameLayout.LayoutParams.MATCH_PARENT,
									FrameLayout.LayoutParams.MATCH_PARENT);
							yPayLayout.setLayoutParams(yPayLayoutParams);
							frameLayout.addView(yPayLayout);
							yPayLayout.setZtTransferInfo(payInfo);
						}
						
					} else if (result.equals("4")) {
						Toast.makeText(activity, "测试版本不支持付费", 0).show();
						return;
					} else {
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Log.i("belnemex", "t pay : ");
								BelnemexPay.getInstance().pay(params);
							}
						});
					}

				} else {

					ToastUtils.toastShow(activity, "网络异常");
				}
				super.onPostExecute(result);
			}
		};
		payAsyncTask.execute("");
	}

	/**
	 * @param extraData
	 * @Title: submitExtendData
	 * @Description: 提交扩展数据
	 * @return void
	 */
	public void submitExtendData(final Activity activity , ZTUserExtraData extraData) {

		// Extra data goes to the plugin only in third-party mode, but it is uploaded to the server
		// below in both modes.
		if (mLoginPlatformFlag.equals(THIRDPLATFORM)) {
			BelnemexUser.getInstance().submitExtraData(extraData);
		}
		
		// Data types 1 to 5 are only logged here; the type itself is passed on unchanged in the
		// upload.
		switch (extraData.getDataType()) {
		case 1:
			Log.i("belnemex", "proxy");
			break;
		case 2:
			Log.i("belnemex", "create role");
			break;
		case 3:
			Log.i("belnemex", "enter game");
			break;
		case 4:
			Log.i("belnemex", "leavel up");
			break;
		case 5:
			Log.i("belnemex", "exit");
			break;
		default:
			break;
		}
		Log.i("belnemex", "createroletime : " + extraData.getRoleCreateTime());
		// The user id is sent as "nologin" when no token exists yet.
		SystemService.getInstance().upDataToServer(extraData.getDataType(),
				Util.getIntFromMateData(activity,"BELNEMEX_GAME_ID") + "",
				ImageUtils.getIntKeyForValue(activity, "belnemex_login_platformType") + "",
				extraData.getServerID(),
				extraData.getServerName(),
				ZTSDK.getInstance().getUToken() == null ? "nologin"
						: ZTSDK.getInstance().getUToken()
								.getUserID() + "",
				extraData.getRoleID(), extraData.getRoleName(),
				extraData.getRoleLevel(),
				extraData.getMoneyNum()
		);
	}

	/**
	 * @Title: sdkExit
	 * @Description: 退出功能
	 * @return void
	 */
	public void sdkExit(final Activity activity) {
		Log.i("belnemex", "exit");
		// Third-party exit is used when the plugin supports it; otherwise the float view is
		// removed and the game's onExit is called directly.
		if (isSupportExit()) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					BelnemexUser.getInstance().exit();
				}
			});

		} else {

			ZtFloatView.getInstance().onDestroyFloatView();
			mSDKCallBack.onExit();
		}
	}

	/**
	 * @Title: sdkLogout
	 * @Description: 退出登陆
	 * @return void
	 */
	public void sdkLogout(final Activity activity) {

		Log.i("belnemex", "logout");
		if (mLoginPlatformFlag.equals(THIRDPLATFORM)) {
			BelnemexUser.getInstance().logout();
		} else {
			// Built-in logout clears the token and raises -82 through onResult, which the listener
			// turns into onLogoutResult(-82); when no token exists, no callback is raised.
			ZtAPI.getInstance().ztLogout(activity, new BelneMexCallBackListener.OnCallbackListener() {

				@Override
				public void callback(int code) {

					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ZtFloatView.getInstance().onDestroyFloatView();
							if (ZTSDK.getInstance().getUToken() != null) {
								ZTSDK.getInstance().getUToken().setExtension(null);
								ZTSDK.getInstance().getUToken().setSdkUserID(null);
								ZTSDK.getInstance().getUToken().setSdkUsername(null);
								ZTSDK.getInstance().getUToken().setSuc(false);
								ZTSDK.getInstance().getUToken().setToken(null);
								ZTSDK.getInstance().getUToken().setUserID(0);
								ZTSDK.getInstance().getUToken().setUsername(null);
								Log.i("belnemex", "logout game inner");
								ZTSDK.getInstance().onResult(-82,"logout success");
							}
						}
					});
				}
			});
		}
	}

	/**
	 * @Title: isSupportExit
	 * @Description: 是否支持退出
	 * @return boolean
	 */
	private boolean isSupportExit() {
		// Always false in built-in mode, so sdkExit takes the direct onExit path there.
		boolean result = false;
		if (mLoginPlatformFlag.equals(THIRDPLATFORM)) {
			result = BelnemexUser.getInstance().isSupport(
					"exit");
		}

		return result;
	}

	/**
	 * Lifecycle forwarders: the game activity must call each one from its matching callback so
	 * ZTSDK sees the same lifecycle.
	 */
	public void onCreate(Bundle savedInstanceState){
		ZTSDK.getInstance().onCreate(savedInstanceState);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		ZTSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	public void onStart(){
		ZTSDK.getInstance().onStart();
	}
	
	public void onPause(){
		ZTSDK.getInstance().onPause();
	}
	
	public void onResume(){
		ZTSDK.getInstance().onResume();
	}
	
	public void onNewIntent(Intent newIntent){
		ZTSDK.getInstance().onNewIntent(newIntent);
	}
	
	public void onStop(){
		ZTSDK.getInstance().onStop();
	}
	
	public void onDestroy(){
		ZTSDK.getInstance().onDestroy();
	}
	
	public void onRestart(){
		ZTSDK.getInstance().onRestart();
	}
	
	public void onConfigurationChanged(Configuration newConfig){
		ZTSDK.getInstance().onConfigurationChanged(newConfig);
	}
	
	public void onSaveInstanceState(Bundle outState){
		ZTSDK.getInstance().onSaveInstanceState(outState);
	}
	
	// 获取金币汇率
	public void getCoinRate(final Context context, final ZTPayParams params) {
		// Tries up to 3 times on a background thread. A CoinInfo with ret 1 is cached and the pay
		// layout opens on the UI thread. A null info ends the loop at once, while ret other than 1
		// or an exception counts as one attempt. The context must be an Activity because it is
		// cast to one.
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (this) {
					boolean isGet = false;
					int tryCount = 3, count = 0;
					while (!isGet && count < tryCount) {
						try {
							CoinInfo info = SystemService.getInstance().getGameCoinInfo(ZtBaseInfo.gAppId);
							if (info != null) {
								if (info.getRet() == 1) {
									Log.d("belnemex", "CoinInfo:" + info);
									ImageUtils.setCoinInfoToSharePreferences(context, info);
									isGet = true;

									final Activity activity = (Activity) context;
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {

											// Same layout setup as the cached-rate branch in
											// doPay, with the amount scaled by 100 and clamped at
											// 0.
											int mShowProductCount = params.getPrice() * 100 < 0 ? 0
													: params.getPrice() * 100;

											ZtTransferInfo payInfo = new ZtTransferInfo(
													9001);

											payInfo.addElement(
													"productCount",
													mShowProductCount);
											payInfo.addElement(
													"payDescription",
													params.getOrderID());
											payInfo.addElement(
													"payServerId",
													params.getServerId());

											payInfo.addElement(
													"KEY_PRICE_NUM",
													params.getCoinNum());

											FrameLayout frameLayout = (FrameLayout) activity
													.findViewById(android.R.id.content);

											YSDKPayLayout yPayLayout = new YSDKPayLayout(
													activity);
											FrameLayout.LayoutParams yPayLayoutParams = new FrameLayout.LayoutParams(
													FrameLayout.LayoutParams.MATCH_PARENT,
													FrameLayout.LayoutParams.MATCH_PARENT);

											yPayLayout.setLayoutParams(yPayLayoutParams);

											frameLayout.addView(yPayLayout);

											yPayLayout.setZtTransferInfo(payInfo);

										}

									});
								}
							} else {
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						count++;
					}
				}
			}
		}).start();
	}
}
