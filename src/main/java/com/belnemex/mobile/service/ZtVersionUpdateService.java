/*
 * Starts update downloads from start intents. Each start reads url, path, name, size and notify id
 * extras, initializes ZtControlCenter with the global app id and key, and clears a download still
 * recorded under the same notify id. It then posts a message to the main looper whose handler
 * creates a ZtVersionUpdateAct and stores its returned task id in mMap under the notify id. Any
 * exception during this stops the service.
 */
package com.belnemex.mobile.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.belnemex.mobile.ZtControlCenter;
import com.belnemex.mobile.base.ZtAppInfo;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.status.ZtBaseInfo;

import java.util.HashMap;

public class ZtVersionUpdateService extends Service {
	/**
	 * Lock shared by every call of stop.
	 */
	static final Object object = new Object();
	/**
	 * Maps notify id to download task id; shared with ZtVersionUpdateNotify, which removes
	 * entries. A -1 from a rejected init is stored too.
	 */
	public static HashMap<Integer,Integer> mMap = new HashMap<Integer, Integer>();
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, final int startId) {
		super.onStart(intent, startId);
		try {
			final String url = intent.getStringExtra("url");
			final String sdCardPath = intent.getStringExtra("sdCardPath");
			final String name = intent.getStringExtra("name");
			final int size = intent.getIntExtra("size", 0);
			// Missing notify id defaults to -1.
			final int notifyId = intent.getIntExtra("notifyId", -1);
			ZtAppInfo localNdAppInfo = new ZtAppInfo();
			localNdAppInfo.setCtx(this);
			localNdAppInfo.setAppId(ZtBaseInfo.gAppId);
			localNdAppInfo.setAppKey(ZtBaseInfo.gAppKey);
			ZtControlCenter.getInstance().inital(localNdAppInfo);
			cancelPreDown(this, notifyId);
			startUpdate(url, sdCardPath, name, size, notifyId, startId, this);
		} catch (Exception e) {
			stopSelf();
		}
	}
	
	private Handler mHandler ;
	
	private void cancelPreDown(Context context, int notifyId) {
		Log.i("cancelPreDown", String.valueOf(notifyId));
		if (mMap == null || mMap.isEmpty()) {
			return;
		}
		// An absent entry or a task id of 0 means there is nothing to clear.
		if (mMap.get(notifyId) == null || mMap.get(notifyId) == 0) {
			return;
		}
		ZtCheckEnvironment.getInsatnce().clearUrlConnection(mMap.get(notifyId), null);
	}
	
	/**
	 * Each call replaces mHandler; the posted message is empty because the handler captures the
	 * request parameters.
	 */
	private void startUpdate(final String url, final String path, final String name,
			final int size, final int notifyId, final int startId,
			final Context context) {
		initHandler(url, path, name, size,notifyId,startId,context);
		Message msg = mHandler.obtainMessage();
		mHandler.sendMessage(msg);
	}
	
	@SuppressLint("HandlerLeak")
	private void initHandler(final String url, final String path, final String name,
			final int size, final int notifyId, final int startId,
			final Context context){
		mHandler = new Handler(Looper.getMainLooper()){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ZtVersionUpdateAct act = new ZtVersionUpdateAct();
				int id = act.init(url, path, name, size, notifyId ,startId, ZtVersionUpdateService.this);
				mMap.put(notifyId, id);
			}
			
		};
	}
	
	/**
	 * Calls to stopSelfResult are serialized under the shared lock, and exceptions are only
	 * printed.
	 */
	public static void stop(Service service,int startId) {
		synchronized (object) {
			try {
				service.stopSelfResult(startId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
