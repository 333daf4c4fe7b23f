package com.teltenex.zhichun.ui;

import android.view.View;

/** Choosing school 2: its index is the result code. */
class ThirdSchoolClickListener implements View.OnClickListener {

	final ChooseSchoolActivity activity;

	ThirdSchoolClickListener(ChooseSchoolActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.setResult(2);
		activity.finish();
	}
}
