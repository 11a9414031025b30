/*
 * Keeps one shared popup holding a floating button over an activity, and shrinks that button to an
 * edge image after about three seconds without interaction. startFloatView must run first: it sets
 * the activity, inflates the layout, wires the touch and click helpers and starts the shrink
 * timer. The helpers report back through mHandler with integer codes that show, hide, resize or
 * move the button and stop or restart the timer. The flags are mirrored into the
 * ZtFloatViewOntouch singleton so its touch handling sees the same state.
 */
package com.belnemex.mobile.floatView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.floatView.onlistener.ZtFloatMenuOnClick;
import com.belnemex.mobile.floatView.onlistener.ZtFloatViewOntouch;

import java.util.Timer;
import java.util.TimerTask;

/**
 *悬浮窗口显示
 */
public class ZtFloatView extends PopupWindow {
	private static ZtFloatView mInstance;
	private View mFloatLayout;
	private ImageButton mFloatView;
	private Activity mContext;
	private ZtFloatMenuOnClick mFloatViewOnClick;
	private View mParentView;
	private Timer mTimer;
	private boolean mIsFloatViewSmall;
	private boolean mIsPopMenuShow;	
	private int mCnt;
	/**
	 * The position values double as message codes, so a 10013 or 10022 message sets mPosition
	 * directly.
	 */
	private final int POSITIONLEFT = 10013;
	private final int POSITIONRIGHT = 10022;
	private int mPosition = POSITIONLEFT;
	/**
	 * Cleared by the first startTimer call, which alone skips telling the touch helper that the
	 * timer has started.
	 */
	private boolean mIsFirLogin = true;
	/**
	 * 获取仅此实例
	 * @return
	 */
	public static ZtFloatView getInstance() {
		if (mInstance == null) {
			mInstance = new ZtFloatView();
		}
		return mInstance;
	}

	/**
	 * 悬浮窗口初始化
	 * @param context
	 */
	public void startFloatView(Activity context) {
		mContext = context;
		initView();
		startTimer();
	}
	/**
	 * 初始化Popwindow
	 */
	private void initView() {
		mFloatLayout = LayoutInflater.from(mContext).inflate(BelnemexR.layout.zt_service_floatwindow, null, false);
		mFloatView = (ImageButton) mFloatLayout.findViewById(BelnemexR.id.img_floatwindows);
		
		// The decor view's first child is both the anchor for showing the popup and the parent
		// given to the menu click helper.
		ViewGroup decorViews = (ViewGroup) mContext.getWindow().getDecorView();
		View mPar = decorViews.getChildAt(0);
		mParentView = mPar;
		mFloatViewOnClick = new ZtFloatMenuOnClick(mContext, mHandler, mFloatView, mParentView);
		ZtFloatViewOntouch.getInstance().setZtFloatViewOntouch(mContext, mHandler, this);
		mFloatView.setOnTouchListener(ZtFloatViewOntouch.getInstance());
		mFloatView.setOnClickListener(mFloatViewOnClick);
		
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(mFloatLayout);
		
		if (!isShowing()) {
			 showAtLocation(mPar, Gravity.LEFT, 0, 0);
		}
	}

