/*
 * Drives the today-theme countdown. Each tick calls computeRemainingTime and writes timeLeftText
 * into the activity's static text views. The final callback opens CoupleActivity and finishes the
 * static TodayThemeActivity instance.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.CountDownTimer;

import com.teltenex.zhichun.R;

class TodayThemeCountDownTimer extends CountDownTimer {

	final TodayThemeActivity themeActivity;

	TodayThemeCountDownTimer(TodayThemeActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);

		themeActivity = activity;
	}

	public void onFinish() {
		Intent intent = new Intent(themeActivity, CoupleActivity.class);
		themeActivity.startActivity(intent);
		TodayThemeActivity.instance.finish();
		// The transition override comes right after startActivity, so theme_enter and theme_exit
		// apply to this switch.
		themeActivity.overridePendingTransition(R.anim.theme_enter, R.anim.theme_exit);
	}

	public void onTick(long millisUntilFinished) {
		themeActivity.computeRemainingTime();
		TodayThemeActivity.mActDesTextView.setText(themeActivity.getResources()
				.getString(R.string.act_time));
		TodayThemeActivity.mActTimeTextView
				.setText(themeActivity.timeLeftText);
	}
}
