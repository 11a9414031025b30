/*
 * Shows a forum page in a web view inside the SDK's framed panel, with a title bar and a
 * back/forward bar. When the player is logged in, the target address is wrapped in a
 * single-sign-on address that carries a time, the username and an MD5 token. getBaseView must run
 * before initChildView, because it stores the inflater and creates the ZtManageWebview helper that
 * initChildView uses. resume reloads the page each time the view is shown.
 */
package com.belnemex.gamesdk.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnemex.gamesdk.ZtControlCenter;
import com.belnemex.sdk.net.utilss.MD5;
import com.belnemex.gamesdk.widget.ZtChangeCenterView;
import com.belnemex.gamesdk.widget.ZtFrameInnerView;
import com.belnemex.mobile.demo.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @Description: 打开内部webview控件
 */
public class ZtInnerWebView extends ZtFrameInnerView implements
		View.OnClickListener {

	/**
	 * Kept from getBaseView so that initChildView can inflate the web view later.
	 */
	private LayoutInflater mInflater;
	private ZtManageWebview mSubHandlerView;

	/*
	 * 控件定义
	 */
	private TextView mTitleLeftButton, mTitleTextView;
	private WebView mWebView;
	private View mErrorView;
	private ProgressBar mProgressBar;
	private RelativeLayout mWebviewControlLayout;
	private Button mGoForward, mGoBack;

	public ZtInnerWebView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {

		mInflater = inflater;
		mSubHandlerView = new ZtManageWebview(this);
		return mSubHandlerView.getBaseView(inflater);
	}

	/**
	 * 初始化内部变量
	 */
	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	/**
	 * 初始化显示组件
	 */
	@Override
	protected void initChildView(View view) {

		/* 初始化标题相关信息 */

		mTitleLeftButton = (TextView) view
				.findViewById(R.id.belnemex_title_bar_button_left);
		mTitleLeftButton.setText(R.string.belnemex_topbar_ret);
		mTitleLeftButton.setOnClickListener(this);

		mTitleTextView = (TextView) view
				.findViewById(R.id.belnemex_title_bar_title);
		mTitleTextView.setText(R.string.belnemex_bbs);

		/* 初始化webview及其他显示信息 */
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.belnemex_game_main);

		// 加载网页内容视图
		mWebView = (WebView) mInflater.inflate(R.layout.belnemex_game_content,
				null);
		mProgressBar = (ProgressBar) findViewById(R.id.belnemex_web_load_progress);
		mErrorView = findViewById(R.id.belnemex_game_error_layout);

		mWebView.getSettings().setJavaScriptEnabled(true);
		// Colour 0 is fully transparent, so the panel background shows through while the page
		// loads.
		mWebView.setBackgroundColor(0);
		mWebView.requestFocus();
		mWebView.setVerticalScrollBarEnabled(true);

		// Hands the error view, web view and progress bar to the helper, which drives them during
		// loading.
		mSubHandlerView.initWebView(mErrorView, mWebView, mProgressBar, true);
		linearLayout.addView(mWebView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		mWebviewControlLayout = (RelativeLayout) findViewById(R.id.belnemex_webview_control);
		// Stays hidden until the first finger lift on the page.
		mWebviewControlLayout.setVisibility(View.GONE);
		mGoForward = (Button) findViewById(R.id.belnemex_webview_goForward);
		mGoForward.setOnClickListener(this);
		mGoBack = (Button) findViewById(R.id.belnemex_webview_goBack);
		mGoBack.setOnClickListener(this);

		// 按下时隐藏前进/后退控制栏，抬起时显示
		mWebView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mWebviewControlLayout.setVisibility(View.GONE);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mWebviewControlLayout.setVisibility(View.VISIBLE);
				}
				// Returning false leaves the touch to the web view, so scrolling and link taps
				// still work.
				return false;
			}
		});

	}

	/**
	 * 内部页面切换、初始化组件数据
	 */
	@Override
	protected void resume(boolean isChild, int bundle) {

		// postData is never filled in before the check, so the default forum address is the page
		// that loads.
		String postData = null;

		if (TextUtils.isEmpty(postData)) {
			postData = ZtInnerBBSMenuView.DEFAULT_BBS_URL;
		}

		String goUrl = postData;
		if (ZtControlCenter.getInstance().isLogin(getContext())) {
			try {
				// Encoded so the whole target address can travel as one query value inside the
				// sign-on address. If encoding fails, the unencoded address is used.
				goUrl = URLEncoder.encode(goUrl, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			goUrl = getFinalUrl(getContext(), goUrl);
		}

		mWebView.loadUrl(goUrl);
	}

	@Override
	public void onClick(View view) {
		if (view == mGoForward) {
			mWebView.goForward();
		} else if (view == mGoBack) {
			mWebView.goBack();
		} else if (view == mTitleLeftButton) {
			// The title's left button leaves this view, while the bar buttons only move through
			// the page history.
			ZtChangeCenterView.back(getContext());
		}
	}

	/**
	 * 拼接单点登录地址，token为密钥与秒级时间戳的MD5
	 */
	private String getFinalUrl(Context context, String url) {
		String ssoKey = "YOUR_SSO_KEY";
		String httpUrl = "http://bbs.example/api/sso.php?";
		// Seconds, not milliseconds. For example, 1700000000123 ms becomes 1700000000.
		long time = System.currentTimeMillis() / 1000L;
		String username = ZtControlCenter.getInstance().getAccount(context);
		// The token is the MD5 of the key followed directly by the decimal seconds, so the
		// receiver can recompute it from the same time value.
		String md5String = MD5.getMD5String(ssoKey + time);
		// The username is added as it is, without URL encoding.
		String parameter = "time=" + time + "&url=" + url + "&username="
				+ username + "&token=" + md5String;
		return httpUrl + parameter;
	}
}
