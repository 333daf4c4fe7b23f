/*
 * Click handler that passes the clicked view on to the activity's chooseSchool method, which does
 * all the work.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

class RegisterSecondChooseSchoolListener implements View.OnClickListener {
  final RegisterSecondActivity activity;

  RegisterSecondChooseSchoolListener(RegisterSecondActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.chooseSchool(v);
  }
}
