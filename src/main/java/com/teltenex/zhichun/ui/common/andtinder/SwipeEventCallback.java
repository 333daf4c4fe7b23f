package com.teltenex.zhichun.ui.common.andtinder;

/**
 * Told by CardContainer once a card has left the stack (by swipe or button).
 */
public interface SwipeEventCallback {
	void onSwipeEnd();
}
