/*
 * Dialog button handler that removes the shared link from a post being written. It clears linkUrl
 * and hasLink, hides the link preview, and makes both the picture and share-link buttons clickable
 * again.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;
import android.view.View;

class ShareUrlCancelListener implements DialogInterface.OnClickListener {
    final HomePostWriteActivity activity;

    ShareUrlCancelListener(HomePostWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing linkUrl also lets the same URL be entered again, because
        // ShareUrlConfirmListener rejects a URL equal to linkUrl.
        activity.linkUrl = null;
        activity.hasLink = false;
        activity.pictureButton.setClickable(true);
        activity.shareLinkButton.setClickable(true);
        activity.shareLayout.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
