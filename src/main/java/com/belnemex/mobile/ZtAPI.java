/*
 * Gives the game one singleton entry point that forwards login, logout, payment, role-data
 * submission and Activity/Application lifecycle calls to ZtConnectSDK, ZtControlCenter and ZTSDK,
 * adding only a few checks of its own. Payment is guarded by the static GETORDER_STATU flag, so a
 * ztPay made while it equals GETORDER_BEGIN only shows a toast. Lifecycle hooks also set the float
 * view hint and report pause and resume to TeaAgent using ZTSDK's context. The splash methods
 * drive YSDKApi only while mIsMoreAct is true, and track the first splash Activity in
 * mFirstActivity.
 */
package com.belnemex.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.ss.android.common.applog.TeaAgent;
import com.tencent.ysdk.api.YSDKApi;
import com.belnemex.game.sdk.ZTPayParams;
import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.game.sdk.ZTUserExtraData;
import com.belnemex.game.sdk.connect.ZtConnectSDK;
import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.floatView.onlistener.ZtFloatViewOntouch;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.statistics.util.ToastUtils;
import com.belnemex.statistics.util.Util;

import java.lang.ref.WeakReference;

/**
 * 游戏SDK 入口
 */
public class ZtAPI {
	/**
	 * Printed only by ztPrintVersion; it is separate from ZtControlCenter.getVersion, which
	 * returns its own hard-coded string.
	 */
	private final String mVersion = "v1.2.2";
	/**
	 * Values for ztSetScreenOrientation; ZtControlCenter maps any other value the same way as
	 * SCREEN_ORIENTATION_AUTO.
	 */
	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
	public static final int SCREEN_ORIENTATION_AUTO = 2;
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static ZtAPI commplatform = null;
	public static final int GETORDER_BEGIN = 0x003;
	public static final int GETORDER_END = 0x004;
	/**
	 * Starts at 0, which is not GETORDER_BEGIN, so the first ztPay goes through; this class only
	 * ever sets it to GETORDER_BEGIN, so other code has to move it off that value before another
	 * payment can start.
	 */
	public static int GETORDER_STATU;

	/**
	 * When false, ztOnSplashCreate, ztOnSplashResume and ztOnSplashNewIntent do nothing.
	 */
	private boolean mIsMoreAct = false;

	private ZtAPI() {

	}

	/**
	 * 设置支付结果监听
	 * 
	 * @param mPayResultListener
	 */
	public void setPayResultListener(OnPayResultListener mPayResultListener){
		this.onPayListener=mPayResultListener;
	}
	
	/**
	 * 获取支付结果监听，未设置时返回空实现
	 * @return
	 */
	public OnPayResultListener getPayResultListener(){		
		// Hands back a no-op listener while none is set, so callers can call onPayResult without a
		// null check; a new instance is built on each such call.
		return onPayListener!=null?onPayListener:new OnPayResultListener() {
			@Override
			public void onPayResult(int payResultCode) {
			}
		};
	}
	
	/**
	 * @return The instance of ZtAPI
	 */
	public static ZtAPI getInstance() {
		if (commplatform == null) {
			commplatform = new ZtAPI();
		}
		return commplatform;
	}

	/**
	 * 初始化SDK
	 * 
	 * @param mActivity
	 * 
	 */
	public void ztInitSDK(Activity mActivity, ZtConnectSDK.ZtSDKCallBack mSDKCallBack) {
		ZtConnectSDK.getInstance().initSDK(mActivity, mSDKCallBack);
	}

	/**
	 * 登录和charge页面屏幕方向参数设置: ZtAPI.SCREEN_ORIENTATION_PORTRAIT :
	 * 竖屏 ZtAPI.SCREEN_ORIENTATION_LANDSCAPE : 横屏
	 * ZtAPI.SCREEN_ORIENTATION_AUTO : 随手机自动横竖屏
	 * 
	 * @param orientation
	 */
	public void ztSetScreenOrientation(int orientation) {
		// ZtControlCenter turns 0/1/2 into Android sensor orientation constants and stores the
		// result in ZtBaseInfo.screenOrientation.
		ZtControlCenter.getInstance().setScreenOrientation(orientation);

	}

