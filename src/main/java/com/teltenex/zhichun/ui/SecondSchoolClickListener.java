package com.teltenex.zhichun.ui;

import android.view.View;

/** Choosing school 1: its index is the result code. */
class SecondSchoolClickListener implements View.OnClickListener {

	final ChooseSchoolActivity activity;

	SecondSchoolClickListener(ChooseSchoolActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.setResult(1);
		activity.finish();
	}
}
