/*
 * Keeps the emoji page indicator in step with the emoji pager, and makes the first and last pages
 * act as padding: selecting either one jumps to the nearest inner page. currentPage is stored as
 * the pager index minus one, so inner pages count from zero.
 */
package com.teltenex.zhichun.ui;

import android.support.v4.view.ViewPager;

import com.teltenex.zhichun.R;

class HomePostWritePageListener implements ViewPager.OnPageChangeListener {
    final HomePostWriteActivity activity;

    HomePostWritePageListener(HomePostWriteActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int index) {
        activity.currentPage = index - 1;
        activity.highlightIndicator(index);
        // Example with six indicator dots: selecting index 0 jumps to 1 and highlights dot 1, and
        // selecting index 5 jumps to 4 and highlights dot 4.
        if (index == activity.indicatorDots.size() - 1 || index == 0) {
            // facePager有循环效果，当切换到第一个和最后一个表情页时，跳到倒数第二页或第二页。
            if (index == 0) {
                activity.facePager.setCurrentItem(index + 1);
                activity.indicatorDots.get(1).setBackgroundResource(
                        R.drawable.home_banner_indicator_b);
            } else {
                activity.facePager.setCurrentItem(index - 1);
                activity.indicatorDots.get(index - 1).setBackgroundResource(
                        R.drawable.home_banner_indicator_b);
            }
        }
    }
}
