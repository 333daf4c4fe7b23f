// Stand-in for the AMap map SDK's control settings: the map shows no controls.
package com.amap.api.maps;

public class UiSettings {

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
