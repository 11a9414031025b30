/*
 * Entry point for the statistics SDK. activateGame reads the per-app activation flag from
 * SharedPreferences and, unless it is yes and only when a network is present, runs Util.activate
 * on a new thread. statisticsPay rejects a non-numeric amount with a toast, then sends the payment
 * report through Util.statisticsPay on a new thread when online. Both methods return at once and
 * do not tell the caller whether the request succeeded.
 */
package com.belnemex.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.statistics.entity.Constants;
import com.belnemex.statistics.util.ToastUtils;
import com.belnemex.statistics.util.Util;

/**
 * SDK 接口类
 */
public class BelneMexManage {

	private static BelneMexManage mActivate;

	private BelneMexManage() {

	}

	/**
	 * Lazy creation without synchronization; the instance holds no state of its own.
	 */
	public static BelneMexManage getInstance() {
		if (mActivate == null) {
			mActivate = new BelneMexManage();
		}
		return mActivate;
	}

	
	/**
	 * 赞钛 激活接口，首先查询本地激活状态是否有激活，如果有，则不再请求激活接口，如果没有，则激活
	 * 
	 * @param context
	 *            上下文
	 */
	public void activateGame(final Context context) {
		Log.i("zt_dev",  "belnemex...login");
		SharedPreferences pActivate = context.getSharedPreferences(Constants.ACTIVATE_XML, Context.MODE_PRIVATE);
		// The key is FLAG with ZtBaseInfo.gAppId appended, so each app id has its own flag; a
		// missing entry reads as no, which leads to activation.
		String flag = pActivate.getString(Constants.FLAG+ZtBaseInfo.gAppId, Constants.NO);
		if (!Constants.YES.equals(flag) && Util.isNetworkConnected(context)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Log.i("zt_dev1",  "belnemex...activate");
					Util.activate(context);
				}
			}).start();
		}
	}

	/**
	 * 赞钛 支付接口
	 * 
	 * 应对客户端支付信息的统计
	 * 
	 * @param context
	 *            上下文
	 * @param money
	 *            支付金额
	 * @param orderid
	 *            统一订单id
	 * @param serverId
	 *            服务器id
	 * @param date
	 *            日期
	 */
	public void statisticsPay(final Context context, final String money, final String orderid, final String serverId, final String date) {

		Log.i("zt_dev",  "belnemex...pay：");
		Log.i("zt_dev",  "money:"+money +"    orderid:"+orderid+"    serverId:"+serverId+"    date:"+date);
		
		try {
			// The parsed value is discarded and the call only validates, e.g. "6.00" passes while
			// "six" throws and ends the call after the toast.
			Double.valueOf(money).doubleValue();
		} catch (NumberFormatException e) {
			Log.i("zt_dev",  "金额请输入数字类型");
			ToastUtils.toastShow(context, "金额请输入类型有误");
			// 金额没有输入数字类型的话就直接返回
			return;
		}

		if (Util.isNetworkConnected(context)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Util.statisticsPay(context, money, orderid, serverId, date);
				}
			}).start();

		} else {
			// An offline payment is logged and dropped, not kept for a later retry.
			Log.i("zt_dev",  "网络连接失败");
		}
	}



}
