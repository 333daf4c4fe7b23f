/*
 * Restores the screen after a timed-out request: it shows the handler's activity empty view again,
 * dismisses its loading dialog, and shows a short timeout toast.
 */
package com.teltenex.zhichun.ui;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.util.ToastUtil;

class AMomentFailureRunnable implements Runnable {

  final AMomentHandler holder;

  AMomentFailureRunnable(AMomentHandler holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    holder.activity.setEmptyHidden(false);
    holder.activity.loadingDialog.dismiss();
    ToastUtil.showShort(holder.activity.getApplicationContext(), holder.activity.getResources().getString(
        R.string.msg_error_request_timeout));
  }
}
