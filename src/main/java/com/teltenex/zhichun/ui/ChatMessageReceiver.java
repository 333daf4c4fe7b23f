package com.teltenex.zhichun.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.PrivateLetter;

import java.util.List;

class ChatMessageReceiver extends BroadcastReceiver {

	final ChatActivity chatActivity;

	ChatMessageReceiver(ChatActivity activity) {
		chatActivity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		// Only broadcasts with this action are used, and only by a chat with the partner that
		// ChatActivity.mAccountId names, whose letters they carry. The socketMessages extra is
		// read as a JSON array of PrivateLetter.
		if ("com.teltenex.zhichun.ui.ChatActivity".equals(intent.getAction()) && TextUtils.equals(
				ChatActivity.mAccountId, chatActivity.getIntent().getStringExtra("accountId"))) {
			String str = intent.getStringExtra("socketMessages");
			List<PrivateLetter> receivedMessages = JSON.parseArray(str,
					PrivateLetter.class);
			// New letters are appended to the end of the list, which is redrawn right after.
			chatActivity.chatMsgAdapter.privateLetterList
					.addAll(receivedMessages);
			chatActivity.chatMsgAdapter.notifyDataSetChanged();
		}
	}
}
