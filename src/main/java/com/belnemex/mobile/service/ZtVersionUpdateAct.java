/*
 * Downloads one update file and mirrors its progress in a status-bar notification, then hands the
 * finished file to the installer. The public init stores the request, clears any old notification
 * with the same id, builds the notification layout and a main-looper handler, registers callbacks
 * on a ZtUpdateHandler, and starts the download through ZtCheckEnvironment, keeping the returned
 * task id. The callbacks only compare their session id with that task id and post status and
 * percent messages, so every view and notification change happens inside the handler on the main
 * looper. A finished download re-points the notification's broadcast at the downloaded file and
 * also calls the install helper directly.
 */
package com.belnemex.mobile.service;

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
import android.view.View;
import android.widget.RemoteViews;

import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.log.Log;

import java.io.File;
import java.util.Date;

public class ZtVersionUpdateAct {

	private final String TAG = "ZtVersionUpdateAct";

	private Handler mHandler;

	private String mUrl = null;
	private String mPath = null;
	private String mName;
	private long mSize;
	private Context mApplicationContext;
	private ZtUpdateHandler mUpdateHandler;
	private int mUpdateTaskId;
	private Service mService;

	private int mNotifyId;
	private int mStartId;

	private RemoteViews mRemoteViews;
	private Intent mIntent;
	private NotificationManager mNotifyManager;

	/**
	 * Created once and reused for every update of this download; its content intent, views, icon
	 * and flags are filled in on the first progress message.
	 */
	private Notification mNotification = new Notification();

	/**
	 * Status codes travel in Message.arg1; the percent travels in arg2.
	 */
	private final static int STATUS_DOWNLOAD_STOP = -1;
	private final static int STATUS_DOWNLOADING = 1;
	private final static int STATUS_DOWNLOAD_FINISHED = 2;

	/**
	 * Derived from mSize and the latest percent, e.g. a 2,000,000 byte size at 45 percent gives
	 * 900,000.
	 */
	private long mReciveLength;

	/**
	 * Returns -1 for an empty url before any field is set; otherwise returns the download task id.
	 * Fields must be set before createRemoteViews, which reads mName for the title. The handler
	 * and callbacks must exist before startUpdate, which passes mUpdateHandler and posts the first
	 * message.
	 */
	public int init(String url, String path, String name, int size,
			int notifyId,
			int startId, Service service) {
		if (TextUtils.isEmpty(url))
			return -1;
		mUrl = url;
		mPath = path;
		mName = name;
		mSize = size;
		mApplicationContext = service.getApplicationContext();
		mNotifyId = notifyId;
		mStartId = startId;
		Log.d("WdVersionUpdateAct's serviceId", String.valueOf(startId));
		mService = service;
		mNotifyManager = (NotificationManager) mApplicationContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes a notification left under the same id, so the new download starts from a fresh
		// one.
		mNotifyManager.cancel(notifyId);

		createRemoteViews(mApplicationContext);
		createHandler();
		init();

		return startUpdate();
	}

	private int startUpdate() {
		// The returned id is what every callback compares its session id against.
		mUpdateTaskId = ZtCheckEnvironment.getInsatnce().startUpdate(mUrl,
				mPath, false, null, mUpdateHandler, mApplicationContext);
		Log.d("WdVersionUpdateAct", "startUpdate sessionId:" + mUpdateTaskId);
		// Posts a 0 percent message so the notification appears before the first progress
		// callback.
		sendMessage(STATUS_DOWNLOADING, 0);
		return mUpdateTaskId;
	}

