// Stand-in for the AMap map SDK's map: draws nothing, and turns its location source on and off.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.PolygonOptions;

public class AMap {

	public static final int LOCATION_TYPE_LOCATE = 1;

	private final UiSettings uiSettings = new UiSettings();
	private LocationSource locationSource;
	private boolean myLocationEnabled;

	/** The map shows no my-location fix, so it keeps none. */
	private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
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
	}

	public void addPolygon(PolygonOptions options) {
	}

	public void moveCamera(CameraUpdate update) {
	}

	void activate() {
		if (myLocationEnabled && locationSource != null) {
			locationSource.activate(myLocationListener);
		}
	}

	void deactivate() {
		if (locationSource != null) {
			locationSource.deactivate();
		}
	}
}
