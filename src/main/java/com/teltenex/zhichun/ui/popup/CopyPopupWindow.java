/*
 * A popup with one copy button for a message's styled text. Its size comes from dimension
 * resources and its background from a translucent color. Pressing the button closes the popup and
 * then puts the text on the clipboard through ClipboardPopupUtil. A touch on the content view is
 * handled by DismissTouchListener, which also closes it.
 */
package com.teltenex.zhichun.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.util.ClipboardPopupUtil;

public class CopyPopupWindow extends PopupWindow implements
		View.OnClickListener {
	private TextView copyButton;
	private View contentView;
	private Context context;
	private SpannableString content;

	public CopyPopupWindow(Context context, SpannableString content) {
		super(context);
		this.context = context;
		this.content = content;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_copy_content, null);
		copyButton = (TextView) contentView.findViewById(R.id.copy_button);
		copyButton.setOnClickListener(this);
		setContentView(contentView);
		setWidth(this.context.getResources().getDimensionPixelSize(
				R.dimen.popup_copy_content_width));
		setHeight(this.context.getResources().getDimensionPixelSize(
				R.dimen.popup_copy_content_height));
		// A focusable popup takes focus from the window underneath, so key events such as back go
		// to the popup.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(context.getResources()
				.getColor(R.color.black_overlay_light)));
		// Touching anywhere outside the copy button closes the popup
		contentView.setOnTouchListener(new DismissTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		// The listener is only attached to the copy button, so the default branch does nothing.
		switch (v.getId()) {
		case R.id.copy_button:
			dismiss();
			ClipboardPopupUtil.copyToClipboard(context, content);
			break;
		default:
			break;
		}

	}
}
