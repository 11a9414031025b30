/*
 * Receives the broadcast sent when the update notification is tapped. It clears that download's
 * connection, cancels the notification, opens the package installer if the download had finished
 * with a file path, and removes the notify id from the service's map.
 */
package com.belnemex.mobile.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belnemex.mobile.log.Log;

import java.io.File;

public class ZtVersionUpdateNotify extends BroadcastReceiver {

	public static final String NOTIFY_ACTION = "android.intent.zt.sns.commplatform.versionupdate.notify";

	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context.getApplicationContext();
		String curAction = intent.getAction();
		if (curAction.equals(NOTIFY_ACTION)) {
			NotificationManager manager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			int snsNotifyId = 0;
			int snsSessionId = 0;
			boolean downfinishFlag = false;
			String appFilePath = null;
			Log.i("ZtVersionUpdateNotify", "WdVersionUpdateNotify receive");
			// On any failure the defaults stay: 0, 0, false and null.
			try {
				snsNotifyId = intent.getIntExtra("nd2snsNotifyId", 0);
				snsSessionId = intent.getIntExtra("nd2snsSessionid", 0);
				downfinishFlag = intent.getBooleanExtra("nd2downfinishFlag",
						false);
				appFilePath = intent.getStringExtra("nd2appFilePath");
			} catch (Exception e) {
				e.printStackTrace();
			}

			Log.i("ZtVersionUpdateNotify", snsNotifyId + "|" + snsSessionId
					+ "|" + downfinishFlag + "|" + appFilePath);
			// A notify id of 0, including the missing-extra default, makes the broadcast do
			// nothing.
			if (snsNotifyId != 0) {
				// A tap during download therefore also stops that download.
				ZtCheckEnvironment.getInsatnce().clearUrlConnection(
						snsSessionId, null);
				manager.cancel(snsNotifyId);
				if (downfinishFlag) {
					if (appFilePath != null
							&& !appFilePath.trim().equals("".trim())) {
						Uri localUri = Uri.fromFile(new File(appFilePath));
						Intent localIntent = new Intent(Intent.ACTION_VIEW);
						localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						localIntent.setDataAndType(localUri,
								"application/vnd.android.package-archive");
						mContext.startActivity(localIntent);
					}
				}
				// Removing the entry stops the service's cancelPreDown from clearing this session
				// again.
				ZtVersionUpdateService.mMap.remove(snsNotifyId);
				System.gc();
			}
		}
	}

}
