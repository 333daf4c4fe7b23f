/*
 * Pull-to-refresh action for TabHomeView: calls loadData(0, 0) on the view, with no post id to
 * continue from.
 */
package com.teltenex.zhichun.ui.tabs;

import com.teltenex.zhichun.ui.common.OnRefreshListener;

class TabHomeRefreshListener implements OnRefreshListener {
    final TabHomeView view;

    TabHomeRefreshListener(TabHomeView view) {
        this.view = view;
    }

    @Override
    public void perform() {
        this.view.loadData(0, 0);
    }
}
