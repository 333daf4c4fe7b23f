/*
 * Checks and starts guest registration. With no school selected it only toasts a prompt. Otherwise
 * it shows a loading dialog stored on the activity and runs RegisterGuestRegisterTask, which reads
 * the selected school and dismisses that dialog when the reply arrives.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;
import com.teltenex.zhichun.util.ToastUtil;

class RegisterGuestSubmitListener implements View.OnClickListener {
	final RegisterGuestActivity activity;

	RegisterGuestSubmitListener(RegisterGuestActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (this.activity.selectedSchool == null) {
			ToastUtil.showLong(this.activity.getApplicationContext(),
					this.activity.getResources().getString(R.string.t_input_school));
		} else {
			this.activity.loadingDialog = LoadingDialogUtil.createLoadingDialog(
					this.activity, this.activity.getResources().getString(R.string.wait_register));
			this.activity.loadingDialog.show();
			new RegisterGuestRegisterTask(this).execute();
		}
	}
}
