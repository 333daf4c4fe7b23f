/*
 * Dialog button handler for a notice on the second registration step; it dismisses the dialog and
 * does nothing else.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class RegisterSecondNoticeDismissListener implements DialogInterface.OnClickListener {
  final RegisterSecondActivity activity;

  RegisterSecondNoticeDismissListener(RegisterSecondActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
