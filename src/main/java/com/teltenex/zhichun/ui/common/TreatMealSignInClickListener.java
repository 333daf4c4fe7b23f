/*
 * Handles the sign-up button of a TreatMealListAdapter row. If adapter.isSignIn() reports an
 * earlier sign-up, it shows a toast. Otherwise it opens WishWallAfterSignInActivity without
 * extras.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Intent;
import android.view.View;

import com.teltenex.zhichun.ui.WishWallAfterSignInActivity;
import com.teltenex.zhichun.util.ToastUtil;

class TreatMealSignInClickListener implements View.OnClickListener {
    final TreatMealListAdapter adapter;

    TreatMealSignInClickListener(TreatMealListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isSignIn()) {
            ToastUtil.showShort(adapter.context, "你已经报过名啦！");
        } else {
            Intent intent = new Intent(adapter.context, WishWallAfterSignInActivity.class);
            adapter.context.startActivity(intent);
        }
    }
}