	/**
	 * 判断改用户是否已经登录
	 * 
	 * @param context
	 * @return boolean true:已登录 false:未登录
	 */
	public boolean ztIsLogined(Context context) {
		// True only when ZTSDK holds a token whose user ID is non-zero; the context is not used by
		// the check.
		return ZtControlCenter.getInstance().isLogin(context);
	}

	/**
	 * 获取存储在本地的帐号名称
	 * 
	 * @param context
	 * @return null 本地不存在用户信息 or 本地存储用户帐号
	 */
	public String ztGetAccountName(Context context) {
		// Reads the "belnemex_account" preference, so it returns the same value as ztGetAccount.
		return ZtControlCenter.getInstance().getAccount(context);
	}

	/**
	 * 发起支付，正在下单时提示勿重复操作
	 * 
	 * @param activity
	 * @param gameOrderinfo
	 */
	public void ztPay(Activity activity,final ZTPayParams gameOrderinfo) {
		// Trace: on the first call the flag is 0, so it becomes 3 (GETORDER_BEGIN) and the order
		// starts; a second call sees 3 and only toasts.
		if(GETORDER_STATU!=GETORDER_BEGIN){
			GETORDER_STATU =GETORDER_BEGIN;
			// The role name is saved under "game_role" before the order starts, which is the key
			// ZtControlCenter.getGameRoleName reads.
			ImageUtils.setSharePreferences(activity, "game_role", gameOrderinfo.getRoleName());
			ZtConnectSDK.getInstance().sdkPay(activity, gameOrderinfo);
		}else{
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(activity, "正在下单，请勿重复操作！",0).show();
		}
		
	}
	/**
	 * 设置账号切换回调
	 * 
	 * @param listener
	 */
	public void ztSetOnExitPlatform(
			BelneMexCallBackListener.OnExitPlatformListener listener) {
		// A null listener is ignored downstream, and the earlier one stays registered.
		ZtControlCenter.getInstance().setOnExitPlatform(listener);
	}

	/**
	 * 用户登出接口
	 * @param context
	 * @param listener
	 */
	public void ztLogout(Context context, BelneMexCallBackListener.OnCallbackListener listener) {
		// This overload goes through ZtControlCenter's logout thread, while ztLogout(Activity)
		// goes to ZtConnectSDK instead.
		ZtControlCenter.getInstance().logout(context, listener);
	}

	public void ztRegister(Context context) {
		ZtControlCenter.getInstance().register(context);
	}

	public void ztLogin(Activity activity) {
		// Rapid repeated taps are dropped with no feedback; a missing network shows a toast and
		// stops before the login starts.
		if (!Util.isFastDoubleClick(activity)) {
			if (!CommonFunctionUtils.isNetWorkAvailable(activity)) {
				ToastUtils.toastShow(activity,
						activity.getString(BelnemexR.string.zt_network_error));
				return;
			} else {
				ZtConnectSDK.getInstance().sdkLogin(activity);
			}
		}
	}

	public void ztLogout(Activity activity) {
		ZtConnectSDK.getInstance().sdkLogout(activity);
	}

	public void ztExit(Activity activity) {
		ZtConnectSDK.getInstance().sdkExit(activity);
	}
	
	/**
	 * 游戏获取渠道ID
	 * @param mActivity
	 */
	public String ztGetAgentId(Activity mActivity) {
		// The config value is read once for the log and again for the return value.
		Log.i("belnemex","configid : "+CommonFunctionUtils.getConfigIni(mActivity));
		return  CommonFunctionUtils.getConfigIni(mActivity);
	}

