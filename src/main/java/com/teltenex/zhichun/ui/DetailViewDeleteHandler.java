/*
 * Applies a delete reply on the UI thread. msg.obj carries the Result and msg.what carries the
 * repost id. On status 200, the first repost with that id is removed from the adapter's list
 * before the list is redrawn.
 */
package com.teltenex.zhichun.ui;

import android.os.Handler;
import android.os.Message;

import com.teltenex.zhichun.model.Repost;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.ToastUtil;

import java.util.Iterator;

class DetailViewDeleteHandler extends Handler {

	final DetailViewActivity activity;

	DetailViewDeleteHandler(DetailViewActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		Result result = (Result) msg.obj;
		if (result.getStatus() == 200) {
			Iterator iterator = this.activity.repostAdapter.repostList
					.iterator();
			while (iterator.hasNext()) {
				Repost repost = (Repost) iterator.next();
				if (repost.getRepostId().intValue() == msg.what) {
					this.activity.repostAdapter.repostList.remove(repost);
					// The loop must stop after the direct remove, because advancing a fail-fast
					// iterator afterwards would throw ConcurrentModificationException.
					break;
				}
			}

			this.activity.repostAdapter.notifyDataSetChanged();
			ToastUtil.showLong(this.activity
					.getApplicationContext(), "删除成功");
		} else if ((result.getStatus() == 401)
				|| (result.getStatus() == 412)) {
			ToastUtil.showLong(this.activity
					.getApplicationContext(), result.getEntity());
		} else {
			// Any status other than 200, 401 or 412 gets a fixed network-error toast rather than
			// the server's text.
			ToastUtil.showLong(this.activity
					.getApplicationContext(), "网络异常");
		}
	}
	
}
