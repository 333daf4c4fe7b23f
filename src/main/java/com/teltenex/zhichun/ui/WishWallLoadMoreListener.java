/*
 * Load-more action that bumps the wish wall's pageIndex before loadWishes, so the request asks for
 * the next page. A failed load steps the index back.
 */
package com.teltenex.zhichun.ui;

import com.teltenex.zhichun.ui.common.ActionListener;

class WishWallLoadMoreListener implements ActionListener {

    final WishWallActivity wallActivity;

    WishWallLoadMoreListener(WishWallActivity wishWallActivity) {

        this.wallActivity = wishWallActivity;
    }

    @Override
    public void perform() {

        wallActivity.pageIndex++;
        wallActivity.loadWishes();
    }

}
