/*
 * Applies load replies to the detail screen on the UI thread. msg.obj holds the Result and
 * msg.what holds the mode: 0 for refresh, 1 for load-more. A 200 body is parsed as a Post whose
 * reposts replace the adapter's list. Other statuses either close the screen or report a lost
 * network.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkUtil;
import com.teltenex.zhichun.util.ToastUtil;

class DetailViewMessageHandler extends Handler {

	final DetailViewActivity activity;

	DetailViewMessageHandler(DetailViewActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// The progress dialog closes on every reply, even when the adapter is not yet set and
		// nothing else runs.
		this.activity.progressDialog.dismiss();

		if (this.activity.repostAdapter != null) {
			Result result = (Result) msg.obj;
			if (result.getStatus() == 200) {
				Post postDetail = JSON.parseObject(result.getEntity(),
						Post.class);
				// Full handling runs on the first load, or when the server returns more reposts
				// than are shown. Otherwise, if a post is already shown, the list is just
				// resynced. A reply with no post (empty body) changes nothing.
				if (((this.activity.repostAdapter.post == null) && (postDetail != null))
						|| ((this.activity.repostAdapter.post != null) && (postDetail != null) && (postDetail
								.getRepostList().size() > this.activity.repostAdapter.repostList
								.size()))) {
					// Only mode 0 stores the post. With mode 1 on a first load the list fills but
					// post stays null, so the next reply takes this branch again. Any other what
					// value skips both cases but still redraws.
					switch (msg.what) {
					case 0:
						this.activity.repostAdapter.post = postDetail;
						this.activity.repostAdapter.repostList.clear();
						this.activity.repostAdapter.repostList.addAll(
								postDetail.getRepostList());
						this.activity.repostListView.onRefreshComplete();
						break;
					case 1:
						// The detail holds every repost, so load-more also replaces the list.
						this.activity.repostAdapter.repostList.clear();
						this.activity.repostAdapter.repostList.addAll(
								postDetail.getRepostList());
						this.activity.repostListView.onLoadMoreComplete();
					}

					this.activity.repostAdapter.notifyDataSetChanged();

					// selectedIndex is not reset here, so every later full load scrolls as well.
					// For example, 4 reposts selects position 5.
					if (this.activity.selectedIndex == 1) {
						this.activity.repostListView
								.setSelection(this.activity.repostAdapter.repostList
										.size() + 1);
						this.activity.repostAdapter
								.notifyDataSetInvalidated();
					}
				} else if ((this.activity.repostAdapter.post != null) && (postDetail != null)) {
					// Resync path for the same or a smaller repost count, such as 3 shown and 2
					// returned. It replaces the list without ending a refresh or load-more and
					// without scrolling.
					this.activity.repostAdapter.repostList.clear();
					this.activity.repostAdapter.repostList.addAll(
							postDetail.getRepostList());
					this.activity.repostAdapter.notifyDataSetChanged();
				}
			} else {
				// Status 412 shows the server's text, sets result code 3001 with an empty Intent
				// and closes the screen. Other failures are reported only when no network is
				// available.
				if (result.getStatus() == 412) {
					ToastUtil.showShort(
							this.activity.getApplicationContext(),
							result.getEntity());
					Intent data = new Intent();
					this.activity.setResult(3001, data);
					this.activity.finish();
				} else if (!NetworkUtil
						.isNetworkAvailable(this.activity.getApplicationContext())) {
					ToastUtil.showShort(
							this.activity.getApplicationContext(),
							this.activity.getResources().getString(
									R.string.post_net_error));
				}
			}
		}
	}
	
}
