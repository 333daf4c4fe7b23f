package com.teltenex.zhichun.ui.tabs;

import com.teltenex.zhichun.ui.common.ActionListener;
import com.teltenex.zhichun.ui.common.PostListAdapter;

class TabHomeLoadMoreListener implements ActionListener {
    final TabHomeView view;
    private final int position;

    TabHomeLoadMoreListener(TabHomeView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void perform() {
        // The id of the last post is the load-more cursor. With an empty list nothing is
        // requested, so the first page must come from a refresh.
        if (((PostListAdapter) this.view.adapters.get(position)).postList.size() > 0) {
            this.view.loadData(1, ((PostListAdapter) view.adapters.get(position)).postList.get(((PostListAdapter) view.adapters.get(position)).postList.size() - 1).getPostId());
        }
    }
}
