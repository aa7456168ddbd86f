/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), a device library and map
 * renderer that no package serves: one marker with its point, title and snippet.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public class OverlayItem {
	private final GeoPoint point;
	private final String title;
	private final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	/** Null means the overlay's default marker. */
	public Drawable getMarker(int stateBitset) {
		return null;
	}
}
