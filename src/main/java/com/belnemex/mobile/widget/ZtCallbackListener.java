/*
 * Base class for a typed callback. Subclasses implement callback, while a string result and a
 * one-way destroyed flag can be set and queried by whoever holds the listener.
 */
package com.belnemex.mobile.widget;

public abstract class ZtCallbackListener<T> {
	private String mResult;
	private boolean destroy = false;
    
	//注册的用户最终实现回调的方法
	public abstract void callback(int action, T t);
    
	public void setResult(String t){
		mResult = t;
	}
	
	public String getResult(){
		return mResult;
	}
	
	public void destroy() {
		destroy = true;
	}

	public boolean isDestroy() {
		return destroy;
	}
}
