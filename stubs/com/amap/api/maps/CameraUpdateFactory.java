// Stand-in for the AMap map SDK's camera move factory.
package com.amap.api.maps;

public class CameraUpdateFactory {

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate();
	}
}
