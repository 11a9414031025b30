/*
 * Acts as the Android Application subclass. It forwards creation, base-context attachment and
 * configuration changes to the ZTSDK singleton, and it installs itself as the process-wide default
 * uncaught-exception handler. Its constructor empties the log folder on external storage and opens
 * a new timestamped log file there. On a crash, uncaughtException writes the logcat buffer and the
 * stack trace to a file in the app folder. It then passes the throwable to the handler that was
 * the default before this instance existed, or uploads logs if there was none.
 */
package com.belnemex.mobile;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.PhoneBaseInfoHelper;
import com.belnemex.mobile.log.ZtUploadLog;
import com.belnemex.mobile.status.ZtBaseInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ZtPlatformApplication extends Application implements
		java.lang.Thread.UncaughtExceptionHandler {
	private static final boolean DEBUG = false;
	private static ZtPlatformApplication app = null;
	private static final String TAG = "BelneMex.App";
	/**
	 * Before onCreate stores the framework's instance, this builds one with the constructor, which
	 * runs its side effects: it registers a crash handler and creates a log file.
	 */
	public static ZtPlatformApplication getApp() {
		if (app == null) {
			app = new ZtPlatformApplication();
		}
		return app;
	}

	/**
	 * Unlike getApp, this returns null until onCreate (or getApp) has set the field.
	 */
	public static Application getApplication() {
		return app;
	}

	
	@Override
	public void onCreate() {
		super.onCreate();

		/**zt_changshang:传入application实例*/
		ZTSDK.getInstance().onAppCreate(this);
		// This is assigned after the SDK call, so code inside onAppCreate that calls
		// getApplication still sees the earlier value.
		app = this;
	}

	
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The framework calls this before onCreate, so the SDK receives the base context before
		// onAppCreate.
		ZTSDK.getInstance().onAppAttachBaseContext(this, base);
	}
	
	@Override  
	public void onConfigurationChanged(Configuration newConfig) {  
	    super.onConfigurationChanged(newConfig);  
	    ZTSDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}
	

	public ZtPlatformApplication() {
		Thread.setDefaultUncaughtExceptionHandler(this);

		try {
			if (!DEBUG) {
				// 每次启动生成新的日志文件并删除旧的日志文件
				CommonFunctionUtils.deleteSubFile(getLogExternalRoot().getPath());
				// getLogExternalRoot returns null when the folder cannot be made; new File(null,
				// name) then treats the name as a relative path.
				File fold = getLogExternalRoot();
				// The millisecond field keeps names distinct for launches within the same second.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS", Locale.getDefault());
				String fileName = "zt" + sdf.format(new Date()) + ".log";
				File file = new File(fold, fileName);
				FileOutputStream fos = new FileOutputStream(file);
				PrintStream ps = new PrintStream(fos);
			}
		} catch (Exception ex) {
			// Any failure, such as a null folder or denied storage access, is only logged, and
			// construction still completes.
			Log.e(TAG, "Can not initialize log output", ex);
		}
	}

	/**
	 * Returns <external storage>/com.belnemex.mobile, creating it when absent, or null if mkdirs
	 * fails.
	 */
	private File getExternalRoot() {
		File retVal = Environment.getExternalStorageDirectory();
		if (retVal != null) {
			retVal = new File(retVal, "com.belnemex.mobile");
			if (!retVal.exists()) {
				if (!retVal.mkdirs()) {
					retVal = null;
				}
			}
		}
		return retVal;
	}

	/**
	 * Like getExternalRoot but for its log subfolder, which the constructor empties on each
	 * launch.
	 */
	private File getLogExternalRoot() {
		File retVal = Environment.getExternalStorageDirectory();
		if (retVal != null) {
			retVal = new File(retVal, "com.belnemex.mobile"+File.separator+"log");
			if (!retVal.exists()) {
				if (!retVal.mkdirs()) {
					retVal = null;
				}
			}
		}
		return retVal;
	}

	/**
	 * Free space is available blocks times block size. For example, 1000 blocks of 4096 bytes give
	 * 4,096,000, and a request for exactly that returns false because the test is strict. An
	 * unmounted medium also gives false.
	 */
	public boolean isExternalStorageEnough(long desSize) {
		boolean retval = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File root = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(root.getPath());
			long bSize = sf.getBlockSize();
			long bAvaliableCount = sf.getAvailableBlocks();
			// 可用存储空间大于要求的大小时满足
			if (desSize < bAvaliableCount * bSize) {
				retval = true;
			} else {
				retval = false;
			}
		}
		return retval;
	}

	/**
	 * Runs logcat -d, which dumps the current buffer and exits, in long format with every tag at
	 * verbose level. It copies each line into ps with the platform separator on the calling
	 * thread. IO errors end the copy silently.
	 */
	private void logcat(PrintWriter ps) {
		try {
			ArrayList<String> commandLine = new ArrayList<String>();
			commandLine.add("logcat");
			commandLine.add("-d");
			commandLine.add("-v");
			commandLine.add("long");
			commandLine.add("*:V");
			java.lang.Process process = Runtime.getRuntime().exec(
					commandLine.toArray(new String[commandLine.size()]));
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			String line;
			String separator = System.getProperty("line.separator");
			while ((line = bufferedReader.readLine()) != null) {
				ps.append(line);
				ps.append(separator);
			}
			bufferedReader.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Field initializers run before the constructor body, so this captures the default handler
	 * that existed before the constructor replaces it with this.
	 */
	private Thread.UncaughtExceptionHandler originalHandler = Thread
			.getDefaultUncaughtExceptionHandler();

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// Any failure while building or writing the report is swallowed so that the finally
			// block still runs.
			File fold = getExternalRoot();
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH.mm.ss.SSS", Locale.CHINA);
			// The name joins the phone id from ZtBaseInfo.gContext with a timestamp, giving one
			// report file per crash.
			String fileName = "crash_"
					+ PhoneBaseInfoHelper.getPhoneId(ZtBaseInfo.gContext)
					+ "_" + sdf.format(new Date()) + ".html";
			File file = new File(fold, fileName);
			FileOutputStream fos = new FileOutputStream(file);
			PrintWriter ps = new PrintWriter(fos);
			logcat(ps);
			ex.printStackTrace(ps);
			ps.close();
		} catch (Exception ex2) {

		} finally {
			// Delegating lets the previous handler end the process as it normally would; logs are
			// uploaded only when no earlier handler existed.
			if (this.originalHandler != null) {
				this.originalHandler.uncaughtException(thread, ex);
			} else {
				ZtUploadLog.uploadLogFile();
			}
		}
	}
}
