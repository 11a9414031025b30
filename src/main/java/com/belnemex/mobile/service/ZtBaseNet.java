/*
 * Opens an HttpURLConnection for a URL and chooses whether to route it through the system default
 * proxy based on the network type. Wi-Fi connects directly. A connected mobile network uses the
 * default proxy when one is set, and anything else connects directly.
 */
package com.belnemex.mobile.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.belnemex.mobile.log.Log;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

public class ZtBaseNet {

	public static HttpURLConnection createConnection(Context con, URL u) {
		HttpURLConnection conn = null;
		try {
			ConnectivityManager manager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info.isAvailable() && info.isConnected()) {
				// openConnection only creates the connection object; no network traffic happens
				// until the caller connects or reads.
				conn = (HttpURLConnection) u.openConnection();
			} else {
				NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mobNetInfo != null && mobNetInfo.isAvailable() && mobNetInfo.isConnected()) {
					Log.d("net", "connect by mobile");
					if (Proxy.getDefaultHost() != null) {
						java.net.Proxy proxy = new java.net.Proxy(
								java.net.Proxy.Type.HTTP,
								new InetSocketAddress(
										Proxy.getDefaultHost(),
										Proxy.getDefaultPort()));
						conn = (HttpURLConnection) u.openConnection(proxy);
					} else {
						conn = (HttpURLConnection) u.openConnection();
					}
				} else {
					Log.d("net", "connect by other");
					conn = (HttpURLConnection) u.openConnection();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("net", "connect errpr");
		}
		return conn;
	}
}
