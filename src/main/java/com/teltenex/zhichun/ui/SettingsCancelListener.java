/*
 * Dialog button handler on the settings screen that only dismisses the dialog and leaves the
 * activity open.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class SettingsCancelListener implements DialogInterface.OnClickListener {

	final SettingsActivity settingsActivity;

	SettingsCancelListener(SettingsActivity activity) {
		settingsActivity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
