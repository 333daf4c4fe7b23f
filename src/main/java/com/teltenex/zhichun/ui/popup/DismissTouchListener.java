/*
 * Closes its popup on any touch and returns true, so the touch goes no further.
 */
package com.teltenex.zhichun.ui.popup;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {

	final CopyPopupWindow popup;

	DismissTouchListener(CopyPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		popup.dismiss();
		return true;
	}
}
