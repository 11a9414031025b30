package com.belnemex.statistics.util;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 统计上报用的 HttpClient；无网络时为 null
 */
public class NetworkImpl {

	public static HttpClient getHttpClient(Context context) {
		if (!Util.isNetworkConnected(context)) {
			return null;
		}
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpConnectionParams.setSoTimeout(params, 5000);
		return new DefaultHttpClient(params);
	}
}
