/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), a device library and map
 * renderer that no package serves. It maps microdegrees to pixels of the view with one scale for
 * both axes, chosen so that the controller's whole span fits, centred on the controller's centre.
 */
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
	private static final double METRES_PER_DEGREE_AT_EQUATOR = 111319.49;
	private final MapView view;
	private final MapController controller;

	Projection(MapView view, MapController controller) {
		this.view = view;
		this.controller = controller;
	}

	private double pixelsPerMicrodegree() {
		return Math.min((double) view.getWidth() / controller.longitudeSpanE6,
				(double) view.getHeight() / controller.latitudeSpanE6);
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null)
			out = new Point();
		double scale = pixelsPerMicrodegree();
		out.x = (int) Math.round(view.getWidth() / 2.0 + (in.getLongitudeE6() - controller.center.getLongitudeE6()) * scale);
		out.y = (int) Math.round(view.getHeight() / 2.0 - (in.getLatitudeE6() - controller.center.getLatitudeE6()) * scale);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		double scale = pixelsPerMicrodegree();
		return new GeoPoint((int) Math.round(controller.center.getLatitudeE6() - (y - view.getHeight() / 2.0) / scale),
				(int) Math.round(controller.center.getLongitudeE6() + (x - view.getWidth() / 2.0) / scale));
	}

	public float metersToEquatorPixels(float meters) {
		return (float) (meters / METRES_PER_DEGREE_AT_EQUATOR * 1E6 * pixelsPerMicrodegree());
	}
}
