/*
 * The Application subclass installs itself as the default uncaught-exception handler, and the
 * previous handler is kept. On construction it clears earlier log files and sends the SDK log
 * output to a new timestamped file. On a crash it writes a logcat dump and the stack trace to an
 * HTML file under the external root. It then hands the crash to the previous handler, or starts a
 * log upload when there is none. A single instance is created lazily through getApp and a private
 * constructor.
 */
package com.belnemex.gamesdk;

import android.app.Application;
import android.os.Environment;
import android.os.StatFs;

import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.PhoneBaseInfoHelper;
import com.belnemex.mobile.log.Log;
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

public class MobilePlatformApplication extends Application implements Thread.UncaughtExceptionHandler {
	private static final boolean DEBUG = false;
	private static final String TAG = "BelneMex.App";

	/**
	 * Created on the first getApp call, because the constructor is private.
	 */
	private static MobilePlatformApplication app = null;
	/**
	 * 程序crash时的原有处理
	 */
	private Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();

	public static MobilePlatformApplication getApp() {
		if (app == null) {
			app = new MobilePlatformApplication();
		}

		return app;
	}

	

	/**
	 * The crash handler is installed before the log setup, so it stays active even if that setup
	 * fails. A null log directory makes getPath throw, and the catch reports it through
	 * android.util.Log because the SDK log output is not set yet.
	 */
	private MobilePlatformApplication() {
		// 设置自己的处理
		Thread.setDefaultUncaughtExceptionHandler(this);

		try {
		    // 清楚之前的log文件
			CommonFunctionUtils.deleteSubFile(getLogExternalRoot().getPath());
			// "com.belnemex.mobile/log"
			File fold = getLogExternalRoot();

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS", Locale.getDefault());
			String fileName = "zt" + sdf.format(new Date()) + ".log";
			File file = new File(fold, fileName);

			FileOutputStream fos = new FileOutputStream(file);
			PrintStream ps = new PrintStream(fos);

			Log.setLevel(0);

			Log.setLogOutput(ps);
		} catch (Exception ex) {
			android.util.Log.e(TAG, "Can not initialize log output", ex);
		}
	}

	/**
	 * Returns "<external>/com.belnemex.mobile" and creates it if missing; the result is null when
	 * there is no external directory or mkdirs fails.
	 */
	private File getExternalRoot() {
		File retVal = Environment.getExternalStorageDirectory();

		if (retVal != null) {
			retVal = new File(retVal, "com.belnemex.mobile");
			if (retVal.exists() == false) {
				if (retVal.mkdirs() == false) {
					retVal = null;
				}
			}
		}

		return retVal;
	}
	private File getLogExternalRoot() {
		File retVal = Environment.getExternalStorageDirectory();

		if (retVal != null) {
			retVal = new File(retVal, "com.belnemex.mobile"+ File.separator +"log");
			if (retVal.exists() == false) {
				if (retVal.mkdirs() == false) {
					retVal = null;
				}
			}
		}

		return retVal;
	}

	
	/**
	 * 判断外部存储的可用字节数是否大于desSize
	 * 
	 * @param desSize 需要的字节数
	 * @return 已挂载且空间足够时为true
	 */
	public boolean isExternalStorageEnough(long desSize) {
		boolean retval = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// 取得sdcard文件路径
			File root = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(root.getPath());
			long bSize = sf.getBlockSize();
			long bAvaliableCount = sf.getAvailableBlocks();

			// Free bytes are block size times available blocks. For example, 4096 × 1000 =
			// 4,096,000, and a desSize of exactly 4,096,000 gives false because the comparison is
			// strict. Unmounted storage also gives false.
			if (desSize < bSize * bAvaliableCount) {
				retval = true;
			} else {
				retval = false;
			}
		}

		return retval;
	}

	/**
	 * logcat -d dumps the current buffer and exits, with "-v long" formatting and "*:V" taking
	 * every tag at verbose level. Lines are copied into the writer until end of stream, and an
	 * IOException ends the copy quietly, so the dump may be partial.
	 */
	private void logcat(PrintWriter ps) {
        try {
            ArrayList<String> commandLine = new ArrayList<String>();
            commandLine.add("logcat");// $NON-NLS-1$
            commandLine.add("-d");//$NON-NLS-1$
            commandLine.add("-v");//$NON-NLS-1$
            commandLine.add("long");//$NON-NLS-1$
            commandLine.add("*:V");//$NON-NLS-1$
            
            Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
            BufferedReader bufferedReader = new BufferedReader(
            		new InputStreamReader(process.getInputStream()));
            String lineSeparator = System.getProperty("line.separator");//$NON-NLS-1$
            String line;
            while ((line = bufferedReader.readLine()) != null) {
            	ps.append(line);
            	ps.append(lineSeparator);
            }
            bufferedReader.close();
        } catch (IOException e) {
        }
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// 获取本地存储文件的路径
			// "com.belnemex.mobile"
			File fold = getExternalRoot();

			// The file is named "crash_<phoneId>_<yyyy-MM-dd HH.mm.ss.SSS>.html" in the external
			// root, and the logcat dump is written before the stack trace.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS", Locale.CHINA);
			String fileName =  "crash_" + PhoneBaseInfoHelper.getPhoneId(ZtBaseInfo.gContext) +"_" +sdf.format(new Date()) + ".html";
			File file = new File(fold, fileName);

			FileOutputStream fos = new FileOutputStream(file);
			PrintWriter ps = new PrintWriter(fos);
			logcat(ps);
			ex.printStackTrace(ps);
			ps.close();
		} catch (Exception e) {
			// 所有异常都不另处理
		} finally {
			// Runs in finally, so the crash is still handed on when writing the file throws. The
			// upload path is taken only when no earlier handler existed.
			if (originalHandler != null) {
				//Android会自动处理的
				originalHandler.uncaughtException(thread, ex);
			} else {
				//启动自动上传log线程
				ZtUploadLog.uploadLogFile();
			}
		}
	}

}
