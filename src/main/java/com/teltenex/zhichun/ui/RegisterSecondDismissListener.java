/*
 * Dialog button handler for the second registration step that only dismisses the dialog and leaves
 * the activity as it is.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class RegisterSecondDismissListener implements DialogInterface.OnClickListener {
  final RegisterSecondActivity activity;

  RegisterSecondDismissListener(RegisterSecondActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
