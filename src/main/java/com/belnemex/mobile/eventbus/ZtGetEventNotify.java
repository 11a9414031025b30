/*
 * Holds one message string, fixed at construction and returned by getMsg.
 */
package com.belnemex.mobile.eventbus;

public class ZtGetEventNotify {
	private String mMsg;

	public ZtGetEventNotify(String msg) {
		this.mMsg = msg;
	}
	
	public String getMsg(){
		return mMsg;
	}
}
