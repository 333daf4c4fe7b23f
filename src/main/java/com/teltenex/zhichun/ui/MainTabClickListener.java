/*
 * Click handler for one bottom tab of the main screen, created with that tab's pager position. A
 * guest can open only the first tab, and any other tab shows the register dialog instead.
 * Otherwise it prepares the message or outside tab, then moves the pager, which triggers
 * MainPageChangeListener to update the tab bar.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

import com.teltenex.zhichun.model.emue.Status;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.DialogUtil;

public class MainTabClickListener implements View.OnClickListener {
    final MainViewActivity activity;

    /**
     * Pager index that this tab selects: 0 home, 1 outside, 2 messages, 3 me, matching the cases
     * in MainPageChangeListener.
     */
    private int position = 0;

    public MainTabClickListener(MainViewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // For a guest, every tab except the first opens the register dialog instead of
        // switching.
        if (SysEnv.USER_DATA.getStatus() == Status.GUEST.getValue() && position > 0) {
            DialogUtil.showRegister(MainViewActivity.instance);
        } else {
            if (position == 2) {
                // The message list is reloaded from 0 and its new marker cleared before the page
                // is shown.
                activity.tabMsg.loadMessageData(0); // 消息
                activity.tabMsg.changeNewTagViewStatus(false);
            } else if (position == 1) {
                activity.changeNewOutSideViewStatus(false); // 发现
            }
            activity.viewPager.setCurrentItem(position);
        }
    }
}
