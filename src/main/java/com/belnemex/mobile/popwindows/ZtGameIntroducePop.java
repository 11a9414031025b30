/*
 * Builds a detail popup that shows a game's icon, name and introduction text, and closes when the
 * back image is tapped. The caller gives the size and must call a show method, since the
 * constructor only inflates and fills the layout.
 */
package com.belnemex.mobile.popwindows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnemex.mobile.base.BelnemexR;

public class ZtGameIntroducePop extends PopupWindow{
	private ImageView mGameIcon;
	private TextView mGameName;
	private ImageView mBack;
	private TextView mIntroduce;

	public ZtGameIntroducePop(Context context, String gameName, Bitmap gameIcon, String introduce, int width, int height){

		LayoutInflater inflater = LayoutInflater.from(context);
		
		View popView = inflater.inflate(BelnemexR.layout.zt_personcenter_gameintroduce, null);
		mGameIcon = (ImageView) popView.findViewById(BelnemexR.id.zt_img_detail_gameicon);
		mGameName = (TextView) popView.findViewById(BelnemexR.id.zt_tv_detail_gamename);
		mBack = (ImageView) popView.findViewById(BelnemexR.id.zt_img_detail_back);
		mIntroduce = (TextView) popView.findViewById(BelnemexR.id.zt_tv_detail_gameintroduce);
		
		mGameIcon.setImageBitmap(gameIcon);
		mGameName.setText(gameName);
		// Three tab characters are prepended as a first-line indent. A null introduce would show
		// as the text "null" after them, because string concatenation converts it.
		mIntroduce.setText("\t\t\t" + introduce);
		
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		
		
		setContentView(popView);
		this.setWidth(width);
		this.setHeight(height);
		
		// 0x00 as an ARGB colour is fully transparent, so the window adds no visible background
		// around the inflated layout.
		ColorDrawable drawble = new ColorDrawable(0x00);
		
		this.setFocusable(true);
		this.setBackgroundDrawable(drawble);
		
		
	}
}
