/*
 * Dialog button handler whose click just closes the dialog; the stored activity reference plays no
 * part in it.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener {
    final HomePostWriteActivity activity;

    DialogCloseListener(HomePostWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
