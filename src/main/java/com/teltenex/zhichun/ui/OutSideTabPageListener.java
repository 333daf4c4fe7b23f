/*
 * Keeps OutSideActivity's two tab headers in step with the ViewPager. On a page selection it
 * colors the chosen header's text and indicator with the common color and gives the other header
 * the base text color and no indicator. It then records the page as pageIndex and loads that tab
 * if its list is still empty. Scroll callbacks do nothing.
 */
package com.teltenex.zhichun.ui;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;

import com.teltenex.zhichun.R;

public class OutSideTabPageListener implements
		ViewPager.OnPageChangeListener {
	final OutSideActivity activity;

	public OutSideTabPageListener(OutSideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	/**
	 * The lint suppression covers View.setBackground, which was added in API level 16.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			this.activity.firstTabButton
					.setTextColor(this.activity.getResources().getColor(
							R.color.common_color));
			this.activity.secondTabButton
					.setTextColor(this.activity.getResources().getColor(
							R.color.base_text_background));
			this.activity.firstTabIndicator.setBackground(this.activity
					.getResources().getDrawable(R.color.common_color));
			this.activity.secondTabIndicator.setBackground(null);
			break;
		case 1:
			this.activity.firstTabButton
					.setTextColor(this.activity.getResources().getColor(
							R.color.base_text_background));
			this.activity.secondTabButton
					.setTextColor(this.activity.getResources().getColor(
							R.color.common_color));
			this.activity.firstTabIndicator.setBackground(null);
			this.activity.secondTabIndicator.setBackground(this.activity
					.getResources().getDrawable(R.color.common_color));
			break;
		default:
			break;
		}
		// pageIndex is set before the empty check, which looks up the tab's adapter through it.
		this.activity.pageIndex = position;
		// load the selected tab the first time it is shown
		if (this.activity.listAdapters.get(this.activity.pageIndex).postList
				.size() == 0)
			this.activity.loadData(0, 0);
	}
}
