package com.teltenex.zhichun.ui;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.Account;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.StringUtils;

/**
 * Enters the couple match pool. The reply is the partner's account when someone was waiting, and
 * empty when this user now waits for the socket push; a refusal shows "not matched".
 */
class MatchTask extends AsyncTask<Void, Void, Result> {

	final CoupleActivity coupleActivity;

	MatchTask(CoupleActivity activity) {
		coupleActivity = activity;
	}

	protected Result doInBackground(Void... params) {
		return new NetworkClient().post("/moment/couple/match", "");
	}

	protected void onPostExecute(Result result) {
		if (result == null || result.getStatus() != 200) {
			coupleActivity.handler.sendEmptyMessage(0);
		} else if (StringUtils.isNotEmpty(result.getEntity()) && coupleActivity.account == null) {
			coupleActivity.account = JSON.parseObject(result.getEntity(), Account.class);
			coupleActivity.handler.sendEmptyMessage(1);
		}
	}
}
