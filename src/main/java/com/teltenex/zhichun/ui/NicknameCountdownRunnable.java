/*
 * Shows the time left until the nickname may be edited again, as the tip string followed by days,
 * hours, minutes and seconds. It reschedules itself every second on the activity's handler. Each
 * tick recomputes editCountdown from the stored edit time minus the current clock, so the display
 * follows real time rather than counting down by fixed steps.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.system.SysEnv;

class NicknameCountdownRunnable implements Runnable {
	final NicknameActivity activity;

	NicknameCountdownRunnable(NicknameActivity activity) {
		this.activity = activity;
	}

	public void run() {
		StringBuilder builder = new StringBuilder(activity.getResources()
				.getString(R.string.tip_nickname));
		if (this.activity.editCountdown / 1000 / 3600 / 24 > 0L)
			builder.append(this.activity.editCountdown / 1000 / 3600 / 24 + "天");
		// Worked example: an editCountdown of 90061000 ms prints 1 day. The remainder 3661000 then
		// gives 1 hour, 61000 gives 1 minute and 1000 gives 1 second. Days are printed only when
		// above zero.
		long remainder = this.activity.editCountdown % 86400000L;
		builder.append(remainder / 3600000L + "小时");
		remainder %= 3600000L;
		builder.append(remainder / 60000L + "分钟");
		remainder %= 60000L;
		builder.append(remainder / 1000L + "秒");
		this.activity.tipView.setText(builder.toString());

		// At 1 ms or less, the countdown text is replaced, the submit button hidden in onCreate
		// shows again and no further tick is scheduled.
		if (this.activity.editCountdown <= 1L) {
			this.activity.tipView.setText(activity.getResources().getString(
					R.string.tip_nickname_editable));
			this.activity.submitButton.setVisibility(View.VISIBLE);
		} else {
			this.activity.editCountdown = (SysEnv.USER_DATA.getNickname_edit_time() - System
					.currentTimeMillis());
			this.activity.countdownHandler.postDelayed(this, 1000L);
		}
	}
}
