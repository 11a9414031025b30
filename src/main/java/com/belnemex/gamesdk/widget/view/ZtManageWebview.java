package com.belnemex.gamesdk.widget.view;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.belnemex.gamesdk.widget.ZtFrameInnerView;
import com.belnemex.mobile.demo.R;

/**
 * 网页子界面的框架（belnemex_webview_frame）；加载进度与出错页的处理同 mobile 的 ZtManageWebview
 */
public class ZtManageWebview {

	private final com.belnemex.mobile.widget.view.ZtManageWebview mWebviewHandler =
			new com.belnemex.mobile.widget.view.ZtManageWebview(null);

	public ZtManageWebview(ZtFrameInnerView owner) {
	}

	public View getBaseView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.belnemex_webview_frame, null);
	}

	public void initWebView(View errorView, WebView webView, ProgressBar progressBar, boolean showProgress) {
		mWebviewHandler.initWebView(errorView, webView, progressBar, showProgress);
	}
}
