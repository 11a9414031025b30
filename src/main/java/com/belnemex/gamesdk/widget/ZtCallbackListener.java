/*
 * Base for callbacks that receive an int code and a typed result; a destroy flag lets owners mark
 * one as removed, and a string result can be stored beside it.
 */
package com.belnemex.gamesdk.widget;

public abstract class ZtCallbackListener<T> {

    /**
     * 表示是否移除
     */
    private boolean destroy = false;
	private String mResult;
	
	public void setResult(String result){
		 mResult = result;
	}
	
	public String getResult(){
		return mResult;
	}

    public abstract void callback(int code, T result);

    public void destroy() {
        destroy = true;
    }

    public boolean isDestroy() {
        return destroy;
    }

}
