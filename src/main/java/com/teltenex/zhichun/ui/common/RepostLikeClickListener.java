/*
 * Handles a like on a single repost row for non-guest users. For a repost not yet voted, it swaps
 * in the aep icon, marks the vote, raises the up count, shows a confirming toast, redraws the
 * count and reports the like through GifLoader.postStatistic.
 */
package com.teltenex.zhichun.ui.common;

import android.view.View;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Repost;
import com.teltenex.zhichun.model.emue.StatisticType;
import com.teltenex.zhichun.model.emue.Status;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.GifLoader;
import com.teltenex.zhichun.util.ToastUtil;

class RepostLikeClickListener implements View.OnClickListener {
    final RepostListAdapter adapter;
    private final Repost repost;
    private final RepostViewHolder holder;

    RepostLikeClickListener(RepostListAdapter adapter, Repost repost, RepostViewHolder holder) {
        this.adapter = adapter;
        this.repost = repost;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A guest gets only the register-or-log-in toast.
        if (SysEnv.USER_DATA.getStatus() == Status.GUEST.getValue()){
            ToastUtil.showShort(v.getContext(), "游客没有权限，请先注册或登录");
        } else {
            // Only upOrDown 0 is accepted. Any other value shows a different toast, so each loaded
            // Repost object can be liked once.
            if (repost.getUpOrDown() == 0) {
                holder.likeIcon.setImageDrawable(v.getResources().getDrawable(R.drawable.aep));
                repost.setUpOrDown(1);
                repost.setUpCount(repost.getUpCount() + 1);
                ToastUtil.showShort(v.getContext(), "赞+1");
                // likeCount shows the raw up count, not up minus down as the post vote listeners
                // show.
                holder.likeCount.setText(String.valueOf(repost.getUpCount()));
                // The list type gets a "re" prefix before sending. For example, a listType of
                // "post" is sent as "repost".
                GifLoader.postStatistic(repost.getRepostId(), "re"+adapter.listType, StatisticType.UP.getValue());

            } else {
                ToastUtil.showShort(v.getContext(), "只能赞一次");
            }
        }
    }
}
