// Stand-in for the Umeng update SDK: a plain check that finds no update and so shows nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	private static boolean updateOnlyWifi = true;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void update(Context context) {
	}
}
