package com.teltenex.zhichun.ui;

import android.view.View;

class DetailViewClearReplyListener implements View.OnClickListener {

	final DetailViewActivity activity;

	DetailViewClearReplyListener(DetailViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * Clears the reply target so no repost id or account stays set for the next comment, then
	 * lets the activity close the emoji panel.
	 */
	public void onClick(View v) {
		this.activity.repostId = 0;
		this.activity.et_comment_content.setHint("");
		this.activity.replyAccountId = null;
		this.activity.onClick(v);
	}
}
