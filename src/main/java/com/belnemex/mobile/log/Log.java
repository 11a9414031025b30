package com.belnemex.mobile.log;

import java.io.PrintStream;

/**
 * SDK 日志：调试开关打开后按级别输出到 android.util.Log，设置了输出流时同时写入该流
 */
public class Log {

	private static boolean mDebug = false;
	private static int mLevel = android.util.Log.VERBOSE;
	private static PrintStream mOutput = null;

	public static void isDebug(boolean debug) {
		mDebug = debug;
	}

	public static void setDebugMode() {
		mDebug = true;
	}

	public static void setLevel(int level) {
		mLevel = level;
	}

	public static void setLogOutput(PrintStream output) {
		mOutput = output;
	}

	public static void d(String tag, String msg) {
		write(android.util.Log.DEBUG, tag, msg);
	}

	public static void i(String tag, String msg) {
		write(android.util.Log.INFO, tag, msg);
	}

	public static void w(String tag, String msg) {
		write(android.util.Log.WARN, tag, msg);
	}

	public static void e(String tag, String msg) {
		write(android.util.Log.ERROR, tag, msg);
	}

	public static void e(String msg) {
		write(android.util.Log.ERROR, "belnemex", msg);
	}

	private static void write(int priority, String tag, String msg) {
		if (!mDebug || priority < mLevel) {
			return;
		}
		android.util.Log.println(priority, tag, String.valueOf(msg));
		if (mOutput != null) {
			mOutput.println(tag + ": " + msg);
			mOutput.flush();
		}
	}
}
