/*
 * Confirm button of the school wheel picker. It copies the picked value into schoolName, resolves
 * it to a school object, shows that school's name on the school button and closes the picker
 * dialog.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

import com.teltenex.zhichun.ui.common.wheel.WheelPicker;

class RegisterGuestSchoolConfirmListener implements View.OnClickListener {
  final RegisterGuestActivity activity;

  private final WheelPicker picker;

  RegisterGuestSchoolConfirmListener(RegisterGuestActivity activity, WheelPicker picker) {
    this.activity = activity;
    this.picker = picker;
  }

  @Override
  public void onClick(View v) {
    activity.schoolName = picker.getCurrentItemValue();
    // The result is dereferenced on the next line, so the picked value must match a known school
    // name.
    activity.selectedSchool = activity.findSchoolByName(activity.schoolName);
    activity.schoolButton.setText(activity.selectedSchool.getSchoolName());
    activity.schoolDialog.dismiss();
  }
}
