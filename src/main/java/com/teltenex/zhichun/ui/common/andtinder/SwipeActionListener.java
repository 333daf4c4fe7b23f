package com.teltenex.zhichun.ui.common.andtinder;

/**
 * Told by CardContainer when the user swipes the top card off to one side.
 */
public interface SwipeActionListener {
	void onSwipeLeft();

	void onSwipeRight();
}