	/**
	 * 登入后进入个人信息界面
	 * 
	 * @param activity
	 * @param listener
	 */
	public void ztEnterPersonalCenter(Activity activity,
			ZtListeners.OnLogoutFinishListener listener) {
		// Only the activity is passed on; the personal center view opens through ZtControlCenter.
		ZtControlCenter.getInstance().enterPersonalCenter(activity);
	}

	/**
	 * 调转到忘记密码界面
	 * 
	 * @param activity
	 */
	public void ztEnterForgetPwdCenter(Context activity) {
		ZtControlCenter.getInstance().enterForgetPwdCenter(activity);
	}

	public String ztGetAccount(Context context) {
		return ZtControlCenter.getInstance().getAccount(context);
	}

	/**
	 * 设置切换账户是否需要完全重启应用
	 * 
	 * @param isRestart
	 */
	public void ztSetRestartWhenSwitchAccount(boolean isRestart) {
		// Stored in ZtBaseInfo.gIsRestartWhenSwitchAccount, which
		// ZtControlCenter.isRestartSwitchAccount reads back.
		ZtControlCenter.getInstance().setRestartSwitchAccount(isRestart);
	}

	/**
	 * 获取当前登录用户的sessionid
	 * 
	 * @return sessionid
	 */
	public String ztGetSessionId(Context context) {
		// Returns null unless the user is logged in and a session object exists.
		return ZtControlCenter.getInstance().getSessionId(context);
	}

	/**
	 * 获取当前登录用户的用户ID
	 * 
	 * @return null 未登录 or 用户ID
	 */
	public String ztGetUid() {
		// Unlike ztGetSessionId, this does not check the login token, only whether a session
		// object exists.
		return ZtControlCenter.getInstance().getUserID();
	}

	/**
	 * 注册回调，用于监听用户的注册事件
	 * 
	 * @param listener
	 */
	public void ztSetRegisterListener(BelneMexCallBackListener.OnCallbackListener listener) {

		ZtControlCenter.getInstance().setRegisterListener(listener);

	}

	public void ztOnAppCreate(Application mApplication) {

		// Application-level hooks go to ZTSDK, while the Activity hooks below go to ZtConnectSDK.
		ZTSDK.getInstance().onAppCreate(mApplication);
	}
	public void ztOnAppAttachBaseContext(Application mApplication, Context mContext) {

		ZTSDK.getInstance().onAppAttachBaseContext(mApplication,mContext);
	}
	
	/**
	 * 应用配置变化监听
	 * 
	 * @param mApplication
	 * @param mConfiguration
	 */
	public void ztOnAppConfigurationChanged(Application mApplication, Configuration mConfiguration) {
		ZTSDK.getInstance().onAppConfigurationChanged(mApplication, mConfiguration);
	}
	
	
	/**
	 * @param savedInstanceState
	 */
	public void ztOnCreate(Bundle savedInstanceState) {
		// ztOnCreate and ztOnResume pass 10017 to the float view hint, while ztOnPause passes
		// 10002.
		ZtFloatViewOntouch.getInstance().isFloatHint(false,
				10017);
		ZtConnectSDK.getInstance().onCreate(savedInstanceState);
	}

	public void ztOnStart() {
		ZtConnectSDK.getInstance().onStart();
	}

	public void ztOnPause() {
		ZtFloatViewOntouch.getInstance().isFloatHint(false,
				10002);
		ZtConnectSDK.getInstance().onPause();
		// TeaAgent is given ZTSDK's stored context, not the current Activity.
		TeaAgent.onPause(ZTSDK.getInstance().getContext());
	}

	public void ztOnResume() {
		ZtFloatViewOntouch.getInstance().isFloatHint(false,
				10017);
		ZtConnectSDK.getInstance().onResume();
		TeaAgent.onResume(ZTSDK.getInstance().getContext());
	}

	public void ztOnNewIntent(Intent intent) {
		ZtConnectSDK.getInstance().onNewIntent(intent);
	}

