/*
 * Empties the builder's input field on a tap. It relies on create() having already set inputView.
 */
package com.teltenex.zhichun.ui.shareurl;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
	private final InputDialogBuilder builder;
	
	ClearTextClickListener(InputDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.inputView.setText(null);
	}
}
