package com.teltenex.zhichun.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;

import com.teltenex.zhichun.ui.popup.CopyPopupWindow;

/**
 * Copy popup over a message, and the copy itself onto the system clipboard.
 */
public class ClipboardPopupUtil {

	/** Shows CopyPopupWindow centred on the anchor, just above it when above is true, else just below. */
	public static void showCopyPopup(View anchor, Context context, SpannableString content, boolean above) {
		CopyPopupWindow popup = new CopyPopupWindow(context, content);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + (anchor.getWidth() - popup.getWidth()) / 2,
				above ? location[1] - popup.getHeight() : location[1] + anchor.getHeight());
	}

	/** Puts the text, without its emoji spans, on the clipboard. */
	public static void copyToClipboard(Context context, SpannableString content) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, content.toString()));
	}
}
