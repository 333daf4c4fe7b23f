/*
 * Builds dialogs around a WheelPicker in two forms: a plain Dialog stacking a title text, the
 * wheel and an OK button vertically, or an AlertDialog with the wheel as its view and a positive
 * button. The picker is added as a child of the dialog's layout, so it must not already have a
 * parent.
 */
package com.teltenex.zhichun.ui.common.wheel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog holding a wheel, with a title and a confirm button. The button's listener closes the
 * dialog itself where it is a View.OnClickListener.
 */
public class PickerDialogBuilder {

	public static Dialog create(WheelPicker picker, Context context, boolean cancelable, String title,
			boolean fullScreen, View.OnClickListener confirm) {
		Dialog dialog = new Dialog(context);
		// When not cancelable, neither back nor a tap outside closes the dialog.
		dialog.setCancelable(cancelable);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		layout.addView(titleView);
		layout.addView(picker);
		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(confirm);
		layout.addView(ok);
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * Same as create, with the same arguments.
	 */
	public static Dialog createDialog(WheelPicker picker, Context context, boolean cancelable, String title,
			boolean fullScreen, View.OnClickListener confirm) {
		return create(picker, context, cancelable, title, fullScreen, confirm);
	}

	public static Dialog createPickerDialog(WheelPicker picker, Context context, boolean cancelable, String title,
			boolean fullScreen, DialogInterface.OnClickListener confirm) {
		// An AlertDialog button dismisses the dialog after its listener runs, so here confirm need
		// not close it.
		return new AlertDialog.Builder(context).setTitle(title).setView(picker).setCancelable(cancelable)
				.setPositiveButton(android.R.string.ok, confirm).create();
	}
}
