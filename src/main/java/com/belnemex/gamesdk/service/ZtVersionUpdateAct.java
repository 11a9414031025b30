/*
 * Drives the download of an app update, mirrors its progress in a status-bar notification and then
 * installs the downloaded file. The public init records the request, builds the notification views
 * and a main-looper handler, and registers download callbacks. It then starts the task and returns
 * its id. Callbacks from the download engine are filtered by that task id and turned into status
 * messages, so every notification change runs on the main thread through handleMessage. A finished
 * download re-posts the notification with a finish flag and the file path, then hands the file to
 * the installer.
 */
package com.belnemex.gamesdk.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.demo.R;
import com.belnemex.mobile.service.ZtCheckEnvironment;
import com.belnemex.mobile.service.ZtUpdateHandler;
import com.belnemex.mobile.service.ZtUpdateTextHelp;
import com.belnemex.mobile.service.ZtVersionUpdateNotify;

import java.io.File;
import java.util.Date;

public class ZtVersionUpdateAct {
	
	private final String TAG = "ZtVersionUpdateAct";
	/**
	 * Status codes travel in Message.arg1 and the percent in arg2, as sendMessage and
	 * handleMessage pair them.
	 */
	private static final int STATUS_DOWNLOADING = 1;
	private static final int STATUS_DOWNLOAD_FINISHED = 2;
	private static final int STATUS_DOWNLOAD_STOP = -1;
	private String mUrl = null;
	private String mPath = null;
	private int mNotifyId;
	private int mStartId;
	/**
	 * Total size as given by the caller; zero selects the progress text that shows only the
	 * received amount.
	 */
	private long mSize;
	private long mReciveLength;
	private String mName;
	private int mUpdateTaskId;
	private ZtUpdateHandler mUpdateHandler;
	private Context mApplicationContext;
	private Service mService;
	private NotificationManager mNotifyManager;
	private Notification mNotification = new Notification();
	private RemoteViews mRemoteViews;
	private Intent mIntent;
	private Handler mHandler;
	
	/**
	 * Returns -1 without touching any state when url is empty; otherwise returns the task id from
	 * startUpdate.
	 */
	public int init(final String url, String path, final String name, final int size, final int nodifyId, final int startId, final Service service) {
		if (TextUtils.isEmpty(url)) {
			return -1;
		}
		
		mUrl = url;
		mPath = path;
		mName = name;
		mSize = size;
		mApplicationContext = service.getApplicationContext();
		mNotifyId = nodifyId;
		mStartId = startId;
		mService = service;
		
		mNotifyManager = (NotificationManager) mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears any notification already posted under this id before the new download reuses it.
		mNotifyManager.cancel(nodifyId);
		// The order matters: the views must exist before the first progress message builds the
		// notification, the handler must exist before any sendMessage, and the update handler must
		// exist before startUpdate passes it to the engine.
		createRemoteViews(mApplicationContext);
		createHandler();
		init();
		
		int sessionId = startUpdate();
		return sessionId;
	}
	
	private int startUpdate() {		
		// Callbacks compare their session id against this stored value to ignore other downloads.
		mUpdateTaskId = ZtCheckEnvironment.getInsatnce().startUpdate(mUrl, mPath, false, null, mUpdateHandler, mApplicationContext);
		Log.d("WdVersionUpdateAct", "startUpdate sessionId:" + mUpdateTaskId);
		// This first zero-percent message makes updateProgress build the intent and notification,
		// which later messages and the finished branch reuse.
		sendMessage(STATUS_DOWNLOADING, 0);
		return mUpdateTaskId;
	}
	
	private void init() {
		mUpdateHandler = new ZtUpdateHandler();
		
		mUpdateHandler.setCallBackListener(new ZtUpdateHandler.SuccesCallback() {			
			@Override
			public void callback(int sessionid, int length) {
				if (sessionid == mUpdateTaskId) {
					sendMessage(STATUS_DOWNLOAD_FINISHED, 100);
					stopUpdate();
				}
			}
		});
		
		mUpdateHandler.setCallBackListener(new ZtUpdateHandler.HttpCreateConnectionCallback() {			
			@Override
			public void callback(int sessionid, int responceCode) {
				if (responceCode != 0 && sessionid == mUpdateTaskId) {
					sendMessage(STATUS_DOWNLOAD_STOP, 0);
				}
			}
		});
		
		mUpdateHandler.setCallBackListener(new ZtUpdateHandler.ExceptionCallback() {
			
			@Override
			public void callback(int sessionId, int errorCode, Exception exception) {
				if (sessionId == mUpdateTaskId) {
					if (errorCode != 0) {
						sendMessage(STATUS_DOWNLOAD_STOP, 0);
					}
				}
			}
		});
		
		mUpdateHandler.setCallBackListener(new ZtUpdateHandler.OnlyPercentCallback() {

			@Override
			public void callback(int sessionId, int percent) {
				Log.d("ZtVersionUpdateAct", "OnlyPercentCallback: " + percent);
				if (sessionId == mUpdateTaskId) {
					sendMessage(STATUS_DOWNLOADING, percent);
				}
			}
		});
	}
	
