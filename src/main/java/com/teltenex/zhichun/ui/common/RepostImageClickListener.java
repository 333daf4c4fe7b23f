/*
 * Opens ImageActivity with the URL of the adapter's post rather than of any repost. The intent is
 * built and started from the adapter's activity.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Intent;
import android.view.View;

import com.teltenex.zhichun.ui.ImageActivity;

class RepostImageClickListener implements View.OnClickListener {
    final RepostListAdapter adapter;

    RepostImageClickListener(RepostListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, ImageActivity.class);
        intent.putExtra("url", adapter.post.getUrl());
        adapter.activity.startActivity(intent);
    }
}
