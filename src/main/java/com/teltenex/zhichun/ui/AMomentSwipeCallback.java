/*
 * Swipe-end callback for the moment card stack whose onSwipeEnd body is empty, so finishing a
 * swipe triggers nothing here.
 */
package com.teltenex.zhichun.ui;

import com.teltenex.zhichun.ui.common.andtinder.SwipeEventCallback;

class AMomentSwipeCallback implements SwipeEventCallback {

	final AMomentActivity momentActivity;

	AMomentSwipeCallback(AMomentActivity activity) {
		momentActivity = activity;
	}

	public void onSwipeEnd() {
	}
}
