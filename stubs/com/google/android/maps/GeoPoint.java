/*
 * Stand-in for the Google Maps API v1 (com.google.android.maps), which no registry serves: only
 * the members this app calls. It draws no map; a MapView lists the items of its overlays as views.
 */
package com.google.android.maps;

public class GeoPoint {
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}
