/*
 * Confirms a choice in the post type picker. It copies the wheel's current label into the status
 * hint, maps the same label through PostType.parseFromTag to fill the post type text, and closes
 * the picker dialog.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

import com.teltenex.zhichun.model.emue.PostType;
import com.teltenex.zhichun.ui.common.wheel.WheelPicker;

class PostTypeClickListener implements View.OnClickListener {
    final HomePostWriteActivity activity;
    private final WheelPicker picker;

    PostTypeClickListener(HomePostWriteActivity activity, WheelPicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        activity.statusHint.setText(picker.getCurrentItemValue());
        // Every label the wheel can show must be accepted by parseFromTag.
        activity.postTypeText.setText(PostType.parseFromTag(picker.getCurrentItemValue()).getValue());
        activity.postTypeDialog.dismiss();
    }
}
