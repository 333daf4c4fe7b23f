package com.teltenex.zhichun.ui;

import android.view.View;

/**
 * Advances the guide, or leaves it after the last of its imageCount images.
 */
class CoupleIndexClickListener implements View.OnClickListener {

	final CoupleIndexActivity activity;
	private final int imageCount;

	CoupleIndexClickListener(CoupleIndexActivity activity, int imageCount) {
		this.activity = activity;
		this.imageCount = imageCount;
	}

	public void onClick(View v) {
		// When selectedIndex is one below imageCount, the click leaves the guide. Otherwise it
		// shows the next image, so selectedIndex must stay within guideImageIds.
		if (this.activity.selectedIndex == this.imageCount - 1) {
			this.activity.goToCoupleActivity();
		} else {
			this.activity.selectedIndex++;
			this.activity.guideImage
					.setImageResource(this.activity.guideImageIds[this.activity.selectedIndex]);
		}
	}
}
