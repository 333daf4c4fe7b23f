package com.teltenex.zhichun.ui;

import android.view.View;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.util.ToastUtil;

/**
 * Resets the link attachment after a failed fetch and makes the picture button usable again.
 */
class FetchShareUrlFailedRunnable implements Runnable {
    final FetchShareUrlTask task;

    FetchShareUrlFailedRunnable(FetchShareUrlTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.showShort(task.activity.getApplicationContext(), task.activity.getResources().getString(R.string.url_error));
        task.activity.shareLayout.setVisibility(View.GONE);
        task.activity.hasLink = false;
        task.activity.pictureButton.setClickable(true);
    }
}
