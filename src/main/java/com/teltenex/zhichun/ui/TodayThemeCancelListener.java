/*
 * Dialog button handler on the today-theme screen that only dismisses the dialog and leaves the
 * screen in place.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class TodayThemeCancelListener implements DialogInterface.OnClickListener {

	final TodayThemeActivity themeActivity;

	TodayThemeCancelListener(TodayThemeActivity activity) {
		themeActivity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
