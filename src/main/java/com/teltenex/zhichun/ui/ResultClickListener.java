package com.teltenex.zhichun.ui;

import android.view.View;

/**
 * A tap on the match card opens the chat at once instead of after the delay.
 */
class ResultClickListener implements View.OnClickListener {

	final CoupleActivity coupleActivity;

	ResultClickListener(CoupleActivity activity) {
		coupleActivity = activity;
	}

	public void onClick(View view) {
		if (coupleActivity.account != null) {
			coupleActivity.handler.removeMessages(3);
			coupleActivity.goToCoupleChat();
		}
	}
}
