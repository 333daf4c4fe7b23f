/*
 * Relays a tap on the confirm button to the builder's positive listener as BUTTON_POSITIVE,
 * passing along the dialog that create() built.
 */
package com.teltenex.zhichun.ui.shareurl;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	private final InputDialogBuilder builder;
	
	PositiveClickListener(InputDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
