/*
 * Closes the dialog whose button was pressed and does nothing more; the DragImageView it is given
 * is only stored.
 */
package com.teltenex.zhichun.ui.common;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
  final DragImageView imageView;

  DismissClickListener(DragImageView imageView)
  {
    this.imageView = imageView;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
