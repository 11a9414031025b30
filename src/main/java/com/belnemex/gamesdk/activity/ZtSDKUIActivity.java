/*
 * Fills a full-screen activity with a HomeContentLayout whose starting fragment comes from the
 * "init_fragment" intent extra, defaulting to 0, and suppresses transition animations on pause.
 */
package com.belnemex.gamesdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

public class ZtSDKUIActivity extends Activity implements OnClickListener {

	private HomeContentLayout layout;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//界面由HomeContentLayout按intent重建，旧Fragment引用的layout已不在，不恢复
		super.onCreate(null);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		layout = new HomeContentLayout(this);
		layout.setFragment_flag(getIntent().getIntExtra("init_fragment", 0));
		setContentView(layout);
		
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onPause() {
		// Passing 0 for both resources turns off the enter and exit animations for the transition
		// that is pausing this activity.
		overridePendingTransition(0, 0);
		super.onPause();
	}
}
