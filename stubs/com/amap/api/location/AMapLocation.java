// Stand-in for the AMap location SDK's fix: an Android Location with the SDK's error report.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
	}

	/** A fix handed on from Android's LocationManager is a successful one. */
	public AMapLocException getAMapException() {
		return new AMapLocException(0);
	}
}
