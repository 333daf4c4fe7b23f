/*
 * Handles the result of deleting one of the user's posts. The message code carries the deleted
 * post's id and the message object carries the server Result. On status 200 it removes the
 * matching post from the adapter list and refreshes the list; otherwise it only shows a toast.
 */
package com.teltenex.zhichun.ui;

import android.os.Handler;
import android.os.Message;

import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.ToastUtil;

class DeletePostHandler extends Handler {
    final MyPostActivity activity;

    DeletePostHandler(MyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Result deleteResult = (Result) msg.obj;
        if (deleteResult.getStatus() == 200) {
            activity.loadingDialog.dismiss();
            for (Post post : activity.adapter.postList) {
                // The loop breaks right after remove, which keeps the for-each iterator from
                // failing with a ConcurrentModificationException. Only the first post with that id
                // is removed.
                if (post.getPostId().intValue() == msg.what) {
                    activity.adapter.postList.remove(post);
                    break;
                }
            }
            activity.adapter.notifyDataSetChanged();// 通知数据发生改变
            ToastUtil.showLong(MainViewActivity.instance, "删除成功");
        } else if (deleteResult.getStatus() == 401 || deleteResult.getStatus() == 412) {
            // For 401 and 412 the server's entity text is shown as the message; any other status
            // gets the generic network error text.
            ToastUtil.showLong(MainViewActivity.instance, deleteResult.getEntity());
        } else {
            ToastUtil.showLong(MainViewActivity.instance, "网络异常");
        }
    }
}
