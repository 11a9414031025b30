/*
 * Shows a payment page in a full-screen WebView and hands some links off to external apps.
 * onCreate loads the pay_url extra with an optional Referer header, sets a background chosen by
 * the bg extra, and registers a JavaScript bridge named imagelistner. SampleWebViewClient opens
 * URLs matching PAY_ALIPAY or starting with PAY_WX through an ACTION_VIEW intent and closes the
 * page. It lets other URLs load in place and cancels pages with certificate errors. After each
 * page loads, it binds the first link's click to the bridge, which closes the activity. Back
 * closes the page and posts a close event on the EventBus.
 */
package com.belnemex.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.eventbus.ZtGetEventNotify;
import com.belnemex.gamesdk.eventbus.EventBus;
import com.belnemex.mobile.log.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包充值界面
 */
public class ZtWebReActivity extends Activity {

	private WebView mWeb_Recharge;
	private RelativeLayout mRelativeLayout;

	private String mPath;
	private int mCnt;
	
	private final String PAY_URL = "pay_url";
	private final String BACKGROUND = "bg";
	private final String BACKGROUND_ALIPAY = "alipay";
	private final String BACKGROUND_UPMP = "upmp";
	private final String PAY_WX = "weixin:";
	private final String PAY_ALIPAY = "alipays://";
	private final String CLOSE = "close";

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(BelnemexR.layout.zt_web_recharge);

		Intent intent = getIntent();
		mPath = intent.getStringExtra(PAY_URL);

		mWeb_Recharge = (WebView) findViewById(BelnemexR.id.zt_web_recharge);
		mRelativeLayout = (RelativeLayout) findViewById(BelnemexR.id.zt_web_recharge_layout);
		// 设置透明色
		mWeb_Recharge.setBackgroundColor(0);
		// 根据不同渠道的页面设置不同的html背景
		if (intent.getStringExtra(BACKGROUND).equals(BACKGROUND_ALIPAY)) {
			Log.i(BACKGROUND, "enter ");
			mWeb_Recharge
					.setBackgroundResource(BelnemexR.drawable.zt_alipay_port);
			mWeb_Recharge.setVisibility(View.VISIBLE);
		} else if (intent.getStringExtra(BACKGROUND).equals(BACKGROUND_UPMP)) {
			mWeb_Recharge
					.setBackgroundResource(BelnemexR.drawable.zt_pay_upmp_port);
			mWeb_Recharge.setVisibility(View.VISIBLE);
		}

		WebSettings webSettings = mWeb_Recharge.getSettings();
		// web视图支持执行js
		webSettings.setJavaScriptEnabled(true);
		// 允许js自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDomStorageEnabled(true);

		Map<String, String> extraHeaders = new HashMap<String, String>();
		// A Referer is sent only when the extra is non-empty. On releases 4.4.3 and 4.4.4, the map
		// also holds a second key with a trailing space, so it carries both entries there.
		if (!TextUtils.isEmpty(intent.getStringExtra("referer"))) {
			String referer = intent.getStringExtra("referer");
			if ("4.4.3".equals(Build.VERSION.RELEASE)
					|| "4.4.4".equals(Build.VERSION.RELEASE)) {
				extraHeaders.put("Referer ", referer);
			}
			extraHeaders.put("Referer", referer);
		}

		// 加载需要显示的网页
		mWeb_Recharge.loadUrl(mPath, extraHeaders);
		// 注册js回调接口
		mWeb_Recharge.addJavascriptInterface(new JavascriptInterfaces(this),
				"imagelistner");
		mWeb_Recharge.setWebViewClient(new SampleWebViewClient());
	}

	private void openImage() { // 为页面第一个链接绑定点击回调
		// Replaces the first anchor's onclick with a call into the bridge. On a page with no
		// anchors, objs[0] is undefined and the script stops inside the page without affecting the
		// activity.
		mWeb_Recharge
				.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"a\");"
						+ "objs[0].onclick=function(){"
						+ "window.imagelistner.openImage(this.src);  "
						+ "}" + "})()");
	}

	/***
	 * 实现跳转第三方支付宝的WebViewClient，拦截页面响应
	 */
	private class SampleWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("belnemex", "url : " + url);
			if (parseAlipayScheme(url)) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
					finish();
				} catch (ActivityNotFoundException e) {
					Log.i("belnemex", "no activity for url : " + url);
				}
			} else if (url.startsWith(PAY_WX)) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					finish();
				} catch (ActivityNotFoundException e) {
					Log.i("belnemex", "no activity for url : " + url);
				}
			} else {
				Log.i("belnemex", "wx times :" + mCnt);
				// Only URLs that match neither scheme are left to the default handling, which
				// loads them in this WebView.
				return super.shouldOverrideUrlLoading(view, url);
			}
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// 证书校验失败时取消加载
			handler.cancel();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// JavaScript is switched on again before openImage injects its script, which needs it.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			openImage();
		}

		/**
		 * 判断URL是否支付宝支付界面的url
		 */
		private boolean parseAlipayScheme(String scheme) {
			if (scheme.contains(PAY_ALIPAY)) {
				return true;
			} else {
				Log.i("pay", "return fasle ");
				return false;
			}
		}
	}

	/**
	 * Page script sees this as window.imagelistner. Its one method ignores its argument and closes
	 * the activity, and WebView calls it on its own background thread rather than the main thread.
	 */
	public class JavascriptInterfaces {
		private Context context;

		public JavascriptInterfaces(Context c) {
			context = c;
		}

		@JavascriptInterface
		public void openImage(String img) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clearing the background drops the drawable set in onCreate before the close event is
		// posted to EventBus listeners.
		mWeb_Recharge.setBackground(null);
		finish();
		EventBus.getDefault().post(new ZtGetEventNotify(CLOSE));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is reported as handled, so none reaches the superclass; only back does
		// anything, closing the page as onBackPressed does.
		boolean isRetrun = true;
		Log.d("belnemex", "OnKeyDown:" + keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mWeb_Recharge.setBackground(null);
			finish();
			EventBus.getDefault().post(new ZtGetEventNotify(CLOSE));
		}
		return isRetrun;
	}
}
