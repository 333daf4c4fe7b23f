package com.teltenex.zhichun.ui.common;

/**
 * Same shape as ActionListener, but a separate type, so the two are not interchangeable.
 */
public abstract interface ActionCallback2
{
  public abstract void perform();
}
