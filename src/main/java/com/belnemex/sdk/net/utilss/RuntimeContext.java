package com.belnemex.sdk.net.utilss;

import com.belnemex.mobile.utils.AndroidDebugger;

/**
 * 网络层运行环境：调试信息交给 AndroidDebugger 输出
 */
public class RuntimeContext {

	private static final DebuggerAble sDebugger = new AndroidDebugger();

	public static void writeDebugMsg(String tag, String msg) {
		sDebugger.writeDebugMsg(tag, msg);
	}
}
