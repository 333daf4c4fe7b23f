package com.teltenex.zhichun.ui;

import android.util.Log;

import com.teltenex.zhichun.ui.common.ActionListener;

class DetailViewLoadListener implements ActionListener {

	final DetailViewActivity activity;

	DetailViewLoadListener(DetailViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * Load-more uses mode 1, which replaces the list and ends the footer in the message handler.
	 */
	public void perform() {
		Log.e("", "onLoad");
		this.activity.loadData(1, this.activity.postId);
	}
}
