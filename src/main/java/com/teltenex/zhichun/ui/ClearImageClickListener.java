/*
 * Dialog button handler that removes the attached picture from a post being written: it clears the
 * path and the preview, then makes both the picture and share-link buttons clickable again.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;
import android.view.View;

class ClearImageClickListener implements DialogInterface.OnClickListener {
    final HomePostWriteActivity activity;

    ClearImageClickListener(HomePostWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.picturePath = null;
        activity.picturePreview.setImageBitmap(null);
        activity.picturePreview.setVisibility(View.GONE);
        // Clearing picturePath matters beyond the preview, because PostSubmitTask uploads an image
        // only when that path is non-empty.
        activity.shareLinkButton.setClickable(true);
        activity.pictureButton.setClickable(true);
        dialog.dismiss();
    }
}
