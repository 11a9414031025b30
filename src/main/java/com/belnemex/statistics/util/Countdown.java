/*
 * Runs a 60-second countdown on a button: a background thread disables the button, writes the
 * remaining seconds to it once per second through the activity's UI thread, then restores the
 * verification-code label and re-enables it.
 */
package com.belnemex.statistics.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

/**
 * 获取验证码倒计时类
 */
public class Countdown {

	private Button mTextview;

	private int countnumber = 60;

	private Activity mActivity;

	public Countdown(Context context, Button getcode) {
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		mActivity = (Activity) context;
		mTextview = getcode;
	}

	class Countthread extends Thread {
		@Override
		public void run() {
			mTextview.setClickable(false);
			while (countnumber > 0) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mTextview.setText(String.valueOf(countnumber));
					}
				});

				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				countnumber--;
			}
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mTextview.setText("获取验证码");
					mTextview.setClickable(true);
				}
			});

		}
	}
}
