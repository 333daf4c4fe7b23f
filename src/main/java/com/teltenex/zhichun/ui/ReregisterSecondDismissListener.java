package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

/**
 * Only closes the dialog; the reset form stays filled in.
 */
class ReregisterSecondDismissListener implements DialogInterface.OnClickListener {
  final ReregisterSecondActivity activity;

  ReregisterSecondDismissListener(ReregisterSecondActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
