/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), a device library and map
 * renderer backed by Google's tile servers that no package serves. This view shows no tiles: it
 * paints a plain background, draws its overlays in order, hands each touch to the overlays from
 * the top one down, and hands a tap (a touch released where it went down) on as a GeoPoint.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends View {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController();
	private float downX, downY;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return new Projection(this, controller);
	}

	public int getLatitudeSpan() {
		return controller.latitudeSpanE6;
	}

	/** The stand-in has no zoom controls. */
	public void setBuiltInZoomControls(boolean on) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xe8, 0xf0, 0xd8));
		for (Overlay overlay : new ArrayList<Overlay>(overlays))
			overlay.draw(canvas, this, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		List<Overlay> topFirst = new ArrayList<Overlay>(overlays);
		Collections.reverse(topFirst);
		for (Overlay overlay : topFirst)
			if (overlay.onTouchEvent(e, this))
				return true;
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downX = e.getX();
			downY = e.getY();
		} else if (e.getAction() == MotionEvent.ACTION_UP
				&& Math.hypot(e.getX() - downX, e.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			GeoPoint p = getProjection().fromPixels((int) e.getX(), (int) e.getY());
			for (Overlay overlay : topFirst)
				if (overlay.onTap(p, this))
					break;
		}
		return true;
	}
}
