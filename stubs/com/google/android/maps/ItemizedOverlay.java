/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), a device library and map
 * renderer that no package serves. It draws each item's marker at its point and hands a tap on a
 * marker to onTap(index).
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++)
			items.add(createItem(i));
	}

	protected boolean onTap(int index) {
		return false;
	}

	private Drawable markerOf(Item item) {
		Drawable marker = item.getMarker(0);
		return marker != null ? marker : defaultMarker;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection projection = mapView.getProjection();
		for (Item item : items) {
			Point at = projection.toPixels(item.getPoint(), null);
			canvas.save();
			canvas.translate(at.x, at.y);
			markerOf(item).draw(canvas);
			canvas.restore();
		}
	}

	/** The marker drawn last lies on top, so it is tried first. */
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		Projection projection = mapView.getProjection();
		Point tap = projection.toPixels(p, null);
		for (int i = items.size() - 1; i >= 0; i--) {
			Point at = projection.toPixels(items.get(i).getPoint(), null);
			if (markerOf(items.get(i)).getBounds().contains(tap.x - at.x, tap.y - at.y))
				return onTap(i);
		}
		return false;
	}
}
