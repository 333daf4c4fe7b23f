/*
 * Posts a comment in the background, then updates the detail screen on the UI thread.
 * doInBackground sends params[0] to an endpoint built from the activity's queryType. onPostExecute
 * closes the progress dialog, then either resets the comment panel and reloads the list or shows
 * the server's text.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;
import android.view.View;

import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.ToastUtil;

class AddCommentTask extends AsyncTask<String, Void, Result> {

	final DetailViewActivity activity;

	AddCommentTask(DetailViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * The path is "/re" + queryType + "/add", so queryType "post" gives "/repost/add". execute
	 * must be given at least one string, since params[0] is the body.
	 */
	protected Result postComment(String[] params) {
		NetworkClient nc = new NetworkClient();

		return nc.post(
				"/re" + this.activity.queryType + "/add",
				params[0]);
	}

	protected void onCommentPosted(Result result) {
		// Closed first, so the dialog goes away whatever the status is.
		this.activity.progressDialog.dismiss();
		// On success the keyboard and comment panel are hidden and the list
		// reloads. selectedIndex is set to 1 so the handler scrolls past the last repost.
		if (result.getStatus() == 200) {
			this.activity.inputMethodManager
					.hideSoftInputFromWindow(
							this.activity.getCurrentFocus()
									.getApplicationWindowToken(), 0);

			this.activity.commentPanel.setVisibility(View.GONE);

			ToastUtil.showShort(
					this.activity.getApplicationContext(), "评论成功");

			this.activity.loadData(0, this.activity.postId);

			this.activity.selectedIndex = 1;
			this.activity.et_comment_content.setText("");
		} else {
			// On failure the typed text stays in the box, because setText("") runs only on
			// success, so the user can resend it.
			ToastUtil.showShort(
					this.activity.getApplicationContext(),
					result.getEntity());
		}
	}
	
	@Override
	protected Result doInBackground(String[] params) {
		return postComment(params);
	}
	
	@Override
	protected void onPostExecute(Result result) {
		onCommentPosted(result);
	}
	
}
