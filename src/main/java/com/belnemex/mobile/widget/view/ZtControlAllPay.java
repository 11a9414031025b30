/*
 * Builds payment request strings and calls server-side order creation for several payment
 * channels, for an in-app coin purchase flow. The prepaid card and Alipay builders read purchase
 * fields from a ZtTransferInfo by key and convert the product count into money using the exchange
 * rate of the CoinInfo captured at construction. The upload methods pass the app id and key from
 * ZtBaseInfo, plus agent or site ids from CommonFunctionUtils, to PayService. For an Alipay order,
 * setAlipayId must be called before getAlipayOrderInfo so that the trade number carries the id.
 */
package com.belnemex.mobile.widget.view;

import android.content.Context;

import com.belnemex.mobile.ZtControlCenter;
import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.widget.ZtTransferInfo;
import com.belnemex.sdk.net.model.AlipayOrderResult;
import com.belnemex.sdk.net.model.CoinInfo;
import com.belnemex.sdk.net.model.HeepayInfo;
import com.belnemex.sdk.net.model.RechargeWebJavaBean;
import com.belnemex.sdk.net.service.PayService;
import com.belnemex.sdk.net.utilss.Rsa;

public class ZtControlAllPay {
	private final static String TAG = "ZtControlAllPay";
	/**
	 * Holds the reference that ZtInnerChooseKindFragment.mCoinInfo pointed to when this object was
	 * built. If that static field is later pointed at another CoinInfo, this object keeps the old
	 * one.
	 */
	private CoinInfo mCoinInfo;
	private Context mContext;
	private String alipayId = null;
	/**
	 * Unreferenced in the methods here.
	 */
	private static final Object object = new Object();

	/**
	 * Static, so a listener set through setOnPayFinishListener is shared by every instance of this
	 * class.
	 */
	private static ZtListeners.OnPayFinishListener mOnPayFinishListener = null;

	
	public ZtControlAllPay(Context ctx){
		mContext = ctx;
		mCoinInfo = ZtInnerChooseKindFragment.mCoinInfo;
	}

	public static void setOnPayFinishListener(
			ZtListeners.OnPayFinishListener onPayFinishListener) {
		mOnPayFinishListener = onPayFinishListener;
	}

	
	public String getAlipayId() {
		return alipayId;
	}

	public void setAlipayId(String alipayId) {
		this.alipayId = alipayId;
	}
	
	/**
	 * Builds a query string from card type, money, card number and password, user, order serial,
	 * server and agent id. Values are joined as-is, without URL encoding.
	 */
	public String getShenZhouFuOrderInfo(int cardtype, ZtTransferInfo buyInfo){
		String userName = ZtControlCenter.getInstance().getAccount(mContext);
		// Integer division drops any remainder, so productCount 255 at rate "10" gives 25. A rate
		// of "0" throws ArithmeticException, a non-numeric rate throws NumberFormatException, and
		// a missing productCount makes the Integer unboxing fail.
		int payCount = (Integer)buyInfo.getValueByKey("productCount")/Integer.parseInt(mCoinInfo.getExchange_rate());
		String cardPwd = String.valueOf(buyInfo.getValueByKey("payCardPassword"));
		String strOrderInfo;
		strOrderInfo = "cardtypecombine=" + cardtype +
				"&cardmoney=" + payCount +
				"&paymoney=" + payCount +
				"&cardno=" + buyInfo.getValueByKey("payCardId") +
				"&cardpwd=" + buyInfo.getValueByKey("payCardPassword")+
				"&username=" + userName +
				"&merOrderid=" + buyInfo.getValueByKey("cooOrderSerial") +
				"&serverid=" + buyInfo.getValueByKey("payServerId") +
				"&agentid=" + CommonFunctionUtils.getAgentId(mContext);

		// the card password is masked before logging
		Log.i(TAG,"shenzfu orderInfo:"+strOrderInfo.replace("&cardpwd=" + cardPwd, "&cardpwd=***"));
		return strOrderInfo;
	}
	/**
	 * Carries the same fields as getShenZhouFuOrderInfo, with paymoney first and card type and
	 * money at the end.
	 */
	public String getJCardOrderInfo(int cardtype, ZtTransferInfo buyInfo){
		String userName = ZtControlCenter.getInstance().getAccount(mContext);
		int payCount = (Integer)buyInfo.getValueByKey("productCount")/Integer.parseInt(mCoinInfo.getExchange_rate());
		String cardPwd = String.valueOf(buyInfo.getValueByKey("payCardPassword"));
		String strOrderInfo;
		strOrderInfo = "paymoney=" + payCount + "&" +"cardno=" + buyInfo.getValueByKey("payCardId") + "&" + "cardpwd=" + buyInfo.getValueByKey("payCardPassword")
				+ "&" + "username=" + userName+ "&" + "merOrderid=" + buyInfo.getValueByKey("cooOrderSerial") + "&" + "serverid=" + buyInfo.getValueByKey("payServerId")
				+ "&" + "agentid=" + CommonFunctionUtils.getAgentId(mContext) + "&" + "cardtypecombine=" + cardtype+ "&" + "cardmoney=" + payCount;
		// the card password is masked before logging
		Log.i(TAG,"JCard orderInfo:"+strOrderInfo.replace("&cardpwd=" + cardPwd, "&cardpwd=***"));
		return strOrderInfo;
	}
	/**
	 * The trade number is the app id, an underscore and alipayId, so an unset id produces the text
	 * "null" after the underscore. Every value is wrapped in double quotes. The body joins the
	 * description with the raw coin count, while total_fee uses the count divided by the exchange
	 * rate. For example, 100 coins at rate 10 gives "description:100" and a total_fee of "10".
	 */
	public String getAlipayOrderInfo(Context ctx,ZtTransferInfo info, AlipayOrderResult result) {
		int payCount = (Integer)info.getValueByKey("productCount")/Integer.parseInt(mCoinInfo.getExchange_rate());
		Log.i(TAG,"getOrderInfo payCount:"+payCount);	
		String trade_no = ZtBaseInfo.gAppId+ "_" +alipayId;
		String strOrderInfo = "partner=" + "\"" + result.getPartnerid() + "\"";

		strOrderInfo += "&";
		strOrderInfo += "seller_id=" + "\"" + result.getPartnerid() + "\"";

		strOrderInfo += "&";
		strOrderInfo += "out_trade_no=" + "\"" + trade_no + "\"";

		strOrderInfo += "&";
		strOrderInfo += "subject=" + "\"" + "虚拟币购买" + "\"";

		strOrderInfo += "&";
		strOrderInfo += "body=" +"\""+info.getValueByKey("payDescription")+":"+info.getValueByKey("productCount")+"\"";

		strOrderInfo += "&";
		strOrderInfo += "total_fee=" +"\"" + payCount + "\"";

		strOrderInfo += "&";
		strOrderInfo += "notify_url=" + "\"" + result.getNotify_url() + "\"";

		strOrderInfo += "&service=\"mobile.securitypay.pay\"";

		strOrderInfo += "&payment_type=\"1\"";

		strOrderInfo += "&_input_charset=\"utf-8\"";

		strOrderInfo += "&it_b_pay=\"30m\"";

		strOrderInfo += "&return_url=\"m.alipay.com\"";
		Log.i(TAG,"alipay getOrderInfo:"+strOrderInfo);
		return strOrderInfo;
	}

