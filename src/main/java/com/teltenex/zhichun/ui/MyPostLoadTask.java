/*
 * Fetches one page of posts off the main thread and shows it in MyPostActivity. doInBackground
 * issues a GET on activity.url, and onPostExecute hands the Result to showPosts. showPosts parses
 * a Pager, tags each post with the school name, appends a non-empty page to the adapter and
 * reports error statuses by toast. Each status branch completes the list's load-more state, and
 * the loading dialog is closed after the branch runs.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Pager;
import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.NetworkUtil;
import com.teltenex.zhichun.util.ToastUtil;

class MyPostLoadTask extends AsyncTask<Void, Void, Result> {
	final MyPostActivity activity;

	MyPostLoadTask(MyPostActivity activity) {
		this.activity = activity;
	}

	protected Result requestPosts(Void[] params) {
		return new NetworkClient().get(activity.url);
	}

	protected void showPosts(Result re) {
		if (re != null) {
			if (re.getStatus() == 200) {
				// The entity is Pager JSON whose items field is itself a JSON array string, so it
				// is parsed a second time into Post objects. The parsed list replaces
				// activity.posts.
				Pager pager = JSON.parseObject(re.getEntity(), Pager.class);
				activity.posts = JSON.parseArray(pager.getItems(), Post.class);

				if (activity.posts != null)
					for (Post post : activity.posts) {
						// Every post on the page gets the activity's schoolName through
						// setSchoolNo before it reaches the adapter.
						post.setSchoolNo(activity.schoolName);
					}

				// A non-empty page is appended. An empty or missing page ends paging by turning
				// load-more off.
				if (activity.posts != null && activity.posts.size() != 0) {
					activity.adapter.postList.addAll(activity.posts);
					activity.adapter.notifyDataSetChanged();
					activity.listView.onLoadMoreComplete();
				} else if (activity.posts == null || activity.posts.size() == 0) {
					activity.listView.onLoadMoreComplete();
					activity.listView.setCanLoadMore(false);
				}
			} else if (re.getStatus() == 400 || re.getStatus() == 412) {
				ToastUtil.showShort(activity.getApplicationContext(),
						re.getEntity());
				activity.listView.onLoadMoreComplete();
			} else {
				// For any other status, the toast depends on connectivity: the network-error
				// string when no network is available, otherwise a fixed message.
				if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
					ToastUtil
					.showShort(
							activity.getApplicationContext(),
							activity.getResources().getString(R.string.t_network_error));
				} else {
					ToastUtil.showLong(activity.getApplicationContext(), "内部错误");
				}
				activity.listView.onLoadMoreComplete();
			}
			// The dialog closes after whichever status branch ran.
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	protected Result doInBackground(Void... params) {
		return requestPosts(params);
	}

	@Override
	protected void onPostExecute(Result result) {
		showPosts(result);
		
	}
}
