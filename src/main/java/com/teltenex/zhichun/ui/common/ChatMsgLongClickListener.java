/*
 * Handles a long press on a chat message view by showing a copy popup for that message's text,
 * using the context held by the owning ChatMsgAdapter.
 */
package com.teltenex.zhichun.ui.common;

import android.text.SpannableString;
import android.view.View;

import com.teltenex.zhichun.util.ClipboardPopupUtil;

class ChatMsgLongClickListener implements View.OnLongClickListener {
    final ChatMsgAdapter chatAdapter;
    private final SpannableString content;

    ChatMsgLongClickListener(ChatMsgAdapter chatAdapter, SpannableString content) {
        this.chatAdapter = chatAdapter;
        this.content = content;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardPopupUtil.showCopyPopup(v,
                chatAdapter.context, content, true);
        // Returning false reports the long click as not consumed.
        return false;
    }
}
