/*
 * Keeps the socket in step with the screen on every broadcast it receives, without looking at the
 * intent. While the keyguard is up it closes an open connection; otherwise it sends an empty
 * heartbeat text or reconnects. It does nothing until SocketService has an instance.
 */
package com.teltenex.zhichun.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		//判断 socket service是否已建立实例
		if(SocketService.mInstance!=null){
			//判断屏幕是否锁屏
			if(SocketService.mInstance.isScreenLocked(SocketService.mInstance)){
				//锁屏的时候关闭连接
                if(SocketService.mInstance.isConnected())
                    SocketService.mInstance.disConnect();
            }else{
				//锁屏解锁的时候检测Socket状态
                if(SocketService.mInstance.isConnected()){
                    SocketService.mInstance.sendMessage("");     //发送心跳检测
                }else{
                    SocketService.mInstance.startConnect();     //开启连接
                }
            }
        }
	}
}
