/*
 * Closes the dialog on any button press and changes nothing on the detail screen.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class DetailViewDismissListener implements DialogInterface.OnClickListener {

	final DetailViewActivity activity;

	DetailViewDismissListener(DetailViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
