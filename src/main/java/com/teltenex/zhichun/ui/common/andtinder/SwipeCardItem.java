package com.teltenex.zhichun.ui.common.andtinder;

import com.teltenex.zhichun.model.MomentModel;

/**
 * One card of the stack: the moment it shows and whom to tell when it leaves.
 */
public class SwipeCardItem {
	final MomentModel moment;
	SwipeEventCallback swipeCallback;
	SwipeActionListener swipeListener;

	public SwipeCardItem(MomentModel moment) {
		this.moment = moment;
	}

	public void setSwipeCallback(SwipeEventCallback swipeCallback) {
		this.swipeCallback = swipeCallback;
	}

	public void setSwipeListener(SwipeActionListener swipeListener) {
		this.swipeListener = swipeListener;
	}
}
