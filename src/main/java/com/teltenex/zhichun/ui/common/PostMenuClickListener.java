/*
 * Shows a delete confirmation for a post. It fills the given DialogBuilder with the message and OK
 * and cancel buttons, wires OK to DeletePostClickListener and cancel to
 * CancelPostMenuClickListener, and then creates and shows a new dialog.
 */
package com.teltenex.zhichun.ui.common;

import android.view.View;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Post;

class PostMenuClickListener
  implements View.OnClickListener
{
  final PostListAdapter adapter;
  private final DialogBuilder builder;
  private final Post post;

  PostMenuClickListener(PostListAdapter adapter, DialogBuilder builder, Post post)
  {
    this.adapter = adapter;
    this.builder = builder;
    this.post = post;
  }

  public void onClick(View view)
  {
    // The same builder is reused on every click, so each click overwrites the previous text and
    // listeners before create().
    this.builder.setMessage(this.adapter.context.getResources().getString(R.string.is_deleted_post));
    this.builder.setPositiveButton(this.adapter.context.getResources().getString(R.string.ok), new DeletePostClickListener(this, this.post));
    this.builder.setNegativeButton(this.adapter.context.getResources().getString(R.string.cancel), new CancelPostMenuClickListener(this));
    this.builder.create().show();
  }
}
