/*
 * A single shared instance shows a draggable floating button in a PopupWindow over the given
 * activity. A tap checks whether a specific package is installed: if not, it removes the float; if
 * so, it reports through SystemService and starts an intent for mStrUri. A drag moves the popup by
 * the raw offset from the touch-down point plus the stored position. On release the button snaps
 * to the left or right edge depending on which half of the screen it is in, keeps its vertical
 * position and swaps its edge icon. mbFloatShow blocks a second popup until destroyLinkFloat
 * clears it, and destroyLinkFloat also resets all drag state.
 */
package com.belnemex.gamesdk.deeplink.floatlink;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.gamesdk.net.service.SystemService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.demo.R;

public class ZtDeeplinkFloat implements View.OnClickListener, View.OnTouchListener, ViewTreeObserver.OnPreDrawListener {

    private RelativeLayout mFloatLayout;
    private PopupWindow mFirstPop;
    private ImageButton mFloatView;
    private Activity mActivity;

    /**
     * Popup position kept between drags: X is 0 or the screen width after a snap, and Y is the
     * last dragged y.
     */
    private int mScreenX;
    private int mScreenY;
    private String TAG;
    /**
     * Raw coordinates of ACTION_DOWN, the origin of each drag and of the tap test.
     */
    private int lastX, lastY;
    private int dx;
    private int dy;
    private int mScreenWidth;
    private int mSreenHeight;

    private int mFloatView_width;
    private int mFloatView_height;
    private static final String POSITION_LEFT = "left";
    private static final String POSITION_RIGHT = "right";

    private static ZtDeeplinkFloat mInstance;

    private String url = "http://promo.example/index.html?ref=deeplink&referer=&uid='+agent_id+'&gid='+game_id+'&aid=&sid='+site_id+'&rand=1&type=1&step=6&cplaceid=0";

    private String mPosition = POSITION_LEFT;

    private boolean mbFloatShow = false;

    /**
     * Data URI of the intent started by onClick when the package is installed.
     */
    private String mStrUri = "qqnews://article_9528?act=restore&from=belnemex";

    private ZtDeeplinkFloat() {

    }

    /**
     * Created on first call; later calls return the same instance, which holds the activity and
     * popup state.
     */
    public static ZtDeeplinkFloat getInstance() {
        if (mInstance == null) {
            mInstance = new ZtDeeplinkFloat();
        }
        return mInstance;
    }

    /**
     * Does nothing while a float is showing; otherwise the given activity replaces the stored one.
     */
    public void createFloat(Activity activity) {
        if (!mbFloatShow){
            mActivity = activity;
            TAG = getClass().getSimpleName();
            initMeasure();
            initLayout();
        }
    }


    private void initMeasure() {

        // The screen width is read later by floatViewWhereToGo to pick an edge.
        mScreenWidth = (int) ImageUtils.getScreenWidth(mActivity);
        mSreenHeight = (int) ImageUtils.getScreenHeight(mActivity);
    }

