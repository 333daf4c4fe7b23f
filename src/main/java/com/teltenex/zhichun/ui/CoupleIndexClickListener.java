package com.teltenex.zhichun.ui;

import android.view.View;

/**
 * One listener per guide position; it either advances the guide or leaves it.
 */
class CoupleIndexClickListener implements View.OnClickListener {

	final CoupleIndexActivity activity;
	private final int position;

	CoupleIndexClickListener(CoupleIndexActivity activity, int inPosition) {
		this.activity = activity;
		this.position = inPosition;
	}

	public void onClick(View v) {
		// When selectedIndex is one below this position, the click leaves the guide. Otherwise it
		// shows the next image, so selectedIndex must stay within guideImageIds.
		if (this.activity.selectedIndex == this.position - 1) {
			this.activity.goToCoupleActivity();
		} else {
			this.activity.selectedIndex++;
			this.activity.guideImage
					.setImageResource(this.activity.guideImageIds[this.activity.selectedIndex]);
		}
	}
}
