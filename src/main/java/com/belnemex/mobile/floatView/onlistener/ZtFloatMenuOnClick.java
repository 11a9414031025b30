/*
 * Handles clicks on the floating button by opening or closing one of two side menus anchored to a
 * parent view, then posting a message to the shared Handler. Both menus are built on the first
 * click and reused. The switch acts only on LEFT (10013) and 10022, so setPosition must be given
 * one of those for a click to show anything. setPopToHint and destory close whichever menu is
 * open.
 */
package com.belnemex.mobile.floatView.onlistener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.belnemex.mobile.floatView.ZtMenuLeft;
import com.belnemex.mobile.floatView.ZtMenuRight;
import com.belnemex.mobile.utils.ImageUtils;

/**
 * @category ZtFloatView点击事件监听
 * */
public class ZtFloatMenuOnClick implements View.OnClickListener {

	private final int RIGHT = 10003;
	private final int LEFT = 10013;

	/**
	 * Starts at LEFT, so a click before any setPosition call opens the left menu.
	 */
	private int mPosition = LEFT;

	private boolean mIsPopShow = false;

	private View mParentView;
	private ImageButton mFloatView;

	private int[] v_XY;
	private int[] v_XY_v;

	private Context mContext;
	private Handler mHandler;

	private ZtMenuLeft mViewLeft;

	public ZtFloatMenuOnClick(Context context, Handler handler,
							  ImageButton floatview, View parentview) {
		this.mContext = context;
		this.mHandler = handler;
		this.mFloatView = floatview;
		this.mParentView = parentview;
	}

	private ZtMenuRight mViewRight;

	public void setPosition(int position) {
		this.mPosition = position;
	}

	/**
	 * clearPosition only resets mIsPopShow; any showing menu is dismissed either way.
	 */
	public void setPopToHint(boolean clearPosition) {
		if (clearPosition) {
			mIsPopShow = false;
		}
		if (mViewLeft != null && mViewLeft.isShowing())
			mViewLeft.dismiss();
		if (mViewRight != null && mViewRight.isShowing())
			mViewRight.dismiss();
	}

	public void destory() {
		if (mViewLeft != null && mViewLeft.isShowing())
			mViewLeft.dismiss();
		if (mViewRight != null && mViewRight.isShowing()) {
			mViewRight.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Coordinates are read again on every click because the button may have been dragged since
		// the last one.
		getPoint();
		// The message is sent even when a menu was only dismissed; it then keeps its default what
		// 0 and a null obj.
		Message msg = mHandler.obtainMessage();
		if (mViewLeft == null) {
			mViewLeft = new ZtMenuLeft(mContext, mHandler, mFloatView);
		}

		if (mViewRight == null) {
			mViewRight = new ZtMenuRight(mContext, mHandler, mFloatView);
		}

		switch (mPosition) {
		case LEFT:
			if (mViewLeft != null && mViewLeft.isShowing())
				mViewLeft.dismiss();
			else {
				// The x offset is 11/20 of the button width. The y offset is minus the gap from
				// the button top to the screen bottom: a screen 1920 high with the button top at
				// 600 gives -1320, lifting the drop-down above the anchor.
				mViewLeft.showAsDropDown(
						mParentView,
						mFloatView.getWidth() * 11 / 20,
						-(int) (ImageUtils.getScreenHeight(mContext) - v_XY[1]));
				msg.obj = true;
				msg.what = 10020;
			}
			break;
		case 10022:
			if (mViewRight != null && mViewRight.isShowing())
				mViewRight.dismiss();
			else {
				// The x offset is the screen width minus 4.5 button widths; a 1080 wide screen and
				// a 100 wide button give 630.
				mViewRight.showAsDropDown(
						mParentView,
						(int) ImageUtils.getScreenWidth(mContext)
								- (int) (mFloatView.getWidth() * 4.5),
						-(int) (ImageUtils.getScreenHeight(mContext) - v_XY[1]));
				msg.obj = true;
				msg.what = 10020;
			}
			break;
		default:
			break;
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * @category 获取ImageView的坐标
	 * */
	private void getPoint() {
		// Index 0 holds the screen x and index 1 the screen y of each view's top-left corner.
		v_XY = new int[2];
		mFloatView.getLocationOnScreen(v_XY);
		v_XY_v = new int[2];
		mParentView.getLocationOnScreen(v_XY_v);
	}

}
