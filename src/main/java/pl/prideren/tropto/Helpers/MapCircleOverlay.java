package pl.prideren.tropto.Helpers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

/**
 * Translucent circle around a point, with a radius given in metres, used for a position's
 * accuracy.
 */
public class MapCircleOverlay extends Overlay {
	GeoPoint center;
	float radiusMeters;

	public MapCircleOverlay(GeoPoint point, float meters) {
		center = point;
		radiusMeters = meters;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection projection = mapView.getProjection();
		Point point = projection.toPixels(center, null);
		// A metre takes 1 / cos(latitude) times as many pixels as at the equator.
		float radius = (float) (projection.metersToEquatorPixels(radiusMeters)
				/ Math.cos(Math.toRadians(center.getLatitudeE6() / 1E6)));

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setARGB(50, 0, 90, 255);
		canvas.drawCircle(point.x, point.y, radius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setARGB(160, 0, 90, 255);
		canvas.drawCircle(point.x, point.y, radius, paint);
	}
}
