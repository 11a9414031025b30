/*
 * A help web page screen. Building the layout is delegated to ZtManageGameCallWebview.
 * initChildView inflates a WebView, enables JavaScript, gives it to that helper together with the
 * progress bar and error view, and adds it to the main layout at full size. The web-control bar is
 * hidden, and the fixed help URL is loaded on every resume.
 */
package com.belnemex.gamesdk.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.gamesdk.widget.ZtFrameInnerView;
import com.belnemex.mobile.demo.R;
import com.belnemex.statistics.entity.Constants;

public class ZtInnerGameCallWebView extends ZtFrameInnerView implements
		View.OnClickListener {

	/**
	 * Built once when the class loads, from the statistics host constant; it is public and static,
	 * so other code can replace it before the next resume.
	 */
	public static String DEFAULT_GAME_CALL_URL = "http://"
			+ Constants.BASE_WWW_HOST + "/kf.html";

	private TextView mTitleLeftButton;
	private TextView mTitleTextView;

	private WebView mWebView;
	private ProgressBar mProgressBar;
	private View mErrorView;

	private ZtManageGameCallWebview mSubHandlerView;
	private RelativeLayout mWebviewControlLayout;

	private LayoutInflater mInflater;

	public ZtInnerGameCallWebView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(final LayoutInflater inflater) {
		// Kept because initChildView inflates the WebView with it, so this method has to run
		// before initChildView.
		mInflater = inflater;

		mSubHandlerView = new ZtManageGameCallWebview(this);
		return mSubHandlerView.getBaseView(inflater);
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View rootView) {
		mTitleLeftButton = (TextView) rootView
				.findViewById(R.id.belnemex_title_bar_button_left);
		mTitleLeftButton.setText(R.string.belnemex_topbar_ret);
		mTitleLeftButton.setOnClickListener(this);
		mTitleTextView = (TextView) rootView
				.findViewById(R.id.belnemex_title_bar_title);
		mTitleTextView.setText(R.string.belnemex_bbs);

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.belnemex_game_main);
		mWebView = (WebView) mInflater.inflate(R.layout.belnemex_game_content,
				null);
		mProgressBar = (ProgressBar) findViewById(R.id.belnemex_web_load_progress);

		mErrorView = findViewById(R.id.belnemex_game_error_layout);

		mWebView.getSettings().setJavaScriptEnabled(true);
		// A colour of 0 is fully transparent ARGB, so the layout behind the page shows through.
		mWebView.setBackgroundColor(0);
		mWebView.requestFocus();
		mWebView.setVerticalScrollBarEnabled(true);

		mSubHandlerView.initWebView(mErrorView, mWebView, mProgressBar, true);

		// The WebView is added only after its settings and the helper are set up, filling the main
		// layout in both directions.
		mainLayout.addView(mWebView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		mWebviewControlLayout = (RelativeLayout) findViewById(R.id.belnemex_webview_control);
		mWebviewControlLayout.setVisibility(View.GONE);
	}

	@Override
	protected void resume(boolean isFirstResume, int requestCode) {
		// Runs on every resume, so the page reloads from the start each time the screen is shown
		// again.
		mWebView.loadUrl(DEFAULT_GAME_CALL_URL);
	}

	@Override
	public void onClick(View v) {

		if (v == mTitleLeftButton) {
			ZtChangeCenterView.back(getContext());
		}
	}

}
