/*
 * Stand-in for the Google Maps API v1 (com.google.android.maps), which no registry serves: only
 * the members this app calls. It draws no map; a MapView lists the items of its overlays as views.
 */
package com.google.android.maps;

public class MapController {
	private GeoPoint center;
	private int zoom;

	/**
	 * Only recorded; nothing pans or zooms.
	 */
	public void setCenter(GeoPoint point) {
		center = point;
	}

	public void setZoom(int zoomLevel) {
		zoom = zoomLevel;
	}
}
