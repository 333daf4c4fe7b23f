/*
 * Confirms a wheel-picker choice: the picked value becomes the activity's constellation, is shown
 * on its button, and the picker dialog is closed.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

import com.teltenex.zhichun.ui.common.wheel.WheelPicker;

class PerfectInfoPickerConfirmListener implements View.OnClickListener {
	private final WheelPicker picker;
	final PerfectInformationActivity activity;

	PerfectInfoPickerConfirmListener(PerfectInformationActivity activity,
			WheelPicker picker) {
		this.activity = activity;
		this.picker = picker;
	}

	public void onClick(View v) {
		this.activity.constellation = picker.getCurrentItemValue();
		this.activity.constellationButton.setText(this.activity.constellation);
		this.activity.pickerDialog.dismiss();
	}
}
