/*
 * Drags the floating view with the finger and, on release, snaps it to the nearer screen edge,
 * reporting the result through the Handler. A single shared instance keeps the drag state, so
 * setZtFloatViewOntouch must supply the Handler and ZtFloatView before touches arrive. DOWN
 * records the start point. MOVE shifts the view by the finger offset plus the stored rest
 * position. UP stores the new y and picks an edge. onDestory zeroes every coordinate.
 */
package com.belnemex.mobile.floatView.onlistener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.belnemex.mobile.floatView.ZtFloatView;
import com.belnemex.mobile.utils.ImageUtils;

/**
 * @category ZtFloatView触摸事件监听
 * @Description:设置滑动或抬起事件
 * */
public class ZtFloatViewOntouch implements View.OnTouchListener {

	private static ZtFloatViewOntouch instance;

	public static ZtFloatViewOntouch getInstance() {
		if (instance == null) {
			instance = new ZtFloatViewOntouch();
		}
		return instance;
	}

	private Context mContext;

	private int lastX, lastY;
	private int dx, dy;
	/**
	 * Where the view rested after the last release; these are added to each new drag offset.
	 */
	private int mScreenX, mScreenY;

	private boolean mIsFloatSmall = false;

	private boolean mIsPopShow = false;

	/**
	 * Starts false, so MOVE events are ignored until the first ACTION_UP sets it; a press in the
	 * small state clears it again.
	 */
	private boolean mIsSendMsg;

	public void setZtFloatViewOntouch(Context c, Handler h, ZtFloatView floatlayout) {
		this.mHander = h;
		this.mFloatLayout = floatlayout;
		this.mContext = c;
	}

	public void setIsFloatSmall(boolean state) {
		this.mIsFloatSmall = state;
	}

	public void setIsPopShow(boolean flag) {
		this.mIsPopShow = flag;
	}

	private Handler mHander;
	private ZtFloatView mFloatLayout;

	/**
	 * @category 更新按钮坐标变换
	 * */
	private Message floatViewToGo(View v, MotionEvent event, Message msg) {
		int[] v_XY = new int[2];
		v.getLocationOnScreen(v_XY);
		// The shift binds tighter than the comparison, so x is tested against half the screen
		// width, e.g. 540 on a 1080 wide screen.
		if (v_XY[0] < (int) ImageUtils.getScreenWidth(mContext) >> 1) {
			// 悬浮窗口在左侧
			mScreenX = 0;
			mFloatLayout.update(-(int) event.getRawX(), mScreenY, -1, -1);
			msg.what = 10013;
		} else {
			// 悬浮窗口在右侧
			mScreenX = (int) ImageUtils.getScreenWidth(mContext);
			mFloatLayout.update(
					(int) ImageUtils.getScreenWidth(mContext) - (int) (0),
					mScreenY, -1, -1);
			msg.what = 10022;
		}
		return msg;
	}

	public void isFloatHint(boolean toHint, int what) {
		if (mHander != null) {
			Message msg = mHander.obtainMessage();
			msg.obj = toHint;
			msg.what = what;
			mHander.sendMessage(msg);
		}
	}

	private boolean mIsStartTimer = false;

	public void isStartTimer(boolean isStartTimer) {
		this.mIsStartTimer = isStartTimer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean flag = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// In the small state a press only posts 10021 with obj false and consumes the event,
			// so no drag starts.
			if (mIsFloatSmall) {
				Message msg = mHander.obtainMessage();
				msg.what = 10021;
				msg.obj = false;
				mHander.sendMessage(msg);
				mIsSendMsg = false;
				return true;
			}
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// After isStartTimer(true), the first move posts 10023 once and then clears the flag.
			if (mIsStartTimer) {
				Message msg = mHander.obtainMessage();
				msg.what = 10023;
				mHander.sendMessage(msg);
				mIsStartTimer = false;
			}
			if (!mIsSendMsg) {
				return false;
			}
			if (mIsPopShow) {
				return false;
			}
			// Example: the finger started at x 100 and is now at 160 while the view rests at
			// mScreenX 0, so dx is 60.
			dx = (int) event.getRawX() - lastX + mScreenX;
			dy = (int) event.getRawY() - lastY + mScreenY;
			mFloatLayout.update(dx, dy, -1, -1);
			break;
		case MotionEvent.ACTION_UP:
			mIsSendMsg = true;
			// A release with no move in between keeps the dy left from the previous drag.
			mScreenY = dy;
			Message msg = mHander.obtainMessage();
			msg = floatViewToGo(v, event, msg);
			// a short press without real movement counts as a click
			if (Math.abs((int) event.getRawX() - lastX) < 10
					&& Math.abs((int) event.getRawY() - lastY) < 10) {
				// Movement under 10 pixels on both axes counts as a tap, e.g. 8 in x and 3 in y.
				// Returning false leaves the event to the view's own handling, such as a click,
				// while a drag returns true to consume it.
				msg.obj = false;
				mHander.sendMessage(msg);
				flag = false;
			} else {
				msg.obj = true;
				mHander.sendMessage(msg);
				flag = true;
			}
			break;
		default:
			break;
		}
		return flag;
	}

	public void onDestory() {
		lastX = lastY = dx = dy = mScreenX = mScreenY = 0;
	}
}
