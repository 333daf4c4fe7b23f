/*
 * Passes a click on the school view to RegisterGuestActivity.chooseSchool, along with the clicked
 * view.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

class RegisterGuestSchoolClickListener implements View.OnClickListener {
	final RegisterGuestActivity activity;

	RegisterGuestSchoolClickListener(RegisterGuestActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.chooseSchool(v);
	}
}
