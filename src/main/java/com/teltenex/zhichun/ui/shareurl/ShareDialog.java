/*
 * A plain Dialog whose only addition is applying the shareDialogTheme style when it is
 * constructed.
 */
package com.teltenex.zhichun.ui.shareurl;

import android.app.Dialog;
import android.content.Context;

import com.teltenex.zhichun.R;

public class ShareDialog extends Dialog {

	public ShareDialog(Context context) {
		super(context, R.style.shareDialogTheme);
	}
}
