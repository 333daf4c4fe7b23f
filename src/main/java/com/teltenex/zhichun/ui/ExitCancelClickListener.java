/*
 * Click handler that forwards the exit dialog's cancel button to the activity's
 * btn_settings_exitcancle method.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

class ExitCancelClickListener implements View.OnClickListener {
    final DialogSettingsExitActivity activity;

    ExitCancelClickListener(DialogSettingsExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.btn_settings_exitcancle(v);
    }
}
