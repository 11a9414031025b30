package com.belnemex.mobile.service;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.sdk.net.HttpCallResult;
import com.belnemex.sdk.net.HttpUtility;
import com.belnemex.sdk.net.service.BaseService;
import com.belnemex.statistics.util.Util;

/**
 * SDK 初始化时在后台线程上传本机已安装应用的包名列表（getAppList.php）
 */
public class ZtAppInfoService extends BaseService {

	private static final String TAG = "ZtAppInfoService";
	private Activity mActivity;

	public ZtAppInfoService(Activity activity) {
		mActivity = activity;
	}

	public void getAppInfoThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder appList = new StringBuilder();
					for (PackageInfo info : mActivity.getPackageManager().getInstalledPackages(0)) {
						if (appList.length() > 0) {
							appList.append(",");
						}
						appList.append(info.packageName);
					}
					final String parameter = "appid=" + ZtBaseInfo.gAppId + "&uuid=" + Util.getDeviceParams(mActivity)
							+ "&applist=" + appList;
					HttpCallResult result = callHttpRequestAndResponse(UPDATA_USERAPPINFO, "utf8", parameter,
							HttpUtility.HttpMethod.POST);
					Log.i(TAG, "getAppList state:" + result.state + " result:" + result.result);
				} catch (Exception e) {
					Log.e(TAG, "getAppInfoThread exc:" + e.toString());
				}
			}
		}).start();
	}
}
