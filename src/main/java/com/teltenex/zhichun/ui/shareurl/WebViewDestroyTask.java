/*
 * Destroys the owner's WebView when run; pauseAndDestroy posts it with a delay.
 */
package com.teltenex.zhichun.ui.shareurl;

class WebViewDestroyTask implements Runnable {
	final LJWebView owner;
	
	WebViewDestroyTask(LJWebView webView) {
		owner = webView;
	}

	@Override
	public void run() {
		owner.webView.destroy();
	}

}
