/*
 * Sends the delete request for a post once the user confirms. Outside my-post mode the adapter's
 * list type picks the endpoint: "post" gives /post/delete and "citypost" gives /citypost/delete.
 * In my-post mode the post's main type decides: 0 gives /post/delete and any other value gives
 * /citypost/delete. Each request runs on a new thread and reports to the adapter's handler, tagged
 * "post" with the post id.
 */
package com.teltenex.zhichun.ui.common;

import android.content.DialogInterface;

import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.util.HttpRequestTask;

class DeletePostClickListener
  implements DialogInterface.OnClickListener
{
  final PostMenuClickListener listener;
  private final Post post;

  DeletePostClickListener(PostMenuClickListener listener, Post post)
  {
    this.listener = listener;
    this.post = post;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // When the list type is neither "post" nor "citypost", the dialog closes and no request is
    // sent.
    if (!this.listener.adapter.mypostMode)
    {
      if (this.listener.adapter.listType.equals("post"))
      {
        HttpRequestTask httpRequestTask = new HttpRequestTask("/post/delete/" + post.getPostId(), "", this.listener.adapter.handler, "post", this.post.getPostId().intValue());
        new Thread(httpRequestTask).start();
      }
      else if (this.listener.adapter.listType.equals("citypost"))
      {
        HttpRequestTask httpRequestTask = new HttpRequestTask("/citypost/delete/" + post.getPostId(), "", this.listener.adapter.handler, "post", this.post.getPostId().intValue());
        new Thread(httpRequestTask).start();
      }
    }
    else if (post.getPostMainType() == 0)
    {
      HttpRequestTask httpRequestTask = new HttpRequestTask("/post/delete/" + post.getPostId(), "", this.listener.adapter.handler, "post", this.post.getPostId().intValue());
      new Thread(httpRequestTask).start();
    }
    else
    {
      HttpRequestTask httpRequestTask = new HttpRequestTask("/citypost/delete/" + post.getPostId(), "", this.listener.adapter.handler, "post", this.post.getPostId().intValue());
      new Thread(httpRequestTask).start();
    }
  }
}
