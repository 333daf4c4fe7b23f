/*
 * Opens PersonInfoActivity for the author of the adapter's post, passing the account id, head
 * image URL and nickname. It does this for non-guest users only.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Intent;
import android.view.View;

import com.teltenex.zhichun.model.emue.Status;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.PersonInfoActivity;
import com.teltenex.zhichun.util.ToastUtil;

class RepostUserClickListener implements View.OnClickListener {
    final RepostListAdapter adapter;

    RepostUserClickListener(RepostListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A guest gets only the register-or-log-in toast.
        if (SysEnv.USER_DATA.getStatus() == Status.GUEST.getValue()) {
            ToastUtil.showShort(v.getContext(), "游客没有权限，请先注册或登录");
        } else {
            // adapter.post must be non-null here, because there is no null check before
            // getStatus(). A post whose status equals Status.HIDDEN makes the tap do nothing.
            if (!adapter.post.getStatus().equals(Status.HIDDEN)) {
                Intent intent = new Intent(adapter.activity, PersonInfoActivity.class);
                intent.putExtra("userId", adapter.post.getAccountId());
                intent.putExtra("imgURL", adapter.post.getHeadImg());
                intent.putExtra("userName", adapter.post.getNickName());
                adapter.activity.startActivity(intent);
            }
        }
    }
}
