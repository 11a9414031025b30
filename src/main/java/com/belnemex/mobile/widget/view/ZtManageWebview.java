package com.belnemex.mobile.widget.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.widget.ZtFrameInnerView;

/**
 * 网页框架：zt_webview_frame（标题栏、网页容器 zt_game_main、加载进度 zt_web_load_progress、
 * 错误页 zt_game_error_layout、前进后退栏 zt_webview_control），加载时显示进度，出错时显示错误页
 */
public class ZtManageWebview {

	private static final String TAG = "ZtManageWebview";

	/** 所属的子view */
	private ZtFrameInnerView mOwner;

	public ZtManageWebview(ZtFrameInnerView owner) {
		mOwner = owner;
	}

	public View getBaseView(LayoutInflater inflater) {
		return inflater.inflate(BelnemexR.layout.zt_webview_frame, mOwner, false);
	}

	/**
	 * @param showProgress 加载时是否显示进度条
	 */
	public void initWebView(final View errorView, final WebView webView, final ProgressBar progressBar,
			final boolean showProgress) {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				errorView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Log.e(TAG, "onReceivedError:" + errorCode + " " + description + " " + failingUrl);
				progressBar.setVisibility(View.GONE);
				webView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
			}
		});
	}
}
