/*
 * Drives the owner's progress bar from page-load progress. At 100 it hides the bar if one exists.
 * Below 100 it shows the bar with the new value, creating it on first use.
 */
package com.teltenex.zhichun.ui.shareurl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.teltenex.zhichun.R;

class WebChromeProgressClient extends WebChromeClient {
	final LJWebView owner;
	
	WebChromeProgressClient(LJWebView webView) {
		owner = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			if (owner.progressBar != null) {
				owner.progressBar.setVisibility(View.GONE);
			}
		} else {
			if (!owner.progressShown) {
				// Inflated only once per owner, guarded by progressShown, with a height taken from
				// the owner's current barHeight. The bar's range is 0 to 100, matching the
				// progress values.
				owner.progressBar = (ProgressBar)LayoutInflater.from(owner.context).inflate(R.layout.progressbar_color, null);
				owner.progressBar.setMax(100);
				owner.progressBar.setProgress(0);
				// add the progress bar
				owner.addView(owner.progressBar, ViewGroup.LayoutParams.MATCH_PARENT, owner.barHeight);
				owner.progressShown = true;
			}
			owner.progressBar.setVisibility(View.VISIBLE);
			owner.progressBar.setProgress(newProgress);
		}
	}
}
