/*
 * Pairs an inner view with the id it was created from, for storing on the navigation stacks. The
 * type id defaults to 1 and can be changed through the setter.
 */
package com.belnemex.mobile.widget;

public class ZtStackInnerViewData {
	
	/**
	 * Later read back as the last view id that initView passes on.
	 */
	protected int mViewId;
	
	protected int mViewTypdeId;
	
	protected ZtFrameInnerView mInnerView;

	public ZtStackInnerViewData(int pViewId,ZtFrameInnerView pView) {
		mViewId = pViewId;
		mInnerView = pView;
		
		mViewTypdeId = 1;
	}
	
	public int getViewId(){
		return mViewId;
	}
	
	public ZtFrameInnerView getFrameInnerView(){
		return mInnerView;
	}
	
	public int getViewTypeId(){
		return mViewTypdeId;
	}
	
	public void setViewTypeId(int pViewTypdeId){
		this.mViewTypdeId = pViewTypdeId;
	}

}
