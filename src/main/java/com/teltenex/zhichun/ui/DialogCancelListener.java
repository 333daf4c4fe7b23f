/*
 * Dialog button handler that only dismisses the dialog it is attached to; it does not use the
 * activity it holds.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final HomePostWriteActivity activity;

    DialogCancelListener(HomePostWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
