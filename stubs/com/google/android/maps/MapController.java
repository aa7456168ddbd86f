/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), a device library and map
 * renderer that no package serves. It keeps the map's centre and the span it shows.
 */
package com.google.android.maps;

public class MapController {
	GeoPoint center = new GeoPoint(0, 0);
	// A span of 0 (a single point) is kept as 1 microdegree so that the projection can divide by it.
	int latitudeSpanE6 = 1;
	int longitudeSpanE6 = 1;

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		latitudeSpanE6 = Math.max(1, latSpanE6);
		longitudeSpanE6 = Math.max(1, lonSpanE6);
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}
}
