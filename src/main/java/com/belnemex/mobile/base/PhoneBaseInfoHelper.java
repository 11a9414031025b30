package com.belnemex.mobile.base;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belnemex.statistics.util.Util;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 设备基本信息（登录后上传）
 */
public class PhoneBaseInfoHelper {

	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info == null ? "none" : info.getTypeName();
	}

	/** 最大 CPU 频率（kHz） */
	public static String getMaxCpuFreq() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
			String freq = reader.readLine();
			reader.close();
			return freq == null ? "" : freq.trim();
		} catch (Exception e) {
			return "";
		}
	}

	public static int getNumCores() {
		return Runtime.getRuntime().availableProcessors();
	}

	/** 总内存（字节） */
	public static String getTotalMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return String.valueOf(info.totalMem);
	}

	/** {机型, 系统版本} */
	public static String[] getSysVersion(Context context) {
		return new String[] { Build.MODEL, Build.VERSION.RELEASE };
	}

	/** 设备标识 android_id-设备号 */
	public static String getPhoneId(Context context) {
		return context == null ? "" : Util.getDeviceParams(context);
	}
}
