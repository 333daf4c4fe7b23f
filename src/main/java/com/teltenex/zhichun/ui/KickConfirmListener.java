package com.teltenex.zhichun.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * Confirms leaving the couple chat: closes the dialog and the keyboard, then the screen.
 */
class KickConfirmListener implements DialogInterface.OnClickListener {

	final CoupleChatActivity activity;

	KickConfirmListener(CoupleChatActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		View focus = activity.getCurrentFocus();
		if (focus != null)
			activity.inputMethodManager.hideSoftInputFromWindow(focus.getApplicationWindowToken(), 0);
		activity.finish();
	}
}
