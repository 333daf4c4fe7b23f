/*
 * Click handler that passes the invite button's click to the activity's shareWebpage method; the
 * clicked view is not used.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

class InviteClickListener implements View.OnClickListener {
    final InviteFriendsActivity activity;

    InviteClickListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareWebpage();
    }
}
