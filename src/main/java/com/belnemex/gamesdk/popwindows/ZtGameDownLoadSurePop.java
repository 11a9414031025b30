/*
 * Shows a focusable confirmation popup for downloading one game, sized by the caller. The cancel
 * button only dismisses it. The sure button calls the caller's listener, then toasts that the
 * named game has started downloading, then dismisses.
 */
package com.belnemex.gamesdk.popwindows;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.gamesdk.ZtListeners;
import com.belnemex.mobile.demo.R;

/**游戏下载确认窗口类*/
public class ZtGameDownLoadSurePop extends PopupWindow {
	private ImageView mGameIcon;
	private TextView mGameName;
	private Button mCancel;
	private Button mSure;

	/**
	 * Listener, context and gameName are final because the sure button's click handler captures
	 * them.
	 */
	public ZtGameDownLoadSurePop(final ZtListeners.OnSureDownLoadListener Listener,
			final Context context, int width, int height,
			Bitmap icon, final String gameName) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		View popView = mInflater.inflate(R.layout.belnemex_downloadgame_sure,
				null);

		mGameIcon = (ImageView) popView
				.findViewById(R.id.belnemex_img_icon_suregame);
		// A null icon hides the image view entirely instead of leaving an empty slot in the
		// layout.
		if (icon != null) {
			mGameIcon.setImageBitmap(icon);
		} else {
			mGameIcon.setVisibility(View.GONE);
		}

		mGameName = (TextView) popView
				.findViewById(R.id.belnemex_tv_gamename_suregame);
		mGameName.setText(gameName);

		mCancel = (Button) popView.findViewById(R.id.belnemex_download_cencal);
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mSure = (Button) popView.findViewById(R.id.belnemex_download_sure);
		mSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener runs before the toast and the dismissal, so if it throws, neither
				// of them happens.
				Listener.onSureDownLoadListener();
				Toast.makeText(context,gameName+ "已经开始下载", Toast.LENGTH_SHORT).show();
				dismiss();
			}
		});

		this.setContentView(popView);
		this.setWidth(width);
		this.setHeight(height);
		this.setFocusable(true);

	}
}
