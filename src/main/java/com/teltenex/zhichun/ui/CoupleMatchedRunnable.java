/*
 * Shows a successful match result on the couple screen, reached through the holder's activity.
 */
package com.teltenex.zhichun.ui;

class CoupleMatchedRunnable implements Runnable {

	final CoupleMessageHandler holder;

	CoupleMatchedRunnable(CoupleMessageHandler holder) {
		this.holder = holder;
	}

	public void run() {
		holder.coupleActivity.showResult(true, "匹配成功，马上开始聊天吧！");
	}
}
