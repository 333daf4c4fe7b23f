package com.teltenex.zhichun.ui.common;

/**
 * What a list does to refresh. Same shape as ActionListener, but a separate type, so the two are
 * not interchangeable.
 */
public abstract interface OnRefreshListener
{
  public abstract void perform();
}
