/*
 * Routes CoupleActivity messages by code. Codes 0, 1 and 2 post UI runnables for no match, a match
 * and the nickname in msg.obj, and code 3 opens the couple chat.
 */
package com.teltenex.zhichun.ui;

import android.os.Handler;
import android.os.Message;

class CoupleMessageHandler extends Handler {

	final CoupleActivity coupleActivity;

	CoupleMessageHandler(CoupleActivity activity) {
		coupleActivity = activity;
	}

	public void handleMessage(Message msg) {
		// msg.obj is cast for every code, so any message sent here must carry a String or null.
		String nickName = (String) msg.obj;
		switch (msg.what) {
		case 0:
			coupleActivity.runOnUiThread(new CoupleNotMatchedRunnable(this));
			break;
		case 1:
			coupleActivity.runOnUiThread(new CoupleMatchedRunnable(this));
			// open the couple chat five seconds after a match
			coupleActivity.handler.sendEmptyMessageDelayed(3, 5000L);
			break;
		case 2:
			coupleActivity.runOnUiThread(new CoupleNicknameRunnable(this, nickName));
			break;
		case 3:
			coupleActivity.goToCoupleChat();
			break;
		}
		super.handleMessage(msg);
	}
}
