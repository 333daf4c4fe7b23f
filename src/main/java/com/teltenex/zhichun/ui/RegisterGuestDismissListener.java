/*
 * Dialog button handler for guest registration that only dismisses the dialog; onClick never uses
 * the stored activity.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class RegisterGuestDismissListener implements DialogInterface.OnClickListener {
  final RegisterGuestActivity activity;

  RegisterGuestDismissListener(RegisterGuestActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
