/*
 * Reports whether the device has an active, connected network, based on ConnectivityManager.
 */
package com.teltenex.zhichun.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/** 0 when there is no connection, else the connection's type plus one. */
	public static int getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Adding one keeps TYPE_MOBILE (0) apart from "no connection": mobile gives 1 and wifi (1)
		// gives 2.
		return info != null && info.isConnected() ? info.getType() + 1 : 0;
	}

	public static boolean isNetworkAvailable(Context context) {
		return getNetworkState(context) != 0;
	}
}
