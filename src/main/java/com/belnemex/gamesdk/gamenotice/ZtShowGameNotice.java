/*
 * Decides at startup whether to show a server-driven notice before login. show stores the activity
 * and the optional login listener, then runs an AsyncTask that fetches pop-up image data from
 * SystemService off the main thread. If the reply has show equal to 1, onPostExecute opens
 * ZtGameNotifyActivity sized to the screen. Any other reply, or a null one, goes straight to login
 * through ZtControlCenter.
 */
package com.belnemex.gamesdk.gamenotice;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.belnemex.mobile.BelneMexCallBackListener;
import com.belnemex.gamesdk.ZtControlCenter;
import com.belnemex.gamesdk.activity.ZtGameNotifyActivity;
import com.belnemex.sdk.net.model.ShowPopImgData;
import com.belnemex.gamesdk.net.service.SystemService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.statistics.util.Util;
import com.belnemex.mobile.utils.ImageUtils;

public class ZtShowGameNotice {
    private static ZtShowGameNotice mInstance;
    private AsyncTask<String, Integer, ShowPopImgData> loginAsyncTask;
    private Activity mActivity;
    private static int mScreenWidth;
    private static int mSreenHeight;

    public static ZtShowGameNotice getInstance() {
        if (mInstance == null) {
            mInstance = new ZtShowGameNotice();
        }
        return mInstance;
    }

    /**
     * Shows the game notice if the server asks for it, otherwise goes on to login.
     */
    public void show(final Activity activity, BelneMexCallBackListener.OnLoginProcessListener callBackListener) {
        mActivity = activity;
        // A null listener leaves the static listener that was set earlier in place.
        if (callBackListener != null)
            BelneMexCallBackListener.mOnLoginProcessListener = callBackListener;
        getScreenWidthHeight(activity);
        loginAsyncTask = new AsyncTask<String, Integer, ShowPopImgData>() {

             String result;
            @Override
            protected ShowPopImgData doInBackground(String... params) {
                String device_id = Util.getDeviceParams(activity);
                ShowPopImgData data = null;
                try {
                    // The app id becomes a string by concatenation. Any exception leaves data
                    // null, which onPostExecute handles the same way as show not being 1.
                    data = SystemService.getInstance().getShowPopImgData(""+ZtBaseInfo.gAppId, device_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return data;
            }

            @Override
            protected void onPostExecute(ShowPopImgData results) {
                Log.i("belnemex", "notify result : " + results);
                if (results != null) {
                    int show = results.getShow();
                    if (show == 1) {
                        getScreenWidthHeight(activity);
                        int widths,heights;
                        // If width is greater than height, the notice takes two thirds of the
                        // width and nine tenths of the height; otherwise it takes the full width
                        // and half the height. For 1920x1080 that gives 1280x972, and for
                        // 1080x1920 it gives 1080x960. A square screen falls in the second case.
                        widths = mScreenWidth > mSreenHeight ? (mScreenWidth * 2) / 3 : mScreenWidth;
                        heights = mScreenWidth > mSreenHeight ? (mSreenHeight * 9) / 10 : (mSreenHeight / 2);
                        Intent intent = new Intent(activity, ZtGameNotifyActivity.class);
                        intent.putExtra("width", widths);
                        intent.putExtra("height", heights);
                        intent.putExtra("address", results.getImg());
                        intent.putExtra("url", results.getUrl());
                        activity.startActivity(intent);
                    } else {
                        doLoginAfterShowNotice();
                    }
                } else {
                    doLoginAfterShowNotice();
                }
                super.onPostExecute(results);
            }

        };
        // doInBackground ignores the argument. An AsyncTask instance can execute only once, so
        // each show call builds a new task.
        loginAsyncTask.execute("");
    }

    private void getScreenWidthHeight(Activity activity) {
        mScreenWidth = (int) ImageUtils.getScreenWidth(activity);
        mSreenHeight = (int) ImageUtils.getScreenHeight(activity);
    }

    public void doLoginAfterShowNotice() {
        ZtControlCenter.getInstance().login(mActivity);
    }
}
