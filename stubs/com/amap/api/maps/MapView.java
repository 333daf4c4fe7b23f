// Stand-in for the AMap map SDK's map view: a plain view whose map draws nothing; resuming turns my-location back on, pausing turns it off.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final AMap map = new AMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		map.activate();
	}

	public void onPause() {
		map.deactivate();
	}

	public void onDestroy() {
		map.deactivate();
	}

	public void onSaveInstanceState(Bundle outState) {
	}
}
