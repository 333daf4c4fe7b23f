/*
 * Opens ImageActivity for a post's image, passing the post URL as the "url" extra. The intent is
 * built and started from the adapter's context, not the clicked view's context.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Intent;
import android.view.View;

import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.ui.ImageActivity;

class PostImageClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    private final Post post;

    PostImageClickListener(PostListAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ImageActivity.class);
        intent.putExtra("url",post.getUrl());
        adapter.context.startActivity(intent);
    }
}
