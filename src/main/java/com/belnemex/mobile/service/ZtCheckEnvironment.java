/*
 * Provides a lazily created single instance that forwards download and connection calls to one
 * shared ZtUpdateManageAllNet. The manager is created in the private constructor, so it exists
 * once getInsatnce has been called. Each int-keyed method passes its key straight through to the
 * manager.
 */
package com.belnemex.mobile.service;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class ZtCheckEnvironment {
	
	private static ZtCheckEnvironment instance = null; 
	private static ZtUpdateManageAllNet manageNet = null;
	
	public static ZtCheckEnvironment getInsatnce() {
		if (instance == null) {
			instance = new ZtCheckEnvironment();
		}
		return instance;
	}
	
	private ZtCheckEnvironment() {
		manageNet = new ZtUpdateManageAllNet();
	}
	
	public String getFilePath(int key) {
		return manageNet.getFilePath(key);
	}
	
	
	public HttpURLConnection getURLConnection(int key) {
		return manageNet.getConnection(key);
	}
	
	public void clearUrlConnection(int key, ZtUpdateHandler updateHandler) {
		manageNet.stopURLConnection(key, updateHandler);
	}
	
	public int startUpdate(String url, String savepath, boolean ishide, 
			HashMap<String, Object> downloadInfo, ZtUpdateHandler updateHandler, Context context) {
		return manageNet.startDownload(url, savepath, ishide, downloadInfo ,updateHandler, context);
	}
}
