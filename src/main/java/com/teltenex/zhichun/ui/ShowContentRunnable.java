/*
 * Shows the loaded cards on the host handler's activity: it calls setEmptyHidden(true), builds the
 * cards, closes the loading dialog, shows the card layout and makes the like and pass buttons
 * clickable.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

class ShowContentRunnable implements Runnable {
	final AMomentHandler host;

	ShowContentRunnable(AMomentHandler host) {
		this.host = host;
	}

	public void run() {
		this.host.activity.setEmptyHidden(true);
		this.host.activity.setupCards();
		this.host.activity.loadingDialog.dismiss();
		this.host.activity.cardsLayout.setVisibility(View.VISIBLE);
		this.host.activity.likeButton.setClickable(true);
		this.host.activity.passButton.setClickable(true);
	}
}
