package com.teltenex.zhichun.ui;

import android.os.AsyncTask;

import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkClient;

/**
 * Leaves the couple match pool. The reply is not used.
 */
class CancelTask extends AsyncTask<Void, Void, Result> {

	final CoupleActivity coupleActivity;

	CancelTask(CoupleActivity activity) {
		coupleActivity = activity;
	}

	protected Result doInBackground(Void... params) {
		return new NetworkClient().post("/moment/couple/cancel", "");
	}
}
