/*
 * Dialog button handler that quits the app completely. It closes the dialog and the main screen,
 * stops the background socket service, then ends the process.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.teltenex.zhichun.system.SocketService;

class ExitAppDialogListener implements DialogInterface.OnClickListener {
    final MainViewActivity activity;

    ExitAppDialogListener(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        // 退出应用，即后台服务也停止
        Intent socketService = new Intent(activity, SocketService.class);
        // The service has to be stopped explicitly, because finishing an activity does not stop a
        // started service.
        activity.stopService(socketService);
        System.exit(0);
    }
}
