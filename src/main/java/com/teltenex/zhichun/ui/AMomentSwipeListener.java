package com.teltenex.zhichun.ui;

import com.teltenex.zhichun.ui.common.andtinder.SwipeActionListener;

class AMomentSwipeListener implements SwipeActionListener {

	final AMomentActivity momentActivity;

	AMomentSwipeListener(AMomentActivity paramAMomentActivity) {
		momentActivity = paramAMomentActivity;
	}

	/**
	 * A left swipe likes the card and a right swipe passes it.
	 */
	public void onSwipeLeft() {
		momentActivity.likeCard();
	}

	public void onSwipeRight() {
		momentActivity.passCard();
	}
}
