/*
 * Shows a forum menu with three entries, and each click opens view 601 carrying a URL under
 * "home_bbs_url", taken from one of three static fields. On every resume it sets the game-name
 * label and calls getBBS, which fetches the three URLs in the background while they are unset or
 * still the defaults. On success the URLs are stored and marked real; on failure all three fall
 * back to DEFAULT_BBS_URL. The static isGetingUrl flag stops a second fetch from starting while
 * one runs, and pause dismisses the progress dialog and clears that flag.
 */
package com.belnemex.mobile.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnemex.mobile.ZtLoginControl;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.widget.ZtChangeCenterView;
import com.belnemex.mobile.widget.ZtFrameInnerView;
import com.belnemex.mobile.widget.ZtTransferInfo;
import com.belnemex.sdk.net.model.BBSUrl;

/**
 * 显示论坛界面信息
 */
public class ZtInnerBBSMenuView extends ZtFrameInnerView implements
		View.OnClickListener {

	/**
	 * Static and shared by every instance; null until a fetch completes, so a click before then
	 * passes null.
	 */
	public static String NOTICE_URL = null; // 公告地址
	public static String EXCHANGE_URL = null; // 答疑地址
	public static String FEEDBACK_URL = null;
	public static String DEFAULT_BBS_URL = "http://bbs.example/forum.php"; // 默认论坛地址
	private View mFrameView;

	// 界面布局
	private ScrollView mScrollView;
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private TextView mGameName; // 游戏名称
	private RelativeLayout mGuide; // 开服信息
	private RelativeLayout mExchange; // 答疑解惑
	private RelativeLayout mFeedback; // 意见反馈菜单

	/**
	 * Starts true for each new instance, so its first getBBS always fetches even if the statics
	 * are already set.
	 */
	private boolean isDefaultUrl = true; // 是否是默认论坛链接
	/**
	 * Static, so the in-progress guard spans instances.
	 */
	private static boolean isGetingUrl = false; // 是否正在获取论坛地址
	private AsyncTask<Void, Integer, BBSUrl> mAsyncTask;
	private Dialog mProgressdialog = null;

	public ZtInnerBBSMenuView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(BelnemexR.layout.zt_pay_frame, null);
		View view = inflater.inflate(BelnemexR.layout.zt_show_home_menu, null);
		mScrollView = (ScrollView) mFrameView
				.findViewById(BelnemexR.id.zt_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false; // 不显示默认框架目录
		isScrollView = false; // 不显示默认的ScrollView
	}

	@Override
	protected void initChildView(View rootView) {
		mTitleLeftButton = (TextView) rootView
				.findViewById(BelnemexR.id.zt_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZtChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) rootView
				.findViewById(BelnemexR.id.zt_title_bar_title);
		mTitleTextView.setText("论坛");

		mGameName = (TextView) rootView.findViewById(BelnemexR.id.zt_bbs_game_name);
		mGuide = (RelativeLayout) rootView
				.findViewById(BelnemexR.id.zt_home_game_guide);
		mGuide.setOnClickListener(this);
		mExchange = (RelativeLayout) rootView
				.findViewById(BelnemexR.id.zt_home_game_exchange);
		mExchange.setOnClickListener(this);
		mFeedback = (RelativeLayout) rootView
				.findViewById(BelnemexR.id.zt_home_feedback);
		mFeedback.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean toResume, int currentWindowPos) {
		// The game name is read from the resource key "belnemex_game_name", followed by a fixed
		// suffix.
		mGameName.setText(ImageUtils.getStringKeyForValue(getContext(), "belnemex_game_name") + "游戏专区");
		// 获取BBS地址
		getBBS();
	}

	@Override
	public void onClick(View v) {
		ZtTransferInfo info = new ZtTransferInfo(601);

		// Any other view sends record 601 without a URL.
		if (v == mGuide) {
			info.addElement("home_bbs_url", NOTICE_URL);
		} else if (v == mExchange) {
			info.addElement("home_bbs_url", EXCHANGE_URL);
		} else if (v == mFeedback) {
			info.addElement("home_bbs_url", FEEDBACK_URL);
		} 

		ZtChangeCenterView.toShowNextView(601, info);

	}

	/**
	 * 获取BBS地址
	 */
	public void getBBS() {
		// 如果已经获取到论坛地址，则不再请求
		if ((isDefaultUrl || TextUtils.isEmpty(NOTICE_URL)
				|| TextUtils.isEmpty(EXCHANGE_URL) || TextUtils
					.isEmpty(FEEDBACK_URL)) == false) {
			return;
		}
		if (isGetingUrl == false) {
			isGetingUrl = true;

			// 加载提示窗
			mProgressdialog = new CustProgressDialog(getContext(),
					BelnemexR.style.zt_LoginDialog, "加载中...");
			mProgressdialog.show();

			AsyncTask<Void, Integer, BBSUrl> asyncTask = new AsyncTask<Void, Integer, BBSUrl>() {
				@Override
				protected BBSUrl doInBackground(Void... params) {
					return ZtLoginControl.getInstance()
							.getBBSAdress(ZtBaseInfo.gAppId);
				}

				@Override
				protected void onPostExecute(BBSUrl result) {
					// Closes the dialog and clears the flag first, so a later getBBS can start a
					// new fetch.
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					isGetingUrl = false;
					if (result != null) {
						NOTICE_URL = result.getNotice_url();
						EXCHANGE_URL = result.getExchange_url();
						FEEDBACK_URL = result.getFeedback_url();
						isDefaultUrl = false;
					} else {
						// On failure all three point to the default forum, and isDefaultUrl stays
						// true so a later resume fetches again.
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

	private boolean cancelAsyncTask() {
		boolean result = false;
		if (mAsyncTask != null) {
			result = mAsyncTask.cancel(true);
		}
		mAsyncTask = null;
		// Clearing the flag here lets the next resume start a new fetch even if one was still
		// running.
		isGetingUrl = false;
		return result;
	}

	@Override
	protected void pause() {
		// Closes the dialog before cancelling the task, then hands off to the base pause.
		CommonFunctionUtils.cancelDialog(mProgressdialog); // 取消对话框
		cancelAsyncTask(); // 取消Task
		super.pause();
	}
	
}
