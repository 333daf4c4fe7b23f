/*
 * Applies a delete reply for OutSideActivity on the main thread. On status 200 it removes the post
 * from the current tab's adapter list, refreshes the list and calls showTabContent, with toasts
 * shown through MainViewActivity.instance. Statuses 401 and 412 show the server text, and any
 * other status shows a fixed message.
 */
package com.teltenex.zhichun.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;
import com.teltenex.zhichun.util.ToastUtil;

/**
 * Handles a post delete reply. msg.what is the id of the post to remove.
 */
class OutSideDeleteHandler extends Handler {
	final OutSideActivity activity;

	OutSideDeleteHandler(OutSideActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		Dialog loadingDialog = LoadingDialogUtil.createLoadingDialog(
				this.activity.getApplicationContext(),
				this.activity.getResources().getString(R.string.wait_delete));
		Result result = (Result) msg.obj;

		if (result.getStatus() == 200) {
			loadingDialog.dismiss();
			// pageIndex selects the adapter of the tab currently shown, so the removal and the
			// following notify act on that tab's list.
			this.activity.removePost(
					this.activity.listAdapters.get(this.activity.pageIndex).postList, msg.what);
			this.activity.listAdapters.get(this.activity.pageIndex)
					.notifyDataSetChanged();
			this.activity.showTabContent(1);
			ToastUtil.showLong(MainViewActivity.instance, "删除成功");
		} else if ((result.getStatus() == 401)
				|| (result.getStatus() == 412)) {
			ToastUtil.showLong(MainViewActivity.instance, result.getEntity());
		} else {
			ToastUtil.showLong(MainViewActivity.instance, "网络异常");
		}
	}
}
