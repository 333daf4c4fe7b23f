/*
 * Opens the chat screen for a private-letter conversation when its row is clicked, passing the
 * session id as accountId, along with the nickname and head image. Before starting the activity it
 * zeroes the list entry's unread count and hides that row's badge. The list therefore shows the
 * conversation as read without a full refresh.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Intent;
import android.view.View;

import com.teltenex.zhichun.model.PrivateLetter;
import com.teltenex.zhichun.ui.ChatActivity;

class MessageItemClickListener implements View.OnClickListener
{
  final MessageListAdapter adapter;
  private final PrivateLetter letter;
  /**
   * Index into the adapter's list captured at bind time; it must still point at this letter when
   * the row is clicked.
   */
  private final int position;
  private final MessageListAdapter.ViewHolder holder;

  MessageItemClickListener(MessageListAdapter adapter, PrivateLetter letter, int position, MessageListAdapter.ViewHolder holder)
  {
    this.adapter = adapter;
    this.letter = letter;
    this.position = position;
    this.holder = holder;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent(this.adapter.context, ChatActivity.class);
    intent.putExtra("accountId", this.letter.getSessionId());
    intent.putExtra("nickname", this.letter.getNickName());
    intent.putExtra("headImg", this.letter.getHeadImg());
    // Clears the unread count in memory only and hides the badge at once.
    this.adapter.privateLetterList.get(this.position).setUnreadCount(0);
    this.holder.message_unread_count.setVisibility(View.GONE);
    this.adapter.context.startActivity(intent);
  }
}
