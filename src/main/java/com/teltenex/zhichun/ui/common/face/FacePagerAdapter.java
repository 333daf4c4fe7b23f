/*
 * Reuses PageViewAdapter unchanged, one prebuilt view per emoji page.
 */
package com.teltenex.zhichun.ui.common.face;

import java.util.List;

import android.view.View;

import com.teltenex.zhichun.ui.common.adapter.PageViewAdapter;

/** The emoji picker's pages. */
public class FacePagerAdapter extends PageViewAdapter {

	public FacePagerAdapter(List<View> pages) {
		super(pages);
	}
}
