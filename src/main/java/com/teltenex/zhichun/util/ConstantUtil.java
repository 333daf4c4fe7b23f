/*
 * Holds a fixed id string and a shortcut that opens a private preferences file by name.
 */
package com.teltenex.zhichun.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ConstantUtil {

	public static final String WECHAT_APPID = "wx_zhichun";

	public static SharedPreferences getSharedPref(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
