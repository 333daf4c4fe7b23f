/*
 * Click handler for the exit dialog's confirm button. It first shows a short toast saying logout
 * is in progress, then passes the click to btn_settings_exitok.
 */
package com.teltenex.zhichun.ui;

import android.view.View;

import com.teltenex.zhichun.util.ToastUtil;

class ExitOkClickListener implements View.OnClickListener {
    final DialogSettingsExitActivity activity;

    ExitOkClickListener(DialogSettingsExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showShort(activity.getApplicationContext(), "正在退出登录");
        activity.btn_settings_exitok(v);
    }
}
