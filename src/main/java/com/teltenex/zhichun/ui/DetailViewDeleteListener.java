/*
 * On confirm, starts a fresh DeleteRepostTask for the stored repost id, since an AsyncTask
 * instance runs only once. It hands the task the dialog to dismiss after the reply.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class DetailViewDeleteListener implements DialogInterface.OnClickListener {

	final DetailViewActivity activity;
	private final int repostId;

	DetailViewDeleteListener(DetailViewActivity activity, int repostId) {
		this.activity = activity;
		this.repostId = repostId;
	}

	public void onClick(DialogInterface dialog, int which) {
		new DeleteRepostTask(this, this.repostId, dialog).execute(new Void[0]);
	}
}
