/*
 * Logs the user out from a dialog. It opens WelcomeActivity, stops SocketService, closes the main
 * view, and returns result 1 to the settings screen's caller before finishing it. A separate
 * thread then reports the logout and clears stored data.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.teltenex.zhichun.system.SocketService;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.UserDataUtil;

class SettingsLogoutListener implements DialogInterface.OnClickListener {

	final SettingsActivity settingsActivity;

	SettingsLogoutListener(SettingsActivity activity) {

		settingsActivity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		Intent intent = new Intent(settingsActivity, WelcomeActivity.class);
		settingsActivity.startActivity(intent);
		// MainViewActivity.instance must be non-null here, because the service is stopped and the
		// main view finished through it.
		Intent serviceIntent = new Intent(MainViewActivity.instance,
				SocketService.class);
		MainViewActivity.instance.stopService(serviceIntent);
		MainViewActivity.instance.finish();
		Bundle bundle = new Bundle();
		bundle.putInt("result", 1);
		Intent resultIntent = new Intent();
		resultIntent.putExtras(bundle);
		settingsActivity.setResult(1, resultIntent);
		settingsActivity.finish();
		// The application context is taken so the thread still has a context after the settings
		// activity has finished.
		final android.content.Context context = settingsActivity.getApplicationContext();
		// Off the UI thread, and while the token is still there to name the session.
		new Thread() {
			public void run() {
				new NetworkClient().post("/rest/access/logout", "");
				UserDataUtil.clearUserData(context);
			}
		}.start();
	}
}