	/**
	 * Registers four listeners, one per callback type. Only a nonzero result or code stops the
	 * notification, and success also releases the connection.
	 */
	private void init() {
		mUpdateHandler = new ZtUpdateHandler();
		// callback on succes
		mUpdateHandler
				.setCallBackListener(new ZtUpdateHandler.SuccesCallback() {
					@Override
					public void callback(int sessionId, int result) {
						if (sessionId == mUpdateTaskId) {
							sendMessage(STATUS_DOWNLOAD_FINISHED, 100);
							stopUpdate();
						}
					}
				});

		// callback on http create connection
		mUpdateHandler
				.setCallBackListener(new ZtUpdateHandler.HttpCreateConnectionCallback() {
					@Override
					public void callback(int sessionId, int result) {
						if (result != 0) {
							if (sessionId == mUpdateTaskId) {
								sendMessage(STATUS_DOWNLOAD_STOP, 0);
							}
						}
					}
				});

		mUpdateHandler
				.setCallBackListener(new ZtUpdateHandler.ExceptionCallback() {

					@Override
					public void callback(int sessionId, int code, Exception e) {
						if (sessionId == mUpdateTaskId) {
							if (code != 0) {
								sendMessage(STATUS_DOWNLOAD_STOP, 0);
							}
						}
					}
				});

		// callback on percentage
		mUpdateHandler
				.setCallBackListener(new ZtUpdateHandler.OnlyPercentCallback() {
					@Override
					public void callback(int sessionId, int percent) {
						Log.d(TAG, "OnlyPercentCallback: " + percent);
						if (sessionId == mUpdateTaskId) {
							sendMessage(STATUS_DOWNLOADING, percent);
						}
					}
				});

	}

