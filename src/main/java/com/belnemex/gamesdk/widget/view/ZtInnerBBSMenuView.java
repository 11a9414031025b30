/*
 * Shows a forum menu with guide, exchange and feedback entries, each of which opens the web view
 * screen. On each resume it fetches the three forum URLs in the background into static fields
 * shared by all instances. If the fetch returns null, all three fall back to DEFAULT_BBS_URL. A
 * static flag stops a second fetch while one is running, and pause dismisses the loading dialog.
 */
package com.belnemex.gamesdk.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnemex.gamesdk.ZtLoginControl;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.sdk.net.model.BBSUrl;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.gamesdk.widget.ZtFrameInnerView;
import com.belnemex.mobile.demo.R;

public class ZtInnerBBSMenuView extends ZtFrameInnerView implements View.OnClickListener {

	private View mFrameView;
	private ScrollView mScrollView;

	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private RelativeLayout mExchange, mFeedback, mGuide;
	private TextView mGameName;
	/**
	 * These are filled by getBBS, either from the server or with DEFAULT_BBS_URL.
	 */
	public static String NOTICE_URL = null;
	public static String EXCHANGE_URL = null;
	public static String FEEDBACK_URL = null;
	public static String DEFAULT_BBS_URL = "http://m.forum.example/forum.php";
	/**
	 * Static, so it blocks a new fetch from any instance while one is still running.
	 */
	private static boolean isGetingUrl = false;
	/**
	 * Starts true, so a new instance fetches on its first resume even when the static URLs are
	 * already set.
	 */
	private boolean isDefaultUrl = true;

	public ZtInnerBBSMenuView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater paramLayoutInflater) {
		this.mFrameView = paramLayoutInflater.inflate(R.layout.belnemex_pay_frame, null);
		View view = paramLayoutInflater.inflate(R.layout.belnemex_show_home_menu, null);
		this.mScrollView = ((ScrollView) this.mFrameView.findViewById(R.id.belnemex_frame_scroll));
		this.mScrollView.removeAllViews();
		this.mScrollView.addView(view);
		return this.mFrameView;
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View paramView) {
		mTitleLeftButton = (TextView) paramView.findViewById(R.id.belnemex_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ZtChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) paramView.findViewById(R.id.belnemex_title_bar_title);
		mTitleTextView.setText(R.string.belnemex_bbs);
		mGameName = (TextView) paramView.findViewById(R.id.belnemex_bbs_game_name);
		mGuide = (RelativeLayout) paramView.findViewById(R.id.belnemex_home_game_guide);
		mGuide.setOnClickListener(this);
		mExchange = (RelativeLayout) paramView.findViewById(R.id.belnemex_home_game_exchange);
		mExchange.setOnClickListener(this);
		mFeedback = (RelativeLayout) paramView.findViewById(R.id.belnemex_home_feedback);
		mFeedback.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean paramBoolean, int paramInt) {
		// The game name comes from a string resource key and is followed by the forum-area suffix.
		mGameName.setText(ImageUtils.getStringKeyForValue(getContext(), "belnemex_game_name") + getContext().getString(R.string.belnemex_bbs_game_area));
		getBBS();
	}

	@Override
	public void onClick(View v) {
		// All three entries lead to the same web view screen; which entry was tapped is not passed
		// on.
		ZtChangeCenterView.toShowNextView(ZtViewID.WEBVIEW_VIEW_ID);
	}

	public void getBBS() {
		// Fetches when the URLs came from the fallback or any of them is empty, unless a fetch is
		// already running.
		if ((isDefaultUrl || TextUtils.isEmpty(NOTICE_URL) || TextUtils.isEmpty(EXCHANGE_URL) || TextUtils
				.isEmpty(FEEDBACK_URL)) && !isGetingUrl) {
			isGetingUrl = true;
			mProgressdialog = new CustProgressDialog(getContext(),
					R.style.belnemex_LoginDialog, getContext().getString(R.string.belnemex_is_loading));
			mProgressdialog.show();
			AsyncTask<Void, Integer, BBSUrl> asyncTask = new AsyncTask<Void, Integer, BBSUrl>() {

				@Override
				protected BBSUrl doInBackground(Void... params) {
					return ZtLoginControl.getInstance().getBBSAdress(ZtBaseInfo.gAppId);
				}

				@Override
				protected void onPostExecute(BBSUrl result) {
					// Runs on the main thread, so the dialog is closed and the busy flag cleared
					// before the URLs are stored.
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					isGetingUrl = false;
					if (result != null) {
						NOTICE_URL = result.getNotice_url();
						EXCHANGE_URL = result.getExchange_url();
						FEEDBACK_URL = result.getFeedback_url();
						isDefaultUrl = false;
					}else{
						// A null result leaves all three URLs on the default forum page and keeps
						// isDefaultUrl true, so the next resume tries again.
						NOTICE_URL = DEFAULT_BBS_URL;
						EXCHANGE_URL = DEFAULT_BBS_URL;
						FEEDBACK_URL = DEFAULT_BBS_URL;
						isDefaultUrl = true;
					}
					super.onPostExecute(result);
				}

			};
			asyncTask.execute();
		}
	}

	private Dialog mProgressdialog;
	private AsyncTask<Void, Integer, BBSUrl> mAsyncTask;

	private boolean cancelAsyncTask() {
		boolean result = false;
		if (mAsyncTask != null) {
			result = mAsyncTask.cancel(true);
		}
		mAsyncTask = null;
		// Clears the shared busy flag so that a later resume can start a new fetch.
		isGetingUrl = false;
		return result;
	}

	@Override
	protected void pause() {
		CommonFunctionUtils.cancelDialog(mProgressdialog);
		cancelAsyncTask();
		super.pause();
	}

}
