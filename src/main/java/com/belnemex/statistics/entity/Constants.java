/*
 * Shared keys, host names and settings for the statistics code: the activation flag lives in the
 * ACTIVATE_XML preferences under FLAG plus the app id, and request URLs are built from BASE_HOST.
 */
package com.belnemex.statistics.entity;

public class Constants {
	public static final String C_ID = "c_id";
	public static final String S_ID = "s_id";
	public static final String U_ID = "u_id";
	public static final String GAME_ID = "game_id";
	public static final String DEVICE_ID = "device_id";
	public static final String YES = "yes";
	public static final String NO = "no";
	public static final String ACTIVATE_XML = "activate_xml";
	public static final String FLAG = "zantaiflag";
	public static String BASE_HOST = "stats-portal.example";
	/**
	 * Computed once at class initialization, so assigning BASE_HOST later does not change
	 * BASE_WWW_HOST or MAIN_DOMAIN.
	 */
	public static String BASE_WWW_HOST = "www." + BASE_HOST;
	public static String MAIN_DOMAIN = BASE_WWW_HOST;
	public static final String SDK_VERSION = "1.2.2";
	// 当前账号的年龄段，登录后由 LoginReturn.getAgeLevel() 写入
	public static int ageLevel = 0;

	public static final String KEY = "YOUR_SIGN_KEY";

}
