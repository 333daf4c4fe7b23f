// Stand-in for the AMap map SDK's camera move: the map draws nothing, so it moves nowhere.
package com.amap.api.maps;

public class CameraUpdate {

	CameraUpdate() {
	}
}
