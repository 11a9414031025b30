/*
 * Shows a floating button as a PopupWindow over an Activity and keeps one shared instance of it.
 * startFloatView inflates the layout, pins it to the left edge, starts a three-second countdown
 * that swaps in an edge icon, and asks the server for a notice. A Handler takes message codes from
 * the touch and click listeners to hide or show the layout, pause or restart the countdown, record
 * the docked edge, and open ZtSDKUIActivity screens. The notice text lives in static Constants
 * fields, and whether it is empty picks the plain or news icon.
 */
package com.belnemex.gamesdk.floatView;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belnemex.gamesdk.activity.ZtSDKUIActivity;
import com.belnemex.gamesdk.floatView.onlistener.ZtFloatMenuOnClick;
import com.belnemex.gamesdk.floatView.onlistener.ZtFloatViewOntouch;
import com.belnemex.gamesdk.net.http.StringCallback;
import com.belnemex.gamesdk.net.http.ZtHttpUtils;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.utils.Constants;
import com.belnemex.gamesdk.utils.ZtUtils;
import com.belnemex.mobile.demo.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ZtFloatView extends PopupWindow
{
    private ImageButton mFloatView;
    private LinearLayout belnemex_rg_right;
    private LinearLayout belnemex_rg_left;
    private LinearLayout belnemex_ll_float;

    private Activity mContext;

    /**
     * Lazily created single instance; checkNews and the listeners reach the same object through
     * getInstance.
     */
    private static ZtFloatView mInstance;

    public static ZtFloatView getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new ZtFloatView();
        }
        return mInstance;
    }

    /**
     * Vertical offset passed to update when docking right; stays 0 until setInScreenY is called.
     */
    private int inScreenY = 0;

    private ZtFloatMenuOnClick mFloatViewOnClick;

    private View mParentView;

    private View mFloatLayout;

    /**
     * True once the countdown has swapped in the small edge icon; refreshFloatIcon sets it back to
     * false.
     */
    private boolean mIsFloatViewSmall;

    /**
     * While true, the end of handleMessage cancels the timer after every message, so the icon does
     * not shrink while the menu is open.
     */
    private boolean mIsPopMenuShow;

    private Timer mTimer;

    /**
     * Counts 100 ms timer ticks since the last startTimer.
     */
    private int mCnt;

    //初始默认在左侧
    private final int POSITIONLEFT = 10013;
    /**
     * Both values double as Handler message codes, so the POSITIONLEFT and POSITIONRIGHT cases
     * copy msg.what straight into mPosition.
     */
    private final int POSITIONRIGHT = 10022;
    private int mPosition = POSITIONLEFT;

    /**
     * mContext must be set before initView inflates, and initView must run before startTimer
     * because the timer task posts to mFloatView.
     */
    public void startFloatView(Activity context)
    {
        mContext = context;

        initView();

        startTimer();

        checkNews();
    }

    private void checkNews()
    {
        // Sends the session username and SDK version as form parameters; the reply is read as JSON
        // in onResult.
        ZtHttpUtils.getInstance().post().url("http://" + com.belnemex.statistics.entity.Constants.BASE_WWW_HOST + "/user/gameNews.php").addParams("username", ZtBaseInfo.gSessionObj.getUname())
                .addParams("sdk_version_code", com.belnemex.gamesdk.utils.Constants.SDK_VERSION).build().executeUnionId(new StringCallback()
        {
            @Override
            public void onResult(String result)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException for a missing key, so a reply without ret
                    // ends up in the catch block and changes nothing.
                    if (jsonObject.getString("ret") != null && jsonObject.getString("ret").equals("1"))
                    {
                        com.belnemex.gamesdk.utils.Constants.NEWS_TITLE = jsonObject.getString("title");
                        com.belnemex.gamesdk.utils.Constants.NEWS_CONTENT = jsonObject.getString("content");

                        // Title and content are already stored at this point, so a reply that
                        // lacks force keeps the notice but opens no screen.
                        if (jsonObject.getString("force") != null && jsonObject.getString("force").equals("1"))
                        {
                            //强制的，跳转到公告界面
                            //启动具体界面
                            Intent intent = new Intent(mContext, ZtSDKUIActivity.class);
                            intent.putExtra("init_fragment", 8);
                            mContext.startActivity(intent);

                            // Swaps to the news or plain full-size icon to match the new content
                            // and restarts the countdown.
                            ZtFloatView.getInstance().refreshFloatIcon();
                        }
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView()
    {

        // Inflated with no parent, so the popup size comes from the WRAP_CONTENT width and height
        // set below.
        mFloatLayout = LayoutInflater.from(mContext).inflate(R.layout.belnemex_service_floatwindow, null, false);
        mFloatView = (ImageButton) mFloatLayout.findViewById(R.id.img_floatwindows);

        belnemex_rg_right = (LinearLayout) mFloatLayout.findViewById(R.id.belnemex_rg_right);

        belnemex_rg_left = (LinearLayout) mFloatLayout.findViewById(R.id.belnemex_rg_left);

        belnemex_ll_float = (LinearLayout) mFloatLayout.findViewById(R.id.belnemex_ll_float);

        // The first child of the decor view serves as the anchor that showAtLocation needs to
        // reach the Activity window.
        ViewGroup vg = (ViewGroup) mContext.getWindow().getDecorView();
        final View v = vg.getChildAt(0);
        mParentView = v;

        // The click handler gets the same Handler, so menu actions come back here as message
        // codes.
        mFloatViewOnClick = new ZtFloatMenuOnClick(mContext, mHandler, mFloatView, belnemex_rg_left, belnemex_rg_right);

        // The touch listener is a shared singleton, so it is rebound to the current Activity,
        // Handler and popup on every start.
        ZtFloatViewOntouch.getInstance().setZtFloatViewOntouch(mContext, mHandler, this);
        mFloatView.setOnTouchListener(ZtFloatViewOntouch.getInstance());

        mFloatView.setOnClickListener(mFloatViewOnClick);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mFloatLayout);

        // With LEFT|CENTER_VERTICAL and offsets 0,0 the button sits on the left edge, centred
        // vertically.
        if (!isShowing())
        {
            showAtLocation(v, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
        }
    }

    /**
     * Clears the small flag and the tick count, then replaces any earlier Timer, because a
     * cancelled Timer cannot be rescheduled.
     */
    private void startTimer()
    {
        ZtFloatViewOntouch.getInstance().setIsFloatSmall(false);
        mCnt = 0;

        if (mTimer != null)
        {
            mTimer.cancel();
        }

        // The first call after construction skips isStartTimer(true); every later call notifies
        // the touch listener.
        if (!mIsFirLogin)
        {
            ZtFloatViewOntouch.getInstance().isStartTimer(true);
        } else
        {
            mIsFirLogin = false;
        }

        mTimer = new Timer();
        // Runs on the Timer background thread every 100 ms with no initial delay, so view changes
        // are posted to the UI thread through mFloatView.post.
        mTimer.schedule(new TimerTask()
        {

            @Override
            public void run()
            {
                mCnt++;
                // 30 ticks at 100 ms each means about 3000 ms without a restart before the icon
                // shrinks.
                if (mCnt >= 30)
                {
                    mFloatView.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            Resources res = mContext.getResources();
                            Drawable drawable = null;
                            // Example: mPosition POSITIONRIGHT with NEWS_CONTENT "x" selects the
                            // right news drawable; with empty content it selects the plain right
                            // drawable.
                            if (mPosition == POSITIONLEFT)
                            {
                                if (TextUtils.isEmpty(Constants.NEWS_CONTENT))
                                {
                                    drawable = res.getDrawable(R.drawable.belnemex_logo_left);
                                } else
                                {
                                    //有公告就显示类似消息的另外一套图标
                                    drawable = res.getDrawable(R.drawable.belnemex_logo_left_news);
                                }

                                mFloatView.setBackgroundDrawable(drawable);
                            } else if (mPosition == POSITIONRIGHT)
                            {
                                if (TextUtils.isEmpty(com.belnemex.gamesdk.utils.Constants.NEWS_CONTENT))
                                {
                                    drawable = res.getDrawable(R.drawable.belnemex_logo_right);
                                } else
                                {
                                    //有公告就显示类似消息的另外一套图标
                                    drawable = res.getDrawable(R.drawable.belnemex_logo_right_news);
                                }

                                mFloatView.setBackgroundDrawable(drawable);

                                // Created inside the posted runnable, so it belongs to the UI
                                // thread; it runs updateToRight 50 ms after the swap so the popup
                                // is realigned to the right edge.
                                final Handler mHandler = new Handler();
                                mHandler.postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        updateToRight();
                                    }
                                }, 50);
                            }
                        }
                    });

                    // Set on the timer thread right away, before the posted drawable swap has run.
                    mIsFloatViewSmall = true;
                    ZtFloatViewOntouch.getInstance().setIsFloatSmall(true);

                    // Cancelling from inside the task stops further ticks and resets mCnt to 0.
                    cancelTimer();

                }
            }
        }, 0, 100);

    }

    public void updateToRight()
    {
        // measure(0,0) measures with unspecified width and height before the right-edge x is
        // worked out.
        getContentView().measure(0, 0);
        // x is screen width minus content width, for example 1080 - 120 = 960; y is inScreenY;
        // -1,-1 keep the current size.
        update((int) ZtUtils.getScreenWidth(mContext) - getContentView().getWidth(), inScreenY, -1, -1);
    }

    private void cancelTimer()
    {
        if (mTimer != null)
        {
            mTimer.cancel();
        }
        mCnt = 0;
    }

    /**
     * Built without a Looper argument, so it handles messages on the thread that constructs
     * ZtFloatView.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Hides the whole layout and tells the click handler the pop should show as a
                // hint.
                case 10002:
                    mFloatLayout.setVisibility(View.GONE);
                    mFloatViewOnClick.setPopToHint(true);
                    break;
                case 10017:
                    // Restarts the countdown only while the full-size icon is showing; the layout
                    // becomes visible either way.
                    if (!mIsFloatViewSmall)
                    {
                        startTimer();
                    }

                    mFloatLayout.setVisibility(View.VISIBLE);
                    mFloatViewOnClick.setPopToHint(false);

                    ZtFloatViewOntouch.getInstance().setIsPopShow(false);

                    break;
                case 10020:
                    mIsPopMenuShow = true;
                    ZtFloatViewOntouch.getInstance().setIsPopShow(true);
                    cancelTimer();
                    break;
                // Stores the docked edge, passes it to the click handler, and restarts the
                // countdown so the matching edge icon appears after 3 s.
                case POSITIONLEFT:
                case POSITIONRIGHT:
                    mPosition = msg.what;
                    mFloatViewOnClick.setPosition(mPosition);
                    startTimer();
                    break;
                case 10021:
                    refreshFloatIcon();
                    break;
                case 10024:
                {
                    ZtFloatViewOntouch.getInstance().setIsPopShow(false);
                    mIsPopMenuShow = false;
                    startTimer();
                    // msg.obj must be a Boolean, because unboxing null throws.
                    boolean isright = (Boolean) msg.obj;
                    if (isright)
                    {
                        //贴到右边
                        updateToRight();
                    }

                    // arg1 picks the screen to open: 10009 opens fragment 0, 10011 opens 1, 10012
                    // opens 2 and 10010 opens 8; the other arg1 values open nothing.
                    if (msg.arg1 == 10009)
                    {
                        // Each branch starts the activity from ZtBaseInfo.gContext cast to
                        // Activity, not from the field mContext.
                        Activity mContext = (Activity) ZtBaseInfo.gContext;
                        Intent intent = new Intent(mContext,
                                ZtSDKUIActivity.class);
                        intent.putExtra("init_fragment", 0);
                        mContext.startActivity(intent);

                    } else if (msg.arg1 == 10011)
                    {
                        Activity mContext = (Activity) ZtBaseInfo.gContext;
                        Intent intent = new Intent(mContext,
                                ZtSDKUIActivity.class);
                        intent.putExtra("init_fragment", 1);
                        mContext.startActivity(intent);

                    } else if (msg.arg1 == 10012)
                    {
                        Activity mContext = (Activity) ZtBaseInfo.gContext;
                        Intent intent = new Intent(mContext,
                                ZtSDKUIActivity.class);
                        intent.putExtra("init_fragment", 2);
                        mContext.startActivity(intent);

                    } else if (msg.arg1 == 10010)
                    {
                        Activity mContext = (Activity) ZtBaseInfo.gContext;
                        //启动公告窗口
                        Intent intent = new Intent(ZtFloatView.this.mContext,
                                ZtSDKUIActivity.class);
                        intent.putExtra("init_fragment", 8);
                        mContext.startActivity(intent);
                    }

                    break;
                }
                case 10025:
                {
                    mIsPopMenuShow = false;
                    ZtFloatViewOntouch.getInstance().setIsPopShow(false);

                    // Docks right only when obj is false, the opposite test from case 10024.
                    boolean isRight = (Boolean) msg.obj;
                    if (!isRight)
                    {
                        //往右移动一段距离
                        updateToRight();
                    }

                    startTimer();
                    break;
                }
                case 10023:
                    cancelTimer();
                    break;
            }

            // Runs after every case, so an open menu keeps the countdown stopped even when a case
            // above restarted it.
            if (mIsPopMenuShow)
            {
                cancelTimer();
            }
        }
    };

    /**
     * The click handler is destroyed before the popup is dismissed, and the position goes back to
     * left so the next start uses the left edge.
     */
    public void onDestroyFloatView()
    {
        if (mFloatViewOnClick != null)
        {
            mFloatViewOnClick.destory();
        }

        //Activity destory之前关闭所有的popupwindow
        if (isShowing())
        {
            dismiss();
        }

        if (mFloatViewOnClick != null)
        {
            mFloatViewOnClick.setPosition(POSITIONLEFT);
        }
        mPosition = POSITIONLEFT;

        ZtFloatViewOntouch.getInstance().setIsPopShow(false);

        // Clears the shared touch listener's state before the timer is stopped.
        ZtFloatViewOntouch.getInstance().onDestory();

        cancelTimer();

        if (mContext != null)
        {
            // Resets the three auto-login preferences: the first to false, the other two to null.
            com.belnemex.gamesdk.utils.ZtUtils.setSharePreferences(mContext, "belnemex_auto_login", false);
            com.belnemex.gamesdk.utils.ZtUtils.setSharePreferences(mContext, "qq_auto_login", null);
            com.belnemex.gamesdk.utils.ZtUtils.setSharePreferences(mContext, "wx_auto_login", null);
        }
    }

    public ZtFloatMenuOnClick getmFloatViewOnClick()
    {
        return mFloatViewOnClick;
    }

    /**
     * Read by startTimer and true until the first call, so only the first countdown skips the
     * touch listener's isStartTimer notice.
     */
    private boolean mIsFirLogin = true;

    public void setInScreenY(int inScreenY)
    {
        this.inScreenY = inScreenY;
    }

    public ImageButton getmFloatView()
    {
        return mFloatView;
    }

    public void setFloatWhite(final boolean isWhite)
    {
        // Posted to the UI thread so callers on other threads can use it; true removes the
        // background and false applies the round white drawable.
        mContext.runOnUiThread(new Runnable()
        {

            @Override
            public void run()
            {
                if (isWhite)
                {
                    belnemex_ll_float.setBackgroundDrawable(null);
                } else
                {
                    belnemex_ll_float.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.belnemex_round_white));
                }
            }
        });
    }

    /**
     * Touches views directly, so it must run on the UI thread; it also restarts the countdown, so
     * the full-size icon shrinks again after about 3 s.
     */
    public void refreshFloatIcon()
    {
        Resources res = mContext.getResources();
        if (TextUtils.isEmpty(com.belnemex.gamesdk.utils.Constants.NEWS_CONTENT))
        {
            Drawable drawable = res.getDrawable(R.drawable.belnemex_logo_normal);
            mFloatView.setBackgroundDrawable(drawable);
        } else
        {
            //有公告就显示类似消息的另外一套图标
            Drawable drawable = res.getDrawable(R.drawable.belnemex_logo_news);
            mFloatView.setBackgroundDrawable(drawable);
        }
        mIsFloatViewSmall = false;
        ZtFloatViewOntouch.getInstance().setIsFloatSmall(mIsFloatViewSmall);
        startTimer();
    }
}
