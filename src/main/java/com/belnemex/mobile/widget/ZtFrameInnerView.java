/*
 * Abstract LinearLayout base for inner pages. initView builds the layout once: it asks the
 * subclass for content, calls initVariable, wraps the content in a ScrollView unless isScrollView
 * is false, then calls initChildView. resumeView calls the subclass's resume with a flag that is
 * true on the first call or when the caller forces it. The view also keeps a list of tagged
 * callback listeners, searched newest first, whose entries are destroyed when replaced, removed or
 * cleared; a back key press is routed to ZtChangeCenterView.back.
 */
package com.belnemex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.gamesdk.widget.ZtCallback;
import com.belnemex.gamesdk.widget.ZtCallbackListener;
import com.belnemex.mobile.log.Log;

import java.util.Vector;

/**
 * 子view基类，实现view复用
 * */
public abstract class ZtFrameInnerView extends LinearLayout{

	private static String TAG = "ZtFrameInnerView";
	
	/**
	 * 被注册的用户回调监听器集合
	 */
	private Vector<ZtCallback> mCallbackVector;
	
	protected boolean isTitleVisible;
	protected boolean isTitleLeftVisible;
	protected boolean isTitleRightVisible;
	protected String mTitleText;
	protected String mTitleLeftBtnText;
	protected String mTitleRightBtnText;
	protected OnClickListener mOnclickListener;
	/**
	 * initView reads this after initVariable, so a subclass can still set it to false up to that
	 * point.
	 */
	protected boolean isScrollView=true;
	
	protected int titleStyle = MODE_NONE;
	public static final int MODE_NONE = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	public static final int  MODE_FOUR = 4;
	public static final int MODE_FIVE = 5;
	
	public static final int MODE_DEFAULT = MODE_ONE;
	
	public static final int RESERVED_Y = 0;
	public static final int RESERVED_Z = 0;
	protected ZtPlatformPanelHelper mHelper;
	/**
	 * 是否竖屏标志
	 * **/
	private boolean mIsPortrait;
	
	public ZtFrameInnerView(Context context) {
		super(context);
	}
	
	public ZtFrameInnerView(Context context, AttributeSet set) {
        super(context, set);
    }
	
	
	public ZtPlatformPanelHelper getmHelper() {
		return mHelper;
	}
	public void setmHelper(ZtPlatformPanelHelper mHelper) {
		this.mHelper = mHelper;
	}
	
	public boolean getIsPortrait() {
		return mIsPortrait;
	}
	/**
	 * Set by ZtCreateInnerView.createInnerView from the display shape at the time the view is
	 * created.
	 */
	public void setIsPortrait(boolean isPortrait) {
		this.mIsPortrait = isPortrait;
	}
	
	public View getInstanceView(){
		return this;
	}
	
	public  ZtFrameInnerView getInstance(int forward){
		return this;
	}
	
	/**尝试去处理view的状态有显示变为不显示,or 有不显示变为显示
	 * 1 当子view又显示，参数有两个1.每次必须调用resume()，2 针对持有第一个参数为false
	 * 2 当子view不处于展现的时候，参数有两个1  持有第一参数为false 2 针对第一个参数为false的时候*/
	public void resumeView( boolean resume,int avSubViewId )
	{
	   // For example, the first resumeView(false, id) passes true, because isResume is still
	   // false, and later calls pass false; resumeView(true, id) always passes true.
	   boolean lRunResume = resume;
	   if( !lRunResume )
	   {
	      lRunResume = (lRunResume||(!isResume));
	   }
	   isResume=true;
	   resume(lRunResume, avSubViewId);
	}
	
	/**子view 显示出来resume
	 * @param avIsEvery true 每次显示都调用即使是上一次调用过
	 * */
	protected abstract void resume(boolean avIsEvery,int avSubViewId);
	
	/**
	 * isInit stops initView from building the layout twice; isResume records whether resumeView
	 * has run at least once.
	 */
	private boolean isInit,isResume;
	public void initView(){
		if(isInit){
			return ;
		}
		// isInit is set before inflation, so if getBaseView returns null the view stays empty and
		// later calls still return early.
		isInit = true;
		Context context = super.getContext();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = getBaseView(inflater);
		if(contentView == null)
			return;
		
		// This runs after getBaseView but before the layout params and initChildView, so subclass
		// fields set here affect the wrapping below.
		initVariable();
		// MATCH_PARENT with weight 1 lets the content, or its scroll wrapper, fill this
		// LinearLayout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		contentView.setLayoutParams(params);
		if( !isScrollView) {
			// 非滚动view
			addView(contentView);
		} else {
			// 滚动view
			ScrollView scrollView = new ScrollView(context);
			// Fill-viewport stretches short content to the full height, and a fading edge length
			// of 0 removes the edge fade.
			scrollView.setFillViewport(true);
			scrollView.setFadingEdgeLength(0);
			scrollView.setLayoutParams(params);
			addView(scrollView);
			scrollView.addView(contentView);
		}
		
		initChildView(contentView);			
	}
	
	/**
	 * 子类初始化变量信息
	 */
	protected abstract void initVariable();
	
	/**
	 * 
	 * @param inflater 子类拥有自己的布局界面
	 * @return
	 */
	protected abstract View getBaseView(LayoutInflater inflater);


