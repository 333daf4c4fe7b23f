/*
 * Opens ShowAttendersActivity for one wish, passing the wish id as "girlwishId" and its attender
 * list as "attendWishList".
 */
package com.teltenex.zhichun.ui.common;

import android.content.Intent;
import android.view.View;

import com.teltenex.zhichun.model.GirlWish;
import com.teltenex.zhichun.ui.ShowAttendersActivity;
import com.teltenex.zhichun.ui.WishWallActivity;

import java.io.Serializable;

class WishWallAttendersClickListener implements View.OnClickListener {
    final WishWallListAdapter adapter;
    private final GirlWish wish;

    WishWallAttendersClickListener(WishWallListAdapter adapter, GirlWish wish) {
        this.adapter = adapter;
        this.wish = wish;
    }

    @Override
    public void onClick(View v) {
        // The static WishWallActivity.instance builds and starts the intent, not the view's
        // context, so that activity must exist when the button is tapped.
        Intent intent = new Intent(WishWallActivity.instance, ShowAttendersActivity.class);
        intent.putExtra("girlwishId", wish.getGirlWishId());
        // The cast lets putExtra take the list as Serializable. The runtime list must implement
        // Serializable, or the cast throws ClassCastException.
        intent.putExtra("attendWishList", (Serializable) wish.getAttendWishList());
        WishWallActivity.instance.startActivity(intent);
    }
}
