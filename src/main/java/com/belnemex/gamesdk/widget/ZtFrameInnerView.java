/*
 * Base class for every page shown inside the platform panel. Subclasses supply a layout and react
 * to being shown; this class builds the view once, wraps it in a ScrollView by default and keeps a
 * list of tagged callback listeners. ZtPlatformPanelHelper drives it in a fixed order: setmHelper,
 * then initView, then resumeView, then it reads the title fields to set up the title bar.
 * ZtManageInnerView calls pause when another page is pushed over it. It calls
 * executeListener(MODE_ONE) when the page is discarded, which destroys every registered listener.
 */
package com.belnemex.gamesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.demo.R;

import java.util.Vector;

public abstract class ZtFrameInnerView extends LinearLayout {

    private static String TAG = "ZtFrameInnerView";
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FIVE = 5;
    public static final int MODE_ZERO = 0;
    /**
     * Shares the value 1 with MODE_ONE, so a check against either constant takes the same branch.
     */
    public static final int MODE_ALT_ONE = 1;
    protected int mStatus = 0;

    /**
     * These title flags and texts, together with mOnclickListener, are read by
     * ZtPlatformPanelHelper.changeTitleBar each time this page is put on screen. The single
     * mOnclickListener serves both title buttons, so it has to tell them apart by the clicked
     * view.
     */
    protected boolean isTitleVisible = false;
    protected boolean isTitleLeftVisible = false;
    protected boolean isTitleRightVisible = false;
    /**
     * 标题title
     */
    protected String mTitleText;
    /**
     * 左边按钮文字
     */
    protected String mTitleLeftBtnText;
    /**
     * 右边按钮的文字
     */
    protected String mTitleRightBtnText;
    protected View.OnClickListener mOnclickListener;
    /**
     * 是否有scrollview,默认使用scrollview。
     */
    protected boolean isScrollView = true;

    public static final int FLAG_Y = 0;
    public static final int FLAG_Z = 0;

    /**
     * 横竖屏，竖屏为true
     */
    private boolean mIsPortrait;

    public ZtPlatformPanelHelper getmHelper() {
        return mHelper;
    }

    public void setmHelper(ZtPlatformPanelHelper mHelper) {
        this.mHelper = mHelper;
    }

    /**
     * Set by ZtPlatformPanelHelper just before initView, so subclasses can reach the helper from
     * getBaseView, initVariable and initChildView.
     */
    protected ZtPlatformPanelHelper mHelper;

    public boolean getIsPortrait() {
        return mIsPortrait;
    }

    public void setIsPortrait(boolean isPortrait) {
        this.mIsPortrait = isPortrait;
    }

    public View getInstanceView() {
        return this;
    }

    public ZtFrameInnerView getInstance(int mode) {
        return this;
    }

    /**
     * 显示内容具体View
     */
    public void resumeView(boolean bl, int mode) {

        // The first resume is always reported as a creation. A page redisplayed by back navigation
        // arrives with bl false, so its first showing still gets resume(true, ...) and later
        // returns get resume(false, ...). The mode passed in by the helper is the previous view
        // id, or -1.
        if ((bl == false) && (mResumed == false)) {
            bl = true;
        }
        mResumed = true;
        resume(bl, mode);
    }

    /**
     * 显示内容具体View
     */
    protected abstract void resume(boolean onCreate, int mode);

    /**
     * 初始化内容具体View
     */
    public void initView() {
        // Guarded so the layout is inflated and attached only once, even though the helper calls
        // initView on every display. The flag is set before inflating, so a null base view is
        // never retried and the page stays empty.
        if (mInitialized == false) {
            mInitialized = true;
            Context context = super.getContext();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View content = getBaseView(inflater);
            if (content != null) {
                // Variables are set up before the content is attached, and child views are bound
                // only after the content sits in the hierarchy.
                initVariable();
                // -1 is MATCH_PARENT for width and height, and weight 1 makes the content take the
                // remaining space of this LinearLayout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        -1, -1, 1.0f);
                content.setLayoutParams(params);
                if (!isScrollView) {
                    addView(content);
                } else {
                    ScrollView scrollView = new ScrollView(context);
                    // fillViewport stretches short content to the full height instead of leaving
                    // it wrapped at the top.
                    scrollView.setFillViewport(true);
                    scrollView.setFadingEdgeLength(0);
                    scrollView.setLayoutParams(params);
                    addView(scrollView);
                    scrollView.addView(content);
                }
                initChildView(content);
            }
        }

    }

    /**
     * 代表主View，只initView的第一次调用
     *
     * @param inflater
     * @return
     */
    protected abstract View getBaseView(LayoutInflater inflater);

    /**
     * 初始化View中的控件，只initView的第一次调用
     */
    protected abstract void initChildView(View root);

    /**
     * 初始化变量，只initView的第一次调用
     */
    protected abstract void initVariable();

    private boolean mInitialized = false;
    private boolean mResumed = false;

    private Vector<ZtCallback> mCallbackVector;

