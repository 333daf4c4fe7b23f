/*
 * Turns the account fetch result sent to the main screen into an Account object, stores it on the
 * activity and hands it to the home, me, outside and message tabs, so all four show the same
 * account.
 */
package com.teltenex.zhichun.ui;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.Account;
import com.teltenex.zhichun.model.Result;

class AccountHandler extends Handler {
    final MainViewActivity activity;

    AccountHandler(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only message code 3 is handled and other codes are ignored. On any status other than
            // 200, the stored account and the tab contents are left as they were.
            case 3:// 获取个人账户数据
                Result result = (Result) msg.obj;
                if (result.getStatus() == 200) {
                    activity.account = JSON.parseObject(result.getEntity(), Account.class);
                    activity.tabHome.setAccount(activity.account);
                    activity.tabMe.setAccount(activity.account);
                    activity.tabOutside.setAccount(activity.account);
                    activity.tabMsg.setAccount(activity.account);
                }
                break;

        }
    }
}
