/*
 * Moves MyPostActivity to its next page when the list asks for more: the page index goes up by
 * one, then getURL and loadData run in that order.
 */
package com.teltenex.zhichun.ui;

import com.teltenex.zhichun.ui.common.OnLoadMoreListener;

class MyPostLoadMoreListener implements OnLoadMoreListener {
	final MyPostActivity activity;

	MyPostLoadMoreListener(MyPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void perform() {
		this.activity.pageIndex++;
		this.activity.getURL();
		this.activity.loadData();
	}

}
