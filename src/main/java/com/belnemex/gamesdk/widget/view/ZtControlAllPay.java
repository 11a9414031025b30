/*
 * Drives in-app payments. The upload methods send order details to PayService together with the
 * global app ID and key and the corps and site IDs from CommonFunctionUtils, and return the
 * server's reply, or null if the call throws. getAlipayOrderInfo builds the Alipay order string
 * from that reply, from alipayId and from the platform pay parameters. upmpPay and alipay register
 * the handler with a ZtMobileSecurePayHelper, reset the matching view's isClick flag and then
 * launch the payment. setAlipayId must be called before upmpPay or getAlipayOrderInfo.
 */
package com.belnemex.gamesdk.widget.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belnemex.gamesdk.ZtPlatform;
import com.belnemex.gamesdk.alipay.ZtMobileSecurePayHelper;
import com.belnemex.gamesdk.alipay.ZtMobileSecurePayer;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.log.Log;
import com.belnemex.sdk.net.model.AlipayOrderResult;
import com.belnemex.sdk.net.model.CoinInfo;
import com.belnemex.sdk.net.model.HeepayInfo;
import com.belnemex.gamesdk.net.service.PayService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.sdk.net.utilss.Rsa;
import com.belnemex.gamesdk.utils.UnionpayUtils;
import com.belnemex.mobile.demo.R;

import org.json.JSONObject;

/**
 * 支付界面管理类
 * 
 */
public class ZtControlAllPay {
	
	private Handler mHandler;
	private Context mContext;
	private CoinInfo mCoinInfo;
	private static final String TAG = "ZtControlAllPay";
	/**
	 * Static lock shared by all instances, so upmpPay and alipay never run at the same time, even
	 * across different ZtControlAllPay objects.
	 */
	private static final Object object = new Object();
	/**
	 * Order ID from the server. It stays null until setAlipayId is called, and is then used as the
	 * UnionPay order and inside out_trade_no.
	 */
	private String alipayId = null;

