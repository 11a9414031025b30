/*
 * Shows a title and message with one or two buttons, labelled "确定" and "取消", in a dialog fragment.
 * The constructors store the text, two layout flags and the click listeners. onSaveInstanceState
 * and onCreate carry the text and flags across recreation under matching Bundle keys. initView
 * fills the layout's views from these fields, so they must be set before it runs. onClick closes
 * the dialog, then forwards the tap to the listener for the button that was pressed.
 */
package com.belnemex.gamesdk.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belnemex.mobile.demo.R;

public class ZtCommomDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView belnemex_tv_dialog_title, belnemex_tv_dialog_content, belnemex_tv_dialog_lift, belnemex_tv_dialog_right;
    private String title, content;
    private View.OnClickListener liftClickListener, rightClickListener;
    /**
     * When true, the right button is hidden, leaving a single left button.
     */
    private boolean isShowOneBtn = false;
    /**
     * Defaults to centred content text; false aligns it left.
     */
    private boolean isTextCenter = true;

    /**
     * After recreation the fields come only from the saved Bundle and both listeners stay null, so
     * either button then just dismisses.
     */
    public ZtCommomDialog() {
    }

    public ZtCommomDialog(String title, String content, boolean isShowOneBtn, View.OnClickListener liftClickListener) {
        this.title = title;
        this.content = content;
        this.isShowOneBtn = isShowOneBtn;
        this.liftClickListener = liftClickListener;
    }

    public ZtCommomDialog(String title, String content, boolean isShowOneBtn, View.OnClickListener liftClickListener, View.OnClickListener rightClickListener) {
        this.title = title;
        this.content = content;
        this.isShowOneBtn = isShowOneBtn;
        this.liftClickListener = liftClickListener;
        this.rightClickListener = rightClickListener;
    }

    /**
     * Sets no right listener, so the right button here only dismisses.
     */
    public ZtCommomDialog(String title, String content, boolean isShowOneBtn, View.OnClickListener liftClickListener, boolean isTextCenter) {
        this.title = title;
        this.content = content;
        this.isShowOneBtn = isShowOneBtn;
        this.liftClickListener = liftClickListener;
        this.isTextCenter = isTextCenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //重建时取回标题和内容（按钮的监听无法保存）
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            isShowOneBtn = savedInstanceState.getBoolean("isShowOneBtn");
            isTextCenter = savedInstanceState.getBoolean("isTextCenter");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putBoolean("isShowOneBtn", isShowOneBtn);
        outState.putBoolean("isTextCenter", isTextCenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.belnemex_dialog_commom;
    }

    @Override
    public void initView(View view) {
        belnemex_tv_dialog_title = (TextView) view.findViewById(R.id.belnemex_tv_dialog_title);
        belnemex_tv_dialog_title.setText(title);
        belnemex_tv_dialog_content = (TextView) view.findViewById(R.id.belnemex_tv_dialog_content);
        if (isTextCenter) {
            belnemex_tv_dialog_content.setGravity(Gravity.CENTER);
        } else {
            belnemex_tv_dialog_content.setGravity(Gravity.LEFT);
        }
        // Null or empty content falls back to the fixed "充值失败" text rather than leaving the body
        // blank.
        belnemex_tv_dialog_content.setText(!TextUtils.isEmpty(content) ? content : "充值失败");
        belnemex_tv_dialog_lift = (TextView) view.findViewById(R.id.belnemex_tv_dialog_lift);
        belnemex_tv_dialog_lift.setText("确定");
        belnemex_tv_dialog_right = (TextView) view.findViewById(R.id.belnemex_tv_dialog_right);
        belnemex_tv_dialog_right.setText("取消");
        belnemex_tv_dialog_lift.setOnClickListener(this);
        belnemex_tv_dialog_right.setOnClickListener(this);
        if (isShowOneBtn) {
            // GONE rather than INVISIBLE, so the hidden button takes no space; its click listener
            // is still attached but cannot be reached.
            belnemex_tv_dialog_right.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses on every tap, even when the matching listener is null.
        dismiss();
        // Matches the tapped view by identity against the views bound in initView.
        if (v == belnemex_tv_dialog_lift && liftClickListener != null) {
            liftClickListener.onClick(v);
        }
        if (v == belnemex_tv_dialog_right && rightClickListener != null) {
            rightClickListener.onClick(v);
        }
    }
}
