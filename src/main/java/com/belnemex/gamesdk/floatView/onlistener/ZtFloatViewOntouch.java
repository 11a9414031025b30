/*
 * Turns raw touches on the floating icon into dragging, edge docking and Handler messages. One
 * lazily created instance is shared through getInstance. setZtFloatViewOntouch must supply the
 * context, Handler and ZtFloatView before any touch arrives, because onTouch and setIsFloatSmall
 * use them without null checks. A drag moves the layout by the finger's offset from the press
 * point plus the stored docked position. The release snaps it to the nearer side edge and reports
 * the side as 10013 or 10022. A release that moved less than 10 pixels on both axes is passed on
 * as a click.
 */
package com.belnemex.gamesdk.floatView.onlistener;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.belnemex.gamesdk.floatView.ZtFloatView;
import com.belnemex.mobile.log.Log;
import com.belnemex.gamesdk.utils.ZtUtils;

public class ZtFloatViewOntouch implements View.OnTouchListener {

    private boolean mIsFloatSmall = false;
    private boolean mIsPopShow = false;
    private ZtFloatView mFloatLayout;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, the origin of each drag offset.
     */
    private int lastX, lastY;
    /**
     * Last computed drag position; on release dy becomes the stored Y.
     */
    private int dx, dy;
    /**
     * Gates dragging. It starts false, is set on every ACTION_UP and is cleared when a press lands
     * on the small icon, so moves are ignored until a release has happened.
     */
    private boolean mIsSendMsg;
    /**
     * Docked x used as the drag base: 0 after docking left, the screen width after docking right.
     */
    private int mScreenX;
    private boolean mIsStartTimer = false;
    /**
     * Becomes true on the first handled move; until then, docking left on SDK 24 takes Y from the
     * icon's real position.
     */
    private boolean isInit = false;
    private Handler mHander;
    private Context mContext;
    private static ZtFloatViewOntouch instance = null;
    /**
     * Y kept for docking and for the next drag, updated from dy on each release.
     */
    private int mScreenY;

    /**
     * 获取类的唯一实例
     * 
     * @return
     */
    public static ZtFloatViewOntouch getInstance() {
        // Created on the first call; later calls return the same object, so coordinates such as
        // mScreenY carry over until onDestory.
        if (instance == null) {
            instance = new ZtFloatViewOntouch();
        }
        return instance;
    }

    /**
     * 设置需要的类变量
     * 
     * @param context
     * @param handler
     * @param floatLayout
     */
    public void setZtFloatViewOntouch(Context context, Handler handler,
            ZtFloatView floatLayout) {
        mHander = handler;
        mFloatLayout = floatLayout;
        mContext = context;
    }

    /**
     * 设置小窗口状态
     * 
     * @param isFloatSmall
     */
    public void setIsFloatSmall(boolean isFloatSmall) {
        // While the flag is true, ACTION_DOWN swallows the press and sends 10021 instead of
        // starting a drag.
        mIsFloatSmall = isFloatSmall;
        mFloatLayout.setFloatWhite(mIsFloatSmall);
    }

    /**
     * 设置弹出框状态
     * 
     * @param isPopShow
     */
    public void setIsPopShow(boolean isPopShow) {
        mIsPopShow = isPopShow;
    }

    /**
     * 将浮标贴到屏幕左边或右边，并设置对应的消息类型
     * 
     * @param v
     * @param event
     */
    private Message floatViewToGo(View v, MotionEvent event, Message msg) {
        // Picks the side by comparing the icon's left x with half the screen width. For example, a
        // 1080-pixel-wide screen gives 540, so x 300 docks left and x 700 docks right.
        int[] v_XY = new int[2];
        v.getLocationOnScreen(v_XY);
        // Reset so that the next drag starts from x 0 unless the right branch overwrites it.
        mScreenX = 0;

        if (v_XY[0] < (int) ZtUtils.getScreenWidth(mContext) >> 1) {
            // SDK 24 下尚未拖动过时，取浮标当前的Y坐标
            if (Build.VERSION.SDK_INT == 24 && !isInit) {
                mScreenY = v_XY[1];
            }
            mFloatLayout.update(0, mScreenY, -1, -1);
            msg.what = 10013;

        } else {
            // On the right side the content view is placed so its right edge meets the screen
            // edge. For example, a width of 1080 minus a 120-pixel icon gives x 960.
            mFloatLayout.setInScreenY(mScreenY);

            mFloatLayout.getContentView().measure(0, 0);
            // Stored so the next drag offset is added to the screen width rather than to 0.
            mScreenX = (int) ZtUtils.getScreenWidth(mContext);
            mFloatLayout.update(
                    (int) ZtUtils.getScreenWidth(mContext)
                            - mFloatLayout.getContentView().getWidth(),
                    mScreenY, -1, -1);
            msg.what = 10022;
        }
        return msg;
    }

