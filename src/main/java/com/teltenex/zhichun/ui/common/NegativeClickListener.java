package com.teltenex.zhichun.ui.common;

import android.view.View;

class NegativeClickListener implements View.OnClickListener
{
  final DialogBuilder builder;

  NegativeClickListener(DialogBuilder builder)
  {
    this.builder = builder;
  }

  public void onClick(View paramView)
  {
    // -2 is DialogInterface.BUTTON_NEGATIVE. The dialog is not dismissed here; the listener must
    // do it.
    this.builder.negativeListener.onClick(this.builder.dialog, -2);
  }
}
