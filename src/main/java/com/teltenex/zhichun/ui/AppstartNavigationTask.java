/*
 * Picks the first screen after launch. It loads the saved user data into SysEnv.USER_DATA, then
 * chooses MainViewActivity, WhatsnewActivity or WelcomeActivity, starts it and finishes the launch
 * activity.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.NetworkUtil;
import com.teltenex.zhichun.util.ToastUtil;
import com.teltenex.zhichun.util.UserDataUtil;

class AppstartNavigationTask implements Runnable {

	final Appstart appstart;

	AppstartNavigationTask(Appstart activity) {
		appstart = activity;
	}

	public void run() {
		Intent intent;
		SysEnv.USER_DATA = UserDataUtil.readUserData(appstart
				.getApplicationContext());
		int networkState = NetworkUtil.getNetworkState(appstart);
		// A network state of 0 skips the token check and opens the main view after a network error
		// toast.
		if (networkState == 0) {
			ToastUtil.showShort(
					appstart,
					appstart.getResources().getString(
							R.string.network_error));
			intent = new Intent(appstart, MainViewActivity.class);
			appstart.startActivity(intent);
			appstart.finish();
		} else {
			if (UserDataUtil.isTokenValid(SysEnv.USER_DATA.getToken(),
					SysEnv.USER_DATA.getExpirestime())) {
				intent = new Intent(appstart, MainViewActivity.class);
			} else {
				// Without a valid token, only a first run shows the what's-new pages. The flag is
				// cleared and saved first, so the next launch goes to WelcomeActivity.
				if (SysEnv.USER_DATA.isFirstrun()) {
					SysEnv.USER_DATA.setFirstrun(false);
					UserDataUtil.updateUserData(
							appstart.getApplicationContext(), SysEnv.USER_DATA);
					intent = new Intent(appstart, WhatsnewActivity.class);
				} else {
					intent = new Intent(appstart, WelcomeActivity.class);
				}
			}
			appstart.startActivity(intent);
			appstart.finish();
		}
	}

}
