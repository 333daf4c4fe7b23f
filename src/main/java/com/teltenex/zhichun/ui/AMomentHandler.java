/*
 * Dispatches messages by their what code: 0, 1 and 2 each post a different runnable, built with
 * this handler, to the activity's UI thread. Any other code only reaches the base Handler.
 */
package com.teltenex.zhichun.ui;

import android.os.Handler;
import android.os.Message;

class AMomentHandler extends Handler {

	final AMomentActivity activity;

	AMomentHandler(AMomentActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.runOnUiThread(new MomentDismissRunnable(this));
			break;
		case 1:
			this.activity.runOnUiThread(new ShowContentRunnable(this));
			break;
		case 2:
			this.activity.runOnUiThread(new AMomentFailureRunnable(this));
			break;
		}

		super.handleMessage(msg);
	}
}
