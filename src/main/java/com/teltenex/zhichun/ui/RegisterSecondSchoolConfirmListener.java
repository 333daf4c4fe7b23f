/*
 * Confirm button of the school wheel picker on the second registration step. It stores the picked
 * name, resolves it to a school object, shows that school on chooseSchoolButton and closes the
 * picker dialog.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

import com.teltenex.zhichun.ui.common.wheel.WheelPicker;

class RegisterSecondSchoolConfirmListener implements View.OnClickListener {
  final RegisterSecondActivity activity;

  private final WheelPicker picker;

  RegisterSecondSchoolConfirmListener(RegisterSecondActivity activity, WheelPicker picker) {
    this.activity = activity;
    this.picker = picker;
  }

  @Override
  public void onClick(View v) {
    activity.schoolName = picker.getCurrentItemValue();
    // The school found here is dereferenced on the next line, so the picked name must match a
    // known school.
    activity.selectedSchool = activity.findSchoolByName(activity.schoolName);
    activity.chooseSchoolButton.setText(activity.selectedSchool.getSchoolName());
    activity.schoolDialog.dismiss();
  }
}
