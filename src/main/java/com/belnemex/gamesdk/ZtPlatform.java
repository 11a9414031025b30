/*
 * Exposes the SDK's public calls through one lazily created shared instance, and most calls are
 * passed straight on to the ZtControlCenter singleton. ztInitSDK reads the game id and app key
 * from the manifest meta-data into a ZtAppInfo and registers it with the control center, together
 * with the launching intent. ztPay stores its parameters in the public mPayParams field, where the
 * control-center activity later reads the order id and price. ztLogin and ztPay both drop calls
 * that Util.isFastDoubleClick treats as repeated taps. Login does not go to the control center
 * directly; it starts by showing the game notice with the caller's callback.
 */
package com.belnemex.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belnemex.game.sdk.ZTPayParams;
import com.belnemex.mobile.BelneMexCallBackListener.OnCallbackListener;
import com.belnemex.mobile.BelneMexCallBackListener.OnExitPlatformListener;
import com.belnemex.mobile.BelneMexCallBackListener.OnLoginProcessListener;
import com.belnemex.mobile.BelneMexCallBackListener.OnPayProcessListener;
import com.belnemex.mobile.base.ZtAppInfo;
import com.belnemex.gamesdk.fragmentdialog.ZtExitDiglogFragment;
import com.belnemex.gamesdk.fragmentdialog.ZtExitDiglogFragment.ZtExitListener;
import com.belnemex.gamesdk.gamenotice.ZtShowGameNotice;
import com.belnemex.gamesdk.net.service.SystemService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.statistics.util.Util;
import com.belnemex.mobile.utils.ImageUtils;

public class ZtPlatform {
	private String mVersion = "v38.2.2";
	/**
	 * Shared instance, left null until the first getInstance call.
	 */
	private static ZtPlatform commplatform = null;
	/**
	 * Parameters from the most recent ztPay call. They are stored even when that call is dropped
	 * as a fast repeat, and other classes read them after the pay screen closes.
	 */
	public ZTPayParams mPayParams;
	
	// 横屏
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
	// 竖屏
	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
	// 根据重力感应变换
	public static final int SCREEN_ORIENTATION_AUTO = 2;
	public static final int CTRL_PAY = 1;
	public static final int CTRL_LOGIN = 2;
	public static int CTRL_TYPE;

	public static final int GETORDER_BEGIN = 3;
	public static final int GETORDER_END = 4;
	public static int GETORDER_STATU;

	private ZtPlatform() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ZtPlatform getInstance() {
		if (commplatform == null) {
			commplatform = new ZtPlatform();
		}
		return commplatform;
	}

	/**
	 * 初始化
	 *
	 * @param activity 上下文
	 */
	public void ztInitSDK(Activity activity) {
		ZtAppInfo ztAppInfo = new ZtAppInfo();
		ztAppInfo.setCtx(activity);
		// The game id is read from meta-data as an int and the app key as a string; both become
		// strings through concatenation with "".
		ztAppInfo.setAppId("" + Util.getIntFromMateData(activity, "BELNEMEX_GAME_ID"));
		ztAppInfo.setAppKey("" + Util.getStringFromMateData(activity, "BELNEMEX_APP_KEY"));
		ZtControlCenter.getInstance().inital(ztAppInfo);
		// The launch intent is passed after inital has registered the app info, so deep-link data
		// is attached to a control center that is already initialized.
		ZtControlCenter.getInstance().setDeeplink(activity.getIntent());
	}

	/**
	 * 设置是否自动登录
	 * @param activity 上下文
	 * @param isAuto
	 */
	public void setAutoLogin(Activity activity, boolean isAuto){
		// The flag is written to shared preferences, so it persists across app restarts.
		ImageUtils.setSharePreferences(activity, "belnemex_is_auto_login",isAuto);
	}

	/**
	 * 初始化屏幕方向
	 *
	 * @param type 方向值
	 */
	public void ztSetScreenOrientation(int type) {
		ZtControlCenter.getInstance().setScreenOrientation(type);
	}

	/**
	 * 退出对话框弹出界面
	 *
	 * @param activity
	 * @param callback
	 *            退出确认后的操作
	 */
	public void ztExit(Activity activity, ZtExitListener callback) {
		ZtExitDiglogFragment exit = new ZtExitDiglogFragment(callback);
		// The exit confirmation is shown as a dialog fragment through the activity's framework
		// fragment manager.
		exit.show(activity.getFragmentManager(), "退出确认");
	}

	/**
	 * 查询是否登录
	 */
	public boolean ztIsLogined(Context ctx) {
		return ZtControlCenter.getInstance().isLogin(ctx);
	}

