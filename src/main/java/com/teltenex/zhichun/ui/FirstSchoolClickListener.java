package com.teltenex.zhichun.ui;

import android.view.View;

/** Choosing school 0: its index is the result code. */
class FirstSchoolClickListener implements View.OnClickListener {

	final ChooseSchoolActivity activity;

	FirstSchoolClickListener(ChooseSchoolActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.setResult(0);
		activity.finish();
	}
}
