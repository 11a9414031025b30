/*
 * Keeps one back stack of pages per integer index and switches the panel between them, handing
 * each page to ZtPlatformPanelHelper for display. An index registered through addElement gets its
 * own stack; any other index, including the initial -1, falls back to one shared default stack.
 * initView empties the current stack and starts it with one page, and showNextInnerView pushes a
 * page on top. showBackView pops a page and finishes the activity when the last one goes. Display
 * is deferred through a short post on the frame view and needs ZtChangeCenterView to hold a
 * manager. After exit the stacks are gone and navigation calls return early.
 */
package com.belnemex.gamesdk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.belnemex.mobile.log.Log;

import java.util.HashMap;
import java.util.Stack;

@SuppressLint("UseSparseArrays")
public class ZtManageInnerView {

    /**
     * 回退栈
     */
    protected Stack<ZtStackInnerViewData> mInnerViewStack;
    /**
     * 跟据index取得栈
     */
    protected int mIndex = -1;

    /**
     * mapInt map, 保留可用的int类型
     */
    protected HashMap<Integer, Integer> mIntMap;
    /**
     * Stack map
     */
    protected HashMap<Integer, Stack<ZtStackInnerViewData>> mInnerViewStackMap;

    protected Activity mActivity;
    protected ZtPlatformPanelHelper mHelper;
    private static final String TAG = "ZtManageInnerView";

