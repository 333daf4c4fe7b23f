/*
 * Dialog button handler that dismisses its dialog on click and does nothing else with the activity
 * it keeps.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final HomePostWriteActivity activity;

    DialogDismissListener(HomePostWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
