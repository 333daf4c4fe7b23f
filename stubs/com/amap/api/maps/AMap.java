// Stand-in for the AMap map SDK's map: keeps the polygons, camera zoom, settings and my-location fix it is given, and turns its location source on and off.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public static final int LOCATION_TYPE_LOCATE = 1;

	private final UiSettings uiSettings = new UiSettings();
	private final List<PolygonOptions> polygons = new ArrayList<PolygonOptions>();
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private int myLocationType;
	private float zoom;
	private Location myLocation;

	private final LocationSource.OnLocationChangedListener onLocationChanged = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
		}
	};

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	/** Turning my-location on activates the location source; turning it off deactivates it. */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (enabled) {
			activate();
		} else {
			deactivate();
		}
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	public void addPolygon(PolygonOptions options) {
		polygons.add(options);
	}

	public void moveCamera(CameraUpdate update) {
		zoom = update.zoom;
	}

	void activate() {
		if (myLocationEnabled && locationSource != null) {
			locationSource.activate(onLocationChanged);
		}
	}

	void deactivate() {
		if (locationSource != null) {
			locationSource.deactivate();
		}
	}
}