    private void initLayout() {
        mbFloatShow = true;
        LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
        mFloatLayout = (RelativeLayout) inflater.inflate(R.layout.belnemex_deeplink_float, null,false);
        ViewGroup viewGroup = (ViewGroup) mActivity.getWindow().getDecorView();
        // The decor view's first child serves only as the anchor view passed to showAtLocation.
        View view = viewGroup.getChildAt(0);

        mFloatView = (ImageButton) mFloatLayout.findViewById(R.id.belnemex_deeplink_IB);
        mFloatView.setOnTouchListener(this);
        mFloatView.setOnClickListener(this);
        ViewTreeObserver vto_img_floatView = mFloatView.getViewTreeObserver();
        vto_img_floatView.addOnPreDrawListener(this);

        mFirstPop = new PopupWindow(mFloatLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts at the left edge, which matches mPosition's default of "left".
        mFirstPop.showAtLocation(view,Gravity.LEFT,0,50);

    }

    @Override
    public void onClick(View v) {
        Log.d("belnemex","点击了");

        // If the package is not installed, the float is removed; if it is, a report is sent and
        // then the URI is launched.
        if (!CommonFunctionUtils.isAppInstalled(mActivity,"com.tencent.news")){
            //如果没安装 销毁悬浮窗口
            destroyLinkFloat();
        }else {
            SystemService.getInstance().zhtUpdate(CommonFunctionUtils.getAgentId(mActivity), CommonFunctionUtils.getSiteId(mActivity), ZtBaseInfo.gAppId);
            Intent intent = new Intent();
            intent.setData(Uri.parse(mStrUri));
            mActivity.startActivity(intent);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only touches on the float button are handled; returning true consumes the event, so
        // onClick does not fire.
        return (v == mFloatView) ? touchLayoutFloatView(v, event) : false;
    }

    @Override
    public boolean onPreDraw() {
        mFloatView_width = mFloatView.getMeasuredWidth();
        mFloatView_height = mFloatView.getMeasuredHeight();
        return true;
    }

    /*float view拖动与点击事件屏蔽*/
    private boolean touchLayoutFloatView(View v, MotionEvent event) {
        boolean isAction = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at rawX 100 with mScreenX 0, then a move to 160, gives dx 60, so
                // the popup moves to x 60; -1 keeps its size.
                dx = (int) event.getRawX() - lastX + mScreenX;
                dy = (int) event.getRawY() - lastY + mScreenY;
                mFirstPop.update(dx, dy, -1, -1);
                break;
            case MotionEvent.ACTION_UP:
                // Only Y is kept from the drag; X is decided by the snap below.
                mScreenY = dy;
                floatViewWhereToGo(v, event);

                // A movement under 5 px on both axes counts as a tap and returns false, so the
                // click listener runs; anything larger returns true and swallows the click.
                if (Math.abs((int) event.getRawX() - lastX) < 5 && Math.abs((int) event.getRawY() - lastY) < 5){
                    //^_^ ^_^ ^_^ 拖动多少距离不算拖动，大部分还是点击动作
                }else{
                    isAction = true;
                }
                break;
        }
        return isAction;
    }

    private void floatViewWhereToGo(View v, MotionEvent event) {
        int[] v_XY = new int[2];
        v.getLocationOnScreen(v_XY);
        int mRawX = (int) event.getRawX();
        // Example: with a screen width of 1080 the split is 540, so a button whose left edge is at
        // 300 snaps left and one at 700 snaps right.
        if (v_XY[0] < mScreenWidth >> 1) {
            // Resetting mScreenX to 0 makes the next drag start from the left edge.
            mScreenX = 0;
            mPosition = POSITION_LEFT;
            mFirstPop.update(-mRawX,mScreenY,-1,-1);
        } else {
            mPosition = POSITION_RIGHT;
            // The next drag offset starts from the full screen width.
            mScreenX = (int) mScreenWidth;
            mFirstPop.update(mScreenWidth,mScreenY,-1,-1);
        }
        switchFloatImg(mPosition);
    }

    /**
     * 显示边界小图标 选择左右边界
     */
    private void switchFloatImg(String strDirection) {
        // The left icon is the default; any direction other than "right" keeps it.
        int res = R.drawable.belnemex_deeplink_left;
        if (strDirection.equals(POSITION_RIGHT)) {
            res = R.drawable.belnemex_deeplink_right;
        }
        Resources resources = mActivity.getResources();
        Drawable drawable = resources.getDrawable(res);
        mFloatView.setBackgroundDrawable(drawable);
    }

    public void destroyLinkFloat() {
        // The popup is dismissed and the flag cleared only while it is showing, but the positions
        // are reset in every case, so the next float starts with no drag offset.
        if (mFirstPop != null && mFirstPop.isShowing()) {
            mFirstPop.dismiss();
            mbFloatShow = false;
        }
        lastX = lastY = 0;
        dx =dy = 0;
        mScreenX = mScreenY = 0;
    }

}
