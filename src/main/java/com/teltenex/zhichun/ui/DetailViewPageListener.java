/*
 * Keeps the emoji pager off its edge pages. Selecting page 0 jumps to page 1, and selecting the
 * last page jumps back one; each time, the dot of the landing page is marked.
 */
package com.teltenex.zhichun.ui;

import android.support.v4.view.ViewPager;

import com.teltenex.zhichun.R;

class DetailViewPageListener implements ViewPager.OnPageChangeListener {

	final DetailViewActivity activity;

	DetailViewPageListener(DetailViewActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position,
			float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int page) {
		// currentFacePage is page - 1, so inner page 1 is face page 0.
		this.activity.currentFacePage = (page - 1);
		this.activity.draw_Point(page);
		// Assumes one dot per pager page, edge pages included: with 6 dots, page 5 jumps to page
		// 4. setCurrentItem then reselects an inner page through this method, so the jump does not
		// repeat.
		if (page == this.activity.dotViews.size() - 1 || page == 0) {
			if (page == 0) {
				this.activity.viewPager.setCurrentItem(page + 1);
				this.activity.dotViews.get(1)
						.setBackgroundResource(R.drawable.face_choosed);
			} else {
				this.activity.viewPager.setCurrentItem(page - 1);
				this.activity.dotViews.get(page - 1)
						.setBackgroundResource(R.drawable.face_choosed);
			}
		}
	}
	
}
