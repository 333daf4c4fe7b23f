/*
 * Handles a downvote tap on a post row. For a non-guest user on a post not yet voted, it raises
 * the down count, marks the vote, switches the icon, redraws the score and reports the vote
 * through GifLoader.postStatistic under the adapter's list type.
 */
package com.teltenex.zhichun.ui.common;

import android.view.View;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.model.emue.StatisticType;
import com.teltenex.zhichun.model.emue.Status;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.GifLoader;
import com.teltenex.zhichun.util.ToastUtil;

class PostDownClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    private final Post post;
    private final PostViewHolder holder;

    PostDownClickListener(PostListAdapter adapter, Post post, PostViewHolder holder) {
        this.adapter = adapter;
        this.post = post;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A guest gets only the register-or-log-in toast; nothing changes.
        if (SysEnv.USER_DATA.getStatus() == Status.GUEST.getValue()){
            ToastUtil.showShort(v.getContext(), "游客没有权限，请先注册或登录");
        }else if(post.getUpOrDown() == 0){
            post.setDownCount(post.getDownCount() + 1);
            post.setUpOrDown(-1);
            holder.downIcon.setImageDrawable(v.getResources().getDrawable(R.drawable.downvote_selected));
            // The score is up minus down. For example, 7 up and 2 down before the tap becomes 7 -
            // 3 = 4.
            holder.scoreText.setText(String.valueOf(post.getUpCount() - post.getDownCount()));
            GifLoader.postStatistic(post.getPostId(), adapter.listType, StatisticType.DOWN.getValue());

        } else {
            ToastUtil.showShort(v.getContext(), v.getContext().getResources().getString(R.string.toast_praise_on));
        }
    }
}
