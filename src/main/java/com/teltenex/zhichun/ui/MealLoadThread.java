package com.teltenex.zhichun.ui;

import android.util.Log;

import java.io.IOException;

/**
 * Fetches the restaurant list off the main thread, then tells the activity's handler to show it.
 */
class MealLoadThread extends Thread {

	final MealDisplayActivity activity;

	MealLoadThread(MealDisplayActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			activity.response = activity.getMassCommentsResponse();
			activity.handler.sendEmptyMessage(0);
		} catch (IOException e) {
			Log.e("MealLoadThread", "restaurant search failed", e);
		}
	}
}
