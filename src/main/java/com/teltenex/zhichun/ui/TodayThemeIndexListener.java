/*
 * Dialog button handler that opens CoupleIndexActivity with the theme_enter and theme_exit
 * animations, then dismisses the dialog. Unlike the countdown's finish, it leaves the today-theme
 * screen open.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.teltenex.zhichun.R;

class TodayThemeIndexListener implements DialogInterface.OnClickListener {

	final TodayThemeActivity themeActivity;

	TodayThemeIndexListener(TodayThemeActivity activity) {
		themeActivity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(themeActivity, CoupleIndexActivity.class);
		themeActivity.startActivity(intent);
		themeActivity.overridePendingTransition(R.anim.theme_enter, R.anim.theme_exit);
		dialog.dismiss();
	}
}
