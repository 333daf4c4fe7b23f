/*
 * Dialog button handler that only dismisses the dialog; the stored guest registration activity is
 * not touched.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class RegisterGuestSecondDismissListener implements DialogInterface.OnClickListener {
  final RegisterGuestActivity activity;

  RegisterGuestSecondDismissListener(RegisterGuestActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
