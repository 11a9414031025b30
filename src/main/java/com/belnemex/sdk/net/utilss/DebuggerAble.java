package com.belnemex.sdk.net.utilss;

/**
 * 网络层调试信息的输出端
 */
public interface DebuggerAble {

	void writeDebugMsg(String tag, String msg);

	void writeInfoMsg(String tag, String msg);
}
