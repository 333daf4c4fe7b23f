package com.teltenex.zhichun.ui.common;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener
{
  final DialogBuilder builder;

  PositiveClickListener(DialogBuilder builder)
  {
    this.builder = builder;
  }

  public void onClick(View view)
  {
    // The dialog is not dismissed here; the listener must do it.
    this.builder.positiveListener.onClick(this.builder.dialog, DialogInterface.BUTTON_POSITIVE);
  }
}
