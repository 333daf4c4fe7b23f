/*
 * Restyles the messages tab's two titles and indicators each time the pager selects a page, and
 * records that page in the tab's currentPage. Only selection matters: scroll callbacks do nothing.
 */
package com.teltenex.zhichun.ui.tabs;

import android.support.v4.view.ViewPager;

import com.teltenex.zhichun.R;

/** The messages tab's pages: marks the shown page's title; the private page hides its badge. */
class TabMsgPageChangeListener implements ViewPager.OnPageChangeListener {
    final TabMsgView view;

    TabMsgPageChangeListener(TabMsgView view) {
        this.view = view;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int index) {
        // Every index other than NEW_NOTICE_TAG counts as the private page.
        boolean notice = index == TabMsgView.NEW_NOTICE_TAG;
        int on = this.view.getResources().getColor(R.color.madassText3);
        int off = this.view.getResources().getColor(R.color.madassText1);
        this.view.noticeTitleView.setTextColor(notice ? on : off);
        this.view.privateTitleView.setTextColor(notice ? off : on);
        // The shown page's title gets madassText3 and its indicator a madassText1 bar; the other
        // title is madassText1 with a transparent indicator.
        this.view.noticeIndicator.setBackgroundResource(notice ? R.color.madassText1 : android.R.color.transparent);
        this.view.privateIndicator.setBackgroundResource(notice ? android.R.color.transparent : R.color.madassText1);
        this.view.currentPage = index;
        if (!notice) {
            // Selecting the notice page leaves the private badge as it is.
            this.view.showNewPrivateIcon(false);
        }
    }
}
