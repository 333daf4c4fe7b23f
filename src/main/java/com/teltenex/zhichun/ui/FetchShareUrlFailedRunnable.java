package com.teltenex.zhichun.ui;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.util.ToastUtil;

/**
 * Tells of a failed fetch; the link attached before, if any, stays as it was.
 */
class FetchShareUrlFailedRunnable implements Runnable {
    final FetchShareUrlTask task;

    FetchShareUrlFailedRunnable(FetchShareUrlTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.showShort(task.activity.getApplicationContext(), task.activity.getResources().getString(R.string.url_error));
    }
}
