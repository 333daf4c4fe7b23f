/*
 * Keeps the bottom tab bar of the main screen in step with its four-page pager. On each page
 * change it colours the newly selected tab's icon and label orange. It resets only the tab that
 * was current before, using currentTab to remember which one that was. Finally it stores the new
 * position on the activity and in the message tab.
 */
package com.teltenex.zhichun.ui;

import android.support.v4.view.ViewPager;

import com.teltenex.zhichun.R;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainViewActivity activity;

    public MainPageChangeListener(MainViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress is ignored; only a completed page selection changes the tab bar.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0: // 首页
                activity.homeTabIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.main_home_hl));
                activity.homeTabLabel.setTextColor(activity.getResources().getColor(R.color.main_tab_textcolor_orange));
                // Example: moving from position 3 to 0 highlights home and resets only the me tab,
                // on the assumption that outside and messages are already plain. If currentTab is
                // already 0, no branch matches and nothing is reset.
                if (activity.currentTab == 1) { // 发现
                    activity.outsideTabIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.main_outside));
                    activity.outsideTabLabel.setTextColor(activity.getResources().getColor(R.color.main_tab_textcolor));
                } else if (activity.currentTab == 2) { // 消息
                    activity.msgTabIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.main_msg));
                    activity.msgTabLabel.setTextColor(activity.getResources().getColor(R.color.main_tab_textcolor));
                } else if (activity.currentTab == 3) {// 我的
                    activity.meTabIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.main_me));
                    activity.meTabLabel.setTextColor(activity.getResources().getColor(R.color.main_tab_textcolor));
                }
                // 当切换底部按钮时，清空消息未读状态标志
                activity.tabMsg.clearData();
                break;
            case 1: // 发现
                // Selecting this page also clears the outside tab's new-content marker.
                // MainTabClickListener makes the same call on a tap, and this makes a swipe clear
                // it too.
                activity.changeNewOutSideViewStatus(false);
                activity.outsideTabIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.main_outside_hl));
                activity.outsideTabLabel.setTextColor(activity.getResources().getColor(R.color.main_tab_textcolor_orange));
                if (activity.currentTab == 0) { // 首页
                    activity.homeTabIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.main_home));
                    activity.homeTabLabel.setTextColor(activity.getResources().getColor(R.color.main_tab_textcolor));
                } else if (activity.currentTab == 2) { // 消息
                    activity.msgTabIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.main_msg));
                    activity.msgTabLabel.setTextColor(activity.getResources().getColor(R.color.main_tab_textcolor));
                } else if (activity.currentTab == 3) {// 我的
                    activity.meTabIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.main_me));
                    activity.meTabLabel.setTextColor(activity.getResources().getColor(R.color.main_tab_textcolor));
                }
                // 当切换底部按钮时，清空消息未读状态标志
                activity.tabMsg.clearData();
                break;
            // Unlike the other three cases, choosing the message page does not call
            // tabMsg.clearData, so the message tab's state stays in place while it is shown.
            case 2: // 消息
                activity.msgTabIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.main_msg_hl));
                activity.msgTabLabel.setTextColor(activity.getResources().getColor(R.color.main_tab_textcolor_orange));
                if (activity.currentTab == 0) { // 首页
                    activity.homeTabIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.main_home));
                    activity.homeTabLabel.setTextColor(activity.getResources().getColor(R.color.main_tab_textcolor));
                } else if (activity.currentTab == 1) { // 发现
                    activity.outsideTabIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.main_outside));
                    activity.outsideTabLabel.setTextColor(activity.getResources().getColor(R.color.main_tab_textcolor));
                } else if (activity.currentTab == 3) {// 我的
                    activity.meTabIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.main_me));
                    activity.meTabLabel.setTextColor(activity.getResources().getColor(R.color.main_tab_textcolor));
                }
                break;
            case 3: // 我的
                activity.meTabIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.main_me_hl));
                activity.meTabLabel.setTextColor(activity.getResources().getColor(R.color.main_tab_textcolor_orange));
                if (activity.currentTab == 0) { // 首页
                    activity.homeTabIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.main_home));
                    activity.homeTabLabel.setTextColor(activity.getResources().getColor(R.color.main_tab_textcolor));
                } else if (activity.currentTab == 1) { // 发现
                    activity.outsideTabIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.main_outside));
                    activity.outsideTabLabel.setTextColor(activity.getResources().getColor(R.color.main_tab_textcolor));
                } else if (activity.currentTab == 2) {// 消息
                    activity.msgTabIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.main_msg));
                    activity.msgTabLabel.setTextColor(activity.getResources().getColor(R.color.main_tab_textcolor));
                }
                // The me page clears the message tab data in the same way as the home and outside
                // pages.
                activity.tabMsg.clearData();
                break;

            // A position above 3 changes no icons, but it still reaches the update below and
            // becomes currentTab. As a result, the next change finds no branch to reset.
            default:
                break;
        }
        // This must come after the switch, because every case reads currentTab as the previous tab
        // before it is overwritten here.
        activity.currentTab = position;
        // Keeps the message tab's notion of the visible page equal to currentTab.
        activity.tabMsg.setCurIndex(activity.currentTab);
    }
}
