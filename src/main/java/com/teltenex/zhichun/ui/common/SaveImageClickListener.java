/*
 * On confirm, saves the activity's current bitmap through DragImageView.saveImage, then closes the
 * dialog.
 */
package com.teltenex.zhichun.ui.common;

import android.content.DialogInterface;

class SaveImageClickListener implements DialogInterface.OnClickListener
{
  final DragImageView imageView;

  SaveImageClickListener(DragImageView imageView)
  {
    this.imageView = imageView;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    DragImageView.saveImage(this.imageView, this.imageView.activity.mBitmap);
    dialog.dismiss();
  }
}
