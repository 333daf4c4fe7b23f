/*
 * Dialog button that dismisses the dialog first and then calls the activity's submitFlowerName, so
 * the dialog is already gone while the submission runs.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class SetFlowernameConfirmListener implements DialogInterface.OnClickListener {

  final SetFlowernameActivity activity;

  SetFlowernameConfirmListener(SetFlowernameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.submitFlowerName();
  }
}
