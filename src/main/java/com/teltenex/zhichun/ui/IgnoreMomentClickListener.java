/*
 * Forwards a tap on its view to the dialog activity's ignoreMoment, and it holds no state of its
 * own.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

class IgnoreMomentClickListener implements View.OnClickListener {

	final AMomentDialogActivity dialogActivity;

	IgnoreMomentClickListener(AMomentDialogActivity dialogActivity) {
		this.dialogActivity = dialogActivity;
	}

	public void onClick(View view) {
		dialogActivity.ignoreMoment();
	}
}
