/*
 * Main-thread handler for the second registration step's reply. It closes progressDialog and shows
 * msg.obj as a long toast, so msg.obj must be non-null.
 */
package com.teltenex.zhichun.ui;

import android.os.Handler;
import android.os.Message;

import com.teltenex.zhichun.util.ToastUtil;

class RegisterSecondResultHandler extends Handler {
  final RegisterSecondActivity activity;

  RegisterSecondResultHandler(RegisterSecondActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.progressDialog.dismiss();
    ToastUtil.showLong(activity.getApplicationContext(), msg.obj.toString());
  }
}
