/*
 * Opens the profile screen of the chat partner with the private letter button off. It passes the
 * static ChatActivity.mAccountId as userId, together with the activity's headImg and nickname.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.view.View;

class ChatPersonInfoListener implements View.OnClickListener {

	final ChatActivity chatActivity;

	ChatPersonInfoListener(ChatActivity activity) {
		chatActivity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(chatActivity.getApplicationContext(),
				PersonInfoActivity.class);
		intent.putExtra("userId", ChatActivity.mAccountId);
		intent.putExtra("imgURL", chatActivity.headImg);
		intent.putExtra("userName", chatActivity.nickname);
		intent.putExtra("isShowPrivateLetterButton", false);
		chatActivity.startActivity(intent);
	}
}
