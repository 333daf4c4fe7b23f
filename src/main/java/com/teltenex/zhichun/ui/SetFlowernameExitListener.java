/*
 * Dialog button that dismisses the dialog and then calls the activity's finishSelection to end the
 * screen's selection step.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class SetFlowernameExitListener implements DialogInterface.OnClickListener {

  final SetFlowernameActivity activity;

  SetFlowernameExitListener(SetFlowernameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.finishSelection();
  }
}
