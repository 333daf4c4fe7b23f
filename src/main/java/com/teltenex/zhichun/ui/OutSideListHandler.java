/*
 * Applies a post-list reply to one tab of OutSideActivity. msg.arg1 picks the tab, msg.what the
 * mode (0 replaces the posts, 1 appends them) and msg.obj carries the Result. Load-more stops once
 * a page holds fewer than 20 posts or none. A failed reply ends both the refresh and load-more
 * states and toasts the server text. The tab's post count is then passed to showTabContent.
 */
package com.teltenex.zhichun.ui;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.Pager;
import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.ToastUtil;

import java.util.List;

class OutSideListHandler extends Handler {
	final OutSideActivity activity;

	OutSideListHandler(OutSideActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// The reply is applied only when the tab at msg.arg1 has an adapter.
		if (this.activity.listAdapters.get(msg.arg1) != null) {
			Result result = (Result) msg.obj;
			if (result.getStatus() == 200) {
				Pager pager = JSON.parseObject(result.getEntity(), Pager.class);
				// loadedPosts may be null, so both modes check it before using it.
				List<Post> loadedPosts = JSON.parseArray(pager.getItems(), Post.class);
				switch (msg.what) {
				// Refresh re-enables paging, because an earlier short page may have turned it off. A
				// missing page empties the list.
				case 0:
					activity.listViews.get(msg.arg1).setCanLoadMore(true);
					activity.listViews.get(msg.arg1).setAutoLoadMore(true);

					activity.listAdapters.get(msg.arg1).postList.clear();
					if (loadedPosts != null)
						activity.listAdapters.get(msg.arg1).postList.addAll(loadedPosts);
					activity.listViews.get(msg.arg1).onRefreshComplete();
					break;
				case 1:
					if (loadedPosts != null && loadedPosts.size() > 0) {
						activity.listAdapters.get(msg.arg1).postList
								.addAll(loadedPosts);

						// a short page means there is nothing more to load
						if (loadedPosts.size() < 20) {
							activity.listViews.get(msg.arg1).setCanLoadMore(false);
							activity.listViews.get(msg.arg1).setAutoLoadMore(false);
							activity.listViews.get(msg.arg1).onNoMoreData();
						}
						activity.listViews.get(msg.arg1).onLoadMoreComplete();
					} else {
						activity.listViews.get(msg.arg1).setCanLoadMore(false);
						activity.listViews.get(msg.arg1).setAutoLoadMore(false);
						activity.listViews.get(msg.arg1).onLoadMoreComplete();
						activity.listViews.get(msg.arg1).onNoMoreData();
					}
					break;
				default:
					break;
				}

				// A single notify covers both modes once the list has changed.
				activity.listAdapters.get(msg.arg1).notifyDataSetChanged();
			} else {
				// A failed refresh or load-more ends too, so the list can be pulled or paged again.
				activity.listViews.get(msg.arg1).onRefreshComplete();
				activity.listViews.get(msg.arg1).onLoadMoreComplete();
				ToastUtil.showShort(this.activity.getApplicationContext(),
						result.getEntity());
			}
		}

		// The count passed here is the list size after the reply, for example 0 after a mode-0
		// reply that returned no posts.
		activity.showTabContent(activity.listAdapters.get(msg.arg1).postList
				.size());
	}
}
