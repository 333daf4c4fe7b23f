/*
 * Wraps a WebView inside a RelativeLayout, forwards navigation and settings calls to it, and shows
 * a thin progress bar while pages load. Each constructor builds the WebView and attaches a
 * WebChromeProgressClient. That client adds the bar on the first progress update below 100,
 * reading barHeight at that moment. So setBarHeight affects the bar only if it is called before
 * loading starts. pauseAndDestroy pauses and stops the page, then destroys the WebView after a
 * delay.
 */
package com.teltenex.zhichun.ui.shareurl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LJWebView extends RelativeLayout {
	Context context;
	
	WebView webView = null;
	ProgressBar progressBar = null;
	/**
	 * Height of the progress bar as passed to addView, in pixels; the default is 8.
	 */
	int barHeight = 8;
	/**
	 * Set by the chrome client once the bar is added, so later updates reuse that bar instead of
	 * adding another.
	 */
	boolean progressShown = false;
	
	public LJWebView(Context context) {
		super(context);
		this.context = context;
		initWebView();
	}

	public LJWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initWebView();
	}

	public LJWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initWebView();
	}
	
	private void initWebView() {
		this.webView = new WebView(context);
		// The WebView fills this layout.
		this.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setWebChromeClient(new WebChromeProgressClient(this));
	}
	
	public void pauseAndDestroy() {
		webView.onPause();
		webView.stopLoading();
		// Destruction is posted to run after the zoom-controls timeout rather than immediately;
		// the WebView must not be used once the task has run.
		long displayTime = ViewConfiguration.getZoomControlsTimeout();
		postDelayed(new WebViewDestroyTask(this), displayTime);
	}
	
	public void loadUrl(String url) {
		webView.loadUrl(url);
	}
	
	public void goBack() {
		webView.goBack();
	}
	
	public boolean canGoBack() {
		return webView.canGoBack();
	}
	
	public void setBarHeight(int barHeight) {
		this.barHeight = barHeight;
	}
	
	public void setBuiltInZoomControls(boolean enabled) {
		webView.getSettings().setBuiltInZoomControls(enabled);
	}
	
	public void setCacheMode(int cacheMode) {
		webView.getSettings().setCacheMode(cacheMode);
	}
	
	/**
	 * Forwards the flag to the inner WebView only; this layout's own clickable state is not
	 * changed.
	 */
	@Override
	public void setClickable(boolean clickable) {
		webView.setClickable(clickable);
	}
	
	public void setJavaScriptEnabled(boolean flag) {
		webView.getSettings().setJavaScriptEnabled(flag);
	}
	
	public void setSupportZoom(boolean support) {
		webView.getSettings().setSupportZoom(support);
	}
	
	public void setUseWideViewPort(boolean use) {
		webView.getSettings().setUseWideViewPort(use);
	}
	
	public void setWebViewClient(WebViewClient client) {
		webView.setWebViewClient(client);
	}

}
