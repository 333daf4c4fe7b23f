/*
 * Handles an upvote on the post at the head of a repost list. It updates adapter.post, which the
 * adapter shares with its other listeners, then redraws the holder's icon and score and reports
 * the vote under the adapter's list type.
 */
package com.teltenex.zhichun.ui.common;

import android.view.View;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.emue.StatisticType;
import com.teltenex.zhichun.model.emue.Status;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.GifLoader;
import com.teltenex.zhichun.util.ToastUtil;

class RepostUpClickListener implements View.OnClickListener {
    final RepostListAdapter adapter;
    private final PostViewHolder holder;

    RepostUpClickListener(RepostListAdapter adapter, PostViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A guest gets only the register-or-log-in toast; nothing changes.
        if (SysEnv.USER_DATA.getStatus() == Status.GUEST.getValue()) {
            ToastUtil.showShort(v.getContext(), "游客没有权限，请先注册或登录");
        } else if (adapter.post.getUpOrDown() == 0) {
            adapter.post.setUpCount(adapter.post.getUpCount() + 1);
            adapter.post.setUpOrDown(1);
            holder.upIcon.setImageDrawable(v.getResources().getDrawable(R.drawable.upvote_selected));
            // For example, with 3 up and 3 down before the tap, up becomes 4 and the score shows
            // 1.
            holder.scoreText.setText(String.valueOf(adapter.post.getUpCount() - adapter.post.getDownCount()));
            GifLoader.postStatistic(adapter.post.getPostId(), adapter.listType, StatisticType.UP.getValue());
        } else {
            ToastUtil.showShort(v.getContext(), v.getContext().getResources().getString(R.string.toast_praise_on));
        }
    }
}
