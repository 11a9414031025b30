/*
 * Static helpers behind the SDK entry points. activate and statisticsPay gather site, agent and
 * game ids plus a device string, build a parameter map and send it as a GET through
 * GetDataImpl.activateGame; only activate lets a 200 response set the activation flag. That flag
 * is read and written in the ACTIVATE_XML preferences under FLAG plus ZtBaseInfo.gAppId, the same
 * entry BelneMexManage checks. The remaining helpers cover meta-data lookup, MD5 hex digests,
 * click throttling, screen size and density conversion.
 */
package com.belnemex.statistics.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.PhoneBaseInfoHelper;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.statistics.entity.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Util {

	/**
	 * Time in milliseconds of the previous isdoubleclick call; 0 means no call yet.
	 */
	private static long firsttime = 0;

	private static final String TAG = "Util";
	
	/** 连击间隔 **/
	private static final long mIntervalTime = 1500;
	
	/** 上次连击时间点 **/
	private static long mLastClickTime = 0;


	public static void activate(Context context) {
		String s_id = CommonFunctionUtils.getSiteId(context);
		String u_id = CommonFunctionUtils.getAgentId(context);
		// Prefixing an empty string turns the int into text; a missing meta-data key gives "0", so
		// gameId is never null or empty.
		String gameId = "" + getIntFromMateData(context, "BELNEMEX_GAME_ID");
		String url = "http://tj." + Constants.BASE_HOST + "/tongji.php";

		Log.i("zt_dev",
				"s_id:" + s_id + "   u_id:" + u_id + "   gameId:" + gameId
						+ "   url:" + url + "      包名:" + context.getPackageName());

		// These checks only log; the request is still sent when an id is missing.
		if (gameId == null || "0".equals(gameId) || "".equals(gameId)) {
			Log.i("zt_dev",  "不存在gid");
		}
		if (s_id == null || "0".equals(s_id) || "".equals(s_id)) {
			Log.i("zt_dev",  "不存在sid");
		}
		if (u_id == null || "0".equals(u_id) || "".equals(u_id)) {
			Log.i("zt_dev",  "不存在uid");
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("ref", context.getPackageName());
		map.put("uid", u_id);
		map.put("gid", gameId);
		map.put("aid", "");
		map.put("sid", s_id);
		map.put("rand", "");
		map.put("type", "");
		map.put("step", "3");
		map.put("adagent", "2");
		// cplaceid carries the android-id-and-IMEI string from getDeviceParams.
		map.put("cplaceid", getDeviceParams(context));
		map.put("model", Build.MODEL);
		
		android.util.Log.i("belnemex", "u_id   --- " + u_id + "   s_id   --- " + s_id);
		SharedPreferences pActivate = context.getSharedPreferences(
				Constants.ACTIVATE_XML, Context.MODE_PRIVATE);
		String pPameId = pActivate.getString(Constants.FLAG + ZtBaseInfo.gAppId,
				"NULL");
		// NULL marks a flag that was never written; the first run stores no before sending.
		if ("NULL".equals(pPameId)) {
			setActivateFlag(Constants.NO, context);
		}
		// Sends when the flag was absent, or is no with a network present; a yes flag skips the
		// request. With flagActivate true, a 200 reply sets the flag to yes.
		if ("NULL".equals(pPameId)
				|| (Constants.NO.equals(pPameId) && Util.isNetworkConnected(context))) {
			GetDataImpl.getInstance(context).activateGame(url, map,
					true);
		}
		
	}

	/**
	 * 支付接口统计
	 * 
	 * @param context
	 * @param money
	 *            金额
	 * @param orderid
	 * @param serverId
	 * @param date
	 */
	public static void statisticsPay(Context context, String money,
			String orderid, String serverId, String date) {

		String s_id = CommonFunctionUtils.getSiteId(context);
		String u_id = CommonFunctionUtils.getAgentId(context);
		String gameId = "" + getIntFromMateData(context, "BELNEMEX_GAME_ID");
		// Payment reports go as a GET to the root of the www host, not to tongji.php, and never
		// touch the activation flag.
		String url = "http://" + Constants.BASE_WWW_HOST;
		// Unix time in seconds, shared by the time field and the token so both carry the same
		// value.
		String time = System.currentTimeMillis() / 1000 + "";

		if (gameId == null || "0".equals(gameId) || "".equals(gameId)) {
			Log.i("zt_dev",  "不存在gid");
		}
		if (s_id == null || "0".equals(s_id) || "".equals(s_id)) {
			Log.i("zt_dev",  "不存在sid");
		}
		if (u_id == null || "0".equals(u_id) || "".equals(u_id)) {
			Log.i("zt_dev",  "不存在uid");
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("os", "2");
		map.put("orderid", orderid);
		map.put("device_id", getDeviceParams(context));
		map.put("money", money + "");
		map.put("game_id", gameId);
		map.put("server_id", serverId);
		map.put("agent_id", u_id);
		map.put("site_id", s_id);
		// The date argument is sent under the key data.
		map.put("data", date);
		map.put("time", time);
		// token is the lowercase MD5 hex of time, then KEY, then gameId, joined in that order.
		map.put("token", MD5Calc(time + Constants.KEY + gameId));
		String s = GetDataImpl.getInstance(context).activateGame(url, map,
				false);
		// The reply is only logged; null means no 200 response was received.
		Log.i("zt_dev", "s-json:" + s);
	}

	/**
	 * 获取设备参数{android_id-设备号}
	 * 
	 * @param ctx
	 */
	public static String getDeviceParams(final Context ctx) {
		StringBuilder sb = new StringBuilder();
		// Builds android id, a dash, then the IMEI from PhoneBaseInfoHelper; a null part is
		// appended as the text null.
		sb.append(Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID))
				.append("-");
		sb.append(PhoneBaseInfoHelper.getIMEI(ctx));
		android.util.Log.e("belnemex", "getDeviceParams : " + sb.toString());

		return sb.toString();
	}
	
	/**
	 * 判断是否有网络连接
	 * 
	 * @param context
	 *            应用上下文
	 * @return 返回真表示有网络，无网络返回假
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A network that is still connecting also counts as connected.
		return ni != null && ni.isConnectedOrConnecting();
	}

	/**
	 * 功能描述：从Meta-data标签中获取整形信息
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static int getIntFromMateData(Context context, String key) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo;
		// Stays 0 when the package has no meta-data, the key is missing or not an int, or the
		// lookup throws.
		int data = 0;
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if (metaData != null) {
				data = metaData.getInt(key);
			}
		} catch (Exception e) {

		}
		return data;
	}
	/**
	 * 功能描述：从Meta-data标签中获取字符串信息，并与外部存储中的同名文件同步
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static String getStringFromMateData(Context ctx, String key) {
		PackageManager pm = ctx.getPackageManager();
		ApplicationInfo appInfo;
		String douId = null;
		try {
			appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if (metaData != null) {
				douId = metaData.getString(key);
			}
		} catch (Exception e) {

		}
		// A file named after the key at the external storage root mirrors the meta-data value.
		String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + key;
		// A non-empty value other than "0" overwrites the file; otherwise a saved copy, if
		// present, is returned instead, so the file fills in when the manifest lacks the key.
		if (!TextUtils.isEmpty(douId) && !"0".equals(douId)) {
			FileOutputStream ops;
			try {
				ops = new FileOutputStream(filePath);
				ops.write(douId.getBytes());
				ops.flush();
				ops.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			File outFile = new File(filePath);
			if (outFile.exists()) {
				try {
					InputStream is = new FileInputStream(outFile);
					int size = is.available();
					byte[] buffer = new byte[size];
					is.read(buffer);
					is.close();
					douId = new String(buffer, "UTF-8");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return douId;
	}

	/**
	 * 设置SharePreferences Activate XML 的flag
	 * 
	 * @param flagActivate
	 * @param context
	 */
	public static void setActivateFlag(String flagActivate, Context context) {
		SharedPreferences pActivate = context.getSharedPreferences(
				Constants.ACTIVATE_XML, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pActivate.edit();
		editor.putString(Constants.FLAG + ZtBaseInfo.gAppId, flagActivate);
		// commit writes synchronously, so the flag is stored before the caller continues.
		editor.commit();

	}

	/**
	 * 对字符串md5加密
	 * 
	 * @param plainText
	 * @return
	 */
	public static final String MD5Calc(String plainText) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(plainText.getBytes("utf-8"));
			byte b[] = md.digest();
			int i;
			
			StringBuffer buf = new StringBuffer("");

			for (int offset = 0; offset < b.length; offset++) {
				// Maps each signed byte to 0..255 and pads values below 16 with a zero, so every
				// byte yields two hex digits and the result has 32 characters; e.g. byte -1
				// becomes 255, then ff, and 10 becomes 0a.
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			// 32位加密

			md.reset();
			return buf.toString().toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 or UTF-8 is unavailable.
		return null;
	}
	
	/**
	 * 是否连续快速点击
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFastDoubleClick(Context context) {
		long mCurrentClickTime = System.currentTimeMillis();
		// A click at least 1500 ms after the last accepted one is accepted and resets the clock;
		// quicker clicks return true without moving it, so clicks every 1000 ms alternate between
		// accepted and rejected.
		if ((mCurrentClickTime - mLastClickTime) >= mIntervalTime) {
			mLastClickTime = mCurrentClickTime;
			return false;
		}
		return true;
	}
	
	/**
	 * 判断是否连续点击
	 * 
	 * @param betweentime
	 * @return
	 */
	public static boolean isdoubleclick(int betweentime){
		//屏蔽重复点击操作
		if(firsttime == 0){
			// The first call only records the time and returns false.
			firsttime = new Date().getTime();
		}else{
			long curTime = new Date().getTime();
			long subtime = curTime-firsttime;
			Log.i("belnemex", "两次单击间隔时间："+(curTime-firsttime));
			// Every later call moves the reference time, so the gap is measured from the previous
			// call whether or not it was rejected; with betweentime 2, calls 1.5 s apart return
			// true.
			firsttime = curTime;
			if(subtime<=(betweentime * 1000)){
				Log.i("belnemex", "两次单击间隔时间少于"+betweentime+"秒：");
				return  true;
			}
		}
		return  false;
	}

	/**
	 * 获取屏幕宽高
	 */
	public static class GetScreenParams {
		public static int getWidth(Context ctx) {
			WindowManager wm = (WindowManager) ctx
					.getSystemService(Context.WINDOW_SERVICE);
			// Width of the default display in pixels.
			return wm.getDefaultDisplay().getWidth();
		}

		public static int getHeight(Context ctx) {
			WindowManager wm = (WindowManager) ctx
					.getSystemService(Context.WINDOW_SERVICE);
			return wm.getDefaultDisplay().getHeight();
		}
	}
	
	/**
	 * 转换工具,以适应屏幕适配
	 * 
	 */
	public static class DensityUtil {
		public static int dip2px(Context context, float dpValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 7 dp
			// at density 1.5 gives 10.5 plus 0.5, so 11.
			return (int) (dpValue * scale + 0.5f);
		}

		public static int px2dip(Context context, float pxValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Same rounding in reverse, e.g. 11 px at density 1.5 gives about 7.33 plus 0.5,
			// truncated to 7.
			return (int) (pxValue / scale + 0.5f);
		}
	}

}
