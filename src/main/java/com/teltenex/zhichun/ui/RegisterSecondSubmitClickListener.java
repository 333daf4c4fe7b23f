/*
 * Submit button for registration. It calls submitRegister first, then creates and shows a new
 * loading dialog with the submitting message. The dialog is stored in progressDialog, the field
 * the result handler dismisses.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;

class RegisterSecondSubmitClickListener implements View.OnClickListener {
  final RegisterSecondActivity activity;

  RegisterSecondSubmitClickListener(RegisterSecondActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.submitRegister();
    activity.progressDialog =
        LoadingDialogUtil.createLoadingDialog(activity, activity.getResources().getString(
            R.string.msg_send_submit_register));
    activity.progressDialog.show();
  }
}
