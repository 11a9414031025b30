/*
 * Full-screen host activity whose only content is a HomeContentLayout, which is told which page to
 * open first by the "init_fragment" extra, or 0 when that extra is absent.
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
		super.onCreate(savedInstanceState);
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
		// Setting both animations to 0 turns off the transition animation when this activity is
		// paused.
		overridePendingTransition(0, 0);
		super.onPause();
	}
}
