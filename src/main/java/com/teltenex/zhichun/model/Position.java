package com.teltenex.zhichun.model;

/** A point on the map, sent to bind the account to the school it stands in. */
public class Position {
	private double lat;
	private double lng;

	public double getLat() { return lat; }
	public void setLat(double lat) { this.lat = lat; }
	public double getLng() { return lng; }
	public void setLng(double lng) { this.lng = lng; }
}
