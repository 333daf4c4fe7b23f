/*
 * Keeps link navigation inside the same WebView. Each requested URL is loaded into it, and
 * returning true tells WebView that the app has handled the URL.
 */
package com.teltenex.zhichun.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CustomWebViewClient extends WebViewClient {

	final CustomWebViewActivity activity;

	CustomWebViewClient(CustomWebViewActivity activity) {
		this.activity = activity;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	
}
