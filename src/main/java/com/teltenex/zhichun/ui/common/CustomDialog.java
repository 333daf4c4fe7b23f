/*
 * A Dialog that always uses the app's custom_dialog style.
 */
package com.teltenex.zhichun.ui.common;

import android.app.Dialog;
import android.content.Context;

import com.teltenex.zhichun.R;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.custom_dialog);
	}
}
