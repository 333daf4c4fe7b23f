/*
 * Shows the web page named by the intent extras "url" and "name", the name as the title. onCreate
 * binds the views and listeners, then sets up the LJWebView with JavaScript, zoom, a wide viewport
 * and no cache before loading the url. The back button and back key step back through the page
 * history and close the screen only when there is none; the close button destroys the web view and
 * finishes at once.
 */
package com.teltenex.zhichun.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.ui.shareurl.LJWebView;

/**
 * 显示传入网址的网页，标题为传入的名称
 */
public class CustomWebViewActivity extends BaseActivity implements
		OnClickListener{
	
	private TextView titleText;
	private TextView closeText;
	private LJWebView webView;
	private ImageView backButton;

	//传递进来的参数：网址与显示的名称
	private String pageUrl;
	private String pageName;

	/**
	 * bind xml ids
	 */
	private void bindViews() {

		titleText = (TextView) findViewById(R.id.title_text);
		// The web view is a LJWebView, whose setters below configure it instead of WebSettings
		// directly.
		webView = (LJWebView) findViewById(R.id.google_info);
		closeText = (TextView) findViewById(R.id.close_button);
		backButton = (ImageView) findViewById(R.id.back_button);
	}
	
	/**
	 * 初始化WebView的设置,加载指定的网页
	 * 
	 * @param url
	 * @param name
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView(String url, String name) {
		titleText.setText(name);
		webView.setBarHeight(6);
		webView.setClickable(true);
		webView.setUseWideViewPort(true);
		webView.setSupportZoom(true);
		webView.setBuiltInZoomControls(true);
		webView.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each load come from the network rather than the cache.
		webView.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Page navigation is handled by CustomWebViewClient, given this activity.
		webView.setWebViewClient(new CustomWebViewClient(this));
		webView.loadUrl(url);
	}
	
	private void bindListeners() {
		closeText.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	/**
	 * Shared by the back button and the back key, so both walk history the same way.
	 */
	private void handleBack(){
		//返回上一个连接
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			// The web view is paused and destroyed before finish, on both this path and the close
			// button.
			webView.pauseAndDestroy();
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_button:
			this.handleBack();
			break;

		case R.id.close_button:

			// Closes at once, whatever history the web view holds.
			webView.pauseAndDestroy();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_webview);

		// Both extras are passed to setupWebView as read; no check is made here.
		pageUrl = getIntent().getStringExtra("url");
		pageName = getIntent().getStringExtra("name");
		//初始化控件的引用
		this.bindViews();
		this.bindListeners();
		setupWebView(pageUrl, pageName);
	}

	/**
	 * 处理返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Handles the first back key event of a press, not its repeats. Returns false while the web
		// view steps back through its history.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			this.handleBack();
		}
		return false;
	}
}
