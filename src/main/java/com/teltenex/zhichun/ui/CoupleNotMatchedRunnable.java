/*
 * Shows a failed match result on the couple screen, with its try-later text, through the holder's
 * activity.
 */
package com.teltenex.zhichun.ui;

class CoupleNotMatchedRunnable implements Runnable {

	final CoupleMessageHandler holder;

	CoupleNotMatchedRunnable(CoupleMessageHandler holder) {
		this.holder = holder;
	}

	public void run() {
		holder.coupleActivity.showResult(false, "暂时没有匹配到人，改天再来吧");
	}
}
