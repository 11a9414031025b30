/*
 * Downloads an APK from a URL passed in the start intent, shows its progress in a custom
 * notification, and opens the package installer when it finishes. onStart stores a notification
 * for the URL in mMap and starts a MyTask; the task's background download reports whole percents
 * through publishProgress, and onProgressUpdate turns them into progress messages for handMessage
 * on the main thread. onPostExecute passes a success or failure message to handMessage, and both
 * outcomes remove the URL's entry and stop the service once the map is empty. A separate thread
 * samples the shared byte count every two seconds to get the speed shown in the notification.
 */
package com.belnemex.mobile.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.belnemex.mobile.base.BelnemexR;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class ZtDownLoadGameService extends Service {

	/** 服务Action */
	public static final String ACTION = "android.intent.action.UpdateSoftService";

	/** 游戏名称、游戏下载URL、游戏文件名、游戏存放目录 */
	public static final String KEY_NAME = "name";
	/**
	 * The URL is also the key of mMap and the source of the saved file's name, which is its last
	 * path segment.
	 */
	public static final String KEY_URL = "url";
	public static final String KEY_FILENAME = "filename";
	public static final String KEY_PATH = "path";

	/** 下载失败 */
	private final int TYPE_DOWNLOAD_FAIL = 1;

	/** 下载成功 */
	private final int TYPE_DOWNLOAD_SUCC = 2;

	/** 下载进度 */
	private final int TYPE_DOWNLOAD_PORGRESS = 3;

	/** 通知的进度条最大值 */
	private final int PROGRESS_MAX = 100;

	/** 通知打开意图 */
	private PendingIntent mContentIntent = null;

	/** 下载通知 */
	private Notification mNotification;

	/** 通知的管理器 */
	private NotificationManager mNotificationManager = null;

	/** 保存通知的消息模型 */
	private HashMap<String, NotificationInfo> mMap = null;

	/** 下载文件大小 */
	private int mApkLength;

	/** 当前下载文件长度 */
	private int mCurrentLength;

	/** 下载的文件名 */
	private String mFileName;

	/** 相对sdCard路径 */
	private String mPath;

	/** 当前是否下载完成 */
	private boolean mIsDownLoadFinish;

	/** 单例 */
	private static ZtDownLoadGameService mZtDownLoadService;

	/** 当前下载速率 */
	private int mSpeed;

	/**
	 * Built without a Looper argument, so it uses the looper of the thread that constructs the
	 * service; the task calls handMessage directly rather than posting here.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handMessage(msg);
		}
	};

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Creates the cached instance on the first call and returns that same object afterwards.
	 */
	public static ZtDownLoadGameService getInstance() {
		if (mZtDownLoadService == null) {
			mZtDownLoadService = new ZtDownLoadGameService();
		}
		return mZtDownLoadService;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent != null) {
			String name = intent.getStringExtra(KEY_NAME);
			String url = intent.getStringExtra(KEY_URL);
			// mFileName and mPath are service-wide and overwritten by every start, so the icon
			// path read in onUpdateProgress always comes from the latest request.
			mFileName = intent.getStringExtra(KEY_FILENAME);
			mPath = intent.getStringExtra(KEY_PATH);
			// A URL still in the map is already downloading, so a repeat start for it is ignored;
			// its entry is removed only in onDownFail or onDownOver.
			if (!this.getHashMap().containsKey(url)) {
				sendNotification(name, url);
				MyTask task = new MyTask(url);
				task.execute();
			}

		}

	}

	/**
	 * 发送系统通知
	 * 
	 * @param name
	 *            游戏名称
	 * @param url
	 *            游戏下载URL
	 */
	public void sendNotification(String name, String url) {
		mNotification = new Notification();
		mNotification.icon = BelnemexR.drawable.zt_msg_notice;
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotification.contentView = new RemoteViews(this.getPackageName(),
				BelnemexR.layout.zt_notificationbar);
		// The clock in milliseconds, cut to its low 32 bits, becomes the notification id, so
		// starts in different milliseconds get different ids.
		int id = (int) System.currentTimeMillis();
		mNotificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		// The notification is posted before the download begins, with an empty progress layout
		// until the first progress message fills it.
		this.mNotificationManager.notify(id, mNotification);
		// The id, name and Notification are kept together so later progress and finish messages
		// update the same notification.
		this.getHashMap().put(url, new NotificationInfo(id, name, mNotification));
	}

	/**
	 * Created lazily; onStart and the task's main-thread callbacks are the only callers in this
	 * class.
	 */
	private HashMap<String, NotificationInfo> getHashMap() {
		if (mMap == null) {
			mMap = new HashMap<String, NotificationInfo>();
		}
		return mMap;
	}

	/** 下载完成打开 */
	private PendingIntent geUpdateIntent() {
		// Built once and cached in mContentIntent, wrapping an Intent with no action or target.
		if (this.mContentIntent == null) {
			Intent intent = new Intent();
			mContentIntent = PendingIntent.getActivity(ZtDownLoadGameService.this, 0,
					intent, Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return mContentIntent;
	}

	/**
	 * 安装apk
	 * 
	 * @param path
	 *            要安装的apk的完成路径
	 */
	private PendingIntent getInstallIntent(String path) {
		Uri uri = Uri.fromFile(new File(path));
		Intent updateIntent = new Intent(Intent.ACTION_VIEW);
		updateIntent.setDataAndType(uri, "application/vnd.android.package-archive");
		PendingIntent updatePendingIntent = PendingIntent.getActivity(this, 0,
				updateIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
		return updatePendingIntent;
	}

	/**
	 * 下载
	 * 
	 * @param serverURL
	 *            游戏资源下载url
	 * @param destinationFile
	 *            下载保存到本地的文件
	 */
	private boolean download(String serverURL, File destinationFile,
			AppDownUpdateListener listener) {
		boolean res = true;
		URL url;
		HttpURLConnection mConn = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			url = new URL(serverURL);
			mConn = (HttpURLConnection) url.openConnection();
			mConn.setRequestMethod("GET");
			// The first connection is used for the total size; getContentLength returns -1 when
			// the server sends none.
			mApkLength = mConn.getContentLength();
			byte[] buffer = new byte[1024];
			int len = 0;
			int percent = 0;
			int currPos = 0;
			if (!destinationFile.exists()) {
				destinationFile.createNewFile();
			} else {
				// Resume: the bytes already on disk become the start offset, and a second
				// connection asks for the rest, e.g. 400 bytes on disk of 1000 gives
				// "bytes=400-1000".
				currPos = (int) destinationFile.length();
				url = new URL(serverURL);
				mConn = (HttpURLConnection) url.openConnection();
				mConn.setRequestMethod("GET");
				mConn.setRequestProperty("Range", "bytes=" + currPos + "-"
						+ mApkLength);
				// A file already at full length counts as success without reading anything; the
				// streams are still null, so the finally block closes nothing.
				if (currPos == mApkLength) {
					return true;
				}
			}

			int tempPercent = 0;
			// Starting percent from what is on disk, e.g. 400 of 1000 gives 40.
			percent = (int) ((1.0 * currPos / mApkLength) * 100);
			if (listener != null) {
				listener.onUpdate(percent);
			}

			int mResCode = mConn.getResponseCode();

			if (mResCode == HttpURLConnection.HTTP_OK
					|| mResCode == HttpURLConnection.HTTP_PARTIAL) {
				is = mConn.getInputStream();
				// A 200 reply carries the whole file, so the position and percent restart at zero
				// and the stream below overwrites the file; only a 206 reply appends.
				if (mResCode == HttpURLConnection.HTTP_OK) {
					currPos = 0;
					percent = 0;
				}
				os = new FileOutputStream(destinationFile,
						mResCode == HttpURLConnection.HTTP_PARTIAL);
				/** 计算下载速率 */
				new Thread(new DownLoasSpeed()).start();
				do {
					len = is.read(buffer);
					if (len > 0) {
						os.write(buffer, 0, len);
						currPos += len;
						mCurrentLength = currPos;
						// The listener fires only when the whole-number percent rises, so at most
						// about 100 updates are sent, e.g. 10240 more bytes of 1000000 moves 40%
						// to 41%.
						tempPercent = (int) ((1.0 * currPos / mApkLength) * 100);
						if (tempPercent > percent) {
							percent = tempPercent;
							if (listener != null) {
								listener.onUpdate(percent);
							}
						}
					}
				} while (len != -1);
				mIsDownLoadFinish = true;
			} else {
				res = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			res = false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return res;
	}

	/**
	 * Runs on the main thread whether it is called from the task's callbacks or from the handler.
	 */
	private void handMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			// 下载失败
			case TYPE_DOWNLOAD_FAIL:
				onDownFail((String) msg.obj);
				break;

			// 下载成功
			case TYPE_DOWNLOAD_SUCC:
				String url = (String) msg.obj;
				// 安装
				InstallApk(getStoragePath() + "/" + getFileNameOfTailFromUrl(url));
				onDownOver(url);
				break;

			// 下载进度
			case TYPE_DOWNLOAD_PORGRESS:
				onUpdateProgress((String) msg.obj, msg.arg1);
				break;

			}
		}
	}

	/** 下载失败回调 */
	private void onDownFail(String url) {
		NotificationInfo info = this.getHashMap().get(url);
		if (info != null) {
			// The notification is posted again as it stands, then the entry is dropped so a later
			// start for the same URL can retry.
			this.mNotificationManager.notify(info.id, info.notification);
			this.getHashMap().remove(url);
		}
		// The service stops itself only after its last tracked download has ended.
		if (this.getHashMap().size() <= 0) {
			this.stopSelf();
		}
	}

	/** 下载完成回调 */
	private void onDownOver(String url) {
		NotificationInfo info = this.getHashMap().get(url);
		if (info != null) {
			this.mNotificationManager.notify(info.id, info.notification);
			this.getHashMap().remove(url);
		}
		if (this.getHashMap().size() <= 0) {
			this.stopSelf();
		}
	}

	/** 下载进度回调 */
	private void onUpdateProgress(String url, int percent) {
		NotificationInfo info = this.getHashMap().get(url);
		if (info != null) {
			// The size in decimal megabytes as text, e.g. 12345678 gives "12.345678"; the
			// substring below keeps up to two decimals, "12.34", then "M-" is appended.
			String length_apk = mApkLength / 1000.00 / 1000.00 + "";
			info.notification.contentView.setTextViewText(
					BelnemexR.id.zt_tv_notify_percentum, percent + "%");
			info.notification.contentView.setProgressBar(BelnemexR.id.zt_pb_notify,
					PROGRESS_MAX, percent, false);
			info.notification.contentView.setTextViewText(
					BelnemexR.id.zt_tv_notify_apkname, info.name);
			info.notification.contentView.setTextViewText(
					BelnemexR.id.zt_tv_notify_apklength,
					length_apk.substring(0, Math.min(length_apk.lastIndexOf(".") + 3,
							length_apk.length())) + "M-");
			info.notification.contentView.setTextViewText(BelnemexR.id.zt_tv_notify_speed,
					mSpeed + "kb/s");
			// mPath and mFileName are appended to the storage root with no separator added, so
			// mPath must supply the slashes; decodeFile gives null when the file is absent.
			info.notification.contentView.setImageViewBitmap(
					BelnemexR.id.zt_img_notify_gameicon,
					BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
							+ mPath + mFileName));
			// Posting with the same id replaces the shown notification with the updated views.
			this.mNotificationManager.notify(info.id, info.notification);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private interface AppDownUpdateListener {
		public void onUpdate(int percent);
	}

	/**
	 * One task per URL; its result and progress callbacks run on the main thread and are routed
	 * into handMessage.
	 */
	private class MyTask extends AsyncTask<Object, Integer, Message> {

		private String url;

		public MyTask(String url) {
			this.url = url;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Message doInBackground(Object... params) {
			// Defaults to failure; the branch below sets the final type and attaches the URL in
			// both cases.
			Message message = Message.obtain();
			message.what = TYPE_DOWNLOAD_FAIL;
			String filePath = getStoragePath() + "/" + getFileNameOfTailFromUrl(url);
			File file = new File(filePath);
			boolean res = download(this.url, file, new AppDownUpdateListener() {

				@Override
				public void onUpdate(int percent) {
					// publishProgress carries the percent from the background thread to
					// onProgressUpdate on the main thread.
					publishProgress(percent);
				}
			});

			if (res) {
				// 下载完成
				message.what = TYPE_DOWNLOAD_SUCC;
				message.obj = url;
			} else {
				// 下载失败
				message.what = TYPE_DOWNLOAD_FAIL;
				message.obj = url;
			}
			return message;
		}

		@Override
		protected void onPostExecute(Message result) {
			super.onPostExecute(result);
			handMessage(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			Message msg = Message.obtain();
			msg.what = TYPE_DOWNLOAD_PORGRESS;
			// arg1 holds the percent and obj the URL, matching what onUpdateProgress reads.
			msg.arg1 = values[0];
			msg.obj = url;
			handMessage(msg);
		}
	}

	private class NotificationInfo {
		public int id = 0;
		public String name = null;
		public Notification notification = null;

		public NotificationInfo(int id, String name, Notification notification) {
			this.id = id;
			this.name = name;
			this.notification = notification;
		}

	};

	/** 通过环境获得安装目录 */
	private String getStoragePath() {
		// USB-shared external storage yields null; mounted external storage is preferred;
		// otherwise the app's files directory is used, and any returned path ends with "/".
		String path = null;
		// 获取SdCard状态
		String state = android.os.Environment.getExternalStorageState();
		File file = null;
		// 判断SdCard是否存在并且是可用的
		if (null != state && Environment.MEDIA_SHARED.equals(state)) {
			return null;
		} else if (null != state && Environment.MEDIA_MOUNTED.equals(state)) {
			file = Environment.getExternalStorageDirectory();
		} else if (isExitInternalStorage()) {
			// 判断内部存储空间是否存在
			file = getApplication().getFilesDir();
		}
		if (file != null) {
			path = file.getPath() + "/";
		}
		return path;
	}

	/** 判断手机内部空间否存在 */
	private boolean isExitInternalStorage() {
		// True whenever the application returns a files directory.
		boolean ret = false;
		File file = this.getApplication().getFilesDir();
		if (file != null) {
			ret = true;
		}
		return ret;
	}

	/** 通过url截取文件名 */
	private String getFileNameOfTailFromUrl(String url) {
		String fileName = "";
		if (url != null && url.trim().length() > 0) {
			int firstIndexOfPot = url.lastIndexOf("/") + 1;
			int lastIndexOfPot = url.length();
			if (firstIndexOfPot > 0 && lastIndexOfPot > 0
					&& lastIndexOfPot > firstIndexOfPot) {
				fileName = url.substring(firstIndexOfPot, lastIndexOfPot);
			}
		}
		return fileName;
	}

	public void InstallApk(String path) {
		final String type = "application/vnd.android.package-archive";
		File file = new File(path);
		Intent intent = new Intent();
		// Starting an activity from the application context, rather than from an activity, needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file), type);
		getApplication().startActivity(intent);
	}

	/**
	 * 
	 * 计算下载速率
	 */
	class DownLoasSpeed implements Runnable {

		/**
		 * Every two seconds the byte gain is divided by whole elapsed seconds and by 1024, e.g.
		 * 409600 bytes over 2000 ms gives 409600 / 2 / 1024 = 200 kb/s.
		 */
		public void run() {
			int lastLength = 0;
			long lastTime;
			long currentTime;
			lastTime = System.currentTimeMillis();
			while (!mIsDownLoadFinish) {
				lastLength = mCurrentLength;
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				currentTime = System.currentTimeMillis();
				mSpeed = (int) ((mCurrentLength - lastLength)
						/ ((currentTime - lastTime) / 1000) / 1024);
				lastTime = currentTime;
			}
		}
	}
}
