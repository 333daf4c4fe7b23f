/*
 * Requests the next page for the tab at position, passing 1 and the id of that tab's last post.
 * When the list is empty, nothing is requested.
 */
package com.teltenex.zhichun.ui.tabs;

import com.teltenex.zhichun.ui.common.ActionListener;

class TabHomeLoadMoreListener implements ActionListener {
    final TabHomeView view;
    private final int position;

    TabHomeLoadMoreListener(TabHomeView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void perform() {
        if (this.view.adapters.get(position).postList.size() > 0) {
            this.view.loadData(1, view.adapters.get(position).postList.get(view.adapters.get(position).postList.size() - 1).getPostId());
        }
    }
}
