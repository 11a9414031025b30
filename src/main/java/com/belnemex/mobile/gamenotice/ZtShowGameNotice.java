/*
 * Asks a server whether a notice image should be shown, then either opens the notice activity
 * sized to the screen or goes straight to login. show stores the activity and listener and runs
 * the request on an AsyncTask; onPostExecute handles the result on the UI thread. The singleton
 * keeps the last activity for doLoginAfterShowNotice, so show must run before that call.
 */
package com.belnemex.mobile.gamenotice;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.mobile.ZtControlCenter;
import com.belnemex.mobile.activity.ZtGameNotifyActivity;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.sdk.net.model.ShowPopImgData;
import com.belnemex.sdk.net.service.SystemService;
import com.belnemex.statistics.util.Util;

public class ZtShowGameNotice {

	private AsyncTask<String, Integer, ShowPopImgData> loginAsyncTask;

	/**
	 * Static fields that are refreshed by getScreenWidthHeight before each use.
	 */
	private static int mScreenWidth;

	private static int mSreenHeight;

	private Activity mActivity;

	private static ZtShowGameNotice mInstance;

	public static ZtShowGameNotice getInstance() {
		if (mInstance == null) {
			mInstance = new ZtShowGameNotice();
		}
		return mInstance;
	}

	/**
	 * 是否弹出公告
	 */
	public void show(final Activity activity,
			final BelneMexCallBackListener.OnLoginProcessListener listener) {

		this.mActivity = activity;

		// A null listener leaves the previously registered static listener in place.
		if (listener != null) {
			BelneMexCallBackListener.mOnLoginProcessListener = listener;
		}

		// 获取屏幕宽高
		getScreenWidthHeight(activity);

		loginAsyncTask = new AsyncTask<String, Integer, ShowPopImgData>() {

			String result;

			@Override
			protected ShowPopImgData doInBackground(String... params) {
				SystemService mSystem = new SystemService();
				String device_id = Util.getDeviceParams(activity);
				ShowPopImgData result = null;
				// Any exception leaves result null, which onPostExecute treats as no notice and so
				// logs in.
				try {
					result = mSystem.getShowPopImgData(Util.getIntFromMateData(
							activity, "BELNEMEX_GAME_ID") + "", device_id);

				} catch (Exception e) {
					e.printStackTrace();

				}
				return result;
			}

			@Override
			protected void onPostExecute(ShowPopImgData result) {
				if (result != null) {
					if (result.getShow() == 1) {
						// Measured again so the size matches the screen when the result arrives.
						getScreenWidthHeight(activity);
						int width = 0;
						// Landscape gets two thirds of the width and nine tenths of the height, so
						// 1920x1080 gives 1280x972; portrait gets full width and half height, so
						// 1080x1920 gives 1080x960.
						if (mScreenWidth > mSreenHeight) {
							width = mScreenWidth * 2 / 3;
						} else {
							width = mScreenWidth;
						}
						int height = 0;
						if (mScreenWidth > mSreenHeight) {
							height = mSreenHeight * 9 / 10;
						} else {
							height = mSreenHeight / 2;
						}

						Intent intent = new Intent(activity,
								ZtGameNotifyActivity.class);
						intent.putExtra("width", width);
						intent.putExtra("height", height);
						intent.putExtra("address", result.getImg());
						activity.startActivity(intent);
					} else {
						// 不需要弹广告
						doLoginAfterShowNotice();

					}
				} else {
					doLoginAfterShowNotice();

				}
				super.onPostExecute(result);
			}
		};
		// doInBackground does not read the empty-string argument.
		loginAsyncTask.execute("");
	}

	private void getScreenWidthHeight(Activity activity) {
		mScreenWidth = (int) ImageUtils.getScreenWidth(activity);
		mSreenHeight = (int) ImageUtils.getScreenHeight(activity);
	}

	private View getView(Activity activity) {
		// Returns the first child of the window's decor view.
		ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
		View view = content.getChildAt(0);
		return view;
	}

	public void doLoginAfterShowNotice() {
		ZtControlCenter.getInstance().login(mActivity, false, "");
	}
}
