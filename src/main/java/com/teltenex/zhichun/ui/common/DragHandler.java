/*
 * Forwards timer messages to the image view on this handler's thread: a message with what == 0
 * calls onTimerTick(), and any other is ignored.
 */
package com.teltenex.zhichun.ui.common;

import android.os.Handler;
import android.os.Message;

class DragHandler extends Handler
{
  final DragImageView imageView;

  DragHandler(DragImageView imageView)
  {
    this.imageView = imageView;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    default:
      return;
    case 0:
    }
    this.imageView.onTimerTick();
  }
}
