package com.teltenex.zhichun.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.Account;

/**
 * Receives the match pushed through the socket (extra "account", the partner as JSON text).
 */
class CoupleReceiver extends BroadcastReceiver {

	final CoupleActivity coupleActivity;

	CoupleReceiver(CoupleActivity activity) {
		coupleActivity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		// MatchTask may have taken the same match from the server's reply already.
		if ("com.teltenex.zhichun.ui.Couple".equals(intent.getAction()) && coupleActivity.account == null) {
			coupleActivity.account = JSON.parseObject(intent.getStringExtra("account"), Account.class);
			coupleActivity.handler.sendEmptyMessage(1);
		}
	}
}
