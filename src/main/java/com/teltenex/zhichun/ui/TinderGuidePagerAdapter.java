/*
 * Serves a fixed list of page views to the guide pager. Each position's view is added to the
 * container on instantiate, removed on destroy, and doubles as the page key.
 */
package com.teltenex.zhichun.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class TinderGuidePagerAdapter extends PagerAdapter {

	private final ArrayList pages;
	final TinderGuideActivity guideActivity;

	TinderGuidePagerAdapter(TinderGuideActivity activity,
			ArrayList views) {
		guideActivity = activity;
		pages = views;
	}

	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) pages.get(position));
	}

	public int getCount() {
		return pages.size();
	}

	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) pages.get(position));
		return pages.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the very view it added.
		return view == object;
	}
}
