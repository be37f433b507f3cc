/*
 * Stand-in for the Google Maps API v1 (com.google.android.maps), which no registry serves: only
 * the members this app calls. It draws no map; a MapView lists the items of its overlays as views.
 */
package com.google.android.maps;

/**
 * Only getTitle is exposed, unlike the Maps API class, which also has getPoint and getSnippet.
 */
public class OverlayItem {
	private final GeoPoint point;
	private final String title;
	private final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public String getTitle() {
		return title;
	}
}
