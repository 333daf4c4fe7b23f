/*
 * Reacts to the server's answer to a post deletion in TabHomeView. On status 200 it removes the
 * post identified by msg.what from the current tab's list, refreshes the adapter and passes the
 * new size to showTab. Other statuses only report through a toast on MainViewActivity.instance,
 * and 401 also blanks and persists the user token.
 */
package com.teltenex.zhichun.ui.tabs;

import android.os.Handler;
import android.os.Message;

import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.util.ToastUtil;
import com.teltenex.zhichun.util.UserDataUtil;

/**
 * 处理删除帖子结果
 */
class PostDeleteHandler extends Handler {
    /**
     * msg.what is the id of the deleted post in the current tab's list, whose count goes to
     * showTab.
     */
    final TabHomeView view;

    PostDeleteHandler(TabHomeView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        if (result.getStatus() == 200) {
            // All three steps read currentTab when the reply is handled, so the list changed is
            // whichever tab is showing at that moment.
            this.view.removePost(this.view.adapters.get(this.view.currentTab).postList, msg.what);
            this.view.adapters.get(this.view.currentTab).notifyDataSetChanged();
            this.view.showTab(this.view.adapters.get(this.view.currentTab).postList.size());
            ToastUtil.showLong(MainViewActivity.instance, "删除成功");
        } else if (result.getStatus() == 401) {
            // Unlike the comments handler, no login screen is opened here; the cleared token is
            // only saved.
            SysEnv.USER_DATA.setToken("");
            UserDataUtil.updateUserData(this.view.activity, SysEnv.USER_DATA);
            ToastUtil.showLong(MainViewActivity.instance, "身份验证失败");
        } else if (result.getStatus() == 412) {
            ToastUtil.showLong(MainViewActivity.instance, result.getEntity());
        } else {
            ToastUtil.showLong(MainViewActivity.instance, "网络异常");
        }
    }
}
