/*
 * Collects shared constants. There are integer codes named for handler messages that drive the
 * floating window, pop-ups and centre pages, and integer IDs for the home, message, gift and
 * download fragments. There are also string keys for stored flags, game parameters and payment
 * values, a download folder path, and two payment callback addresses.
 */
package com.belnemex.mobile.utils;

public class Constants {

	
	/**
	 * This is the only negative code, so it stays apart from the positive codes at 10000 and
	 * above.
	 */
	public static final int HANDLER_ERROR = -10000;
	
	public final static int HANDLER_FLOATPOSITION = 10000;//浮点坐标更新
	public final static int HANDLER_ATTACHTOVIEW = 10001;//类似resume()操作，恢复浮点状态
	public final static int HANDLER_RUNONBACKGROUND = 10002; //类似pause()操作，悬浮框进入背景状态
	public final static int HANDLER_POPSHOW_RIGHT = 10003;//pop上面右侧显示按钮栏
	public static final int HANDLER_POPSHOW_LEFT = 100023;//pop上面左侧显示按钮栏
	public final static int HANDLER_PERSONCENTER = 10004;//显示个人中心
	public final static int HANDLER_MSG = 10005;//显示消息中心
	public final static int HANDLER_MSGUPDATA = 10006;//小红点更新数据
	public final static int HANDLER_GIFT = 10007;//显示礼包中心
	public final static int HANDLER_DOWNLOAD = 10008;//显示下载中心
	
	public final static int HANDLER_GIFTPOP = 10013;//礼包弹出框显示
	public final static int HANDLER_AFTERGITGIFT = 10014;//礼包中心点礼包显示
	public final static int HANDLER_MSGUPDATAREFRESH = 10015;//消息记录刷新
	public final static int HANDLER_AFTERGETGIFTREFRESH = 10016;//领取礼包刷新
	
	public final static int HANDLER_RUNONFOREGROUND = 10017;//悬浮框又显示
	public final static int HANDLER_ATTACHLEAVEVIEW = 10018;//离开界面，弹出框结束处理
	
	public final static int HANDLER_POP_SHOW = 10020;//弹出框显示
	public final static int HANDLER_FLOAT_SMALL = 10021;//变小浮动框
	public final static int HANDLER_POSITION_RIGHT = 10022;//右边浮动
	public final static int HANDLER_POSITION_LEFT = 10013;//左边浮动
	public final static int HANDLER_FLOAT_MOVE = 10023;//浮动框移动
	public final static int HANDLER_POPDISMISS = 10024;//弹出框消失
	public final static int HANDLER_POP_HINT = 10025;//悬浮消息提示
    /**
     * Fragment IDs 10009 to 10012 fill the gap between HANDLER_DOWNLOAD (10008) and
     * HANDLER_GIFTPOP (10013), so none of them equals any handler code in this class.
     */
    public final static int FRAGMENT_HOMEPAGE=10009;//首页
    public final static int FRAGMENT_MSG=10010;//消息
    public final static int FRAGMENT_GIFT=10011;//礼包
    public final static int FRAGMENT_DOWNLOAD=10012;//下载



	/**
	 * Each value here is the key text itself, so changing a string changes the key, and anything
	 * already saved under the old spelling would no longer be found through it.
	 */
	public final static String BELNEMEX_IS_LOGIN_FIRST = "belnemex_islogin_first";
	public final static String BELNEMEX_IMAGE_LENGTH = "belnemex_image_length";
	public final static String BELNEMEX_LAST_IMG_PATH = "belnemex_last_img_path";
	public final static String BELNEMEX_LAST_POP_STUTE = "belnemex_last_pop_stute";
	public final static String BELNEMEX_LGOIN_PLATFORMTYPE = "belnemex_login_platformType";
	public final static String BELNEMEX_IS_RESTART_SWITCH = "belnemex_is_restart_switch_account";
	
	//游戏信息参数K值
	public static final String GAME_NAME = "belnemex_game_name";
	public static final String GAME_ID = "belnemex_game_id";
	public static final String GAME_KEY = "belnemex_game_key";
	/**
	 * This key differs from GAME_RATE below ("belnemex_exchange_rate" versus "belnemex_rate"), so
	 * the two name separate values.
	 */
	public static final String GAME_COIN_EXCHANGE_RATE = "belnemex_exchange_rate";
	public static final String GAME_COIN_NAME = "belnemex_coin_name";
	public static final String GAME_RATE = "belnemex_rate";
	
	public final static String BELNEMEX_CHECKBOX_STUTE_TEMP = "belnemex_checkbox_stute_temp";
	/**
	 * The path starts and ends with a slash, so it can sit between a base directory and a file
	 * name without adding separators.
	 */
	public final static String BELNEMEX_PATH = "/BelnemexDownload/";
	//充值记录条数
	public final static String BELNEMEX_RECHARGE_NUMBER = "belnemex_recharge_number";
	//个人中心 中奖纪录条数
	public final static String BELNEMEX_PERSONCENTER_RADIOBUTTON_NUMBER = "belnemex_personcenter_radiobutton_number";
	//用户账户
	public final static String BELNEMEX_ACCOUNT = "belnemex_account";
	//用户密码
	public final static String BELNEMEX_PASSWORD = "belnemex_password";
	/**
	 * 角色名称key
	 */
	public static final String BELNEMEX_ROLENAME = "game_role";
	//支付时的参数key
	/**
	 * 支付实际金额key
	 */
	public static final String BELNEMEX_PAY_PRICE = "belnemex_pay_price";
	/**
	 * 订单号key
	 */
	public static final String BELNEMEX_ORDERID = "belnemex_orderid";



	/**
	 * 支付宝回调服务器
	 * return_url:wap、web
	 **/
	public final static String return_url = "http://pay.example/api_v2/sdk/rsync_alipay.php"; //正式地址
	/** 支付宝回调
	 * server_url：app
	 * */
	public final static String server_url = "https://msp.alipay.com/x.htm"; //正式地址

	/**
	 * 用户是否更改升级信息key
	 */
	public static final String BELNEMEX_IS_UPLOAD_SERVER = "belnemex_is_upload";

	/**
	 * 绑定手机号标识key
	 * */
	public final static String BELNEMEX_PHONE_BIND = "belnemex_phone_bind";

	public final static String BELNEMEX_CALLBACK = "belnemex_callback";

}
