/*
 * Submit button: only when validateInputs returns true does it show the progress dialog and call
 * submitReset. Invalid input does nothing here.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

class ReregisterSecondSubmitClickListener implements View.OnClickListener {
  final ReregisterSecondActivity activity;

  ReregisterSecondSubmitClickListener(ReregisterSecondActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.validateInputs()) {
      activity.progressDialog.show();
      activity.submitReset();
    }
  }
}
