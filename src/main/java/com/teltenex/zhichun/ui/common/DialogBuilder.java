/*
 * Collects a title, a message and up to two button labels with listeners, then create() inflates a
 * custom layout into a CustomDialog that touching outside cannot cancel. Setters return the
 * builder so calls chain, and they must come before create(), which reads the fields once. A
 * button with no text is hidden. A click is routed through PositiveClickListener or
 * NegativeClickListener only when a listener was given. create() keeps the dialog so that
 * isShowing() and dismiss() can reach it later.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teltenex.zhichun.R;

/**
 * 构建带提示信息和可选确定、取消按钮的对话框
 */
public class DialogBuilder {
	/**
	 * Set only by create(). isShowing() reads it without a check, so create() must run first,
	 * while dismiss() skips the call while it is null.
	 */
	CustomDialog dialog;
	private String negativeText,positiveText,message,title;
	private Context context;
	/**
	 * Kept apart from the plain message; if both are set, create() applies this one last, so it is
	 * the one shown.
	 */
	private SpannableStringBuilder spannableMessage;
	DialogInterface.OnClickListener positiveListener,negativeListener;
	
	public DialogBuilder(Context context) {
		this.context = context;
	}
	
	
	public DialogBuilder setMessage(int messageId) {
		message = (String) context.getText(messageId);
		return this;
	}
	
	public DialogBuilder setMessage(SpannableStringBuilder message) {
		spannableMessage = message;
		return this;
	}
	
	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}
	
	public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}
	
	public boolean isShowing() {
		return dialog.isShowing();
	}
	
	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}
	
	public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}
	
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	public CustomDialog create() {
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(
	    		Context.LAYOUT_INFLATER_SERVICE);
	    // Each create() builds a new dialog and replaces this reference, so dismiss() and
	    // isShowing() act only on the latest one.
	    dialog = new CustomDialog(context);
	    dialog.setCanceledOnTouchOutside(false);
	    View layout = inflater.inflate(R.layout.dialog_builder_layout, null);
	    TextView titleText = (TextView) layout.findViewById(R.id.alertTitle);
	    titleText.setText(title);

	    if (positiveText != null) {
	    	((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
	    	// With text but no listener, the button is visible but clicks on it do nothing.
	    	if (positiveListener != null) {
	    		((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveClickListener(this));
	    	}
	    } else {
	    	layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
	    }
	    if (negativeText != null) {
	    	((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
	    	if (negativeListener != null) {
	    		((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeClickListener(this));
	    	}
	    } else {
	    	layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
	    }
	    
	    if (message != null) {
	    	((TextView) layout.findViewById(R.id.message)).setText(message);
	    }
	    if (spannableMessage != null) {
	    	((TextView) layout.findViewById(R.id.message)).setText(spannableMessage);
	    }
	    dialog.setContentView(layout);
	    return dialog;
	}
	
}
