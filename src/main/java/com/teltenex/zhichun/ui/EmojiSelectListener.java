/*
 * Callback through which an emoji picker reports the chosen emoji to its owner.
 */
package com.teltenex.zhichun.ui;

import com.teltenex.zhichun.model.ChatEmoji;

public interface EmojiSelectListener {

    /**
     * 选择表情后回调
     */
    void onEmojiSelected(ChatEmoji emoji);

}
