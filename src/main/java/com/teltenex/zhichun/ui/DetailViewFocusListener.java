/*
 * When the watched view gains focus and the flower name in SysEnv.USER_DATA is null or empty, asks
 * the activity to run its prompt check. Losing focus does nothing.
 */
package com.teltenex.zhichun.ui;

import android.text.TextUtils;
import android.view.View;

import com.teltenex.zhichun.system.SysEnv;

class DetailViewFocusListener implements View.OnFocusChangeListener {

	final DetailViewActivity activity;

	DetailViewFocusListener(DetailViewActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if ((hasFocus)
				&& (TextUtils.isEmpty(SysEnv.USER_DATA
						.getFlowername()))) {
			this.activity.checkCancelPrompt();
		}
	}
}