	private void stopUpdate() {
		try {
			ZtCheckEnvironment.getInsatnce().clearUrlConnection(mUpdateTaskId, mUpdateHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private RemoteViews createRemoteViews(Context context) {
		// Built only once; later calls return the same views, so the title and timestamp keep
		// their first values until the finished branch changes the title.
		if (mRemoteViews == null) {
			mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.belnemex_version_update);
			
			mRemoteViews.setTextViewText(R.id.belnemex_title, CommonFunctionUtils.getAppName(context)
					+ context.getString(R.string.belnemex_version_update_loading, mName == null?"":mName));
			
			mRemoteViews.setViewVisibility(R.id.belnemex_progress_tip, View.GONE);
			mRemoteViews.setProgressBar(R.id.belnemex_version_update, 100, 0, false);
			
			long time = System.currentTimeMillis();
			Date date = new Date(time);
			
			String str = null;
			if (DateUtils.isToday(time)) {
				str = DateFormat.getTimeFormat(context).format(date);
			} else {
				str = DateFormat.getDateFormat(context).format(date);
			}
			
			mRemoteViews.setTextViewText(R.id.belnemex_time, str);
		}
		
		return mRemoteViews;
	}
	
	private void sendMessage(int arg1, int arg2) {
		Message message = mHandler.obtainMessage();
		message.arg1 = arg1;
		message.arg2 = arg2;
		mHandler.sendMessage(message);
	}
	
	private void updateProgress(){
		// The first call only builds the intent and notification; progress text is filled in on
		// later calls.
		if(null == mIntent){
    		mIntent = new Intent(mApplicationContext, ZtVersionUpdateNotify.class);
    		mIntent.setAction("android.intent.zt.sns.commplatform.versionupdate.notify");
    		mIntent.putExtra("nd2snsNotifyId", mNotifyId);
    		mIntent.putExtra("nd2snsSessionid", mUpdateTaskId);
    		mIntent.putExtra("nd2downfinishFlag", false);
    		mIntent.putExtra("nd2startId", mStartId);
    		// Using the notify id as the request code with FLAG_UPDATE_CURRENT keeps one pending
    		// intent per notification, and its extras get replaced.
    		mNotification.contentIntent = PendingIntent.getBroadcast(mApplicationContext, mNotifyId, mIntent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);
    		mNotification.contentView = mRemoteViews;
    		mNotification.icon = R.drawable.belnemex_bbs_logo;
    		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
    	}else{
    		Log.d("ZtVersionUpdateAct", "updateProgress else");
    		updateProgressText(mApplicationContext);
    	}
		
		Log.i(TAG, "updateProgress mReciveLength : " + mReciveLength);
	}
	
	private void updateProgressText(Context context) {
		
		String text = null;
		// With a zero size only the received amount is formatted; otherwise both received and
		// total are passed to the format string.
		if (mSize == 0) {
			text = String.format(context.getString(R.string.belnemex_version_download_progress_2),
					ZtUpdateTextHelp.getDownloadPercent(mReciveLength));
		}else {
			text = String.format(context.getString(R.string.belnemex_version_download_progress),
					ZtUpdateTextHelp.getDownloadPercent(mReciveLength),
					ZtUpdateTextHelp.getDownloadPercent(mSize));
		}
		
		mRemoteViews.setViewVisibility(R.id.belnemex_progress_tip, View.VISIBLE);
		mRemoteViews.setTextViewText(R.id.belnemex_progress_tip, text);
	}
	
	private Handler createHandler() {
		// Bound to the main looper, so status changes from download callbacks on any thread update
		// the notification on the main thread.
		mHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int status = msg.arg1;
				if (status == STATUS_DOWNLOADING) {
					// mSize is a long, so the product cannot overflow int; for example, size
					// 2048000 at 25 percent gives 512000.
					mReciveLength = mSize * msg.arg2 / 100;
					createRemoteViews(mApplicationContext);
					mRemoteViews.setProgressBar(R.id.belnemex_version_update, 100, msg.arg2, false);
					
					updateProgress();
					// With no connection registered for the task, the notification is cancelled
					// instead of refreshed.
					if(ZtCheckEnvironment.getInsatnce().getURLConnection(mUpdateTaskId) == null) {						
						mNotifyManager.cancel(mNotifyId);
					}else {
						mNotifyManager.notify(mNotifyId, mNotification);
					}
				}else if (status == STATUS_DOWNLOAD_STOP) {
					mNotifyManager.cancel(mNotifyId);
					Log.i("WdVersionUpdateAct", "stop service");
				}else if (status == STATUS_DOWNLOAD_FINISHED) {
					// The progress notification is cancelled, then re-posted with the finished
					// title, a full bar, and a finish flag plus the file path in the intent.
					mNotifyManager.cancel(mNotifyId);
					
					mRemoteViews.setTextViewText(R.id.belnemex_title, CommonFunctionUtils.getAppName(mApplicationContext)
							+ mApplicationContext.getString(R.string.belnemex_version_update_loaded, mName == null?"":mName));
					mRemoteViews.setProgressBar(R.id.belnemex_version_update, 100, 100, false);
					mRemoteViews.setViewVisibility(R.id.belnemex_progress_tip, View.GONE);
					
					mIntent.putExtra("nd2snsNotifyId", mNotifyId);
                	mIntent.putExtra("nd2snsSessionid", mUpdateTaskId);
                	mIntent.putExtra("nd2downfinishFlag", true);
                	mIntent.putExtra("nd2startId", mStartId);
                	mIntent.putExtra("nd2appFilePath", ZtCheckEnvironment.getInsatnce().getFilePath(mUpdateTaskId));
                	mNotification.contentIntent = PendingIntent.getBroadcast(mApplicationContext, mNotifyId, mIntent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);
                	mNotification.icon = R.drawable.belnemex_bbs_logo;
                	mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                	mNotifyManager.notify(mNotifyId, mNotification);
                	
                	// Installation starts right after the notification is posted, using the path
                	// the engine reports for this task.
                	File file = new File(ZtCheckEnvironment.getInsatnce().getFilePath(mUpdateTaskId));
                	CommonFunctionUtils.install(file, mApplicationContext);
				}
			}
		};
		
		return mHandler;
	}
}