	/**
	 * 子类初始化界面控件等信息
	 * @param contentView
	 */
	protected abstract void initChildView(View contentView);
	
	
	/**
	 * 
	 * @param tag 需要保证以正数，因为底层依靠负数标示特殊的回调注册
	 * @param listener
	 * @param single false时必须注意避免使用重复的tag，这样才能增加判断回调成功与否的判断
	 * @return
	 */
	public final ZtCallbackListener<?> AddCallBackListener(int tag,
			ZtCallbackListener<?> listener,boolean single) {
		// With single false, the listener is appended without removing others, so several
		// listeners may share a tag and lookups find the newest.
		if (!single){
			return AddCallBackListenerNoSingle(tag,listener);
		}
		
		// A null listener is rejected before the list is ever created.
		if (listener == null) {
			return null;
		}

		if (mCallbackVector == null) {
			mCallbackVector = new Vector<ZtCallback>();
		}
		int size = mCallbackVector.size();
		// 从尾部遍历，删除元素不影响未遍历的下标
		for (int i=size-1;i>=0;i--) {
			ZtCallback callback = mCallbackVector.elementAt(i);
			if (callback.mTag == tag ) {
			   // Every earlier entry with this tag is destroyed and dropped, so after this call
			   // exactly one entry carries the tag.
			   callback.mCallbackListener.destroy();// 销毁
			   mCallbackVector.remove(i);
			}	
		}

		mCallbackVector.add(new ZtCallback(tag, listener));
		return listener;
	}
	
	public final ZtCallbackListener<?> AddCallBackListenerNoSingle(int tag,
			ZtCallbackListener<?> listener) {
		if (listener == null) {
			return null;
		}

		if (mCallbackVector == null) {
			mCallbackVector = new Vector<ZtCallback>();
		}
		
		mCallbackVector.add(new ZtCallback(tag, listener));
		return listener;
	}
	
	
	/**通过TAG 获取回调监听器*/
	public final ZtCallbackListener<?> getCallBackListenerByTag(int tag) {
		// This returns the most recently added listener for the tag, or null if there is none or
		// no list yet; the listener stays registered. For example, adding A then B under tag 5
		// without single returns B.
		ZtCallbackListener<?> result = null;

		if (mCallbackVector != null) {
			int size = mCallbackVector.size();
			// 从list尾部开始查找，符合栈的机制
			for (int i = size - 1; i >= 0; --i) {
				if (mCallbackVector.elementAt(i).mTag == tag) {
					result = mCallbackVector.get(i).mCallbackListener;
					break;
				}
			}
		}
		return result;
	}
	
	public final ZtCallbackListener<?> removeCallBackListenerByTag(int tag) {
		// This removes and destroys every entry with the tag but returns only the newest one,
		// which has already been destroyed. For example, adding A then B under tag 3 returns B and
		// leaves neither in the list.
		ZtCallbackListener<?> result = null;

		if (mCallbackVector == null) {
			return null;
		}
		int size = mCallbackVector.size();
		// 从list尾部开始删除，符合栈的机制
		for (int i = size - 1; i >= 0; --i) {
			if (mCallbackVector.elementAt(i).mTag == tag) { // 获得第一个获取到的回调
				if (result == null) {
					result = mCallbackVector.get(i).mCallbackListener;
				}
				mCallbackVector.get(i).mCallbackListener.destroy();// 销毁
				mCallbackVector.remove(i);
			}
		}

		return result;
	}
	
	/**销毁所有回调接口*/
	public final void executeCallback() {
		// Listeners are destroyed from newest to oldest and the list is then emptied; this method
		// calls only destroy on each one.
		if (mCallbackVector != null) {
			int size = mCallbackVector.size();
			for (int i=size-1;i>=0;i--){ 
				ZtCallback callback = mCallbackVector.get(i);
				callback.mCallbackListener.destroy();
			}
			mCallbackVector.clear();
		}
	}
	
	/**View不可见，通知监听器*/
	public void executeListener( int finish ){
		
		//是否执行回调，finish 1执行|其他不执行
		if( finish == 1 ){
			executeCallback();
		}
		
		if( mOnInvisibleListener != null ){
			mOnInvisibleListener.onInvisible(finish);
		}
	}
	
	
	private OnInvisibleListener mOnInvisibleListener;
	public interface OnInvisibleListener
	{
		/**当该innerview不可见时，通知到界面所有可见的view*/
		public void onInvisible(int finish);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key event returns true, so this view consumes all keys, not only back. Back also
		// calls ZtChangeCenterView.back, which does nothing when no handler is set.
		if(KeyEvent.KEYCODE_BACK == keyCode ){			
			ZtChangeCenterView.back(this.getContext());
		}
		Log.i("WdFrameInnerContent", "onKeyDown-----");
		return true;
	}
	
	protected String getFormatTitle(int resId){
		Context context= this.getContext();
		return String.format("支付中心", context.getString(resId));
	}
	
	protected void pause(){
		Log.i("WdFrameInnerContent", "pause");
	}
	//==================================================================================
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.i("zantairegister", "on resume onAttachedToWindow");
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i("zantairegister", "on pause onDetachedFromWindow");
	}
	
	private ZtListeners.OnViewAttachedToWindowListener mOnViewAttachedToWindowListener;
	public interface OnUpdateContentOuterFrameListener
	{
		/**
		 * onUpdateContentResult 到获得结果的时间比较长，
		 * 如果需要显示进度栏，通知方法需要自己调用
		 */
		public void onContentUpdated();
		public void onContentUpdateFailed();
		public void onContentUpdateResult( boolean success );
		
	}

}
