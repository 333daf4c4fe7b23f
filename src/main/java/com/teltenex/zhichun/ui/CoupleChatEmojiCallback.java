/*
 * Callback that receives each emoji a user picks.
 */
package com.teltenex.zhichun.ui;

import com.teltenex.zhichun.model.ChatEmoji;

public abstract interface CoupleChatEmojiCallback {
	public abstract void onEmojiSelected(ChatEmoji e);
}
