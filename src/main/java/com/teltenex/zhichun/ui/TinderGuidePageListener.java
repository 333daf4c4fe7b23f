/*
 * Keeps the four guide-page indicators in step with the pager. For positions 0 to 3 it calls
 * resetIndicators, then sets page_now on that page's indicator. Any other position changes
 * nothing.
 */
package com.teltenex.zhichun.ui;

import android.support.v4.view.ViewPager;

import com.teltenex.zhichun.R;

public class TinderGuidePageListener implements ViewPager.OnPageChangeListener {

	final TinderGuideActivity guideActivity;

	public TinderGuidePageListener(TinderGuideActivity activity) {
		guideActivity = activity;
	}

	public void onPageScrollStateChanged(int arg0) {

	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	public void onPageSelected(int position) {
		// Positions map one to one onto pageIndicator1 to pageIndicator4, so position 2 marks
		// pageIndicator3.
		switch (position) {
		case 0:
			guideActivity.resetIndicators();
			guideActivity.pageIndicator1.setImageDrawable(guideActivity
					.getResources().getDrawable(R.drawable.page_now));
			break;
		case 1:
			guideActivity.resetIndicators();
			guideActivity.pageIndicator2.setImageDrawable(guideActivity
					.getResources().getDrawable(R.drawable.page_now));
			break;
		case 2:
			guideActivity.resetIndicators();
			guideActivity.pageIndicator3.setImageDrawable(guideActivity
					.getResources().getDrawable(R.drawable.page_now));
			break;
		case 3:
			guideActivity.resetIndicators();
			guideActivity.pageIndicator4.setImageDrawable(guideActivity
					.getResources().getDrawable(R.drawable.page_now));
			break;
		}
	}
}
