/*
 * Handles a downvote on the post at the head of a repost list. It reads and updates adapter.post,
 * the one post the adapter shares, so other listeners on the same adapter see the change. The vote
 * is reported under the adapter's list type.
 */
package com.teltenex.zhichun.ui.common;

import android.view.View;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.emue.StatisticType;
import com.teltenex.zhichun.model.emue.Status;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.GifLoader;
import com.teltenex.zhichun.util.ToastUtil;

class RepostDownClickListener implements View.OnClickListener {
    final RepostListAdapter adapter;
    private final PostViewHolder holder;

    RepostDownClickListener(RepostListAdapter adapter, PostViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A guest gets only the register-or-log-in toast; nothing changes.
        if (SysEnv.USER_DATA.getStatus() == Status.GUEST.getValue()) {
            ToastUtil.showShort(v.getContext(), "游客没有权限，请先注册或登录");
        } else if (adapter.post.getUpOrDown() == 0) {
            adapter.post.setDownCount(adapter.post.getDownCount() + 1);
            adapter.post.setUpOrDown(-1);
            holder.downIcon.setImageDrawable(v.getResources().getDrawable(R.drawable.downvote_selected));
            // For example, with 5 up and 1 down before the tap, down becomes 2 and the score shows
            // 3.
            holder.scoreText.setText(String.valueOf(adapter.post.getUpCount() - adapter.post.getDownCount()));

            GifLoader.postStatistic(adapter.post.getPostId(), adapter.listType, StatisticType.DOWN.getValue());

        } else {
            ToastUtil.showShort(v.getContext(), v.getContext().getResources().getString(R.string.toast_praise_on));
        }
    }
}
