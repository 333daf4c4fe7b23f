/*
 * Loads the school list for guest registration in the background. On status 200 the JSON array is
 * parsed into RegisterGuestActivity.schools. Statuses 400 and 412 toast the server text, any other
 * status shows a fixed message, and the loading dialog is dismissed after every outcome.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.model.School;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.ToastUtil;

class RegisterGuestSchoolTask extends AsyncTask<Boolean, Void, Result> {
	final RegisterGuestActivity activity;

	RegisterGuestSchoolTask(RegisterGuestActivity activity) {
		this.activity = activity;
	}

	protected Result requestSchoolList(Boolean[] params) {
		return new NetworkClient().get(this.activity.schoolQueryPath);
	}

	protected void handleSchoolList(Result re) {
		// A successful reply replaces the whole schools list rather than adding to it.
		if (re.getStatus() == 200)
			this.activity.schools = JSON.parseArray(re.getEntity(),
					School.class);
		else if ((re.getStatus() == 412) || (re.getStatus() == 400))
			ToastUtil.showLong(this.activity.getApplicationContext(),
					re.getEntity());
		else {
			ToastUtil.showLong(this.activity.getApplicationContext(),
					"网络异常");
			this.activity.loadingDialog.dismiss();
		}
		this.activity.loadingDialog.dismiss();
	}

	@Override
	protected Result doInBackground(Boolean... params) {
		return requestSchoolList(params);
	}

	@Override
	protected void onPostExecute(Result result) {
		handleSchoolList(result);

	}
}
