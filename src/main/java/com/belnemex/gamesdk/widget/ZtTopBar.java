/*
 * Builds a black top bar entirely in code: a logo image pinned to the left and a close image
 * pinned to the right, both vertically centered. All three constructors call init after the
 * superclass constructor. Clicking the close image logs the event and calls the static
 * ZtChangeCenterView.exitPlatform, so callers need no listener setup of their own.
 */
package com.belnemex.gamesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.demo.R;

public class ZtTopBar extends RelativeLayout {

	
	private ImageView mLeftView;
	private ImageView mRightView;
	private static final String TAG = "ZtTopBar";
	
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
	
	private void init()
	{
		setBackgroundResource(R.color.belnemex_black);
		Context context = super.getContext();
		// Logo
		mRightView = new ImageView(context);
		mRightView.setImageResource(R.drawable.belnemex_platform_logo);
		// FIT_XY stretches the logo to fill the view's bounds, which here are wrap_content.
		mRightView.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams lParams = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(mRightView, lParams);
		
		// Despite its field name, this view sits at the right edge and holds the close icon, while
		// mRightView holds the logo on the left.
		mLeftView = new ImageView(context);
		LayoutParams rParams = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(mLeftView, rParams);
		mLeftView.setBackgroundResource(R.drawable.belnemex_top_close);
		mLeftView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		mLeftView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				Log.i(TAG, "exit platform onClick");	
				ZtChangeCenterView.exitPlatform();
			}
		});
	}
}
