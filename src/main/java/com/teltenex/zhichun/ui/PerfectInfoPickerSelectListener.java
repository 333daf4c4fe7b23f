package com.teltenex.zhichun.ui;

import android.view.View;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.ui.common.wheel.WheelPicker;

/**
 * Confirm button of the gender picker.
 */
class PerfectInfoPickerSelectListener implements View.OnClickListener {
	private final WheelPicker picker;
	final PerfectInformationActivity activity;

	PerfectInfoPickerSelectListener(PerfectInformationActivity activity,
			WheelPicker picker) {
		this.activity = activity;
		this.picker = picker;
	}

	public void onClick(View v) {
		// Only an exact match with R.string.man maps to male. Any other value, including one not
		// listed, becomes female. The stored value is "male"/"female", as the server and screens read it.
		if (picker.getCurrentItemValue().equals(
				this.activity.getResources().getString(R.string.man)))
			this.activity.gender = this.activity.getResources().getString(
					R.string.male_en);
		else
			this.activity.gender = this.activity.getResources().getString(
					R.string.female_en);
		// The button shows the picked text, while gender holds the mapped string.
		this.activity.genderButton.setText(picker.getCurrentItemValue());
		this.activity.pickerDialog.dismiss();
	}
}
