/*
 * Click handler for a TabHomeView header tab that moves the ViewPager to the fixed tabIndex. Any
 * page-change listener on the pager then receives the selection.
 */
package com.teltenex.zhichun.ui.tabs;

import android.view.View;

public class TabSwitchClickListener implements View.OnClickListener {
    final TabHomeView view;
    private int tabIndex = 0;

    public TabSwitchClickListener(TabHomeView view, int tabIndex) {
        this.view = view;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        this.view.viewPager.setCurrentItem(this.tabIndex);
    }
}
