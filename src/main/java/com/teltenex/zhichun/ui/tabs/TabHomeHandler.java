/*
 * Applies a post-page result to one tab of TabHomeView, whose index arrives in msg.arg1. msg.what
 * 0 replaces the tab's list and re-enables loading more. msg.what 1 appends a page and turns
 * loading more off once a short or empty page marks the end. Error statuses stop the refresh and
 * load-more indicators and show a toast. Whatever the outcome, showTab then receives the tab's
 * post count.
 */
package com.teltenex.zhichun.ui.tabs;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Pager;
import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.ToastUtil;

import java.util.List;

/**
 * 处理帖子列表加载结果
 */
class TabHomeHandler extends Handler {
    final TabHomeView view;

    TabHomeHandler(TabHomeView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.view.adapters.get(this.view.currentTab) != null) {
            Result result = (Result) msg.obj;
            if (result.getStatus() == 200) {
                // The entity is a Pager whose items value is itself a JSON array string, so it is
                // parsed twice: once into Pager, then the items into Post objects.
                List<Post> posts = JSON.parseArray(JSON.parseObject(result.getEntity(), Pager.class).getItems(), Post.class);
                // A msg.what other than 0 or 1 leaves the list unchanged but still notifies the
                // adapter.
                switch (msg.what) {
                    case 0:
                        this.view.listViews.get(msg.arg1).setCanLoadMore(true);
                        this.view.listViews.get(msg.arg1).setAutoLoadMore(true);
                        this.view.adapters.get(msg.arg1).postList.clear();
                        // A missing page empties the list, as an empty one does.
                        if (posts != null)
                            this.view.adapters.get(msg.arg1).postList.addAll(posts);
                        this.view.listViews.get(msg.arg1).onRefreshComplete();
                        break;
                    case 1:
                        // An empty or missing page disables load-more and shows the no-more-data
                        // footer without touching the list.
                        if (posts == null || posts.size() <= 0) {
                            this.view.listViews.get(msg.arg1).setCanLoadMore(false);
                            this.view.listViews.get(msg.arg1).setAutoLoadMore(false);
                            this.view.listViews.get(msg.arg1).onLoadMoreComplete();
                            this.view.listViews.get(msg.arg1).onNoMoreData();
                            break;
                        }
                        this.view.adapters.get(msg.arg1).postList.addAll(posts);
                        // 20 is treated as the full page size. A page of 13 posts is appended and
                        // then loading more is switched off, while a page of exactly 20 leaves it
                        // on for another request.
                        if (posts.size() < 20) {
                            this.view.listViews.get(msg.arg1).setCanLoadMore(false);
                            this.view.listViews.get(msg.arg1).setAutoLoadMore(false);
                            this.view.listViews.get(msg.arg1).onNoMoreData();
                        }
                        this.view.listViews.get(msg.arg1).onLoadMoreComplete();
                        break;
                }
                this.view.adapters.get(msg.arg1).notifyDataSetChanged();
            } else if (result.getStatus() == 412) {
                // On 412 the entity text is shown as-is, and refresh and load-more end as on other
                // failures.
                this.view.listViews.get(msg.arg1).onRefreshComplete();
                this.view.listViews.get(msg.arg1).onLoadMoreComplete();
                ToastUtil.showShort(this.view.activity, result.getEntity());
            } else {
                this.view.listViews.get(msg.arg1).onRefreshComplete();
                this.view.listViews.get(msg.arg1).onLoadMoreComplete();
                ToastUtil.showShort(this.view.activity, this.view.activity.getResources().getString(R.string.server_exception));
            }
        }
        // This runs even when the guard above failed, so showTab always gets the post count of the
        // arg1 tab.
        this.view.showTab(this.view.adapters.get(msg.arg1).postList.size());
    }
}
