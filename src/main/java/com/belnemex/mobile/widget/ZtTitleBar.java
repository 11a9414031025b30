/*
 * Builds a title bar entirely in code: a back-style button on the left, a button on the right, and
 * a single-line centred title in a container stretched between them. The buttons are given ids so
 * that the middle container's RIGHT_OF and LEFT_OF rules can refer to them. setButton either hides
 * a button or shows it with new text and a click listener, and setText replaces the title. All
 * three constructors run the same init.
 */
package com.belnemex.mobile.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.utils.ImageUtils;

public class ZtTitleBar extends RelativeLayout {
	private TextView			mTextView;
	private Button mLeftBtn;
	
	private Button mRightBtn;

	public ZtTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ZtTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ZtTitleBar(Context context) {
		super(context);
		init();
	}

	private void init() {
		setBackgroundResource(BelnemexR.drawable.zt_title_bg);
		Context context_ = super.getContext();
		
		mLeftBtn = new Button(context_);
		// This id is the anchor for the title container's RIGHT_OF rule below.
		mLeftBtn.setId(BelnemexR.id.zt_title_left_btn_id);
		LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams.addRule(ALIGN_PARENT_LEFT);
		lParams.addRule(CENTER_VERTICAL);
		lParams.setMargins(ImageUtils.dip2px(context_, 10.0F), 0, 0, 0);
		
		addView(mLeftBtn,lParams);
		
		mLeftBtn.setTextSize(16.0F);  
		// -0x1 is the colour int 0xFFFFFFFF, which is opaque white.
		mLeftBtn.setTextColor(-0x1);
		mLeftBtn.setBackgroundResource(BelnemexR.drawable.zt_title_back_bg);
		mLeftBtn.setGravity(Gravity.CENTER);
		
		mRightBtn = new Button(context_);
		mRightBtn.setId(BelnemexR.id.zt_title_right_btn_id);
		LayoutParams mLParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mLParams.addRule(ALIGN_PARENT_RIGHT);
		mLParams.addRule(CENTER_VERTICAL);
		mLParams.setMargins(0, 0, ImageUtils.dip2px(context_, 10.0F), 0);
		
		addView(mRightBtn,mLParams);
		
		mRightBtn.setTextColor(-0x1);  //white
		mRightBtn.setTextSize(16.0F);  
		mRightBtn.setBackgroundResource(BelnemexR.drawable.zt_title_right);
		
		RelativeLayout relativeLayout = new RelativeLayout(context_);
		// Filling the width between the two buttons keeps the title from overlapping them, and
		// CENTER_IN_PARENT on the text centres it within that span.
		LayoutParams mmLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mmLayoutParams.addRule(RelativeLayout.RIGHT_OF,BelnemexR.id.zt_title_left_btn_id);
		mmLayoutParams.addRule(RelativeLayout.LEFT_OF,BelnemexR.id.zt_title_right_btn_id);
		mmLayoutParams.addRule(CENTER_VERTICAL);
		
		addView(relativeLayout, mmLayoutParams);

		mTextView = new TextView(context_);
		mTextView.setId(BelnemexR.id.zt_title_txt_id);
		mTextView.setSingleLine();
		mTextView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		// Long titles are cut to one line with an ellipsis at the end.
		mTextView.setEllipsize(TextUtils.TruncateAt.END);
		mTextView.setTextAppearance(context_,BelnemexR.style.zt_textview_0);
		
		LayoutParams localLayoutParams2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		localLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		relativeLayout.addView(mTextView, localLayoutParams2);
	}
	
	public void setLeftButton(boolean isBackVisible,String button, View.OnClickListener listener) {
		setButton(mLeftBtn, isBackVisible,button, listener);
	}

	public void setRightButton(boolean isCancel,String button, View.OnClickListener listener) {
		setButton(mRightBtn,isCancel, button, listener);
	}

	public static void setButton(Button button,boolean isVisible, String name,
			View.OnClickListener clickListener) {
		if (!isVisible) {
			// INVISIBLE keeps the button's space, so the title stays in the same place. Any
			// earlier text and listener are kept.
			button.setVisibility(View.INVISIBLE);
		} else {
			button.setVisibility(View.VISIBLE);
			button.setText(name);
			button.setOnClickListener(clickListener);
		}
	}

	public void setText(String str) {
		mTextView.setText(str);
	}
}
