package com.teltenex.zhichun.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;

/** Boolean flags in a named preferences file, or the default one when the name is null. */
public class SharedPrefs {

	private static SharedPreferences prefs(Context context, String name) {
		return name == null ? PreferenceManager.getDefaultSharedPreferences(context)
				: context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
		return prefs(context, name).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String name, String key, boolean value) {
		prefs(context, name).edit().putBoolean(key, value).commit();
	}
}
