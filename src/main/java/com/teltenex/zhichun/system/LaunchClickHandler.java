/*
 * Handles taps on push notifications that open the app. After the library launches it, the handler
 * nudges the shared socket service: it sends an empty text as a heartbeat when connected, or
 * starts a new connection otherwise. Nothing happens when the service has no running instance.
 */
package com.teltenex.zhichun.system;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class LaunchClickHandler extends UmengNotificationClickHandler {
    final MyApplication application;


    LaunchClickHandler(MyApplication myApplication) {
        this.application = myApplication;
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        super.launchApp(context, msg);

        //判断 socket service是否已建立实例
        if (SocketService.mInstance != null) {
            //检测Socket状态
            if (SocketService.mInstance.isConnected()) {
                SocketService.mInstance.sendMessage("");     //发送心跳检测
            } else {
                SocketService.mInstance.startConnect();     //开启连接
            }
        }
    }


}
