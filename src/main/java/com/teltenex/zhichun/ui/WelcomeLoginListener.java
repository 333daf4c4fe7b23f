/*
 * Click handler that passes the clicked view straight to WelcomeActivity.welcome_login and does
 * nothing else.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

class WelcomeLoginListener implements View.OnClickListener {

	final WelcomeActivity welcomeActivity;

	WelcomeLoginListener(WelcomeActivity activity) {

		welcomeActivity = activity;
	}

	public void onClick(View v) {

		welcomeActivity.welcome_login(v);
	}
}
