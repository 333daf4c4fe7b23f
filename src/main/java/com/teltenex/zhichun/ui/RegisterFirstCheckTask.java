/*
 * Fetches the school list as the first registration step. On status 200 the raw JSON is kept in
 * schoolListJson, which RegisterFirstResultHandler later passes to RegisterSecondActivity, and
 * checkPhoneAndSend continues the flow. On 400, 412 or any other status it shows a toast, sets
 * checkPassed to false and closes the loading dialog.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.ToastUtil;

class RegisterFirstCheckTask extends AsyncTask<Boolean, Void, Result> {
	final RegisterFirstActivity activity;
	Boolean checkPassed;

	RegisterFirstCheckTask(RegisterFirstActivity activity) {
		this.activity = activity;
	}

	protected Result checkAccount(Boolean[] params) {
		// checkPassed starts as the caller's flag and is set to false only in the failure
		// branches.
		this.checkPassed = params[0];
		return new NetworkClient()
				.get(this.activity.schoolListPath);
	}

	protected void handleCheckResult(Result re) {
		if (re.getStatus() == 200) {
			this.activity.schoolListJson = re.getEntity();
			this.activity.checkPhoneAndSend();
		} else if ((re.getStatus() == 412) || (re.getStatus() == 400)) {
			ToastUtil.showLong(this.activity.getApplicationContext(),
					re.getEntity());
			this.checkPassed = false;
			this.activity.loadingDialog.dismiss();
		} else {
			ToastUtil.showLong(this.activity.getApplicationContext(),
					this.activity.getResources().getString(R.string.t_network_error));
			this.checkPassed = false;
			this.activity.loadingDialog.dismiss();
		}
	}

	@Override
	protected Result doInBackground(Boolean... params) {
		return checkAccount(params);
	}

	@Override
	protected void onPostExecute(Result result) {
		handleCheckResult(result);

	}
}
