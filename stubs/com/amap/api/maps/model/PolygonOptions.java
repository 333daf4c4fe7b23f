// Stand-in for the AMap map SDK's polygon description: the map draws nothing, so it keeps nothing.
package com.amap.api.maps.model;

public class PolygonOptions {

	public PolygonOptions addAll(Iterable<LatLng> latLngs) {
		return this;
	}

	public PolygonOptions fillColor(int color) {
		return this;
	}

	public PolygonOptions strokeColor(int color) {
		return this;
	}

	public PolygonOptions strokeWidth(float width) {
		return this;
	}
}
