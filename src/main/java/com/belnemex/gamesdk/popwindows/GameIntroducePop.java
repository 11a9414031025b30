/*
 * Builds a focusable popup that shows one game's icon, name and description, sized by the caller's
 * width and height; its back image is its only control and dismisses the popup.
 */
package com.belnemex.gamesdk.popwindows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnemex.mobile.demo.R;

/**
 *游戏介绍窗口类
 */
public class GameIntroducePop extends PopupWindow {
	private ImageView mGameIcon;
	private TextView mGameName;
	private TextView mIntroduce;
	private ImageView mBack;

	public GameIntroducePop(Context context, String name,
			Bitmap icon,String description, int width, int height) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		View popView = mInflater.inflate(
				R.layout.belnemex_personcenter_gameintroduce, null);

		mGameIcon = (ImageView) popView
				.findViewById(R.id.belnemex_img_detail_gameicon);
		mGameName = (TextView) popView
				.findViewById(R.id.belnemex_tv_detail_gamename);
		mBack = (ImageView) popView.findViewById(R.id.belnemex_img_detail_back);
		mIntroduce = (TextView)popView.findViewById(R.id.belnemex_tv_detail_gameintroduce);
		mGameIcon.setImageBitmap(icon);
		mGameName.setText(name);

		// Three leading tabs indent the first line of the description; a null description is
		// concatenated as the text null.
		mIntroduce.setText("\t\t\t"+description);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		this.setContentView(popView);
		this.setWidth(width);
		this.setHeight(height);
		// Color 0 is fully transparent, so any visible background comes only from the inflated
		// layout.
		ColorDrawable drawble = new ColorDrawable(0);
		this.setFocusable(true);
		this.setBackgroundDrawable(drawble);

	}

}
