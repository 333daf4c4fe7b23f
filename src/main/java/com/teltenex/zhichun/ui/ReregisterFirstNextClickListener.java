/*
 * Next button: it shows the activity's progress dialog and then calls sendVerCode. The verify task
 * dismisses that same dialog once its reply arrives.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

class ReregisterFirstNextClickListener implements View.OnClickListener {
  final ReregisterFirstActivity activity;

  ReregisterFirstNextClickListener(ReregisterFirstActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.progressDialog.show();
    activity.sendVerCode();
  }
}
