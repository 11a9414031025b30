/*
 * Holds shared static state for the SDK: a version string, the screen orientation (portrait by
 * default), app, key and channel identifiers, a Context, the IMSI and the current login session.
 * The session field is volatile, so a value written on one thread is seen by the others.
 */
package com.belnemex.mobile.status;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.belnemex.sdk.net.model.LoginReturn;

public class ZtBaseInfo {
	public final static String gVersion = "1.0";

	public static int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	public static boolean gIsRestartWhenSwitchAccount = false;

	public static boolean gIsPayCallback = false;

	public static String gPageNumber;
	public static String gAppId = "";
	public static String gAppKey = "";
	public static String gChannelId  =  "";
	public static Context gContext = null;
	public static String  gIMSI = null;
	public static volatile LoginReturn  gSessionObj = null;


}
