/*
 * Full-screen notice activity that shows an image in a container centred on screen, sized by the
 * "width" and "height" extras, with a close button in its top-right corner. A copy cached under
 * the app id is decoded in onCreate and is shown through mHandler. The image at "address" is
 * downloaded through ZtDownUtil, and a successful result is cached and shown. Tapping the image
 * opens the "url" extra in a viewer. The close button, back press and back key all let
 * ZtShowGameNotice continue login and then finish.
 */
package com.belnemex.gamesdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.belnemex.mobile.defineview.RoundCornerImageView;
import com.belnemex.gamesdk.gamenotice.ZtShowGameNotice;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.netControl.ZtDownUtil;
import com.belnemex.mobile.netControl.ZtDownUtil.OnDownCompelet;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.demo.R;

public class ZtGameNotifyActivity extends Activity{

	private RoundCornerImageView mImgShow;
	private RoundCornerImageView mImgBack;
	private RelativeLayout mLayout;
	private int mWidth;
	private int mHeight;
	private Bitmap mBitmap;
	private String mPath;
	private String mFileName;
	
	/**
	 * Ignores the message's contents, so any message it receives puts mBitmap (the cached copy
	 * decoded in onCreate, null when no file was found) into the image view.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			mImgShow.setScaleType(ScaleType.FIT_XY);
			mImgShow.setImageBitmap(mBitmap);
		};
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.belnemex_gamenotice);
		
		Intent intent = getIntent();
		// Both sizes fall back to WRAP_CONTENT when the extra is absent, and addView uses them as
		// the size of the centred container.
		mWidth = intent.getIntExtra("width", LayoutParams.WRAP_CONTENT);
		mHeight = intent.getIntExtra("height", LayoutParams.WRAP_CONTENT);
		mPath = intent.getStringExtra("address");
		// The app id as a string names the cache file; the same name is passed to addImageToCache
		// after a download, so a later launch can decode it here.
		mFileName = ZtBaseInfo.gAppId + "";
		// decodeFile yields null when the file is missing or cannot be decoded.
		mBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/BelnemexDownload/"+mFileName);
		
		mLayout = (RelativeLayout) findViewById(R.id.belnemex_img_gamenotife);
		// addView reads mLayout, the sizes, mPath and mFileName, so all of them must be set before
		// this call.
		addView();
	}
	
	private void addView() {
		LayoutParams relativeParams = new LayoutParams(mWidth,mHeight);
		// -1 is RelativeLayout.TRUE, which turns the rule on.
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		RelativeLayout reLayout = new RelativeLayout(this);
		reLayout.setLayoutParams(relativeParams);
		mLayout.addView(reLayout);
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mImgShow = new RoundCornerImageView(this);
		// The image fills the whole container, so the container's size from the extras decides the
		// image's size.
		reLayout.addView(mImgShow,params);
		
		mImgShow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = getIntent().getStringExtra("url");
				// With no "url" extra, or an empty one, a tap does nothing.
				if(!TextUtils.isEmpty(url)){
					Uri uri = Uri.parse(url);
					Intent intent = new Intent("android.intent.action.VIEW",uri);
					startActivity(intent);
				}
			}
		});
		
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mImgBack = new RoundCornerImageView(this);
		mImgBack.setImageResource(R.drawable.belnemex_pop_back);
		// It is added after mImgShow, so it is drawn on top of the image at its right edge.
		backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		reLayout.addView(mImgBack,backParams);
		
		mImgBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginAfterFinish();
			}
		});
		
		
		/**
		 * 下载公告图片并缓存
		 */
		ZtDownUtil.down(this, mHandler, 1, mPath, new OnDownCompelet() {
			
			@Override
			public void downCompelet(String url, Object obj,int imageLength,Context context) {
				// A null result changes nothing, and a length of 0 is not stored, so any value
				// saved earlier stays.
				if(obj != null){
					if(imageLength != 0){
						ImageUtils.setSharePreferences(context, "belnemex_image_length",imageLength);
					}
					Bitmap bitmap = (Bitmap)obj; 
					ImageUtils.addImageToCache(bitmap,mFileName);
					mImgShow.setScaleType(ScaleType.FIT_XY);
					mImgShow.setImageBitmap(bitmap);
				}
			}
			
		});
	}

	/**
	 * 关闭后登录
	 */
	private void loginAfterFinish(){
		// Login continues before the activity closes, whichever close path led here.
		ZtShowGameNotice.getInstance().doLoginAfterShowNotice();
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		loginAfterFinish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			loginAfterFinish();
			// The back key is consumed here, and login continues without calling the superclass.
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