	/**
	 * Returns a fixed fragment in the same key="value" form as the fields from getAlipayOrderInfo.
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * signType is not used; only content goes to Rsa.sign.
	 */
	public String sign(String signType, String content) {

		return Rsa.sign(content, "");
	}

	/**
	 * Asks PayService to create an Alipay order on the server. Any exception is logged and
	 * swallowed, so the caller gets null and must check for it.
	 */
	public RechargeWebJavaBean getAlipayId(String serviceId, String paymoney, String username, String orderId){
		RechargeWebJavaBean  order=null;
			String appid = ZtBaseInfo.gAppId;
			String app_key = ZtBaseInfo.gAppKey;
			PayService mPayService = new PayService();	
			try {				
				order = mPayService.alipayUpload(appid, app_key, serviceId, paymoney, username,CommonFunctionUtils.getAgentId(mContext), CommonFunctionUtils.getSiteId(mContext),orderId);				
			} catch (Exception e) {
				Log.e(TAG, "getAlipayId exc:"+e.toString());
				e.printStackTrace();
			}
		return order;
	}
	public RechargeWebJavaBean getUpmpOrderInfo(String serviceId, String paymoney, String username, String orderId){
		RechargeWebJavaBean  order=null;
			String appid = ZtBaseInfo.gAppId;
			String app_key = ZtBaseInfo.gAppKey;
			try {				
				// Goes through the PayService singleton, and passes orderId before the site id, in
				// a different order from alipayUpload.
				order =PayService.getInstance().UpmpUpload(appid, app_key, serviceId, paymoney, username,CommonFunctionUtils.getAgentId(mContext), orderId, CommonFunctionUtils.getSiteId(mContext));
			} catch (Exception e) {
				Log.e(TAG, "getUpmpOrderInfo exc:"+e.toString());
				e.printStackTrace();
			}
		return order;
	}
	
	
	/**
	 * Takes the agent id from the caller, unlike the Alipay and UPMP methods, which read it from
	 * CommonFunctionUtils. Returns null when the upload throws.
	 */
	public RechargeWebJavaBean getWechatId(String serviceId, String paymoney,
			String username,String agentId, String ext) {
		RechargeWebJavaBean order = null;
		String appid = ZtBaseInfo.gAppId;
		String app_key = ZtBaseInfo.gAppKey;
		PayService mPayService = new PayService();
		try {
			order = mPayService.wechatUpload(appid, app_key, serviceId,
					paymoney, username,agentId, ext, CommonFunctionUtils.getSiteId(mContext));
			 
		} catch (Exception e) {
			Log.e(TAG, "getAlipayId exc:"+e.toString());
			e.printStackTrace();
		}
		return order;
	}
	/**
	 * Returns a HeepayInfo instead of a RechargeWebJavaBean, and adds the corps id from
	 * CommonFunctionUtils. As with the other uploads, a failure yields null.
	 */
	public HeepayInfo heepayWechatUpload(String serviceId, String money,
			String account,String agentId, String ext) {
		HeepayInfo order = null;
		String appId = ZtBaseInfo.gAppId;
		String app_key = ZtBaseInfo.gAppKey;
		PayService mPayService = new PayService();
		try {
			order = mPayService.heepayWechatUpload(appId, app_key,
					serviceId, money, account, agentId, CommonFunctionUtils.getCorpsId(mContext), ext, CommonFunctionUtils.getSiteId(mContext));
			 
		} catch (Exception e) {
			Log.e(TAG, "getAlipayId exc:"+e.toString());
			e.printStackTrace();
		}
		return order;
	}
	
}
