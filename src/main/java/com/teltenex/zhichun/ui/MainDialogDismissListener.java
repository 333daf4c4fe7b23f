/*
 * Dialog button handler whose only action is to dismiss the dialog; the main activity it holds is
 * not used.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

class MainDialogDismissListener implements DialogInterface.OnClickListener {
    final MainViewActivity activity;

    MainDialogDismissListener(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
