/*
 * Acts as the Application and as the default handler for uncaught exceptions. It keeps the
 * previous default handler so crashes still reach it. On a crash it writes a logcat dump and the
 * stack trace to an HTML file on external storage, then either hands the crash to the previous
 * handler or uploads logs. It also offers a check for free space on external storage.
 */
package com.belnemex.mobile;

import android.app.Application;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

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

public class MobilePlatformApplication extends Application implements
		Thread.UncaughtExceptionHandler {

	private static final String TAG = "BelneMex.App";
	/**
	 * Lazily created by getApp through the private constructor.
	 */
	private static MobilePlatformApplication app = null;

	private static final boolean DEBUG = false;
	
	public static MobilePlatformApplication getApp(){
		if(app == null){
			app  = new MobilePlatformApplication();
		}
		return app;
	}
	

	private Thread.UncaughtExceptionHandler originalHandler;

	private MobilePlatformApplication() {
		super();

		// Saves the previous handler before replacing it, so uncaughtException can chain to it.
		originalHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		try {
			// Clears old files from the log directory, then creates an empty log file named "zt"
			// plus a timestamp; any failure is only logged.
			CommonFunctionUtils.deleteSubFile(getLogExternalRoot().getPath());
			File fold = getLogExternalRoot();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS",
					Locale.getDefault());
			String fileName = "zt" + sdf.format(new Date()) + ".log";
			File file = new File(fold, fileName);
			FileOutputStream fos = new FileOutputStream(file);
			new PrintStream(fos);
		} catch (Exception ex) {
				android.util.Log.e(TAG, "Can not initialize log output", ex);
		}

	}
	
	/**
	 * Returns null when external storage is unavailable or the folder cannot be created.
	 */
	private File getExternalRoot() {
		File retVal = Environment.getExternalStorageDirectory();
		if (retVal != null) {
			retVal = new File(retVal, "com.belnemex.mobile");
			if (!retVal.exists()) {
				if (!retVal.mkdirs()) {
					retVal = null; // directory does not exist and cannot be
									// created
				}

			}
		}
		return retVal;
	}
	
	private File getLogExternalRoot() {
		File retVal = Environment.getExternalStorageDirectory();
		if (retVal != null) {
			retVal = new File(retVal, "com.belnemex.mobile" + File.separator + "log");
			if (!retVal.exists()) {
				if (!retVal.mkdirs()) {
					retVal = null; // directory does not exist and cannot be
									// created
				}

			}
		}
		return retVal;
	}

	/**
	 * Returns true only when the external storage state is MEDIA_MOUNTED and desSize is strictly
	 * below free bytes. For example, 1000 free blocks of 4096 bytes give 4,096,000, so a desSize
	 * of 4,096,000 returns false.
	 */
	public boolean isExternalStorageEnough(long desSize) {
		boolean retval = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File root = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(root.getPath());
			long bSize = sf.getBlockSize();
			long bAvaliableCount = sf.getAvailableBlocks();
			if (desSize < bAvaliableCount * bSize) {
				retval = true;
			} else {
				retval = false;
			}
		}
		return retval;
	}

	/**
	 * Copies the current logcat buffer (-d, long format, every tag at verbose) into ps; IO errors
	 * stop the copy without being reported.
	 */
	private void logcat(PrintWriter ps) {
		try {
			ArrayList<String> commandLine = new ArrayList<String>();
			commandLine.add("logcat");
			commandLine.add("-d");
			commandLine.add("-v");
			commandLine.add("long");
			commandLine.add("*:V");
			Process process = Runtime.getRuntime().exec(
					commandLine.toArray(new String[commandLine.size()]));
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			String line;
			String lineSeparator = System.getProperty("line.separator");
			while ((line = bufferedReader.readLine()) != null) {
				ps.append(line).append(lineSeparator);
			}
			bufferedReader.close();
		} catch (IOException e) {
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// The crash file name combines the phone id and a timestamp; a null folder places it
			// relative to the working directory.
			File fold = getExternalRoot();
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH.mm.ss.SSS", Locale.CHINA);
			String fileName = "crash" + "_"
					+ PhoneBaseInfoHelper.getPhoneId(ZtBaseInfo.gContext)
					+ "_" + sdf.format(new Date()) + ".html";
			File file = new File(fold, fileName);
			FileOutputStream fos = new FileOutputStream(file);
			PrintWriter ps = new PrintWriter(fos);
			logcat(ps);
			ex.printStackTrace(ps);
			ps.close();
		} catch (Exception innerEx) {
			// the original handler is still called once in finally
		} finally {
			// Runs even if writing the crash file failed; logs are uploaded only when there was no
			// earlier handler.
			if (originalHandler != null)
				originalHandler.uncaughtException(thread, ex);
			else
				ZtUploadLog.uploadLogFile();
		}

	}
}
