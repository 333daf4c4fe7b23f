/*
 * Handles the server's answer to a login request. The loading dialog is always closed first. On
 * status 200 it saves the returned token, the typed account as user id and a logged-in status,
 * then opens the main screen as a non-guest and closes the login screen. Otherwise it shows the
 * server's message or a generic failure toast.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.ToastUtil;
import com.teltenex.zhichun.util.UserDataUtil;

class LoginResultHandler extends Handler {
    final LoginActivity activity;

    LoginResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.loadingDialog.dismiss();
        Result result = (Result) msg.obj;
        if (result.getStatus() == 200) {
            // 保存已经登录的用户数据
            SysEnv.USER_DATA.setToken(result.getEntity());
            // The user id is read from the account field when the reply arrives, not when the
            // request was sent.
            SysEnv.USER_DATA.setUserid(activity.accountEdit.getText().toString());
            SysEnv.USER_DATA.setStatus(1);
            // The user data is persisted before the main activity is started, so it is already
            // saved when the next screen opens.
            UserDataUtil.updateUserData(activity.getApplicationContext(), SysEnv.USER_DATA);

            // 进入主Activity
            Intent intent = new Intent(activity, MainViewActivity.class);
            intent.putExtra("isGuest", false);
            activity.startActivity(intent);
            // Finishing removes the login screen from the back stack, so Back from the main screen
            // does not return to it.
            activity.finish();
        } else if (result.getStatus() == 401 || result.getStatus() == 412) {
            // For 401 and 412 the server's entity text is the message; every other failing status
            // gets the local login failure string.
            ToastUtil.showLong(activity.getApplicationContext(), result.getEntity());
        } else {
            ToastUtil.showShort(activity, activity.getResources().getString(R.string.login_fail));
        }
    }
}
