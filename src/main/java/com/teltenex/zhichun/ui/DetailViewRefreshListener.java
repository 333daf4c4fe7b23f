package com.teltenex.zhichun.ui;

import android.util.Log;

import com.teltenex.zhichun.ui.common.ActionCallback2;

class DetailViewRefreshListener implements ActionCallback2 {

	final DetailViewActivity activity;

	DetailViewRefreshListener(DetailViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pull-to-refresh uses mode 0, which replaces the list in the message handler.
	 */
	public void perform() {
		Log.e("", "onRefresh");
		this.activity.loadData(0, this.activity.postId);
	}
}
