/*
 * While the image view's timerActive flag is set, each tick posts a what == 0 message to its
 * handler, so onTimerTick() runs on the handler's thread.
 */
package com.teltenex.zhichun.ui.common;

import android.os.Message;

import java.util.TimerTask;

class DragTimerTask extends TimerTask
{
  final DragImageView imageView;

  DragTimerTask(DragImageView imageView)
  {
    this.imageView = imageView;
  }

  public void run()
  {
    if (this.imageView.timerActive)
    {
      Message message = new Message();
      message.what = 0;
      this.imageView.handler.sendMessage(message);
    }
  }
}
