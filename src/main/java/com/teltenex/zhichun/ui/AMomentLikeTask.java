/*
 * Posts the activity's likedList to /moment/momentLike on a background thread, serialized by
 * ObjectFieldFilter.toFilteredJson as MomentModel with the field names schoolId, status and
 * flowername. The Result is handed to onLikeResult on the UI thread, whose body is empty, so
 * nothing reacts unless a subclass overrides it.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;

import com.teltenex.zhichun.model.MomentModel;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.params.ObjectFieldFilter;

class AMomentLikeTask extends AsyncTask<String, Void, Result> {

	final AMomentActivity momentActivity;

	AMomentLikeTask(AMomentActivity activity) {
		momentActivity = activity;
	}

	protected Result doInBackground(String[] params) {
		NetworkClient networkClient = new NetworkClient();
		return networkClient.post("/moment/momentLike",
				ObjectFieldFilter.toFilteredJson(momentActivity.likedList,
						MomentModel.class, new String[] { "schoolId", "status",
								"flowername" }));
	}

	protected void onLikeResult(Result result) {

	}

	protected void onPostExecute(Result result) {
		onLikeResult(result);
	}
}
