package com.teltenex.zhichun.ui;

import android.content.DialogInterface;
import android.content.Intent;

class TodayThemeIndexListener implements DialogInterface.OnClickListener {

	final TodayThemeActivity themeActivity;

	TodayThemeIndexListener(TodayThemeActivity paramTodayThemeActivity) {
		themeActivity = paramTodayThemeActivity;
	}

	/**
	 * Opens the couple index screen with a custom transition. This theme screen is not finished
	 * here.
	 */
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(themeActivity, CoupleIndexActivity.class);
		themeActivity.startActivity(intent);
		themeActivity.overridePendingTransition(2130968585, 2130968593);
		dialog.dismiss();
	}
}
