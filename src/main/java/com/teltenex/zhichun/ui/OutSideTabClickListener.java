/*
 * Switches OutSideActivity's ViewPager to the tab index given at construction whenever the view is
 * clicked.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

public class OutSideTabClickListener implements View.OnClickListener {
	final OutSideActivity activity;
	private int tabIndex = 0;

	public OutSideTabClickListener(OutSideActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	public void onClick(View v) {
		this.activity.viewPager.setCurrentItem(this.tabIndex);
	}
}
