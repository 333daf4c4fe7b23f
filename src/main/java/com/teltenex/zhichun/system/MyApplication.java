/*
 * Runs once when the app's process starts and fills SysEnv before any screen reads it: stored user
 * data, device id, image loader and push click handler.
 */
package com.teltenex.zhichun.system;

import android.app.Application;
import android.provider.Settings;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.teltenex.zhichun.util.UserDataUtil;
import com.umeng.message.PushAgent;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SysEnv.USER_DATA = UserDataUtil.readUserData(this);
		SysEnv.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// The check keeps init from running twice on the shared loader singleton.
		if (!SysEnv.imageLoader.isInited()) {
			SysEnv.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}
		PushAgent.getInstance(this).setNotificationClickHandler(new LaunchClickHandler(this));
	}
}
