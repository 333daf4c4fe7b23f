/*
 * On any button, opens GetFlowernameActivity with extra "flag" set to 1, then closes the dialog.
 * The intent is started from the activity itself, so no new-task flag is needed.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;
import android.content.Intent;

class DetailViewFlowerNameListener implements DialogInterface.OnClickListener {

	final DetailViewActivity activity;

	DetailViewFlowerNameListener(DetailViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.activity.getApplicationContext(),
				GetFlowernameActivity.class);
		intent.putExtra("flag", 1);
		this.activity.startActivity(intent);
		dialog.dismiss();
	}
}
