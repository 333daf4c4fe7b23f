/*
 * Routes a tap on a repost. If the current user wrote the repost, it goes to deletion through the
 * activity's onDelRepost with the adapter's list. Otherwise the activity opens a reply input
 * addressed to the repost's author.
 */
package com.teltenex.zhichun.ui.common;

import android.view.View;

import com.teltenex.zhichun.model.Repost;
import com.teltenex.zhichun.model.emue.Status;
import com.teltenex.zhichun.system.SysEnv;

class RepostReplyClickListener implements View.OnClickListener {
    final RepostListAdapter adapter;
    private final Repost repost;

    RepostReplyClickListener(RepostListAdapter adapter, Repost repost) {
        this.adapter = adapter;
        this.repost = repost;
    }

    @Override
    public void onClick(View v) {
        if (repost.getAccountId().equals(SysEnv.USER_DATA.getUserid())) {
            adapter.activity.onDelRepost(repost.getRepostId(), adapter.repostList);
        } else {
            // The activity's repostId must be set before inputRepostComment runs, because the call
            // itself does not carry it.
            adapter.activity.repostId = repost.getRepostId();
            // Under a post whose status equals Status.HIDDEN, the author is addressed by flower
            // name. With no post loaded, or any other status, the nickname is used.
            if (adapter.post != null && adapter.post.getStatus().equals(Status.HIDDEN)) {
                adapter.activity.inputRepostComment(repost.getFlowerName(), repost.getAccountId());
            } else {
                adapter.activity.inputRepostComment(repost.getNickName(), repost.getAccountId());
            }
        }
    }
}
