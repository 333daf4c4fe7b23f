package com.teltenex.zhichun.ui.common;

/** What a list does to load more; the same callback as ActionListener. */
public interface OnLoadMoreListener extends ActionListener {
}
