/*
 * Closes the post delete-confirmation dialog when its cancel button is pressed, so no delete
 * request is started.
 */
package com.teltenex.zhichun.ui.common;

import android.content.DialogInterface;

class CancelPostMenuClickListener
  implements DialogInterface.OnClickListener
{
  final PostMenuClickListener listener;

  CancelPostMenuClickListener(PostMenuClickListener listener)
  {
    this.listener = listener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
