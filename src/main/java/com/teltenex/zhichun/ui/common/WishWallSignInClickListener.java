/*
 * Handles the sign-up tap on another user's wish. If isSignIn() finds a mark for today, it shows a
 * toast. Otherwise it opens WishWallAfterSignInActivity with the wish id as "girlwishId".
 */
package com.teltenex.zhichun.ui.common;

import android.content.Intent;
import android.view.View;

import com.teltenex.zhichun.model.GirlWish;
import com.teltenex.zhichun.ui.WishWallAfterSignInActivity;
import com.teltenex.zhichun.util.ToastUtil;

class WishWallSignInClickListener implements View.OnClickListener {
    final WishWallListAdapter adapter;
    private final GirlWish wish;

    WishWallSignInClickListener(WishWallListAdapter adapter, GirlWish wish) {
        this.adapter = adapter;
        this.wish = wish;
    }

    @Override
    public void onClick(View v) {
        // isSignIn reads the preferences loaded by getView, which has already run by the time this
        // row's button is shown.
        if (adapter.isSignIn()) {
            ToastUtil.showShort(adapter.context, "你已经报过名啦！");
        } else {
            Intent intent = new Intent(adapter.context, WishWallAfterSignInActivity.class);
            intent.putExtra("girlwishId", wish.getGirlWishId());
            adapter.context.startActivity(intent);
        }
    }
}
