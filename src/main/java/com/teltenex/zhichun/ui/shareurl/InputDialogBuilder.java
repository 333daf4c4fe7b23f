/*
 * Builds a themed share dialog that holds a URI text field, a message, confirm and cancel buttons
 * and a clear icon. The setters store text and listeners and return the builder so calls can be
 * chained. create() inflates the layout, fills the views from the stored values and wires click
 * relays. Those relays read the builder's package-visible dialog, inputView and listener fields
 * when the click happens. Setters only change fields, so they must be called before create() to
 * affect the views it builds.
 */
package com.teltenex.zhichun.ui.shareurl;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.zhichun.R;

public class InputDialogBuilder {
	private Context context;
	/**
	 * Package-visible so the click relays can hand it to listeners. It is null until create()
	 * runs, and each call to create() replaces it.
	 */
	ShareDialog dialog;
	private String title;
	private String url;
	private String message;
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;

	private Button positiveButton;
	private Button negativeButton;
	private TextView messageView;
	
	private View contentView;
	private ImageView clearButton;
	EditText inputView;

	public InputDialogBuilder(Context context) {
		this.context = context;
	}

	public InputDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public InputDialogBuilder setUrl(String url) {
		this.url = url;
		return this;
	}

	public InputDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}
	
	/**
	 * Reads the field's live text, so this only works after create() has assigned inputView.
	 */
	public String getInputText() {
		return inputView.getText().toString();
	}

	public InputDialogBuilder setPositiveButton(
			DialogInterface.OnClickListener listener) {
		this.positiveListener = listener;
		return this;
	}

	public InputDialogBuilder setNegativeButton(
			DialogInterface.OnClickListener listener) {
		this.negativeListener = listener;
		return this;
	}

	public ShareDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog = new ShareDialog(context);
		dialog.setCanceledOnTouchOutside(false);

		contentView = inflater.inflate(R.layout.dialog_share, null);
		inputView = (EditText) contentView.findViewById(R.id.inputText);
		clearButton = (ImageView)contentView.findViewById(R.id.clearTextIcon);

		// Plain text with the URI variation, so the keyboard is laid out for typing a link.
		inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		// The link already attached is the initial text; the title is the field's hint.
		inputView.setText(url);
		inputView.setHint(title);
		
		positiveButton = ((Button) contentView
				.findViewById(R.id.positiveButton));
		negativeButton = ((Button) contentView
				.findViewById(R.id.negativeButton));

		messageView = ((TextView) contentView.findViewById(R.id.message));
		// A null message leaves the message view empty.
		messageView.setText(message);

		// set the confirm button
		if (positiveListener != null) {
			// A button reaches this only when a listener was set. A button without one gets no
			// handler, and tapping it does nothing.
			positiveButton.setOnClickListener(new PositiveClickListener(this));

		}
		// set the cancel button
		if (negativeListener != null) {
			negativeButton.setOnClickListener(new NegativeClickListener(this));

		}

		// The clear icon is wired on every create() call, whichever listeners were given.
		clearButton.setOnClickListener(new ClearTextClickListener(this));
		
		dialog.setContentView(contentView);
		return dialog;
	}
}
