/*
 * Opens a share URL with its title through WebViewLauncher in the adapter's context. The title and
 * URL are fixed when the listener is built.
 */
package com.teltenex.zhichun.ui.common;

import android.view.View;

import com.teltenex.zhichun.ui.shareurl.WebViewLauncher;

class RepostShareClickListener implements View.OnClickListener {
    final RepostListAdapter adapter;
    private final String title;
    private final String url;

    RepostShareClickListener(RepostListAdapter adapter, String title, String url) {
        this.adapter = adapter;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        WebViewLauncher.open(adapter.context, title, url);
    }
}
