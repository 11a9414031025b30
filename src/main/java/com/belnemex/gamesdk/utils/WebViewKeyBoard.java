package com.belnemex.gamesdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏界面里网页输入时软键盘会挡住输入框：键盘弹出时把内容高度缩到可见区域
 */
public class WebViewKeyBoard {

    private final View mContentView;
    private final FrameLayout.LayoutParams mParams;
    private int mUsableHeight;

    public static void assistActivity(Activity activity) {
        new WebViewKeyBoard(activity);
    }

    private WebViewKeyBoard(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mContentView = content.getChildAt(0);
        mParams = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        int usableHeight = rect.bottom - rect.top;
        if (usableHeight != mUsableHeight) {
            int fullHeight = mContentView.getRootView().getHeight();
            // 可见区域少了四分之一以上即认为键盘弹出
            mParams.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : FrameLayout.LayoutParams.MATCH_PARENT;
            mContentView.requestLayout();
            mUsableHeight = usableHeight;
        }
    }
}
