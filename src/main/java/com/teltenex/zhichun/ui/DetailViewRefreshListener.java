/*
 * Pull-to-refresh reloads the current post in mode 0. The message handler answers that mode by
 * storing the post and ending the refresh.
 */
package com.teltenex.zhichun.ui;

import android.util.Log;

import com.teltenex.zhichun.ui.common.OnRefreshListener;

class DetailViewRefreshListener implements OnRefreshListener {

	final DetailViewActivity activity;

	DetailViewRefreshListener(DetailViewActivity activity) {
		this.activity = activity;
	}

	public void perform() {
		Log.e("", "onRefresh");
		this.activity.loadData(0, this.activity.postId);
	}
}
