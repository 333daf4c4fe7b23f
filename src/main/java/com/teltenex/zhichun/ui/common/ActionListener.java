/*
 * Declares a single no-argument callback, perform(), for implementers to run when triggered.
 */
package com.teltenex.zhichun.ui.common;

public abstract interface ActionListener
{
  public abstract void perform();
}
