package com.belnemex.mobile.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.belnemex.statistics.util.Util;

import java.io.File;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Properties;

/**
 * SDK 公共方法：渠道号、网络、安装包、版本、退出等
 */
public class CommonFunctionUtils {

	/** 渠道配置文件（assets），分包时写入 agent_id、site_id、corps_id */
	private static final String CONFIG_INI = "config.ini";

	public static void cancelDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** 渠道号，即 config.ini 的 agent_id */
	public static String getConfigIni(Context context) {
		return readConfig(context, "agent_id");
	}

	public static String getAgentId(Context context) {
		return getConfigIni(context);
	}

	/** 推广位（placeid） */
	public static String getSiteId(Context context) {
		return readConfig(context, "site_id");
	}

	/** 子推广位（cplaceid） */
	public static String getCorpsId(Context context) {
		return readConfig(context, "corps_id");
	}

	/** 读 config.ini 的一项，没有时为 "0" */
	private static String readConfig(Context context, String key) {
		Properties config = new Properties();
		try {
			InputStream in = context.getAssets().open(CONFIG_INI);
			config.load(in);
			in.close();
		} catch (Exception e) {
			// 未配置渠道
		}
		return config.getProperty(key, "0").trim();
	}

	public static boolean isNetWorkAvailable(Context context) {
		return Util.isNetworkConnected(context);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 安装下载好的 apk */
	public static void install(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void exitApp(Context context) {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** 删除目录下的所有文件 */
	public static void deleteSubFile(String path) {
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteSubFile(file.getPath());
			}
			file.delete();
		}
	}

	public static boolean isSDCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isEmulator(Context context) {
		return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for") || Build.PRODUCT.contains("sdk");
	}

	/** 本机 IPv4 地址 */
	public static String getStringIPAdress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static int ip2int(String ip) {
		int result = 0;
		String[] parts = ip.split("\\.");
		if (parts.length != 4) {
			return 0;
		}
		for (String part : parts) {
			result = (result << 8) | (Integer.parseInt(part) & 0xff);
		}
		return result;
	}
}
