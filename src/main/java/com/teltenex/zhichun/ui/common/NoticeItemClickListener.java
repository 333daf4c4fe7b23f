/*
 * Opens the post detail screen for a notice. The post id is taken from the comment, and queryType
 * is looked up in the adapter's postType by the comment's message type. The activity is started
 * from MainViewActivity's static instance, which must exist at click time.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Intent;
import android.view.View;

import com.teltenex.zhichun.model.Comments;
import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.ui.DetailViewActivity;
import com.teltenex.zhichun.ui.MainViewActivity;

class NoticeItemClickListener implements View.OnClickListener
{
  final NoticeListAdapter adapter;
  private final Comments comments;

  NoticeItemClickListener(NoticeListAdapter adapter, Comments comments)
  {
    this.adapter = adapter;
    this.comments = comments;
  }

  public void onClick(View view)
  {
    Post post = new Post();
    post.setPostId(this.comments.getPostId());
    this.adapter.postType.get(this.comments.getMessageType());
    Intent intent = new Intent(MainViewActivity.instance, DetailViewActivity.class);
    intent.putExtra("postId", post.getPostId());
    intent.putExtra("queryType", this.adapter.postType.get(Integer.valueOf(this.comments.getMessageType())));
    MainViewActivity.instance.startActivity(intent);
  }
}
