/*
 * Runs the card request off the UI thread and, back on it, either stores the parsed cards in
 * momentList or handles a refusal in place. Status 200 leads to handler message 0 for no cards or
 * 1 for some, 412 restores the screen and shows the server's text, and every other status sends
 * message 2.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.MomentModel;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.ui.event.BaseEvent;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Fetches the moment cards, spending a duck egg on them when spendDuck is "true", and reports the
 * outcome through the activity's handler.
 */
class AMomentUserDataTask extends AsyncTask<String, Void, Result> {

	final AMomentActivity momentActivity;
	private final String spendDuck;

	AMomentUserDataTask(AMomentActivity activity, String spendDuck) {
		momentActivity = activity;
		this.spendDuck = spendDuck;
	}

	protected Result doInBackground(String[] params) {
		return requestUserData(params);
	}

	/**
	 * The params given to execute are ignored; the spendDuck string itself is the request body.
	 */
	protected Result requestUserData(String[] params) {
		NetworkClient networkClient = new NetworkClient();
		return networkClient.post("/moment/getUserData", spendDuck);
	}

	protected void onPostExecute(Result result) {
		onUserDataLoaded(result);
	}

	protected void onUserDataLoaded(Result result) {
		if (result.getStatus() == 200) {
			momentActivity.momentList = JSON.parseArray(result.getEntity(),
					MomentModel.class);
			if (momentActivity.momentList == null || momentActivity.momentList.size() == 0) {
				momentActivity.handler.sendEmptyMessage(0);
			} else {
				momentActivity.handler.sendEmptyMessage(1);
				// Only when the activity's refreshed flag is set is a DuckNumChangeEvent posted on
				// the default EventBus.
				if (momentActivity.refreshed) {
					EventBus.getDefault().post(
					BaseEvent.makeEvent(BaseEvent.EventType.DuckNumChangeEvent));
				}
			}
		} else if (result.getStatus() == 412) {
			momentActivity.actionsLayout.setVisibility(View.VISIBLE);
			momentActivity.loadingDialog.dismiss();
			// With loaded set, the exit dialog finishes the activity without calling
			// fetchMomentList again.
			momentActivity.loaded = true;
			ToastUtil.showShort(momentActivity.getApplicationContext(),
					result.getEntity());
		} else {
			momentActivity.handler.sendEmptyMessage(2);
		}
	}
}
