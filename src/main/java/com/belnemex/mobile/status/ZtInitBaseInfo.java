package com.belnemex.mobile.status;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.belnemex.mobile.log.Log;

public class ZtInitBaseInfo {

	private static final String TAG = "ZtInitBaseInfo";

	/** 读取 SIM 卡 IMSI（无权限或无卡时为 null），存入 ZtBaseInfo.gIMSI */
	public static String initIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			ZtBaseInfo.gIMSI = tm.getSubscriberId();
		} catch (Exception e) {
			Log.e(TAG, "initIMSI exc:" + e.toString());
		}
		return ZtBaseInfo.gIMSI;
	}
}
