/*
 * Keeps currentPageIndex and the dot indicators in step with the chat pager, and bounces off its
 * first and last pages.
 */
package com.teltenex.zhichun.ui;

import android.support.v4.view.ViewPager;

import com.teltenex.zhichun.R;

class ChatPageListener implements ViewPager.OnPageChangeListener {

	final ChatActivity chatActivity;

	ChatPageListener(ChatActivity activity) {
		chatActivity = activity;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		// The index is one less than the pager position, so page 1 maps to index 0.
		chatActivity.currentPageIndex = position - 1;
		chatActivity.draw_Point(position);
		// Example with five pointViews: selecting page 0 moves to page 1, and selecting page 4
		// moves to page 3; that dot then gets the d2 background.
		if ((position == chatActivity.pointViews.size() - 1)
				|| (position == 0)) {
			if (position == 0) {
				chatActivity.viewPager.setCurrentItem(position + 1);
				chatActivity.pointViews.get(1).setBackgroundResource(R.drawable.d2);
				return;
			}
			chatActivity.viewPager.setCurrentItem(position - 1);
			chatActivity.pointViews.get(position - 1).setBackgroundResource(R.drawable.d2);
		}
	}
}
