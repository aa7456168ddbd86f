/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), a device library and map
 * renderer that no package serves. It keeps the map's centre and the span it shows.
 */
package com.google.android.maps;

public class MapController {
	GeoPoint center = new GeoPoint(0, 0);
	// The closest zoom shows about a thousandth of a degree, so a single point gets that span.
	static final int MIN_SPAN_E6 = 1000;
	int latitudeSpanE6 = MIN_SPAN_E6;
	int longitudeSpanE6 = MIN_SPAN_E6;

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		latitudeSpanE6 = Math.max(MIN_SPAN_E6, latSpanE6);
		longitudeSpanE6 = Math.max(MIN_SPAN_E6, lonSpanE6);
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}
}
