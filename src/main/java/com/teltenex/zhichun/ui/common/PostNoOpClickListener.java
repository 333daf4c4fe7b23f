/*
 * A click listener whose onClick does nothing. Setting it makes a view clickable while every tap
 * is ignored.
 */
package com.teltenex.zhichun.ui.common;

import android.view.View;

class PostNoOpClickListener implements View.OnClickListener {
    final PostListAdapter adapter;

    PostNoOpClickListener(PostListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
