/*
 * Keeps a back stack of inner views for each registered parent index and drives what the helper's
 * frame shows. addElement registers a parent with an empty stack, and mIndex chooses which stack
 * the other methods use. initCenterView and initView replace the whole stack with one new view,
 * showNextInnerView pushes a view, and showBackView pops one. Each path ends in showView, which
 * posts the swap to the helper's frame view. If mIndex was never registered, getInnerViewStack
 * falls back to the shared mInnerViewStack. After exit all three collections are null, so the
 * navigation methods find no stack and do nothing.
 */
package com.belnemex.mobile.widget;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.belnemex.mobile.log.Log;

import java.util.HashMap;
import java.util.Stack;

@SuppressLint("UseSparseArrays")
public class ZtManageInnerView {
	
	private static final String TAG = "ZtManageInnerView";
	
	/**
	 * Starts at -1, so until initCenterView or setIndex is called, lookups use the shared fallback
	 * stack unless -1 itself was registered.
	 */
	protected int mIndex = -1;
	
	protected Activity mActivity;
	
	protected ZtPlatformPanelHelper mHelper;
	/**
	 * Map< 分类的Id, 对应栈的分类id>
	 */
	protected HashMap<Integer, Integer> mIntMap;
	
	/**
	 * A parent index gets its own stack only when it is present both here and in mIntMap, which
	 * addElement ensures.
	 */
	protected HashMap<Integer, Stack<ZtStackInnerViewData>> mInnerViewStackMap;
	
	/**
	 * Fallback stack shared by every parent index that was not registered through addElement.
	 */
	protected Stack<ZtStackInnerViewData> mInnerViewStack;
	
	public ZtManageInnerView(Activity activity,ZtPlatformPanelHelper helper) {
		mActivity = activity;
		mHelper = helper;

		mIntMap = new HashMap<Integer, Integer>();
		mInnerViewStackMap = new HashMap<Integer, Stack<ZtStackInnerViewData>>();
		mInnerViewStack = new Stack<ZtStackInnerViewData>();
	}
	
	/**
	 * 获取当前的父视图Index
	 * @return
	 */
	public int getIndex() {
		return mIndex;
	}

	/**
	 * 设置当前的父视图Index
	 * @param index
	 */
	public void setIndex(int index) {
		mIndex = index;
	}
	
	/**
	 * 获取绑定的activity
	 * @return
	 */
	public Activity getActivity() {
		return mActivity;
	}
	/**
	 * 获取面板辅助类
	 * @return
	 */
	public ZtPlatformPanelHelper getHelper() {
		return mHelper;
	}
	
	/**
	 * 记录父视图和栈的关联
	 * @param pIndex
	 * @param index
	 */
	public void addElement(int pIndex,int index){
		// Calling this again for the same pIndex replaces that parent's stack with an empty one,
		// so its history is lost.
		mIntMap.put(pIndex, index);
		mInnerViewStackMap.put(pIndex, new Stack<ZtStackInnerViewData>());
	}
	
	/**
	 * 得到当前正在显示的Content
	 * @return
	 */
	public ZtFrameInnerView getCurrentContentView(){
		// Returns null when the stack is empty, for example before the first initView or after the
		// last pop.
		Stack<ZtStackInnerViewData> stack = getInnerViewStack(mIndex);
		if(stack==null || stack.isEmpty() ){
			return null;
		}else{
			return stack.peek().getFrameInnerView();
		}
	}
	
	/**
	 * 初始化中心视图
	 * @param pIndex
	 * @param index
	 */
	public void initCenterView(int pIndex,int index){
		// mIndex must be set before initView, because initView looks up its stack through mIndex.
		mIndex = pIndex;
		initView(index);
	}
	
