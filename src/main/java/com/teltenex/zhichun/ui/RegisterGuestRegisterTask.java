/*
 * Registers a guest account off the main thread, using the device id as the account id and the
 * school chosen on RegisterGuestActivity, which it reaches through the submit listener. On status
 * 200 the returned token, the device id and status 5 are saved to the global user data and
 * persisted, then MainViewActivity opens with isGuest set to true. Errors toast the server text or
 * a fixed message, and the loading dialog is closed.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.RegisterRequest;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.ToastUtil;
import com.teltenex.zhichun.util.UserDataUtil;

class RegisterGuestRegisterTask extends AsyncTask<String, Void, Result> {
	final RegisterGuestSubmitListener listener;

	RegisterGuestRegisterTask(RegisterGuestSubmitListener listener) {
		this.listener = listener;
	}

	protected Result registerGuest(String[] params) {
		NetworkClient client = new NetworkClient();
		RegisterRequest request = new RegisterRequest();
		request.setAccountId(SysEnv.deviceId);
		// selectedSchool is non-null here, because RegisterGuestSubmitListener starts this task
		// only after checking it.
		request.setSchoolId(this.listener.activity.selectedSchool.getSchoolId());
		String body = JSON.toJSONString(request);
		return client.post(this.listener.activity.guestLoginPath,
				body);
	}

	protected void handleRegisterResult(Result result) {
		if (result.getStatus() == 200) {
			SysEnv.USER_DATA.setToken(result.getEntity());
			SysEnv.USER_DATA.setUserid(SysEnv.deviceId);
			SysEnv.USER_DATA.setStatus(5);
			UserDataUtil.updateUserData(
					this.listener.activity.getApplicationContext(), SysEnv.USER_DATA);
			// Finishing removes the registration screen, so pressing back from MainViewActivity
			// does not return to it.
			this.listener.activity.finish();
			Intent intent = new Intent(this.listener.activity,
					MainViewActivity.class);
			intent.putExtra("isGuest", true);
			this.listener.activity.startActivity(intent);
		} else if ((result.getStatus() == 401) || (result.getStatus() == 412)) {
			// A reply with exactly this text returns early: no toast is shown, but the loading
			// dialog still closes.
			if (result.getEntity().equals("请重新输入！")) {
				this.listener.activity.loadingDialog.dismiss();
				return;
			}
			ToastUtil.showLong(this.listener.activity.getApplicationContext(),
					result.getEntity());
		} else {
			ToastUtil.showShort(this.listener.activity.getApplicationContext(),
					"网络错误");
		}
		this.listener.activity.loadingDialog.dismiss();
	}

	@Override
	protected Result doInBackground(String... params) {
		return registerGuest(params);
	}

	@Override
	protected void onPostExecute(Result result) {
		handleRegisterResult(result);
	}
}
