/*
 * Callback contract through which a selected ChatEmoji is passed to whoever handles it.
 */
package com.teltenex.zhichun.ui;

import com.teltenex.zhichun.model.ChatEmoji;

public interface ChatEmojiListener {

	public abstract void onEmojiSelected(ChatEmoji emoji);
}
