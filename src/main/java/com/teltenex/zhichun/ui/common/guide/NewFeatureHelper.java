package com.teltenex.zhichun.ui.common.guide;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lays a guide picture over a screen once: the key's value is saved when it shows, and a tap
 * takes it away.
 */
public class NewFeatureHelper {

	public static void show(Activity activity, int rootViewId, int drawableId, String key, String value) {
		SharedPreferences prefs = activity.getSharedPreferences("new_feature", Activity.MODE_PRIVATE);
		if (value.equals(prefs.getString(key, null))) {
			return;
		}
		final ViewGroup root = (ViewGroup) activity.findViewById(rootViewId);
		final ImageView guide = new ImageView(activity);
		guide.setImageResource(drawableId);
		guide.setScaleType(ImageView.ScaleType.FIT_XY);
		guide.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				root.removeView(guide);
			}
		});
		root.addView(guide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		prefs.edit().putString(key, value).commit();
	}
}
