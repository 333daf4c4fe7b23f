package com.teltenex.zhichun.util;

import android.content.Context;

public class NetworkUtil2 {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	public static boolean isConnected(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}
}
