/*
 * Feeds the couple chat screen from socket broadcasts. Letters are appended to the chat adapter's
 * list, which is then redrawn. A like sets partnerLiked, which the session clock checks when time
 * runs out before it sends the quit letter.
 */
package com.teltenex.zhichun.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.PrivateLetter;
import com.teltenex.zhichun.model.SocketMessage;

/**
 * Couple chat pushes: type 6 carries the partner's letters, type 7 the partner's like. The extra
 * "socketMessages" is the SocketMessage itself (Serializable).
 */
class SocketMessageReceiver extends BroadcastReceiver {

	final CoupleChatActivity activity;

	SocketMessageReceiver(CoupleChatActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		if (!"com.teltenex.zhichun.ui.CoupleChat".equals(intent.getAction()))
			return;
		SocketMessage message = (SocketMessage) intent.getSerializableExtra("socketMessages");
		if (message.getType() == 6) {
			// Appends, so letters pile up in arrival order.
			activity.chatAdapter.privateLetterList.addAll(JSON.parseArray(message.getMessageJsonString(), PrivateLetter.class));
			activity.chatAdapter.notifyDataSetChanged();
		} else if (message.getType() == 7) {
			activity.partnerLiked = true;
			// The welcome goes out here only when this user had already liked.
			if (activity.selfLiked)
				activity.sendWelcomeMessage();
		}
	}
}