    /**
     * 发送通知
     * 
     * @param isHint
     * @param what
     * @param num
     */
    public void isFloatHint(boolean isHint, int what, int num) {
        // Does nothing until a Handler is set; obj, what and arg1 carry the caller's values
        // unchanged.
        if (mHander != null) {
            Message msg = mHander.obtainMessage();
            msg.obj = isHint;
            msg.what = what;
            msg.arg1 = num;
            mHander.sendMessage(msg);
        }
    }

    public void isStartTimer(boolean isStartTimer) {
        mIsStartTimer = isStartTimer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            Log.i("belnemex", "mIsFloatSmall : " + mIsFloatSmall);
            // Consumes the press on the small icon; clearing mIsSendMsg keeps this press's moves
            // from dragging it.
            if (mIsFloatSmall) {
                Message msg = mHander.obtainMessage();
                msg.what = 10021;
                msg.obj = false;
                mHander.sendMessage(msg);
                Log.i("belnemex", "小图标，拦截");
                mIsSendMsg = false;
                return true;
            }
            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();

            break;
        case MotionEvent.ACTION_UP:
            mIsSendMsg = true;
            // The last drag Y becomes the resting Y before docking; dy still holds the previous
            // drag's value if this press had no move.
            mScreenY = dy;

            Message msg = mHander.obtainMessage();
            msg = floatViewToGo(v, event, msg);
            // 移动距离很小时视为点击
            if (Math.abs((int) event.getRawX() - lastX) < 10
                    && Math.abs((int) event.getRawY() - lastY) < 10) {
                msg.obj = false;
                mHander.sendMessage(msg);
                return false;
            }
            msg.obj = true;
            mHander.sendMessage(msg);
            return true;
        case MotionEvent.ACTION_MOVE:
            // Sends 10023 once, on the first move after isStartTimer(true), then clears the flag.
            if (mIsStartTimer) {
                Message message = mHander.obtainMessage();
                message.what = 10023;
                mHander.sendMessage(message);
                mIsStartTimer = false;
            }
            if (mIsSendMsg) {
                // No drag while the pop-up is flagged as shown.
                if (mIsPopShow) {
                    return false;
                }
                // Example: docked right on a 1080-wide screen with mScreenY 500, moving the finger
                // 50 left and 30 down gives dx 1030 and dy 530.
                dx = (int) event.getRawX() - lastX + mScreenX;
                dy = (int) event.getRawY() - lastY + mScreenY;

                isInit = true;

                // SDK 24 下把Y坐标限制在屏幕范围内
                if (Build.VERSION.SDK_INT == 24) {
                    if (dy < 0) {
                        dy = 0;
                    }
                    // The upper bound is screen height minus icon height, for example 1920 - 100 =
                    // 1820.
                    if (dy > ZtUtils.getScreenHeight(mContext)
                            - mFloatLayout.getmFloatView().getHeight()) {
                        dy = (int) (ZtUtils.getScreenHeight(mContext) - mFloatLayout
                                .getmFloatView().getHeight());
                    }

                }

                mFloatLayout.update(dx, dy, -1, -1);
            }
            break;

        default:
            break;
        }
        return false;
    }

    /**
     * Clears only coordinates; isInit, mIsSendMsg and the other flags keep their values on the
     * shared instance.
     */
    public void onDestory() {
        lastX = 0;
        lastY = 0;
        dx = 0;
        dy = 0;
        mScreenX = 0;
        mScreenY = 0;
    }

}
