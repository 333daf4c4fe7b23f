/*
 * Runnable that, when run, unhides the empty view of the activity reached through its holder and
 * closes that activity's loading dialog.
 */
package com.teltenex.zhichun.ui;

class MomentDismissRunnable implements Runnable {
    final AMomentHandler holder;

    MomentDismissRunnable(AMomentHandler holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.setEmptyHidden(false);
        holder.activity.loadingDialog.dismiss();
    }
}