    public ZtManageInnerView(Activity act, ZtPlatformPanelHelper p) {
        mActivity = act;
        mHelper = p;
        mIntMap = new HashMap<Integer, Integer>();
        mInnerViewStackMap = new HashMap<Integer, Stack<ZtStackInnerViewData>>();
        mInnerViewStack = new Stack<ZtStackInnerViewData>();
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public ZtPlatformPanelHelper getHelper() {
        return mHelper;
    }

    /**
     * Re-registering an index replaces its stack with a new empty one, dropping any pages it held
     * without notifying them.
     */
    public void addElement(int index, int view) {
        mIntMap.put(index, view);
        mInnerViewStackMap.put(index, new Stack<ZtStackInnerViewData>());
    }

    /**
     * 获取当前的Fragment
     *
     * @return
     */
    public ZtFrameInnerView getCurrentContentView() {
        ZtFrameInnerView mFrameInnerContent = null;

        Stack<ZtStackInnerViewData> mStackInnerViewData = getInnerViewStack(mIndex);
        if (mStackInnerViewData == null || mStackInnerViewData.isEmpty()) {
            return mFrameInnerContent;
        }

        ZtStackInnerViewData data = mStackInnerViewData.peek();
        mFrameInnerContent = data.getFrameInnerView();
        return mFrameInnerContent;
    }

    /**
     * 内容初始化
     *
     * @param index
     * @param view
     */
    public void initCenterView(int index, int view) {
        // The index is switched before initView, so the reset applies to the stack of the new
        // index.
        mIndex = index;
        initView(view);
    }

    public void showBackView() {
        Stack<ZtStackInnerViewData> mStackInnerViewData = getInnerViewStack(mIndex);
        if (mStackInnerViewData == null) {
            return;
        }
        // Redisplays the page beneath with oldTag -1 and the animation flag off, so a page shown
        // before receives resume(false, -1).
        if (mStackInnerViewData.size() > 1) {
            mStackInnerViewData.pop();
            ZtStackInnerViewData data = mStackInnerViewData.peek();
            if (data != null) {
                showView(data, -1, false, 0);
            }
        } else if (mStackInnerViewData != null
                && mStackInnerViewData.size() == 1) {
            mStackInnerViewData.pop();
            mActivity.finish();
        }
    }

    public void exit() {
        Stack<ZtStackInnerViewData> mData = getInnerViewStack(mIndex);
        // Only the top page of the current stack has its callbacks destroyed and is paused before
        // the collections are emptied.
        if (mData != null && !mData.isEmpty()) {
            ZtStackInnerViewData data = mData.peek();
            data.getFrameInnerView().executeListener(
                    ZtFrameInnerView.MODE_ONE);
            data.getFrameInnerView().pause();
        }
        if (mIntMap != null) {
            mIntMap.clear();
        }
        // Each collection is set to null, so getInnerViewStack afterwards returns null and later
        // navigation calls exit early.
        mIntMap = null;
        if (mInnerViewStackMap != null) {
            mInnerViewStackMap.clear();
        }
        mInnerViewStackMap = null;
        if (mInnerViewStack != null) {
            mInnerViewStack.clear();
        }
        mInnerViewStack = null;
        mActivity.finish();

    }

    /**
     * 创建数据
     *
     * @param view
     * @return
     */
    protected ZtStackInnerViewData createInnerViewData(int view) {
        // Returns null for unknown view ids, so callers can check before touching the stack.
        ZtFrameInnerView mContentView = ZtCreateInnerView.createInnerView(
                mActivity, view);
        if (mContentView == null) {
            return null;
        }

        ZtStackInnerViewData mData = new ZtStackInnerViewData(view,
                mContentView);
        return mData;
    }

    /**
     * 显示View
     *
     * @param data        StackInnerViewData
     */
    protected void showView(final ZtStackInnerViewData data,
                            final int oldTag, final boolean inAnimation, final int paramInt2) {
        // Nothing is shown unless ZtChangeCenterView has a manager with an activity, the helper
        // has built its frame view and the page exists.
        if (ZtChangeCenterView.getActivity() == null || mHelper == null
                || mHelper.getFrameView() == null || data == null
                || data.getFrameInnerView() == null) {
            return;
        }
        // The swap is posted 10 ms later on the frame view, so it runs on the UI thread after the
        // current call returns. The activity check is repeated because the manager may be
        // unregistered by then.
        mHelper.getFrameView().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (ZtChangeCenterView.getActivity() == null) {
                    return;
                }
                mHelper.replaceFrameInnerContentView(
                        data.getFrameInnerView(), inAnimation, oldTag);
            }
        }, 10);

    }

    /**
     * viewId 添加到当前栈
     *
     * @param viewId
     */
    public void initView(int viewId) {
        Stack<ZtStackInnerViewData> mStackData = getInnerViewStack(mIndex);
        if (mStackData == null) {
            Log.i(TAG, "initView getStackData null");
            return;
        }
        int value = -1;
        // The new page is created first, so an unknown id leaves the existing stack and screen as
        // they were.
        ZtStackInnerViewData mData = createInnerViewData(viewId);
        if (mData != null) {
            // Each discarded page has its callbacks destroyed. value ends as the id of the bottom
            // page, since that page is popped last: for a stack A, B, C with C on top, value is
            // the id of A.
            while (!mStackData.isEmpty()) {
                ZtStackInnerViewData ldata1 = mStackData.pop();
                value = ldata1.getViewId();
                ldata1.getFrameInnerView().executeListener(
                        ZtFrameInnerView.MODE_ONE);
            }
            mStackData.clear();
            mStackData.push(mData);
            // That id becomes oldTag, and so the mode the new page receives in resume.
            showView(mData, value, true, 0);
        }

    }

    /**
     * viewId 压入当前栈
     *
     * @param viewId
     */
    public void showNextInnerView(int viewId) {
        Stack<ZtStackInnerViewData> mStackData = getInnerViewStack(mIndex);
        if (mStackData == null) {
            Log.i(TAG, "initView getStackData null");
            return;
        }
        int value = -1;
        ZtStackInnerViewData mData = this.createInnerViewData(viewId);
        if (mData != null) {
            ZtFrameInnerView mView = getCurrentContentView();
            if (mView != null) {
                // The covered page is paused but keeps its callbacks, because it stays on the
                // stack for back navigation.
                getCurrentContentView().pause();
            }
            mStackData.push(mData);

            // oldTag is -1 here, so a pushed page receives -1 rather than the id of the page it
            // covers.
            showView(mData, value, true, 0);
        }
    }

    /**
     * 获取当前栈
     *
     * @param value
     * @return
     */
    protected Stack<ZtStackInnerViewData> getInnerViewStack(int value) {
        // Only the presence of the index in mIntMap matters; the stored view id is not read here.
        // Unregistered indexes, and every index once exit has nulled the maps, get
        // mInnerViewStack, which exit also sets to null.
        if (mInnerViewStackMap != null
                && (mIntMap.get(value)) != null) {
            Stack<ZtStackInnerViewData> mData = mInnerViewStackMap.get(value);
            if (mData == null) {
                mData = mInnerViewStack;
            }
            return mData;
        } else {
            return mInnerViewStack;
        }
    }

}
