/*
 * Dialog button handler for the moment screen that only dismisses the dialog it was clicked in,
 * whatever button index arrives.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class AMomentCancelListener implements DialogInterface.OnClickListener {

	final AMomentActivity momentActivity;

	AMomentCancelListener(AMomentActivity activity) {
		momentActivity = activity;
	}

	public void onClick(DialogInterface dialogInterface, int option) {
		dialogInterface.dismiss();
	}
}