	/**
	 * 点击后退按钮
	 */
	public void showBackView(){
		Stack<ZtStackInnerViewData> localStack = getInnerViewStack(mIndex);
		//栈中有两个以上的时候后退:先退出栈，再显示栈顶元素
		if(localStack!=null && localStack.size()>1){
			localStack.pop();
			final ZtStackInnerViewData inner = localStack.peek();
			if(inner != null) {
				showView(inner, -1, false, 0);
			}
		}else if(localStack != null && localStack.size() == 1){//栈中只有一个元素的时候,关闭平台
			localStack.pop();
			mActivity.finish();
		}
	}
	/**
	 * 关闭平台
	 */
	public void exit(){
		//先退出所有Element
		Stack<ZtStackInnerViewData> localStack = getInnerViewStack(mIndex);
		if(localStack!=null && !localStack.isEmpty()){
			// Only the top view is notified with executeListener(1) and paused. Views lower in the
			// stack get no call.
			ZtStackInnerViewData data = localStack.peek();
			data.getFrameInnerView().executeListener(1);
			data.getFrameInnerView().pause();
		}

		if(mIntMap!=null){
			mIntMap.clear();
		}
		mIntMap = null;

		if(mInnerViewStackMap!=null){
			mInnerViewStackMap.clear();
		}
		mInnerViewStackMap = null;

		if(mInnerViewStack!=null){
			mInnerViewStack.clear();
		}
		mInnerViewStack = null;
		// Afterwards getInnerViewStack returns null, so later navigation calls only log or do
		// nothing.
		mActivity.finish();
	}
	
	/**
	 * 创建内视图
	 * @param index
	 * @return
	 */
	protected ZtStackInnerViewData createInnerViewData(int index){
		ZtFrameInnerView innerContent = ZtCreateInnerView.createInnerView(mActivity,index);
		// A null from the factory makes every caller leave its stack unchanged.
		if(innerContent==null){
			return null;
		}else{
			ZtStackInnerViewData innerData = new ZtStackInnerViewData(index, innerContent);
			return innerData;
		}
	}
	
	protected void showView(final ZtStackInnerViewData data, final int index,
			final boolean pIsNewView, final int pLoginType) {
		if(ZtChangeCenterView.getActivity() == null
				|| mHelper == null
				|| mHelper.getFrameView() == null
				|| data == null
				||	data.getFrameInnerView() == null) {
			//不做任何操作
		}else {
			// The swap runs 10 ms later on the frame view's message queue, not synchronously.
			mHelper.getFrameView().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Checked again because the activity may have gone in the 10 ms between
					// posting and running.
					if(ZtChangeCenterView.getActivity() != null) {
						mHelper.replaceFrameInnerContentView(data.getFrameInnerView(),pIsNewView, index);
					}
				}
			}, 10);
		}
		
	}
	
	/**
	 * 单个显示
	 * @param index
	 */
	public void initView(int index){
		int lastViewId = -1;
		Stack<ZtStackInnerViewData> localStack___ = getInnerViewStack(mIndex);
		if(localStack___ == null ) {
			Log.i(TAG, "initView getStackData null");
		}else {
			ZtStackInnerViewData localData = createInnerViewData(index);
			if(localData!=null) {
				
				// Each view is popped and told executeListener(1). lastViewId ends as the id of
				// the bottom entry. Example: [A(3), B(7)] pops B then A, leaving 3, which is
				// passed to the new view.
				while(!localStack___.isEmpty()) {
					ZtStackInnerViewData data = localStack___.pop();
					lastViewId = data.getViewId();
					data.getFrameInnerView().executeListener(1);
				}
				localStack___.clear();
				localStack___.push(localData);
				showView(localData, lastViewId, true, 0);
			}
		}
	}
	
	/**
	 * 显示下一个内部视图
	 * @param index:视图中间的视图ID
	 */
	public void showNextInnerView(int index){
		int lastViewId = -1;
		Stack<ZtStackInnerViewData> localStack_ = getInnerViewStack(mIndex);
		if(localStack_ == null ) {
			Log.i(TAG, "initView getStackData null");
		} else {//创建子视图
			ZtStackInnerViewData localData = createInnerViewData(index);
			
			if(localData!=null) {
				ZtFrameInnerView content = getCurrentContentView();
				if(content != null) {
					// The outgoing view is paused before the push because the new view is shown on
					// top of it. lastViewId stays -1 on this path.
					getCurrentContentView().pause();
				}
				localStack_.push(localData);
				showView(localData, lastViewId, true, 0);
			}
		}
	}
	
	/**
	 * 根据当前的父ID获取栈
	 * @param pIndex
	 * @return
	 */
	protected Stack<ZtStackInnerViewData> getInnerViewStack(int pIndex){
		Stack<ZtStackInnerViewData> result;
		// Using mIntMap only as a presence check means a parent needs both entries from addElement
		// before it gets its own stack.
		if(mInnerViewStackMap == null 
				|| mIntMap.get(pIndex)==null
				|| mInnerViewStackMap.get(pIndex)==null){
			result = mInnerViewStack;
		}else{
			result = mInnerViewStackMap.get(pIndex);
			if(result == null) {
				result = mInnerViewStack;
			}
		}
		return result;
	}
}
