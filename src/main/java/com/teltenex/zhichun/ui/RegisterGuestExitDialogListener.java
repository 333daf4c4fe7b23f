/*
 * Dialog button handler that dismisses the dialog and then finishes RegisterGuestActivity.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class RegisterGuestExitDialogListener implements
		DialogInterface.OnClickListener {
	final RegisterGuestActivity activity;

	RegisterGuestExitDialogListener(RegisterGuestActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.finish();
	}
}
