package com.teltenex.zhichun.ui.tabs;

import com.teltenex.zhichun.ui.common.ActionListener;

/** Loading more of the notice list fetches the notices again. */
class MessageRefreshCallback implements ActionListener {
    final TabMsgView view;

    MessageRefreshCallback(TabMsgView view) {
        this.view = view;
    }

    public void perform() {
        this.view.loadMessageData(TabMsgView.NEW_NOTICE_TAG);
    }
}
