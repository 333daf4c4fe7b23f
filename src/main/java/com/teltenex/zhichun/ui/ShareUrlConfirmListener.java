/*
 * Checks the URL typed into the share-link dialog before it is fetched. The input is trimmed, then
 * rejected with a toast if it is empty, equal to the link already attached, or not accepted by
 * containsLink. Otherwise the activity shows progress and starts the fetch.
 */
package com.teltenex.zhichun.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.ui.shareurl.InputDialogBuilder;
import com.teltenex.zhichun.util.ToastUtil;

class ShareUrlConfirmListener implements DialogInterface.OnClickListener {
    final HomePostWriteActivity activity;
    private final InputDialogBuilder shareUrlInput;

    ShareUrlConfirmListener(HomePostWriteActivity activity, InputDialogBuilder shareUrlInput) {
        this.activity = activity;
        this.shareUrlInput = shareUrlInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is stored first, even when the input is rejected, so FetchShareUrlTask can
        // close it after a successful fetch.
        activity.dismissDialog = dialog;
        String url = shareUrlInput.getInputText().trim();
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShort(activity, activity.getResources().getString(R.string.url_hint));
        } else if (!TextUtils.isEmpty(activity.linkUrl) && activity.linkUrl.equals(url)) {
            // Reached only when a link is already set and matches the typed text exactly; a URL
            // differing only in letter case counts as new.
            ToastUtil.showShort(activity, activity.getResources().getString(R.string.url_repeat));
        } else {
            if (!activity.containsLink(url)) {
                ToastUtil.showShort(activity.getApplicationContext(), activity.getResources().getString(R.string.url_error));
            } else {
                activity.showProgressAndFetch(url);
            }
        }
    }
}
