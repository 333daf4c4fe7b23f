// Stand-in for the Umeng analytics SDK: records what it is told, in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

	private static final List<String> records = new ArrayList<String>();

	private static synchronized void record(String what, Context context) {
		records.add(what + " " + context.getClass().getName());
	}

	public static synchronized void openActivityDurationTrack(boolean track) {
		records.add("openActivityDurationTrack " + track);
	}

	public static void updateOnlineConfig(Context context) {
		record("updateOnlineConfig", context);
	}

	public static void onResume(Context context) {
		record("onResume", context);
	}

	public static void onPause(Context context) {
		record("onPause", context);
	}
}