	public ZtControlAllPay(Context context, Handler mHandler) {
		mContext = context;
		// Copies the static reference held by ZtInnerChooseKindFragment at construction time;
		// later reassignments of that field are not seen here.
		this.mCoinInfo = ZtInnerChooseKindFragment.mCoinInfo;
		this.mHandler = mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	
	public String getAlipayId() {
		return alipayId;
	}

	public void setAlipayId(String alipayId) {
		this.alipayId = alipayId;
	}
	
	/**
	 * 银联支付
	 * @param context
	 * @param viewId
	 */
	public void upmpPay(Context context, int viewId){
		synchronized(object) {
			ZtMobileSecurePayHelper mspHelper = new ZtMobileSecurePayHelper(mContext);
			mspHelper.setAllpayHandler(mHandler);
			ZtInnerUpmpView.isClick = false;
			try {
				// The Activity cast is inside the try, so a context that is not an Activity, like
				// any other failure to launch the payment, ends in a stack trace and a short
				// failure toast instead of a crash.
				UnionpayUtils.pay((Activity) mContext, alipayId, "00");
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, R.string.belnemex_remote_call_failed,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 微信支付
	 */
	public void wechatPay(){
		ZtMobileSecurePayHelper mspHelper = new ZtMobileSecurePayHelper(mContext);
		mspHelper.setAllpayHandler(mHandler);
		// Only registers the handler and clears the UPMP view's click flag; it does not start a
		// payment itself.
		ZtInnerUpmpView.isClick = false;
	}
	
	/**
	 * 支付宝支付
	 * @param viewId
	 * @param orderInfo
	 */
	public void alipay(int viewId, String orderInfo){
		synchronized (object) {
			ZtMobileSecurePayHelper mspHelper = new ZtMobileSecurePayHelper(mContext);
			mspHelper.setAllpayHandler(mHandler);
			ZtInnerAlipayView.isClick = false;
			try {
				ZtMobileSecurePayer msp = new ZtMobileSecurePayer();
				// Results are delivered to mHandler, the same handler registered with the helper
				// above.
				msp.pay(orderInfo, mHandler, -74, (Activity)mContext);
			}catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, R.string.belnemex_remote_call_failed,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
		
	
	public String getAlipayOrderInfo(Context context, AlipayOrderResult orderInf) {
		
		// For example, an app ID of 123 and an alipayId of A9 give an out_trade_no of 123_A9.
		String trade_no = ZtBaseInfo.gAppId + "_" + alipayId;
		// Each field is written as key="value" and the fields are joined with &. The partner ID
		// also fills seller_id.
		String orderInfo = "partner=" + "\"" + orderInf.getPartnerid() + "\"";
		orderInfo += "&";
		orderInfo += "seller_id=" + "\"" + orderInf.getPartnerid() + "\"";
		orderInfo += "&";
		orderInfo += "out_trade_no=" + "\"" + trade_no + "\"";
		orderInfo += "&";
		orderInfo += "subject=" + "\"虚拟币购买" + "\"";
		orderInfo += "&";
		// body is the product description and the buy count joined by a colon, and total_fee is
		// the price. Both come from the ZtPlatform singleton's mPayParams, which must be set
		// before this method is called.
		orderInfo += "body=" + "\"" + ZtPlatform.getInstance().mPayParams.getProductDesc() + ":" + ZtPlatform.getInstance().mPayParams.getBuyNum() + "\"";
		orderInfo += "&";
		orderInfo += "total_fee=" + "\"" + ZtPlatform.getInstance().mPayParams.getPrice() + "\"";
		orderInfo += "&";
		orderInfo += "notify_url=" + "\"" + orderInf.getNotify_url() + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"" + "30m" + "\"";
		orderInfo += "&return_url=\"m.alipay.com\"";
		Log.i(TAG, "alipay getOrderInfo:" + orderInfo);
		return orderInfo;
	}

	public String getSignType() {
		// Uses the same key="value" form as the fields built by getAlipayOrderInfo.
		return "sign_type=\"RSA\"";
	}

	public String sign(String signType, String content) {
		return Rsa.sign(content,
				"YOUR_ALIPAY_RSA_PRIVATE_KEY");
	}
	
	private void sendMsg(int what,String msg)
	{
		// With no handler nothing is sent and gIsPayCallback is left unchanged. Otherwise the flag
		// is raised before a message carrying what and the text is posted.
		if (mHandler != null) { 
			ZtBaseInfo.gIsPayCallback = true;
			Log.i(TAG, "set  gIsPayCallback = true");
			Message payMsg = new Message();
			payMsg.what = what;
			payMsg.obj = msg;
			mHandler.sendMessage(payMsg);
		}
	}
	
	/**
	 * Overload of the alipayId getter: asks the server to create an Alipay order and returns its
	 * JSON reply, or null if the request throws.
	 */
	public JSONObject	getAlipayId(String serverId,String payMoney,String userName,String agentId,String ext){
		JSONObject jsonObject = null;
		String mAppId = ZtBaseInfo.gAppId;
		String mAppKey = ZtBaseInfo.gAppKey;
		PayService mPayService = new PayService();

		try {
			jsonObject = mPayService.alipayUpload(mAppId, mAppKey, 
					serverId, payMoney, userName, agentId, CommonFunctionUtils.getCorpsId(mContext), ext, CommonFunctionUtils.getSiteId(mContext));
		} catch (Exception e) {
			Log.e(TAG, "getAlipayId exc:" + e.toString());
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	/**
	 * Same request pattern for UnionPay, passing des as the extra field; callers must check the
	 * result for null.
	 */
	public AlipayOrderResult 	getUpmpOrderInfo(String serverId,String payMoney,String userName,String agentId,String des){
		AlipayOrderResult alipayOrderResult = null;
		String mAppId = ZtBaseInfo.gAppId;
		String mAppKey = ZtBaseInfo.gAppKey;
		PayService mPayService = new PayService();
		try {
			alipayOrderResult = mPayService.UpmpUpload(mAppId, mAppKey, 
					serverId, payMoney, userName, agentId, CommonFunctionUtils.getCorpsId(mContext), des, CommonFunctionUtils.getSiteId(mContext));
		} catch (Exception e) {
			Log.e(TAG, "getUpmpOrderInfo exc:" + e.toString());
			e.printStackTrace();
		}
		return alipayOrderResult;
	}
	
	/**
	 * Same pattern through wechatUpload, returning the parsed AlipayOrderResult, or null on
	 * failure.
	 */
	public AlipayOrderResult 	getWechatId(String serverId,String payMoney,String userName,String agentId,String ext){
		AlipayOrderResult jsonObject = null;
		String mAppId = ZtBaseInfo.gAppId;
		String mAppKey = ZtBaseInfo.gAppKey;
		PayService mPayService = new PayService();

		try {
			jsonObject = mPayService.wechatUpload(mAppId, mAppKey, 
					serverId, payMoney, userName, agentId, CommonFunctionUtils.getCorpsId(mContext), ext, CommonFunctionUtils.getSiteId(mContext));
		} catch (Exception e) {
			Log.e(TAG, "getAlipayId exc:" + e.toString());
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
		/**
		 * Same pattern through wechatYLUpload; it returns null when the request throws.
		 */
		public AlipayOrderResult 	getWechatIdYL(String serverId,String payMoney,
				String userName,String agentId,String ext){
			AlipayOrderResult AlipayOrderResult = null;
			String mAppId = ZtBaseInfo.gAppId;
			String mAppKey = ZtBaseInfo.gAppKey;
			PayService mPayService = new PayService();
			
			try {
				AlipayOrderResult = mPayService.wechatYLUpload(mAppId, mAppKey, 
						serverId, payMoney, userName, agentId, CommonFunctionUtils.getCorpsId(mContext), ext,CommonFunctionUtils.getSiteId(mContext));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return AlipayOrderResult;
		}
		
		/**
		 * Same pattern through heepayWechatUpload, returning a HeepayInfo, or null on failure.
		 */
		public HeepayInfo 	heepayWechatUpload(String serverId,String payMoney,String userName,String agentId,String ext){
			HeepayInfo HeepayInfo = null;
			String mAppId = ZtBaseInfo.gAppId;
			String mAppKey = ZtBaseInfo.gAppKey;
			PayService mPayService = new PayService();
			
			try {
				HeepayInfo = mPayService.heepayWechatUpload(mAppId, mAppKey, 
						serverId, payMoney, userName, agentId, CommonFunctionUtils.getCorpsId(mContext), ext,CommonFunctionUtils.getSiteId(mContext));
			} catch (Exception e) {
				Log.e(TAG, "getAlipayId exc:" + e.toString());
				e.printStackTrace();
			}
			
			return HeepayInfo;
		}
}
