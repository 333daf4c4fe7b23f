/*
 * Keeps the five what's-new indicator images in step with the pager. For positions 0 to 4 it calls
 * setGuideImages, then sets page_now on the image for that page. Any other position changes
 * nothing.
 */
package com.teltenex.zhichun.ui;

import android.support.v4.view.ViewPager;

import com.teltenex.zhichun.R;

public class WhatsnewPageListener implements ViewPager.OnPageChangeListener {

	final WhatsnewActivity whatsnewActivity;

	public WhatsnewPageListener(WhatsnewActivity activity) {

		whatsnewActivity = activity;
	}

	public void onPageScrollStateChanged(int arg0) {

	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	public void onPageSelected(int position) {
		// Position n maps to guideImage n+1, so position 0 marks guideImage1 and position 4 marks
		// guideImage5.
		switch (position) {
		case 0:
			// setGuideImages runs before each mark, so page_now is the last drawable set in this
			// call.
			whatsnewActivity.setGuideImages();
			whatsnewActivity.guideImage1.setImageDrawable(whatsnewActivity
					.getResources().getDrawable(R.drawable.page_now));
			break;
		case 1:
			whatsnewActivity.setGuideImages();
			whatsnewActivity.guideImage2.setImageDrawable(whatsnewActivity
					.getResources().getDrawable(R.drawable.page_now));
			break;
		case 2:
			whatsnewActivity.setGuideImages();
			whatsnewActivity.guideImage3.setImageDrawable(whatsnewActivity
					.getResources().getDrawable(R.drawable.page_now));
			break;
		case 3:
			whatsnewActivity.setGuideImages();
			whatsnewActivity.guideImage4.setImageDrawable(whatsnewActivity
					.getResources().getDrawable(R.drawable.page_now));
			break;
		case 4:
			whatsnewActivity.setGuideImages();
			whatsnewActivity.guideImage5.setImageDrawable(whatsnewActivity
					.getResources().getDrawable(R.drawable.page_now));
			break;
		}
	}
}
