/*
 * Handles the reply to the first registration step on the main thread. On status 200 it persists
 * the global user data, opens RegisterSecondActivity with the school list JSON and phone number,
 * and finishes this screen. Statuses 401 and 412 toast the server text, any other status toasts
 * the network-error string, and each branch closes the loading dialog.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.ToastUtil;
import com.teltenex.zhichun.util.UserDataUtil;

class RegisterFirstResultHandler extends Handler {
	final RegisterFirstActivity activity;

	RegisterFirstResultHandler(RegisterFirstActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Result result = (Result) msg.obj;

		if (result.getStatus() == 200) {
			// A 200 reply whose text is not "ok" still counts as success: the text is shown as a
			// toast and the flow continues.
			if (!result.getEntity().equals("ok")) {
				ToastUtil.showLong(this.activity.getApplicationContext(),
						result.getEntity());
			}

			UserDataUtil.updateUserData(this.activity.getApplicationContext(),
					SysEnv.USER_DATA);

			Intent intent = new Intent(this.activity,
					RegisterSecondActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("schoolList", this.activity.schoolListJson);
			bundle.putString("phonenum", this.activity.phone);
			intent.putExtras(bundle);
			this.activity.startActivity(intent);
			this.activity.finish();
			this.activity.loadingDialog.dismiss();
		} else if ((result.getStatus() == 401) || (result.getStatus() == 412)) {
			ToastUtil.showShort(this.activity, result.getEntity());
			this.activity.loadingDialog.dismiss();
		} else {
			ToastUtil.showShort(this.activity,
					this.activity.getResources().getString(R.string.t_network_error));
			this.activity.loadingDialog.dismiss();
		}
	}
}
