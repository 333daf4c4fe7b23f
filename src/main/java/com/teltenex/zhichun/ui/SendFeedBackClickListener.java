/*
 * Send button for feedback: non-empty input shows the progress dialog and calls submitFeedback,
 * while empty input only shows a short toast. Only the length is checked, so whitespace-only text
 * counts as non-empty.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.util.ToastUtil;

class SendFeedBackClickListener implements View.OnClickListener {
  final SendFeedBackActivity activity;

  SendFeedBackClickListener(SendFeedBackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.feedbackInput.getText().toString().length() != 0) {
      activity.progressDialog.show();
      activity.submitFeedback();
    } else {
      ToastUtil.showShort(activity, activity.getResources().getString(
          R.string.msg_empty_feedbackinput));
    }
  }
}
