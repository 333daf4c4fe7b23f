// Stand-in for the AMap location SDK's manager: hands requests on to Android's LocationManager and its fixes back as AMapLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

	private final LocationManager locationManager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** Only the provider named in requestLocationData is asked, so GPS is never added. */
	public void setGpsEnable(boolean enable) {
	}

	/**
	 * AMap's network provider ("lbs") is Android's network provider. A negative minTime asks for a
	 * single fix.
	 */
	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		LocationListener forward = listeners.get(listener);
		if (forward == null) {
			forward = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					listener.onLocationChanged(new AMapLocation(location));
				}

				@Override
				public void onStatusChanged(String name, int status, Bundle extras) {
					listener.onStatusChanged(name, status, extras);
				}

				@Override
				public void onProviderEnabled(String name) {
					listener.onProviderEnabled(name);
				}

				@Override
				public void onProviderDisabled(String name) {
					listener.onProviderDisabled(name);
				}
			};
			listeners.put(listener, forward);
		}
		String name = LocationProviderProxy.AMapNetwork.equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
		if (minTime < 0) {
			locationManager.requestSingleUpdate(name, forward, Looper.getMainLooper());
		} else {
			locationManager.requestLocationUpdates(name, minTime, minDistance, forward, Looper.getMainLooper());
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forward = listeners.remove(listener);
		if (forward != null) {
			locationManager.removeUpdates(forward);
		}
	}

	public void destroy() {
		for (LocationListener forward : listeners.values()) {
			locationManager.removeUpdates(forward);
		}
		listeners.clear();
	}
}