    public ZtFrameInnerView(Context context) {
        super(context);
    }

    public ZtFrameInnerView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Appends without checking the tag, so several listeners may share one tag; a null listener is
     * ignored and returns null without creating the list.
     */
    public final ZtCallbackListener<?> AddCallBackListenerNoSingle(int type,
                                                             ZtCallbackListener<?> cbl) {
        if (cbl == null) {
            return null;
        }
        if (mCallbackVector == null) {
            mCallbackVector = new Vector<ZtCallback>();
        }
        mCallbackVector.add(new ZtCallback(type, cbl));
        return cbl;

    }

    /**
     * 添加callback
     *
     * @param type
     * @param cbl
     * @param bl   true表示单一
     */
    public final ZtCallbackListener<?> AddCallBackListener(int type,
                                                           ZtCallbackListener<?> cbl, boolean bl) {

        if (bl == false) {
            return AddCallBackListenerNoSingle(type, cbl);
        } else {
            if (cbl == null) {
                return null;
            }
            if (mCallbackVector == null) {
                mCallbackVector = new Vector<ZtCallback>();
            }
            // Walks from the end so that removing index i never shifts an entry not yet visited;
            // each replaced listener is flagged destroyed before removal.
            int count = mCallbackVector.size();
            for (int i = count - 1; i >= 0; i--) {
                ZtCallback mCallback = mCallbackVector.elementAt(i);
                if (mCallback.mTag == type) {
                    mCallback.mCallbackListener.destroy();
                    mCallbackVector.remove(i);
                }
            }
            mCallbackVector.add(new ZtCallback(type, cbl));
            return cbl;
        }
    }

    /**
     * 根据tag获取listener
     *
     * @param tag
     * @return
     */
    public final ZtCallbackListener<?> getCallBackListenerByTag(int tag) {
        // Scans from the newest entry, so when a tag repeats, the most recently added listener
        // wins.
        if (mCallbackVector != null) {
            int count = mCallbackVector.size();
            for (int i = count - 1; i >= 0; i--) {
                if (((mCallbackVector.elementAt(i)).mTag) == tag) {
                    return (mCallbackVector.get((i))).mCallbackListener;
                }
            }
        }
        return null;
    }

    /**
     *删除相同tag的listener，将第一次的找到的listener返回。
     *
     * @param tag
     * @return
     */
    public final ZtCallbackListener<?> removeCallBackListenerByTag(int tag) {
        ZtCallbackListener<?> listener = null;
        if (mCallbackVector != null) {
            int count = mCallbackVector.size();
            // Every entry with the tag is destroyed and dropped, but only the first one met is
            // returned. Since the scan runs from the end, that is the newest: with tag 5 added as
            // A and then B, B is returned and both are destroyed.
            for (int i = count - 1; i >= 0; i--) {
                if (((mCallbackVector.elementAt(i)).mTag) == tag) {
                    if (listener == null) {
                        listener = mCallbackVector.get(i).mCallbackListener;
                    }
                    (mCallbackVector.get((i))).mCallbackListener.destroy();
                    mCallbackVector.remove(i);
                }
            }
        }
        return listener;
    }

    /**
     * 执行callback
     */
    public final void executeCallback() {
        // Listeners are only marked destroyed and the list emptied; none of their callback methods
        // is invoked here.
        if (mCallbackVector != null) {
            int count = mCallbackVector.size();
            for (int i = count - 1; i >= 0; i--) {
                (mCallbackVector.get((i))).mCallbackListener.destroy();
            }
            mCallbackVector.clear();
        }
    }

    public void executeListener(int mode) {
        // Only MODE_ONE drains the callback list; the invisible listener, when one is set, is told
        // about every mode.
        if (mode == MODE_ONE) {
            executeCallback();
        }

        if (mOnInvisibleListener != null) {
            mOnInvisibleListener.onInvisible(mode);
        }
    }

    /**
     * pause时候调用,不显示时候用
     */
    protected void pause() {
        Log.i("WdFrameInnerContent", "pause");
    }

    /**
     * 捕获返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is routed to the shared manager, which pops this page, or finishes the activity
        // when this is the last page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ZtChangeCenterView.back(getContext());
        }
        Log.i("WdFrameInnerContent", "onKeyDown-----");
        // Returns true for every key, so no key event propagates past this page.
        return true;
    }

    public interface OnUpdateContentOuterFrameListener {
        public void onContentChanged(boolean needUpdate);

        public void onContentUpdated();

        public void onContentCleared();
    }

    public interface OnInvisibleListener {
        public void onInvisible(int mode);
    }

    private OnInvisibleListener mOnInvisibleListener;

    /**
     * 返回 title名称
     *
     * @param str
     * @return
     */
    protected String getFormatTitle(int str) {
        // Substitutes the text of the given string resource id into the shared title format
        // resource.
        Context context = getContext();
        return String.format(
                context.getString(R.string.belnemex_pay_title_format),
                context.getString(str));
    }
}
