/*
 * Handles the reply to the invitation step. On status 200 it toasts a fixed completion message,
 * opens WhatsnewActivity and finishes the activity. Any other status toasts the response body and
 * leaves the activity open.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.ToastUtil;

import org.apache.http.HttpStatus;

class SetInvitationResultHandler extends Handler {

  final SetInvitationActivity activity;

  SetInvitationResultHandler(final SetInvitationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    Result result = (Result) msg.obj;

    if (result.getStatus() == HttpStatus.SC_OK) {
      ToastUtil.showShort(activity, "注册完成");
      Intent intent = new Intent(activity, WhatsnewActivity.class);
      activity.startActivity(intent);
      activity.finish();
    } else {
      ToastUtil.showShort(activity, result.getEntity());
    }
  }
}
