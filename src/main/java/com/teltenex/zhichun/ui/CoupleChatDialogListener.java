/*
 * Closes the dialog on any button press, whichever button it is, and changes nothing else.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class CoupleChatDialogListener implements DialogInterface.OnClickListener {

	final CoupleChatActivity activity;

	CoupleChatDialogListener(CoupleChatActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
