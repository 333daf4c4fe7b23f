package com.teltenex.zhichun.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import pl.droidsonroids.gif.GifDrawable;

class GifImageHandler extends Handler {
    final ImageActivity activity;

    GifImageHandler(ImageActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        // msg.obj is a GifDrawable, or null when the GIF could not be loaded.
        GifDrawable gifFromFile = (GifDrawable) msg.obj;
        activity.gifView.setImageDrawable(gifFromFile);
        activity.loadingDialog.dismiss();
    }
}
