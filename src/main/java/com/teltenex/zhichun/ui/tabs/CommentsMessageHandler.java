/*
 * Applies the result of a comments fetch to a TabMsgView's notice list, on the thread that owns
 * this handler. A Result arrives in msg.obj. Status 200 parses the entity into Messages, stores
 * the comments through MessageDao and replaces the adapter's list. Status 401 sends the user to
 * WelcomeActivity with the token cleared, 412 shows the server's text, and any other status shows
 * a generic error. Every branch ends the list's refresh indicator.
 */
package com.teltenex.zhichun.ui.tabs;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Messages;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.WelcomeActivity;
import com.teltenex.zhichun.util.MessageDao;
import com.teltenex.zhichun.util.ToastUtil;
import com.teltenex.zhichun.util.UserDataUtil;

/**
 * 处理评论消息加载结果
 */
class CommentsMessageHandler extends Handler {
    final TabMsgView view;

    CommentsMessageHandler(TabMsgView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Until initPages has created noticeAdapter, the message is dropped entirely, status
        // handling included.
        if (this.view.noticeAdapter != null) {
            Result result = (Result) msg.obj;
            if (result.getStatus() == 200) {
                // A 200 reply with an empty body keeps the current list, but the badge is still
                // cleared and the indicators stop.
                if (!TextUtils.isEmpty(result.getEntity())) {
                    Messages messages = JSON.parseObject(result.getEntity(), Messages.class);
                    // The DAO is opened for this message and closed right after saving. The
                    // visible list is replaced only after the save.
                    MessageDao messageDao = new MessageDao(this.view.activity, 0);
                    messageDao.saveComments(messages);
                    messageDao.close();
                    // Clear then addAll replaces the rows rather than appending to them: a fetch
                    // of 12 comments leaves exactly 12 rows, whatever was shown before.
                    this.view.noticeAdapter.commentsList.clear();
                    this.view.noticeAdapter.commentsList.addAll(messages.getComments());
                    this.view.noticeAdapter.notifyDataSetChanged();
                }
                this.view.listViews.get(0).onRefreshComplete();
                this.view.listViews.get(0).onLoadMoreComplete();
                this.view.showNewNoticeIcon(false);
            } else if (result.getStatus() == 401) {
                // The token is blanked both in memory and through UserDataUtil, then the hosting
                // activity is finished, so the user lands on WelcomeActivity.
                Intent loginIntent = new Intent(this.view.activity, WelcomeActivity.class);
                this.view.activity.startActivity(loginIntent);
                SysEnv.USER_DATA.setToken("");
                UserDataUtil.updateUserData(this.view.activity, SysEnv.USER_DATA);
                this.view.activity.finish();
                ToastUtil.showShort(this.view.activity, "你的账号已在别处登录，请重新登录");
                this.view.listViews.get(0).onRefreshComplete();
            } else if (result.getStatus() == 412) {
                // Unlike the other failure paths, 412 ends only the refresh indicator, not
                // load-more.
                this.view.listViews.get(0).onRefreshComplete();
                ToastUtil.showShort(this.view.activity, result.getEntity());
            } else {
                this.view.listViews.get(0).onRefreshComplete();
                this.view.listViews.get(0).onLoadMoreComplete();
                ToastUtil.showShort(this.view.activity, this.view.activity.getResources().getString(R.string.server_exception));
            }
        }
    }
}
