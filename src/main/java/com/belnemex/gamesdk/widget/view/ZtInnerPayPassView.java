/*
 * Shows the payment result and lets the user leave the platform from it. getBaseView places the
 * pay-pass content inside the shared frame's scroll view. initChildView turns the title-bar left
 * button into an exit button and binds the result text and the exit link. resume fills in the
 * result message. The title button, the exit link and the Back key all call
 * ZtChangeCenterView.exitPlatform, and the two buttons first set the global pay-callback flag to
 * true.
 */
package com.belnemex.gamesdk.widget.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.gamesdk.widget.ZtFrameInnerView;
import com.belnemex.mobile.demo.R;

public class ZtInnerPayPassView extends ZtFrameInnerView implements
        View.OnClickListener {

    private ScrollView mScrollView;
    private View mFrameView;

    // 标题栏左侧按钮
    private TextView mTitleLeftButton;
    // 显示充值结果
    private TextView mResultTextView;
    // 退出
    private TextView mExitTextView;
    // 标题
    private TextView mTitleTextView;

    public ZtInnerPayPassView(Context context) {
        super(context);
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        mFrameView = inflater.inflate(R.layout.belnemex_pay_frame, null);
        View mScrollContent = inflater.inflate(R.layout.belnemex_pay_pass,
                null);
        mScrollView = (ScrollView) mFrameView
                .findViewById(R.id.belnemex_frame_scroll);
        // Empties the frame's scroll view so that it holds only the pay-pass content added next.
        mScrollView.removeAllViews();
        mScrollView.addView(mScrollContent);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View mCurrentView) {
        // 标题栏左侧按钮
        mTitleLeftButton = (TextView) mCurrentView
                .findViewById(R.id.belnemex_title_bar_button_left);
        // The left title button is reused as an exit, so it gets the exit label and this view's
        // listener.
        mTitleLeftButton.setText(getContext().getString(
                R.string.belnemex_title_exit));
        mTitleLeftButton.setOnClickListener(this);

        // 标题
        mTitleTextView = (TextView) mCurrentView
                .findViewById(R.id.belnemex_title_bar_title);
        mTitleTextView.setText(getContext().getString(R.string.belnemex_pay_result));

        // 显示充值结果
        mResultTextView = (TextView) mCurrentView
                .findViewById(R.id.belnemex_pay_pass_show_result);
        // 退出
        mExitTextView = (TextView) mCurrentView
                .findViewById(R.id.belnemex_pay_pass_exit);
        // 设置点击时间监听器
        mExitTextView.setOnClickListener(this);
    }

    @Override
    protected void resume(boolean firstTime, int ResumeFrom) {

        Context mContext = getContext();
        // With status 1, the result line becomes the buy-success string filled in with the buy-ok
        // label.
        int mCallbackStatus = 1;
        Log.i("WdInnerPayPassView", "result:" + mCallbackStatus);

        if (mCallbackStatus == 1) {

            mResultTextView.setText(mContext.getString(
                    R.string.belnemex_pay_label_buy_success,
                    mContext.getString(R.string.belnemex_pay_label_buy_ok)));


        } else if (mCallbackStatus == -151) {
            mResultTextView.setText(mContext.getString(
                    R.string.belnemex_pay_label_buy_success,
                    mContext.getString(R.string.belnemex_pay_label_buy_order_submit)));
        }

    }

    @Override
    public void onClick(View v) {
        // Set before either exit call, so the flag is true whichever button was pressed;
        // ZtInnerPayCenterView.resume sets it back to false.
        ZtBaseInfo.gIsPayCallback = true;
        if (v == mTitleLeftButton) {
            ZtChangeCenterView.exitPlatform();

        }else if(v == mExitTextView){
            ZtChangeCenterView.exitPlatform();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ZtChangeCenterView.exitPlatform();
        }
        // Returns true for every key, so this view consumes all key presses and not only Back;
        // only Back leads to an exit.
        return true;
    }

}
