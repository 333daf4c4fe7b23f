/*
 * Forwards a tap to the dialog activity's openChat, and the listener keeps only that activity
 * reference.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

class StartChatClickListener implements View.OnClickListener {

	final AMomentDialogActivity dialogActivity;

	StartChatClickListener(AMomentDialogActivity dialogActivity) {
		this.dialogActivity = dialogActivity;
	}

	public void onClick(View view) {
		dialogActivity.openChat();
	}
}
