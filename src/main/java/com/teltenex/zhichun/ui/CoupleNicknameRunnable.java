/*
 * Runnable that carries one name and, when run, writes it into the pick_indicator text view of the
 * holder's activity. It touches a view, so it belongs on the main thread.
 */
package com.teltenex.zhichun.ui;

import android.widget.TextView;

import com.teltenex.zhichun.R;

/**
 * Shows the given name where the partner's name goes.
 */
class CoupleNicknameRunnable implements Runnable {

	final CoupleMessageHandler holder;
	final String nickName;

	CoupleNicknameRunnable(CoupleMessageHandler holder, String nickName) {
		this.holder = holder;
		this.nickName = nickName;
	}

	public void run() {
		((TextView) holder.coupleActivity.findViewById(R.id.pick_indicator)).setText(nickName);
	}
}
