/*
 * Builds a confirmation popup for downloading a game, showing its icon and name with cancel and
 * confirm buttons. The caller supplies the size and the listener. Confirming calls the listener
 * first, then shows a toast with the game name and dismisses; cancelling only dismisses.
 */
package com.belnemex.mobile.popwindows;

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
import com.belnemex.mobile.base.BelnemexR;

public class ZtGameDownLoadSurePop extends PopupWindow{
	private Button mCancel;
	private Button mSure;
	private ImageView mGameIcon;
	private TextView mGameName;

	public ZtGameDownLoadSurePop(final ZtListeners.OnSureDownLoadListener listener,final Context context,int width,int height, Bitmap bitmap, final String gameName) {

		LayoutInflater inflater = LayoutInflater.from(context);
		
		View popView = inflater.inflate(BelnemexR.layout.zt_downloadgame_sure, null);
		
		mGameIcon = (ImageView) popView.findViewById(BelnemexR.id.zt_img_icon_suregame);
		// A null bitmap hides the icon view with GONE, so it takes no layout space instead of
		// leaving an empty box.
		if (bitmap != null) {
			mGameIcon.setImageBitmap(bitmap);
		}else {
			mGameIcon.setVisibility(View.GONE);
		}
		
		mGameName = (TextView) popView.findViewById(BelnemexR.id.zt_tv_gamename_suregame);
		mGameName.setText(gameName);
		
		mCancel = (Button) popView.findViewById(BelnemexR.id.zt_download_cencal);
		mCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});

		mSure = (Button) popView.findViewById(BelnemexR.id.zt_download_sure);
		mSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is called before the toast and the dismissal, so the download
				// request goes out while the popup is still showing.
				listener.onSureDownLoadListener();
				Toast.makeText(context, gameName + "已经开始下载", Toast.LENGTH_SHORT).show();
				dismiss();
			}
		}); 
		
		
		setContentView(popView);
		this.setWidth(width);
		this.setHeight(height);
		
		this.setFocusable(true);
		
		
		
	}
}
