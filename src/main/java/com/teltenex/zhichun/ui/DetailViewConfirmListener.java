/*
 * On any button, stores true under DetailViewActivity.CLICK_CANCEL_KEY through SharedPrefs, with
 * null as the second argument, then closes the dialog.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;

import com.teltenex.zhichun.util.SharedPrefs;

class DetailViewConfirmListener implements DialogInterface.OnClickListener {

	final DetailViewActivity activity;

	DetailViewConfirmListener(DetailViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		SharedPrefs.putBoolean(this.activity.getApplicationContext(),
				null, DetailViewActivity.CLICK_CANCEL_KEY,
				true);
		dialog.dismiss();
	}
}
