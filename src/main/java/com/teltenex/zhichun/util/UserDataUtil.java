package com.teltenex.zhichun.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.UserData;

/**
 * Keeps the user's data as JSON in the app's shared preferences.
 */
public class UserDataUtil {

	private static final String PREFS = "user_data";
	private static final String KEY = "data";

	public static UserData readUserData(Context context) {
		String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
		UserData data = json == null ? null : JSON.parseObject(json, UserData.class);
		return data == null ? new UserData() : data;
	}

	public static void updateUserData(Context context, UserData data) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(KEY, JSON.toJSONString(data)).commit();
	}

	/** Forgets the account; the first-run flag stays as it was. */
	public static void clearUserData(Context context) {
		UserData data = new UserData();
		data.setFirstrun(readUserData(context).isFirstrun());
		updateUserData(context, data);
		com.teltenex.zhichun.system.SysEnv.USER_DATA = data;
	}

	/** A token is valid when it is set and its expiry, where one is set, has not passed. */
	public static boolean isTokenValid(String token, long expirestime) {
		return StringUtils.isNotEmpty(token)
				&& (expirestime <= 0 || expirestime > System.currentTimeMillis());
	}
}
