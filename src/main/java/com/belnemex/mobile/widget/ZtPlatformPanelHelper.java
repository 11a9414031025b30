/*
 * Builds the floating frame for the inner views and swaps its content. init inflates the frame
 * layout once, adds a hidden large spinner to the window, and underlines the service number in the
 * footer text. replaceFrameInnerContentView holds at most one inner view in the content layout: it
 * removes the old one, then runs the new view's setup steps in a fixed order. destory removes the
 * spinner from the window. init must run before the other methods, because they depend on the
 * views it creates.
 */
package com.belnemex.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnemex.mobile.base.BelnemexR;

public class ZtPlatformPanelHelper implements View.OnClickListener{

	private static final String TAG = "ZtPlatformPanelHelper";

	private Context mContext;
	private View mFrameView;
	private RelativeLayout mRelativeLayout;
	
    
	/**
	 * Volatile, so a write made on one thread is seen by reads on other threads.
	 */
	private volatile ProgressBar	mProgressBar;
	private volatile WindowManager	mWindowManager; //窗口 管理器
	
	private TextView mServiceTelTv;
	
	public void init(Context context){
		//创建主体框架窗口
		mContext = context;
		// The frame is built only on the first call. Later calls update mContext and refresh the
		// contact text.
		if(mFrameView == null){
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			mFrameView = layoutInflater.inflate(BelnemexR.layout.zt_frame, null);
			mRelativeLayout = (RelativeLayout) mFrameView.findViewById(BelnemexR.id.zt_content);
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT
				);
			mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			
			mProgressBar	= new ProgressBar(mContext,null, android.R.attr.progressBarStyleLarge);
			mProgressBar.setIndeterminate(true);
			// Added to the window hidden. Other code has to make it visible to show it.
			mProgressBar.setVisibility(View.INVISIBLE);
			mProgressBar.setIndeterminateDrawable(mProgressBar.getContext().getResources().getDrawable(BelnemexR.drawable.zt_progress_large));
			
			mWindowManager.addView(mProgressBar, layoutParams);
			mServiceTelTv = (TextView) mFrameView.findViewById(BelnemexR.id.zt_frame_service_tel);
		}
		getContactInfoText(mServiceTelTv,"客服热线 : 4000");
	}
	
	/**
	 * 获取当前内容布局
	 * @return
	 */
	public ZtFrameInnerView getCurrentInnerContent(){
		ZtFrameInnerView frameInnerContent = null;
		int count = mRelativeLayout.getChildCount();
		// An inner view is reported only when exactly one child is present. Zero or several
		// children give null.
		if(1==count){
			frameInnerContent =  (ZtFrameInnerView) mRelativeLayout.getChildAt(0);
		}
		return frameInnerContent;
	}
	
	/**
	 * 改变TitleBar标题
	 * @param frameInnerContent
	 */
	private void changeTitleBar(ZtFrameInnerView frameInnerContent){
	}
	
	/**
	 * 改变标题和底部
	 */
	protected void changeTitleAndBottom() {
		int count = mRelativeLayout.getChildCount();
		if (count > 0) {
			ZtFrameInnerView frameInnerContent = getCurrentInnerContent();
			if (frameInnerContent != null) {
				// 改变TitleBar
				changeTitleBar(frameInnerContent);
			}
		}
	}
	/**
	 * 替换内部视图
	 * @param frameInnerContent
	 */
	public void replaceFrameInnerContentView(ZtFrameInnerView frameInnerContent,boolean pIsNewView,int pLastViewId) {
		//检查当前内容布局是否为空
		ZtFrameInnerView currentInnerView = getCurrentInnerContent();
		// Old content is removed only when exactly one child is found, matching
		// getCurrentInnerContent.
		if (currentInnerView != null) {
			//移除所有子视图
			mRelativeLayout.removeAllViews();
		}
		
		// The order matters: the helper is set before initView so that initView can use it, the
		// view is added before resumeView, and the title is refreshed last so that it reads the
		// new child.
		if(frameInnerContent!=null){
			//1、把自己给子类
			frameInnerContent.setmHelper(this);
			
			//2、初始化视图
			frameInnerContent.initView();

			//3、添加到主布局上，注意这里必须设置成填充屏幕
			mRelativeLayout.addView(frameInnerContent.getInstanceView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));

			//4、调用从后台切换到前台方法
			frameInnerContent.resumeView(pIsNewView,pLastViewId);

			//5、改变标题和底部
			changeTitleAndBottom();
		}
	}
	
	/**
	 * 获取窗口view
	 * @return
	 */
	public View getFrameView(){
		return mFrameView;
	}
	

	/**
	 * 销毁
	 */
	public void destory() {
		// Must follow init, which added mProgressBar to this window manager.
		mWindowManager.removeView(mProgressBar);
		mProgressBar = null;
	}

	@Override
	public void onClick(View v) {
	}
	
	protected void getContactInfoText(TextView _textView, String _content){
		if(_content == null || _content.length() < 1) {
			return;
		}
		String str_ = "4000";
		// Only the first "4000" is linked. For "客服热线 : 4000" it is found at index 7, so characters
		// 7–11 get a tel: URLSpan and a salmon colour. Text without "4000" leaves the TextView
		// unchanged.
		if(_content.indexOf(str_) != -1) {
			SpannableString sp = new SpannableString(_content);
			int index_ = _content.indexOf(str_);
			sp.setSpan(new URLSpan("tel:" + str_), index_, index_+str_.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)), index_, index_+str_.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			_textView.setText(sp);
			// LinkMovementMethod makes the URLSpan respond to taps.
			_textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
	
	
}
