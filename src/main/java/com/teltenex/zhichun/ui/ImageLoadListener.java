/*
 * Receives the image loader callbacks for the full-screen image view. Cancellation, failure and
 * completion all close the loading dialog. On completion the view shows a copy scaled to the
 * screen, while mBitmap ends up holding the unscaled original.
 */
package com.teltenex.zhichun.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final ImageActivity activity;

    ImageLoadListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap mBitmap) {
        // 先缩放，再显示
        activity.mBitmap = activity.scaleBitmap(mBitmap, activity.screenWidth, activity.screenHeight);
        activity.dragImageView.setImageBitmap(activity.mBitmap);
        // 保存原图
        activity.mBitmap = mBitmap;
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

}
