/*
 * Dialog button handler that dismisses the dialog, opens RegisterFirstActivity and finishes the
 * guest registration activity, so the user restarts registration from the first step.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterGuestGoFirstListener implements DialogInterface.OnClickListener {
  final RegisterGuestActivity activity;

  RegisterGuestGoFirstListener(RegisterGuestActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    Intent intent = new Intent(activity, RegisterFirstActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
