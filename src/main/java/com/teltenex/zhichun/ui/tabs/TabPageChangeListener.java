/*
 * Keeps TabHomeView's two header tabs in step with its ViewPager and loads a tab's posts when it
 * is selected while empty. On selection it swaps the text colours and underline between hotTab and
 * latestTab and stores the index as currentTab. It then calls loadData(0, 0) if that tab's list
 * holds no posts.
 */
package com.teltenex.zhichun.ui.tabs;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;

import com.teltenex.zhichun.R;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final TabHomeView view;

    public TabPageChangeListener(TabHomeView view) {
        this.view = view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * setBackground exists only from API 16, hence the lint suppression. Page 0 underlines the
     * left indicator and page 1 the right; any other index skips styling but still becomes
     * currentTab.
     */
    @SuppressLint({"NewApi"})
    @Override
    public void onPageSelected(int index) {
        switch (index) {
            default:
                break;
            case 0:
                this.view.hotTab.setTextColor(this.view.getResources().getColor(R.color.madassText3));
                this.view.latestTab.setTextColor(this.view.getResources().getColor(R.color.madassText1));
                this.view.indicatorRight.setBackground(null);
                this.view.indicatorLeft.setBackground(this.view.getResources().getDrawable(R.color.madassText1));
                break;
            case 1:
                this.view.hotTab.setTextColor(this.view.getResources().getColor(R.color.madassText1));
                this.view.latestTab.setTextColor(this.view.getResources().getColor(R.color.madassText3));
                this.view.indicatorRight.setBackground(this.view.getResources().getDrawable(R.color.madassText1));
                this.view.indicatorLeft.setBackground(null);
                break;
        }
        this.view.currentTab = index;
        // Only an empty list triggers loading; returning to a tab that already has posts keeps
        // them as they are.
        if (this.view.adapters.get(this.view.currentTab).postList.size() == 0) {
            this.view.loadData(0, 0);
        }
    }
}
