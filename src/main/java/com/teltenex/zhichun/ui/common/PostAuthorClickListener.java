/*
 * Opens the profile screen of a post's author when the avatar is clicked. A guest only gets a
 * toast. A post whose status equals Status.HIDDEN does nothing. Clicking one's own post shows a
 * toast instead. In all other cases userId, imgURL and userName are passed to PersonInfoActivity.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Intent;
import android.view.View;

import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.model.emue.Status;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.PersonInfoActivity;
import com.teltenex.zhichun.util.ToastUtil;

class PostAuthorClickListener
  implements View.OnClickListener
{
  final PostListAdapter adapter;
  private final Post post;

  PostAuthorClickListener(PostListAdapter adapter, Post post)
  {
    this.adapter = adapter;
    this.post = post;
  }

  public void onClick(View view)
  {
    // A guest gets the guest-permission toast and opens nothing.
    if (SysEnv.USER_DATA.getStatus() == Status.GUEST.getValue())
    {
      ToastUtil.showShort(view.getContext(), "游客没有权限，请先注册或登录");
    }
    else if (!this.post.getStatus().equals(Status.HIDDEN))
    {
      Intent intent = new Intent(this.adapter.context, PersonInfoActivity.class);
      intent.putExtra("userId", this.post.getAccountId());
      // This check runs after the intent is created, so on one's own post that intent is dropped
      // and only the toast appears.
      if (this.post.getAccountId().equals(SysEnv.USER_DATA.getUserid()))
      {
        ToastUtil.showShort(this.adapter.context, "并不能点自己头像");
        return;
      }
      intent.putExtra("imgURL", this.post.getHeadImg());
      intent.putExtra("userName", this.post.getNickName());
      this.adapter.context.startActivity(intent);
    }
  }
}
