package com.teltenex.zhichun.ui;

import com.teltenex.zhichun.ui.common.andtinder.SwipeActionListener;

class AMomentSwipeListener implements SwipeActionListener {

	final AMomentActivity momentActivity;

	AMomentSwipeListener(AMomentActivity activity) {
		momentActivity = activity;
	}

	/**
	 * A right swipe likes the card and a left swipe passes it, as the buttons animate.
	 */
	public void onSwipeLeft() {
		momentActivity.passCard();
	}

	public void onSwipeRight() {
		momentActivity.likeCard();
	}
}