	/**
	 * Releases the connection registered for this task; failures are printed and otherwise
	 * ignored.
	 */
	private void stopUpdate() {
		try {
			ZtCheckEnvironment.getInsatnce().clearUrlConnection(mUpdateTaskId,
					mUpdateHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the layout only once and returns the cached views after that. The title is the app
	 * name plus the formatted loading text, the progress tip starts hidden, the bar starts at 0 of
	 * 100, and the time shows a clock time if today, otherwise a date.
	 */
	private RemoteViews createRemoteViews(Context context) {
		if (mRemoteViews == null) {
			mRemoteViews = new RemoteViews(context.getPackageName(),
					BelnemexR.layout.zt_version_update);
			mRemoteViews.setTextViewText(
					BelnemexR.id.zt_title,
					CommonFunctionUtils.getAppName(context)
							+ context.getString(
									BelnemexR.string.zt_version_update_loading,
									mName == null ? "" : mName));
			mRemoteViews.setViewVisibility(BelnemexR.id.zt_progress_tip, View.GONE);
			mRemoteViews.setProgressBar(BelnemexR.id.zt_version_update, 100, 0,
					false);
			long when = System.currentTimeMillis();
			Date date = new Date(when);
			String time = "";
			if (DateUtils.isToday(when)) {
				time = DateFormat.getTimeFormat(context).format(date);
			} else {
				time = DateFormat.getDateFormat(context).format(date);
			}
			mRemoteViews.setTextViewText(BelnemexR.id.zt_time, time);
		}
		return mRemoteViews;
	}

	private void sendMessage(int status, int percent) {
		Message msg = mHandler.obtainMessage();
		msg.arg1 = status;
		msg.arg2 = percent;
		mHandler.sendMessage(msg);
	}

	@SuppressWarnings("deprecation")
	private void updateProgress() {
		if (mIntent == null) {
			mIntent = new Intent(mApplicationContext,
					ZtVersionUpdateNotify.class);
			mIntent.setAction(ZtVersionUpdateNotify.NOTIFY_ACTION);
			mIntent.putExtra("nd2snsNotifyId", mNotifyId);
			mIntent.putExtra("nd2snsSessionid", mUpdateTaskId);
			mIntent.putExtra("nd2downfinishFlag", false);
			mIntent.putExtra("nd2startId", mStartId);
			mNotification.contentIntent = PendingIntent.getBroadcast(
					mApplicationContext, mNotifyId, mIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			mNotification.contentView = mRemoteViews;
			mNotification.icon = BelnemexR.drawable.zt_bbs_logo;
			mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		} else {
			Log.d(TAG, "updateProgress else");
			updateProgressText(mApplicationContext);
		}
		Log.i(TAG, "updateProgress mReciveLength : " + mReciveLength);
	}

	/**
	 * With no known size only the received amount is formatted; otherwise both received amount and
	 * total are shown. Both values come from ZtUpdateTextHelp.getDownloadPercent.
	 */
	private void updateProgressText(Context context) {
		String progressStr;
		if (mSize == 0) {
			progressStr = String
					.format(context
							.getString(BelnemexR.string.zt_version_download_progress_2),
							ZtUpdateTextHelp.getDownloadPercent(mReciveLength));
		} else {
			progressStr = String
					.format(context
							.getString(BelnemexR.string.zt_version_download_progress),
							ZtUpdateTextHelp.getDownloadPercent(mReciveLength),
							ZtUpdateTextHelp.getDownloadPercent(mSize));
		}
		mRemoteViews.setViewVisibility(BelnemexR.id.zt_progress_tip,
				View.VISIBLE);
		mRemoteViews.setTextViewText(BelnemexR.id.zt_progress_tip, progressStr);
	}

	private Handler createHandler() {
		mHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int status = msg.arg1;
				if (status == STATUS_DOWNLOADING) {
					// The product is computed in long, e.g. size 5,000,000 at 37 percent gives
					// 1,850,000.
					mReciveLength = (mSize * ((long) msg.arg2)) / 100;
					createRemoteViews(mApplicationContext);
					mRemoteViews.setProgressBar(BelnemexR.id.zt_version_update,
							100, msg.arg2, false);
					updateProgress();
					// When no connection is registered for the task, the notification is cancelled
					// instead of reposted, so a cleared download does not reappear.
					if (ZtCheckEnvironment.getInsatnce().getURLConnection(
							mUpdateTaskId) == null) {
						mNotifyManager.cancel(mNotifyId);
					} else {
						mNotifyManager.notify(mNotifyId, mNotification);
					}
				} else if (status == STATUS_DOWNLOAD_STOP) {
					mNotifyManager.cancel(mNotifyId);
					Log.i("WdVersionUpdateAct", "stop service");

				} else if (status == STATUS_DOWNLOAD_FINISHED) {
					// The old progress notification is removed before the finished version is
					// posted under the same id.
					mNotifyManager.cancel(mNotifyId);
					mRemoteViews.setTextViewText(
							BelnemexR.id.zt_title,
							CommonFunctionUtils.getAppName(mApplicationContext)
									+ mApplicationContext
											.getString(
													BelnemexR.string.zt_version_update_loaded,
													mName == null ? "" : mName));
					mRemoteViews.setProgressBar(BelnemexR.id.zt_version_update,
							100, 100, false);
					mRemoteViews.setViewVisibility(BelnemexR.id.zt_progress_tip,
							View.GONE);

					mIntent.putExtra("nd2snsNotifyId", mNotifyId);
					mIntent.putExtra("nd2snsSessionid", mUpdateTaskId);
					// The true flag and the file path tell ZtVersionUpdateNotify to open the
					// installer when the notification is tapped.
					mIntent.putExtra("nd2downfinishFlag", true);
					mIntent.putExtra("nd2startId", mStartId);
					mIntent.putExtra("nd2appFilePath", ZtCheckEnvironment
							.getInsatnce().getFilePath(mUpdateTaskId));
					mNotification.contentIntent = PendingIntent.getBroadcast(
							mApplicationContext, mNotifyId, mIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					mNotification.icon = BelnemexR.drawable.zt_bbs_logo;
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;
					mNotifyManager.notify(mNotifyId, mNotification);
					// The installer is also launched right away, without waiting for a tap.
					File file = new File(ZtCheckEnvironment.getInsatnce()
							.getFilePath(mUpdateTaskId));
					CommonFunctionUtils.install(file, mApplicationContext);
				}
			}
		};
		return mHandler;
	}

}
