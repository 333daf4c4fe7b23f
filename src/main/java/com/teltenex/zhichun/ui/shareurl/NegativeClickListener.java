/*
 * Relays a tap on the cancel button to the builder's negative listener as BUTTON_NEGATIVE, passing
 * along the dialog that create() built.
 */
package com.teltenex.zhichun.ui.shareurl;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	private final InputDialogBuilder builder;
	
	NegativeClickListener(InputDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
