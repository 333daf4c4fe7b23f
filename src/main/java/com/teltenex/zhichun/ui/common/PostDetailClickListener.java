/*
 * Opens DetailViewActivity for a post, passing the post id and a queryType extra built from the
 * adapter's state.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Intent;
import android.view.View;

import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.ui.DetailViewActivity;

class PostDetailClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    private final Post post;

    PostDetailClickListener(PostListAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), DetailViewActivity.class);
        intent.putExtra("postId", post.getPostId());
        // queryType defaults to the adapter's list type. In mypostMode it is overwritten from the
        // post's main type: 0 gives "post" and any other value gives "citypost".
        intent.putExtra("queryType", adapter.listType);
        if (adapter.mypostMode) {
            if (post.getPostMainType() == 0) {
                intent.putExtra("queryType", "post");
            } else {
                intent.putExtra("queryType", "citypost");
            }
        }

        v.getContext().startActivity(intent);
    }
}
