/*
 * Once the image screen is laid out, measures the status bar height from the visible window frame
 * and gives the drag image view the screen area below it.
 */
package com.teltenex.zhichun.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageActivity activity;

    ImageLayoutListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // A scrollOffset of 0 means the height has not been measured yet. Example: a screen height
        // of 1920 and a frame top of 75 give a view height of 1845. If the measured top is itself
        // 0, this block runs again on every later layout.
        if (activity.scrollOffset == 0) {
            // 获取状态栏高度
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            activity.scrollOffset = frame.top;
            activity.dragImageView.setScreen_H(activity.screenHeight - activity.scrollOffset);
            activity.dragImageView.setScreen_W(activity.screenWidth);
        }
    }
}
