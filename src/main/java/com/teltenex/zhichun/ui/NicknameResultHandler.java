/*
 * Handles the reply to a nickname change on the main thread. On status 200 it stores the new
 * nickname and a next-edit time 30 days ahead in the global user data and persists it. It then
 * clears the input, hides the submit button, posts a TabMeNickName event carrying the nickname on
 * the default EventBus, and returns home. Any other status only shows the reply text as a toast.
 */
package com.teltenex.zhichun.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.event.BaseEvent;
import com.teltenex.zhichun.ui.event.TabMeNickNameEvent;
import com.teltenex.zhichun.util.ToastUtil;
import com.teltenex.zhichun.util.UserDataUtil;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;

class NicknameResultHandler extends Handler {
	final NicknameActivity activity;

	NicknameResultHandler(NicknameActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Result result = (Result) msg.obj;

		if (result.getStatus() == 200) {
			SysEnv.USER_DATA.setNickname(result.getEntity());
			// the nickname can be edited again after 30 days
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			// This adds calendar days and rolls over months and years. The result is the time
			// NicknameCountdownRunnable counts down to.
			calendar.add(Calendar.DATE, 30);
			Date date = calendar.getTime();
			// The time is stored as epoch milliseconds, which NicknameCountdownRunnable subtracts
			// from System.currentTimeMillis to get the remaining time.
			SysEnv.USER_DATA.setNickname_edit_time(date.getTime());
			UserDataUtil.updateUserData(this.activity.getApplicationContext(),
					SysEnv.USER_DATA);
			this.activity.nicknameEdit.setText("");
			this.activity.submitButton.setVisibility(View.GONE);
			TabMeNickNameEvent event = (TabMeNickNameEvent) BaseEvent
					.makeEvent(BaseEvent.EventType.TabMeNickName);
			event.setParameters(new Object[] { result.getEntity() });
			EventBus.getDefault().post(event);
			ToastUtil.showShort(this.activity, "修改成功");
			this.activity.backToMainHome(null);
		} else {
			ToastUtil.showShort(this.activity, result.getEntity());
		}
	}
}
