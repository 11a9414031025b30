/*
 * Draws a black strip with the platform logo on the left and a close image on the right. Tapping
 * the close image logs the tap and calls ZtChangeCenterView.exitPlatform. All three constructors
 * run the same init.
 */
package com.belnemex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.log.Log;

public class ZtTopBar extends RelativeLayout {

	private static final String		TAG	= "ZtTopBar";
	private ImageView				mLeftView, mRightView;

	public ZtTopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ZtTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ZtTopBar(Context context) {
		super(context);
		init();
	}

	private void init() {
		setBackgroundResource(BelnemexR.color.zt_black);
		Context context_ = super.getContext();
		
		mRightView = new ImageView(context_);
		mRightView.setImageResource(BelnemexR.drawable.zt_platform_logo);
		mRightView.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams localLayoutParams1 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The view held in mRightView carries the logo and is aligned to the parent's left edge.
		localLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		localLayoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(mRightView,localLayoutParams1);
		
		mLeftView = new ImageView(context_);
		LayoutParams localLayoutParams2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The view held in mLeftView carries the close image and is aligned to the parent's right
		// edge.
		localLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		localLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(mLeftView,localLayoutParams2);

		mLeftView.setBackgroundResource(BelnemexR.drawable.zt_top_close);
		mLeftView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		mLeftView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i(TAG, "exit platform onClick");
				ZtChangeCenterView.exitPlatform();
			}
		});
	}
}
