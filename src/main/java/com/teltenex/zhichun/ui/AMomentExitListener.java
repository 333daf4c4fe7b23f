/*
 * Dialog button handler that leaves the moment screen. It calls fetchMomentList first when the
 * activity has not loaded yet, then finishes the activity and dismisses the dialog.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class AMomentExitListener implements DialogInterface.OnClickListener {

	final AMomentActivity momentActivity;

	AMomentExitListener(AMomentActivity activity) {
		momentActivity = activity;
	}

	public void onClick(DialogInterface dialogInterface, int option) {
		if (!momentActivity.loaded) {
			momentActivity.fetchMomentList();
		}
		momentActivity.finish();
		dialogInterface.dismiss();
	}
}
