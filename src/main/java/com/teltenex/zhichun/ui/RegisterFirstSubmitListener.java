/*
 * On submit, shows a loading dialog and runs the prefetch. The dialog is stored on the activity
 * because RegisterFirstCheckTask and RegisterFirstResultHandler dismiss activity.loadingDialog.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;

class RegisterFirstSubmitListener implements View.OnClickListener {
	final RegisterFirstActivity activity;

	RegisterFirstSubmitListener(RegisterFirstActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.loadingDialog = LoadingDialogUtil.createLoadingDialog(
				this.activity, this.activity.getResources().getString(R.string.wait_schools));
		this.activity.loadingDialog.show();
		this.activity.runPrefetchTask();
	}
}
