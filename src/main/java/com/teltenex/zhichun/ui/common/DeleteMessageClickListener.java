/*
 * Handles confirming the deletion of a private-letter conversation. It looks up the letter at the
 * stored position and deletes every stored letter of that session through a MessageDao, which is
 * closed straight away. Then it removes the row from the adapter's list, refreshes the list view,
 * shows a success toast and closes the dialog.
 */
package com.teltenex.zhichun.ui.common;

import android.content.DialogInterface;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.PrivateLetter;
import com.teltenex.zhichun.util.MessageDao;
import com.teltenex.zhichun.util.ToastUtil;

class DeleteMessageClickListener implements DialogInterface.OnClickListener
{
  final MessageListAdapter adapter;
  private final int position;

  DeleteMessageClickListener(MessageListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    PrivateLetter letter = this.adapter.privateLetterList.get(this.position);
    MessageDao messageDao = new MessageDao(this.adapter.context, 0);
    messageDao.deleteLettersBySession(letter.getSessionId());
    messageDao.close();
    // Removal uses the position captured when the dialog was built, so the list must not have
    // shifted since then or a different row goes.
    this.adapter.privateLetterList.remove(this.position);
    this.adapter.notifyDataSetChanged();
    ToastUtil.showShort(this.adapter.context, this.adapter.context.getResources().getString(R.string.privateletter_deleted_suc));
    dialog.dismiss();
  }
}
