/*
 * Handler that, for any message it receives, asks the meal display activity to rebuild its list
 * view on the handler's thread.
 */
package com.teltenex.zhichun.ui;

import android.os.Handler;
import android.os.Message;

class MealListHandler extends Handler {
    final MealDisplayActivity activity;

    MealListHandler(MealDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.setListView();
    }
}
