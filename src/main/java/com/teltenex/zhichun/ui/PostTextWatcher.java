/*
 * Updates the post editor's character counter on each text change, and enables the publish button
 * only while the text is 1000 characters or fewer. Within the limit it shows the characters left
 * in black; past it, it shows the excess in red.
 */
package com.teltenex.zhichun.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class PostTextWatcher implements TextWatcher {
    final HomePostWriteActivity activity;

    PostTextWatcher(HomePostWriteActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int before,
                                  int count) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int wordsLeft;
        // The length comes from contentEdit rather than from s, so the counter always reflects
        // that field, whichever view fires the watcher.
        int currentLength = activity.contentEdit.getText().toString().length();
        if (currentLength <= 1000) {
            wordsLeft = 1000 - currentLength;
            activity.wordCountText.setTextColor(Color.BLACK);
            if (!activity.publishButton.isEnabled()) {
                activity.publishButton.setEnabled(true);
            }
        } else {
            // Example: 1000 characters shows 0 in black with publish enabled, and 1003 shows 3 in
            // red with publish disabled. No minus sign is shown, so only the colour tells the
            // excess apart from the characters left.
            wordsLeft = currentLength - 1000;
            activity.wordCountText.setTextColor(Color.RED);
            if (activity.publishButton.isEnabled()) {
                activity.publishButton.setEnabled(false);
            }
        }
        activity.wordCountText.setText(String.valueOf(wordsLeft));
    }
}
