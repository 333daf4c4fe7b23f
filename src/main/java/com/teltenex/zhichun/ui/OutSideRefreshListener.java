/*
 * Pull-to-refresh callback for OutSideActivity that calls loadData(0, 0), the same call
 * OutSideTabPageListener makes to fill an empty tab.
 */
package com.teltenex.zhichun.ui;

import android.util.Log;

import com.teltenex.zhichun.ui.common.OnRefreshListener;

class OutSideRefreshListener implements OnRefreshListener {
	final OutSideActivity activity;

	OutSideRefreshListener(OutSideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void perform() {
		Log.e("", "onRefresh");
		this.activity.loadData(0, 0);
	}
}
