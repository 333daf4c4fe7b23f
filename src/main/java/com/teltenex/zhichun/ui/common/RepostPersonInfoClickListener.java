/*
 * Opens PersonInfoActivity for a repost's author, passing the user id, head image URL and
 * nickname. It does this for non-guest users only.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Intent;
import android.view.View;

import com.teltenex.zhichun.model.Repost;
import com.teltenex.zhichun.model.emue.Status;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.PersonInfoActivity;
import com.teltenex.zhichun.util.ToastUtil;

class RepostPersonInfoClickListener implements View.OnClickListener {
    final RepostListAdapter adapter;
    private final Repost repost;

    RepostPersonInfoClickListener(RepostListAdapter adapter, Repost repost) {
        this.adapter = adapter;
        this.repost = repost;
    }

    @Override
    public void onClick(View v) {
        // A guest gets only the register-or-log-in toast.
        if (SysEnv.USER_DATA.getStatus() == Status.GUEST.getValue()){
            ToastUtil.showShort(v.getContext(), "游客没有权限，请先注册或登录");
        } else {
            // With no post loaded, the profile opens. When the post's status equals Status.HIDDEN,
            // the tap does nothing and shows no toast.
            if(adapter.post == null || !adapter.post.getStatus().equals(Status.HIDDEN)){
                Intent intent = new Intent(adapter.activity, PersonInfoActivity.class);
                intent.putExtra("userId", repost.getAccountId());
                intent.putExtra("imgURL", repost.getHeadImg());
                intent.putExtra("userName",repost.getNickName());
                adapter.activity.startActivity(intent);
            }
        }
    }
}
