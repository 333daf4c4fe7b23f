package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog and then this screen, returning to whatever started it.
 */
class ReregisterSecondFinishListener implements DialogInterface.OnClickListener {
  final ReregisterSecondActivity activity;

  ReregisterSecondFinishListener(ReregisterSecondActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.finish();
  }
}
