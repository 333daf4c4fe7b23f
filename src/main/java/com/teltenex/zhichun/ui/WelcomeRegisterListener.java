/*
 * Click handler that passes the clicked view straight to WelcomeActivity.welcome_register and does
 * nothing else.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

class WelcomeRegisterListener implements View.OnClickListener {

	final WelcomeActivity welcomeActivity;

	WelcomeRegisterListener(WelcomeActivity activity) {

		welcomeActivity = activity;
	}

	public void onClick(View v) {

		welcomeActivity.welcome_register(v);
	}
}
