/*
 * Long-pressing a message row asks the adapter to show the delete dialog for its position;
 * returning true consumes the event, so no normal click follows.
 */
package com.teltenex.zhichun.ui.common;

import android.view.View;

class MessageLongClickListener implements View.OnLongClickListener
{
  final MessageListAdapter adapter;
  private final int position;

  MessageLongClickListener(MessageListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public boolean onLongClick(View view)
  {
    this.adapter.showDeleteDialog(this.position);
    return true;
  }
}
