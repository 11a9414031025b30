/*
 * Owns the panel frame that hosts pages: a title bar, a content container meant to hold one
 * ZtFrameInnerView at a time, a service phone text line and a separate loading indicator window.
 * init must run before the other methods, since they use the views it creates.
 * replaceFrameInnerContentView is the entry point for swapping pages: it prepares the new page,
 * attaches it and then rebuilds the title bar from the page's title fields. destory removes the
 * loading indicator window that init added.
 */
package com.belnemex.gamesdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnemex.mobile.demo.R;

public class ZtPlatformPanelHelper implements View.OnClickListener {


    private Context mContext;
    private View mFrameView;
    private volatile ProgressBar mProgressBar;
    private RelativeLayout mRelativeLayout;
    private TextView mServiceTelTv;
    private ZtTitleBar mTitleBar;
    private final static String TAG = "ZtPlatformPanelHelper";
    private volatile WindowManager mWindowManager;

    /**
     * 页面初始化
     *
     * @param context
     */
    public void init(Context context) {
        this.mContext = context;
        // Inflation and window setup happen only on the first call; later calls just refresh the
        // service phone text using the context passed now.
        if (mFrameView == null) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(context);
            mFrameView = mLayoutInflater.inflate(R.layout.belnemex_frame, null);
            mTitleBar = ((ZtTitleBar) mFrameView
                    .findViewById(R.id.belnemex_titlepanel));
            mRelativeLayout = ((RelativeLayout) mFrameView
                    .findViewById(R.id.belnemex_content));
            // Sized to its content as a plain application window that takes neither focus nor
            // touches, so the indicator does not take input from the panel beneath.
            WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            this.mWindowManager = ((WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE));
            mProgressBar = new ProgressBar(mContext, null,
                    android.R.attr.progressBarStyleLarge);
            mProgressBar.setIndeterminate(true);
            // Starts hidden but is added to the window manager at once, so destory is what takes
            // the window away again.
            mProgressBar.setVisibility(View.INVISIBLE);
            mProgressBar.setIndeterminateDrawable(mProgressBar.getContext()
                    .getResources()
                    .getDrawable(R.drawable.belnemex_progress_large));
            mWindowManager.addView(mProgressBar, mLayoutParams);
            mServiceTelTv = (TextView) mFrameView.findViewById(R.id.belnemex_frame_service_tel);
        }
        getContactInfoText(mServiceTelTv, context.getString(R.string.belnemex_service_telphone));
    }

    /**
     * 获取当前的显示内容
     *
     * @return
     */
    public ZtFrameInnerView getCurrentInnerContent() {
        ZtFrameInnerView mContent = null;
        int size = mRelativeLayout.getChildCount();
        // Returns the page only when the container holds exactly one child; an empty container, or
        // one with several children, yields null.
        if (1 == size) {
            mContent = (ZtFrameInnerView) mRelativeLayout.getChildAt(0);
        }
        return mContent;
    }

    private void changeTitleBar(ZtFrameInnerView paramNdFrameInnerContent) {
        // 8 and 0 are View.GONE and View.VISIBLE. Both button setters are called on every pass, so
        // each page sets up the buttons itself rather than inheriting the previous page's state.
        if (!paramNdFrameInnerContent.isTitleVisible) {
            mTitleBar.setVisibility(8);
        } else {
            mTitleBar.setVisibility(0);
            if (!paramNdFrameInnerContent.isTitleLeftVisible) {
                mTitleBar.setLeftButton(false, null, null);
            } else {
                mTitleBar.setLeftButton(true,
                        paramNdFrameInnerContent.mTitleLeftBtnText,
                        paramNdFrameInnerContent.mOnclickListener);
            }
            mTitleBar.setText(paramNdFrameInnerContent.mTitleText);
            if (!paramNdFrameInnerContent.isTitleRightVisible) {
                mTitleBar.setRightButton(false, null, null);
            } else {
                mTitleBar.setRightButton(true,
                        paramNdFrameInnerContent.mTitleRightBtnText,
                        paramNdFrameInnerContent.mOnclickListener);
            }
        }
    }

    /**
     * 初始化标题和底部按钮
     */
    protected void changeTitleAndBottom() {

        int size = mRelativeLayout.getChildCount();
        // An empty container hides the title bar.
        if (!(size > 0)) {
            mTitleBar.setVisibility(8);
        } else {
            ZtFrameInnerView mFrameInnerContent = getCurrentInnerContent();
            if (mFrameInnerContent != null) {
                changeTitleBar(mFrameInnerContent);
            }
        }
    }

    /**
     * 更换显示的内容
     *
     * @param paramNdFrameInnerContent 内容
     */
    public void replaceFrameInnerContentView(
            ZtFrameInnerView paramNdFrameInnerContent, boolean inAnimation,
            int oldTag) {

        // 清空当前所有View
        ZtFrameInnerView v = getCurrentInnerContent();
        // The container is cleared only when getCurrentInnerContent finds its single page.
        if (v != null) {
            mRelativeLayout.removeAllViews();
        }
        if (paramNdFrameInnerContent != null) {// 添加View
            // The helper is attached before initView so the page's build hooks can use it.
            // initView only builds on the first display, so a page returning from the back stack
            // is reattached as it was.
            paramNdFrameInnerContent.setmHelper(this);
            paramNdFrameInnerContent.initView();

            mRelativeLayout.addView(paramNdFrameInnerContent.getInstanceView(),
                    new RelativeLayout.LayoutParams(-1, -1));

            // resumeView runs after the page is in the container, and the title bar is rebuilt
            // last so it reflects title fields changed during resume.
            paramNdFrameInnerContent.resumeView(inAnimation, oldTag);

            changeTitleAndBottom();

        }

    }

    /**
     * 获取全局的View
     *
     * @return
     */
    public View getFrameView() {
        return mFrameView;
    }

    /**
     * 销毁对象
     */
    public void destory() {
        // Removes the window added in init and drops the reference to it.
        this.mWindowManager.removeView(this.mProgressBar);
        mProgressBar = null;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 拨打客服电话相关设定
     *
     * @param view
     * @param str
     */
    protected void getContactInfoText(TextView view, String str) {
        // Null or empty text leaves the view's existing text unchanged, and so does text without
        // the literal "4000".
        if (str == null || str.length() < 1) {
            return;
        }
        String info = "4000";
        if (str.indexOf(info) == -1) {
            return;
        }
        // Only the first occurrence is styled. For "ab4000cd" both spans cover indexes 2 to 6,
        // making that part a link to tel:4000 tinted with RGB 246, 168, 136.
        SpannableString ss = new SpannableString(str);
        //设置电话
        ss.setSpan(new URLSpan("tel:4000"), str.indexOf(info), str.indexOf(info) + info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置字体颜色
        ss.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)), str.indexOf(info), str.indexOf(info) + info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(ss);
        // LinkMovementMethod is what lets the URLSpan react to taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
