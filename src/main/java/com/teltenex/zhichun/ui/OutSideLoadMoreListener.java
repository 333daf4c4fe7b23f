/*
 * Load-more callback for one OutSideActivity tab, fixed by position at construction. It calls
 * loadData with 1 and the postId of the tab's last post.
 */
package com.teltenex.zhichun.ui;

import android.util.Log;

import com.teltenex.zhichun.ui.common.OnLoadMoreListener;

class OutSideLoadMoreListener implements OnLoadMoreListener {
	final OutSideActivity activity;
	private final int position;

	OutSideLoadMoreListener(OutSideActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	/**
	 * An empty list sends no request, since there is no last post to take an id from.
	 */
	public void perform() {
		Log.e("", "onLoad");
		// load the page after the last post shown
		if (this.activity.listAdapters.get(this.position).postList.size() > 0)
			this.activity.loadData(
					1,
					this.activity.listAdapters
							.get(this.position).postList
							.get(this.activity.listAdapters
									.get(this.position).postList.size() - 1)
							.getPostId());
	}
}
