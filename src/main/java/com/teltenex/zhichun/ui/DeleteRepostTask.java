/*
 * Deletes one repost in the background and reports the outcome on the UI thread. The endpoint is
 * chosen from the detail activity's queryType. Afterwards the confirmation dialog is dismissed,
 * and either the list reloads or the server's text is shown.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.ToastUtil;

class DeleteRepostTask extends AsyncTask<Void, Void, Result> {

	final DetailViewDeleteListener listener;
	private final int repostId;
	private final DialogInterface dialog;

	DeleteRepostTask(DetailViewDeleteListener listener, int repostId,
			DialogInterface dialog) {
		this.listener = listener;
		this.repostId = repostId;
		this.dialog = dialog;
	}

	/**
	 * Both requests post an empty body. For example, repost id 7 with queryType "citypost" goes to
	 * "/recitypost/delete/7".
	 */
	protected Result requestDelete(Void[] params) {
		NetworkClient nc = new NetworkClient();
		Result result = null;

		if (this.listener.activity.queryType.equals("post")) {
			result = nc.post("/repost/delete/" + this.repostId, "");
		} else if (this.listener.activity.queryType.equals("citypost")) {
			result = nc.post("/recitypost/delete/" + this.repostId, "");
		}

		return result;
	}

	protected void onDeleteResult(Result result) {
		// The dialog handed over by the delete listener stays open while the request runs. It
		// closes here whatever the status.
		this.dialog.dismiss();
		if (result.getStatus() == 200) {
			this.listener.activity.loadData(0, this.listener.activity.postId);
			ToastUtil.showShort(this.listener.activity
					.getApplicationContext(), this.listener.activity
					.getResources().getString(R.string.delete_success));
		} else {
			ToastUtil.showShort(this.listener.activity
					.getApplicationContext(), result.getEntity());
		}
	}
	
	@Override
	protected Result doInBackground(Void[] params) {
		return requestDelete(params);
	}
	
	@Override
	protected void onPostExecute(Result result) {
		onDeleteResult(result);
	}
	
}
