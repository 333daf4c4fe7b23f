/*
 * Closes the dialog whose button was pressed and changes nothing else, leaving the message list as
 * it was.
 */
package com.teltenex.zhichun.ui.common;

import android.content.DialogInterface;

class CancelMessageClickListener implements DialogInterface.OnClickListener
{
  final MessageListAdapter adapter;

  CancelMessageClickListener(MessageListAdapter adapter)
  {
    this.adapter = adapter;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
