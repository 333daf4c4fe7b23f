/*
 * Shows a fixed list of prebuilt views as ViewPager pages: the pager adds a page's view when it
 * needs it, removes it when it leaves, and matches views to pages by identity.
 */
package com.teltenex.zhichun.ui.common.adapter;

import java.util.List;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/** Pager adapter over prebuilt page views; each page's view is its own key. */
public class PageViewAdapter extends PagerAdapter {

	private final List<View> pages;

	public PageViewAdapter(List<View> pages) {
		this.pages = pages;
	}

	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(pages.get(position));
	}

	public int getCount() {
		return pages.size();
	}

	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(pages.get(position));
		return pages.get(position);
	}

	/**
	 * Identity works because instantiateItem returns the page's own view as its key.
	 */
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
