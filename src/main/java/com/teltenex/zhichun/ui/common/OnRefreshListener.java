package com.teltenex.zhichun.ui.common;

/** What a list does to refresh; the same callback as ActionCallback2. */
public interface OnRefreshListener extends ActionCallback2 {
}
