package com.teltenex.zhichun.ui.tabs;

import android.view.View;

/** A page title of the messages tab: shows its page. */
class TabClickListener implements View.OnClickListener {
    final TabMsgView view;
    private final int page;

    TabClickListener(TabMsgView view, int page) {
        this.view = view;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.view.viewPager.setCurrentItem(this.page);
    }
}
