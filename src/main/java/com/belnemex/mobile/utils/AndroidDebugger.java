/*
 * Implements DebuggerAble by passing both strings unchanged to the app's Log class, using Log.d
 * for debug messages and Log.i for info messages.
 */
package com.belnemex.mobile.utils;

import com.belnemex.mobile.log.Log;
import com.belnemex.sdk.net.utilss.DebuggerAble;

public class AndroidDebugger implements DebuggerAble{

	@Override
	public void writeDebugMsg(String msg, String customMessage) {
		Log.d(msg, customMessage);
	}

	@Override
	public void writeInfoMsg(String msg, String customMessage) {
		Log.i(msg, customMessage);
	}

}