	/**
	 * 获取用户帐号名
	 */
	public String ztGetAccountName(Context ctx){
		return  ZtControlCenter.getInstance().getAccount(ctx);
	}

	/**充值
	 * @param payParmas --ZTPayParams 充值参数，用户传入需要充值的金额，道具名称等
	 * @param listener ---充值后回调
	 */
	public void ztPay(ZTPayParams payParmas, OnPayProcessListener listener) {
		// Set before the double-click check, so a repeat tap that is rejected still replaces the
		// stored parameters.
		this.mPayParams = payParmas;
		// ztPay takes no context, so both the check and the pay call use the global context held
		// in ZtBaseInfo.
		if (Util.isFastDoubleClick(ZtBaseInfo.gContext)) {
			return;
		}
		ZtControlCenter.getInstance().pay(ZtBaseInfo.gContext, listener);
	}

	/**
	 * 设置退出平台回调
	 */
	public void ztSetOnExitPlatform(OnExitPlatformListener listener) {
		ZtControlCenter.getInstance().setOnExitPlatform(listener);

	}

	/**
	 * 注销
	 */
	public void ztLogout(Context ctx, OnCallbackListener listener) {
		ZtControlCenter.getInstance().logout(ctx, listener);
	}
	/**
	 * 跳转到注册界面
	 * @param ctx
	 */
	public void ztRegister(Context ctx){
		ZtControlCenter.getInstance().register(ctx);
	}
	/**
	 *获取是否允许自动登录
	 */
	public boolean ztIsAutoLogin(Context ctx){
		return ZtControlCenter.getInstance().isAutoLogin(ctx);
	}
	
	/**
	 * 执行登录操作
	 */
	public void ztLogin(Context ctx, OnLoginProcessListener callback) {
		if (Util.isFastDoubleClick(ctx)) {
			return;
		}
		// ctx is cast to Activity here, so callers must pass an activity. The notice is shown
		// first, and the callback goes along with it.
		ZtShowGameNotice.getInstance().show((Activity) ctx, callback);
	}

	/**
	 * 论坛界面
	 * @param ctx
	 */
	public void ztEnterAppBBS(Context ctx) {
		ZtControlCenter.getInstance().enterAppBBS(ctx);
	}

	/**
	 * 网页界面
	 * @param ctx
	 */
	public void ztEnterAppWeb(Context ctx) {
		ZtControlCenter.getInstance().enterAppWeb(ctx);

	}

	/**
	 * 忘记密码请跳转到此界面
	 * @param ctx
	 */
	public void ztEnterForgetPwdCenter(Context ctx) {
		ZtControlCenter.getInstance().enterForgetPwdCenter(ctx);
	}

	/**
	 * 获取用户帐号
	 * 
	 * @return
	 */
	public String ztGetAccount(Context ctx) {
		return ZtControlCenter.getInstance().getAccount(ctx);
	}

	/**
	 * 获取sessionId
	 * 
	 * @return
	 */
	public String ztGetSessionId(Context ctx) {
		return ZtControlCenter.getInstance().getSessionId(ctx);
	}

	/**
	 * 获取用户
	 * 
	 * @return
	 */
	public String ztGetUid() {
		return ZtControlCenter.getInstance().getUserID();
	}

	/**
	 * 设置注册回调
	 * @param listener 回调listener
	 */
	public void ztSetRegisterListener(OnCallbackListener listener) {
		ZtControlCenter.getInstance().setRegisterListener(listener);
	}

	/**
	 * 数据统计接口
	 * @param ctx 上下文
	 * @param type 数据类型
	 * @param gType 游戏类型
	 * @param serverId 服务器id
	 * @param serverName 服务器名称
	 * @param userId 用户id
	 * @param roleId 角色id
	 * @param roleName 角色名称
	 * @param roleLevel 角色等级
	 * @param moneyNum 货币余额
	 */
	public void ztUpData(Context ctx, int type,String gType,String serverId,String serverName,String userId,String roleId,String roleName,String roleLevel,String moneyNum) {
		Log.i("U8SDK", "-ztUpData-" + userId);
		// The app id comes from the global ZtBaseInfo.gAppId rather than from a parameter. The
		// type and the nine string values are passed on in their given order.
		SystemService.getInstance().upDataToServer(type,""+ZtBaseInfo.gAppId,gType,serverId,serverName,userId,roleId,roleName,roleLevel,moneyNum );
	}

	public void ztPrintVersion() {

		// Logs the version string under the tag "version".
		Log.i("version", "" + mVersion);
	}
}
