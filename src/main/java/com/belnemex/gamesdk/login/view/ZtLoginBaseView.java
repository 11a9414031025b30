/*
 * A LinearLayout that always measures itself as a square whose side is the shorter screen
 * dimension, whatever size its parent offers, then lays out its children inside that square.
 */
package com.belnemex.gamesdk.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belnemex.mobile.utils.ImageUtils;

public class ZtLoginBaseView extends LinearLayout {

	public ZtLoginBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ZtLoginBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZtLoginBaseView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Picks the shorter screen side: on a 1920x1080 landscape screen the height wins, giving
		// 1080x1080; the incoming measure specs are ignored.
		if(ImageUtils.getScreenWidth(getContext()) > ImageUtils.getScreenHeight(getContext()))
			setMeasuredDimension((int)ImageUtils.getScreenHeight(getContext()),(int)ImageUtils.getScreenHeight(getContext()));
		else
			setMeasuredDimension((int)ImageUtils.getScreenWidth(getContext()),(int)ImageUtils.getScreenWidth(getContext()));
		// The earlier setMeasuredDimension only feeds these EXACTLY specs, so LinearLayout
		// measures its children against the square and then records the same size as final.
		super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}
}
