/*
 * Only logs the clicked position at error level with an empty tag. Selecting a row opens nothing
 * and changes no state.
 */
package com.teltenex.zhichun.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class DetailViewItemClickListener implements AdapterView.OnItemClickListener {

	final DetailViewActivity activity;

	DetailViewItemClickListener(DetailViewActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e("", "click position:" + position);
	}
}
