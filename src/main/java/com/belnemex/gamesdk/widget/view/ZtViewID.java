/*
 * Holds compile-time constants: integer identifiers for SDK screens and string keys, with no
 * behavior of its own. Because the Java compiler inlines static final int and String constants, a
 * changed value reaches other classes only once they are recompiled.
 */
package com.belnemex.gamesdk.widget.view;

public class ZtViewID
{
	/**
	 * IDs roughly group by hundreds (100s register, 600s personal center and account screens,
	 * 9000s payment). Declaration order does not follow value order, as 1004 and the
	 * 9055/9060/9070 entries show.
	 */
	public static final int REGISTER_VIEW_ID = 100;
	public static final int REGISTER_AGREEMENT_VIEW_ID = 101;
	public static final int HOME_APP_BBS_SHOW_VIEW_ID = 200;
	public static final int APP_PROMOTION_VIEW_ID = 300;
	public static final int GAME_GUIDE_VIEW_ID = 400;
	public static final int GAME_CALL_CENTER_VIEW_ID = 500;
	public static final int PERSONAL_CENTER_VIEW_ID = 600;
	public static final int WEBVIEW_VIEW_ID = 601;
	public static final int LOGIN_HOME_VIEW_ID = 1004;
	public static final int CHANGE_PASSWORD_VIEW_ID = 602;
	public static final int BINDING_PHONE_VIEW_ID = 603;
	public static final int FORGET_PASSWORD_VIEW_ID = 604;
	public static final int RESET_PASSWORD_VIEW_ID = 605;
	public static final int RESET_EMAIL_VIEW_ID = 606;
	public static final int RESET_PERSONDATA_VIEW_ID = 607;
	public static final int FCM_VIEW_ID = 608;
	public static final int PAY_FOR_COIN_VIEW_ID = 9001;//pay for coin
	public static final int PAY_CHOICE_ALIPAY_VIEW_ID = 9002;//pay choice alipay
	public static final int PAY_CHOICE_UPMP_VIEW_ID = 9003;//pay choice upmp
	public static final int PAY_PASS_VIEW_ID = 9070;
	public static final int PAY_TYPE_MORE_VIEW_ID = 9055;
	public static final int PAY_CENTER_HELP_VIEW_ID = 9060;
	/**
	 * The key texts below are all distinct. Two keys with equal text could not be told apart
	 * wherever they are looked up.
	 */
	public static final String KEY_HOME_MENU_SHOW_URL = "home_bbs_url";
	public static final String KEY_SHOW_HELP_PAYTYPE = "showHelpByPayType";//pay type for showHelp
	public static final String KEY_PASSWORD_LOGIN = "loginPassword";
	public static final String KEY_ACCCOUNT_LOGIN = "loginAccount";
	public static final String KEY_SERVER_ID = "payServerId";
	public static final String KEY_CARD_ID = "payCardId";
	public static final String KEY_CARD_PASSWORD = "payCardPassword";
	public static final String KEY_COIN_COUNT = "productCount";
	public static final String KEY_ORDER_SERIAL = "cooOrderSerial";
	public static final String KEY_DESCRIPTION = "payDescription";
	public static final String PAY_PASS_TYPE = "pay_pass_type";
}