	/**
	 * 当浮动窗口位置点击动了，定时器启动
	 */
	private void startTimer() {
		// Each call restarts the count from zero on a new Timer and cancels any earlier one, since
		// a cancelled Timer cannot be scheduled again.
		ZtFloatViewOntouch.getInstance().setIsFloatSmall(false);
		mCnt = 0;
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (!mIsFirLogin) {
			ZtFloatViewOntouch.getInstance().isStartTimer(true);
		}else {
			mIsFirLogin = false;
		}
		mTimer = new Timer();
		// The timer ticks every 100 ms with no initial delay, so the 30th tick comes at about 2.9
		// seconds; it shrinks the button and stops the timer.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				mCnt++;
				if (mCnt >= 30) {
					// The tick runs on the Timer's own thread, so the drawable change is posted to
					// the button's UI thread.
					mFloatView.post(new Runnable() {		
						@Override
						public void run() {
							Drawable drawable;
							Resources  resource= (Resources) mContext.getResources(); 
							if (mPosition == POSITIONLEFT) {
								drawable = resource.getDrawable(BelnemexR.drawable.zt_toolbar_normalbtn_left); 
								mFloatView.setBackground(drawable);
							}
							else if (mPosition == POSITIONRIGHT) {
								drawable = resource.getDrawable(BelnemexR.drawable.zt_toolbar_normalbtn_right); 
								mFloatView.setBackground(drawable);
							}		
						}
					});
					mIsFloatViewSmall = true;
					ZtFloatViewOntouch.getInstance().setIsFloatSmall(true);
					cancelTimer();
				}
			}
		}, 0,100);
	}
	
	/**
	 * 取消定时器
	 */
	private void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		mCnt = 0;
	}
	
	/**
	 * PopMenu显示隐藏
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
		    // 10020 and 10025 mark the menu as shown or hidden, and 10024 only clears the touch
		    // helper's menu flag. 10013 and 10022 set the side, 10002 and 10017 hide and restore
		    // the button, 10021 restores full size and 10023 stops the timer.
		    switch (msg.what) {
		    case 10020://popmenu显示出来
		    	mIsPopMenuShow = true;
		    	ZtFloatViewOntouch.getInstance().setIsPopShow(true);
		    	cancelTimer();
		    	break;
		    case 10025://popmenu隐藏了
		    	mIsPopMenuShow = false;
		    	ZtFloatViewOntouch.getInstance().setIsPopShow(false);
		    	startTimer();
		    	break;
		    case 10024://popmenu隐藏了
		    	ZtFloatViewOntouch.getInstance().setIsPopShow(false);
		    	break;
		    case 10013://悬浮窗在界面的左边
		    case 10022://悬浮窗在界面的右边
		    	mPosition = msg.what;
		    	mFloatViewOnClick.setPosition(mPosition);
				startTimer();
				break;
			case 10002://popmenu期间，隐藏悬浮窗
		    	mFloatLayout.setVisibility(View.GONE);
		    	mFloatViewOnClick.setPopToHint(true);
		    	break;
		    case 10021://恢复正常大小的悬浮按钮，定时器重新开始
		    	 Drawable drawable1;
		    	 Resources  resource1 = (Resources) mContext.getResources(); 
		    	 drawable1 = resource1.getDrawable(BelnemexR.drawable.zt_toolbar_normalbtn); 
				 mFloatView.setBackground(drawable1);
				 mIsFloatViewSmall = false;
				 ZtFloatViewOntouch.getInstance().setIsFloatSmall(false);
		    	 startTimer();
		    	 break;
		    case 10017://恢复popmenu，浮动窗口显示
		    	mFloatLayout.setVisibility(View.VISIBLE);
		    	// A button that has already shrunk stays shrunk, so the timer is restarted only
		    	// for a full-size button.
		    	if (!mIsFloatViewSmall) {
		    		startTimer();
				}
		    	mFloatViewOnClick.setPopToHint(false);
		    	ZtFloatViewOntouch.getInstance().setIsPopShow(false);
		    	break;
		    case 10023://定时器取消
		    	cancelTimer();
		    	break;
		    default:
				break;
		    }
		    // This runs after every message, so while the menu is showing, any timer restarted
		    // above (for example by a side change) is stopped again.
		    if (mIsPopMenuShow) {
		    	cancelTimer();
			}
		}
	};

	/**
	 * 防止内存泄露，取消浮动窗口显示
	 */
	public void onDestroyFloatView() {
		// Tears down in this order: the click helper, the popup, the side (reset to left), the
		// touch helper's state and the timer. The singleton itself stays, and a later
		// startFloatView inflates a new layout.
		if (mFloatViewOnClick != null) {
			mFloatViewOnClick.destory();
		}
		if (isShowing()) {
			dismiss();
		}
		if (mFloatViewOnClick != null) {
            mFloatViewOnClick.setPosition(POSITIONLEFT);
		}
		mPosition = POSITIONLEFT;
		ZtFloatViewOntouch.getInstance().setIsPopShow(false);
		ZtFloatViewOntouch.getInstance().onDestory();
		cancelTimer();
	}

}
