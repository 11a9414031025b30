/*
 * Pairs a layout ID with the ZtFrameInnerView that manages it, plus a view type ID; the
 * constructor always sets that type to 1, and setViewTypeId is the only way to change it later.
 */
package com.belnemex.gamesdk.widget;

/**
 * 内部界面管理类
 * 
 */
public class ZtStackInnerViewData {
	
	protected int mViewId;
	protected int mViewTypdeId;
	protected ZtFrameInnerView mInnerView;
	
	/**
	 * 构造方法
	 * @param layoutId
	 * @param inner
	 */
	public ZtStackInnerViewData(int layoutId, ZtFrameInnerView inner)
	{
		mViewId = layoutId;
		mInnerView = inner;
		mViewTypdeId = 1;
	}
	
	/**
	 * 获取布局ID
	 * @return 布局ID
	 */
	public int getViewId() 
	{
		return mViewId;
	}
	
/**
	 * 获取布局对应的管理对象
	 * @return 布局的管理对象
	 */

	public ZtFrameInnerView getFrameInnerView() 
	{
		return mInnerView;
	}
	
	public int getViewTypeId() 
	{
		return mViewTypdeId;
	}
	
	public void setViewTypeId(int typeId) 
	{
		mViewTypdeId = typeId;
	}
}
