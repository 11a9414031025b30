/*
 * Shows a full-screen notice image and resumes login through ZtShowGameNotice once the user closes
 * it. onCreate reads the box size and image address from the intent. It also decodes a cached copy
 * from the BelnemexDownload folder, named after the BELNEMEX_GAME_ID metadata value. addView
 * centres a box of that size with the image filling it and a close button at top right, then
 * starts a ZtDownUtil download. The download callback caches and shows the new bitmap, while the
 * handler shows the decoded cached copy.
 */
package com.belnemex.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.defineview.RoundCornerImageView;
import com.belnemex.mobile.gamenotice.ZtShowGameNotice;
import com.belnemex.mobile.netControl.ZtDownUtil;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.statistics.util.Util;

public class ZtGameNotifyActivity extends Activity{

	private RelativeLayout mLayout;
	private RoundCornerImageView mImgShow, mImgBack;
	private int mWidth, mHeight;
	private Bitmap mBitmap;
	private String mPath;
	private String mFileName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		
		setContentView(BelnemexR.layout.zt_gamenotice);
		
		Intent intent = getIntent();
		// WRAP_CONTENT is the fallback when the width or height extra is missing.
		mWidth = intent.getIntExtra("width", LayoutParams.WRAP_CONTENT);
		mHeight = intent.getIntExtra("height", LayoutParams.WRAP_CONTENT);
		mPath = intent.getStringExtra("address");
		
		// The cache file is named by the game id as text; mBitmap is null when that file is absent
		// or cannot be decoded.
		mFileName = Util.getIntFromMateData(this, "BELNEMEX_GAME_ID")+"";
		mBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/BelnemexDownload/"+mFileName);
		mLayout = (RelativeLayout) findViewById(BelnemexR.id.layout_img_gamenotife);
		
		addView();
	}

	private void addView() {
		LayoutParams relativeParams = new LayoutParams(mWidth, mHeight);
		// -1 equals RelativeLayout.TRUE, which addRule needs for verbs without an anchor view.
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		
		RelativeLayout reLayout  = new RelativeLayout(this);
		reLayout.setLayoutParams(relativeParams);
		mLayout.addView(reLayout);
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mImgShow = new RoundCornerImageView(this);
		reLayout.addView(mImgShow, params);
		
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mImgBack = new RoundCornerImageView(this);
		mImgBack.setImageResource(BelnemexR.drawable.zt_pop_back);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		reLayout.addView(mImgBack, backParams);
		mImgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginAfterFinish();
			}
		});
		
		// ZtDownUtil.down receives mHandler and the value 1 along with the callback; either the
		// callback or the handler can set the shown image.
		ZtDownUtil.down(this, mHandler, 1, mPath, new ZtDownUtil.OnDownCompelet() {
			
			@Override
			public void downCompelet(String mfileCachePath, Object imageObject,
					int imageLength, Context context) {

				if(imageObject != null){
					// A length of 0 leaves the stored belnemex_image_length preference as it was.
					if(imageLength!=0){
						ImageUtils.setSharePreferences(context,
								"belnemex_image_length", imageLength);
					}
					// The callback's object is cast straight to Bitmap, so any non-null result
					// must be a bitmap.
					Bitmap bitmap = (Bitmap) imageObject;
					ImageUtils.addImageToCache(bitmap, mFileName);
					mImgShow.setScaleType(ImageView.ScaleType.FIT_XY);
					mImgShow.setImageBitmap(bitmap);
				}
			}
		});
	}
	
	/**
	 * Ignores the message content and shows mBitmap from onCreate; a null bitmap clears the image.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			mImgShow.setScaleType(ImageView.ScaleType.FIT_XY);
			mImgShow.setImageBitmap(mBitmap);
		};
	};
	
	 /** 关闭公告后继续登录流程 */
	private void loginAfterFinish() {
		ZtShowGameNotice.getInstance().doLoginAfterShowNotice();
		finish();
	}
	
	 @Override  
       public void onBackPressed() {  
           // The default back behaviour finishes the activity first, and loginAfterFinish then
           // continues login.
           super.onBackPressed();  
           loginAfterFinish();
	 }
	 
	 
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean isRetrun = false;
			 // Back bypasses the superclass and continues login directly; other keys get default
			 // handling.
			 if(keyCode==KeyEvent.KEYCODE_BACK){
				 isRetrun = false ;
				 loginAfterFinish();
			 }else{
				 isRetrun = super.onKeyDown(keyCode, event);
			 }
			 return isRetrun;
		}
}