	public void ztOnStop() {
		ZtConnectSDK.getInstance().onStop();
	}

	public void ztOnDestroy() {
		ZtConnectSDK.getInstance().onDestroy();
	}

	public void ztOnRestart() {
		ZtConnectSDK.getInstance().onRestart();
	}

	public void ztOnConfigurationChanged(Configuration newConfig) {
		ZtConnectSDK.getInstance().onConfigurationChanged(newConfig);
	}

	public void ztOnSaveInstanceState(Bundle outState) {
		ZtConnectSDK.getInstance().onSaveInstanceState(outState);
	}

	public void ztOnActivityResult(int requestCode, int resultCode, Intent data) {
		ZtConnectSDK.getInstance().onActivityResult(requestCode, resultCode,
				data);
	}

	/**
	 * 提交游戏数据 (角色数据)
	 * 
	 * @param activity
	 * @param uInfo
	 */
	public void ztSubmitExtendData(Activity activity, ZTUserExtraData uInfo) {
		ZtConnectSDK.getInstance().submitExtendData(activity, uInfo);
	}
	
	public void ztSavePlatformType(Activity activity){
		// Takes BELNEMEX_CHANNELID from the manifest metadata and falls back to 67 when it reads
		// 0. For example, a missing or 0 entry stores 67, and 12 stores 12. The login history
		// request later reads this key.
		ImageUtils.setSharePreferences(activity, "belnemex_login_platformType", 
				Util.getIntFromMateData(activity, "BELNEMEX_CHANNELID")==0?67:Util.getIntFromMateData(activity, "BELNEMEX_CHANNELID"));
	}

	/**
	 * 
	 * @param activity
	 * @return 当前保存的平台类型
	 */
	public String ztGetPlatformType(Activity activity){
		// The stored int is turned into text by string concatenation.
		return ""+ImageUtils.getIntKeyForValue(activity, "belnemex_login_platformType");
	}
	
	/**
	 * 支付回调监听
	 */
	private OnPayResultListener onPayListener;

	/**
	 * Callback that the game registers through setPayResultListener.
	 */
	public interface OnPayResultListener {
		public void onPayResult(int payResultCode);
	}
	/*************************************************** 腾讯YSDK ******************************************************/
	private WeakReference<Activity> reference;
	private Activity mFirstActivity;
	
	public void ztOnSplashCreate(Activity activity){
		reference = new WeakReference<Activity>(activity);
		Log.i("belnemex", "mIsMoreAct:"+mIsMoreAct);
		// If a first Activity is already recorded, the new splash hands its intent to YSDK and
		// finishes. Otherwise YSDK is initialised with it and it becomes mFirstActivity.
		if(mIsMoreAct){
			if(mFirstActivity != null && (!mFirstActivity.equals(this))){
				Log.i("belnemex", "activity已存在");
				YSDKApi.handleIntent(activity.getIntent());
				activity.finish();
			}else{
				Log.i("belnemex", "activity初次启动");
				YSDKApi.onCreate(activity);
				YSDKApi.handleIntent(activity.getIntent());
				mFirstActivity = reference.get();
			}	
		}
		
	}
	
	public void ztOnSplashResume(Activity activity) {
		 
		// Resume is forwarded to YSDK only under the same flag that gates ztOnSplashCreate.
		if(mIsMoreAct){
			Log.i("belnemex", "ztOnSplashResume YSDKApi.onResume(activity);");
			YSDKApi.onResume(activity);
		}
	}
	
	public void ztOnSplashNewIntent(Intent newIntent){
		if(mIsMoreAct){
			Log.i("belnemex", "ztOnSplashNewIntent YSDKApi.handleIntent(newIntent);"+newIntent);
			YSDKApi.handleIntent(newIntent);
		}
	}
	
	public void ztPrintVersion() {
		Log.i("version", mVersion);
	}


}
