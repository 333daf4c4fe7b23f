/*
 * Dialog themed with transparentFrameWindowStyle; SharePanel builds one and sets its content view.
 */
package com.teltenex.zhichun.ui.share;

import android.app.Dialog;
import android.content.Context;

import com.teltenex.zhichun.R;

public class ShareDialog extends Dialog {
	public ShareDialog(Context context) {
		super(context, R.style.transparentFrameWindowStyle);
	}
}
