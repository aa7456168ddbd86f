/*
 * Tests the maps: the small map on the main screen, the large map showing all objects or a single
 * object or event, marker taps and their dialogs, and locating the user with GPS. It also draws
 * the route and accuracy overlays on a recording canvas. The app keeps one MapView in
 * PagesEnums.map and moves it between screens, so the helpers read overlays, projection and span
 * from that shared view rather than from an activity. Expected spans and centres are worked out
 * from the guide's coordinates in millionths of a degree.
 */
package pl.prideren.tropto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import pl.prideren.tropto.Helpers.CustomItemizedOverlay;
import pl.prideren.tropto.Helpers.CustomOverlayItem;
import pl.prideren.tropto.Helpers.MapCircleOverlay;
import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.Helpers.ResPathOverlay;
import pl.prideren.tropto.magiatatr.R;

public class MapsTest extends GuideTestBase {

	/**
	 * The mode is static and read by the screen as it starts, so it is set before the build; idle
	 * then runs whatever the screen posted on start.
	 */
	static LargeMapActivity largeMap(int mode) {
		PagesEnums.mapMode = mode;
		LargeMapActivity map = Robolectric.buildActivity(LargeMapActivity.class).setup().get();
		idle();
		return map;
	}

	/**
	 * Filters the shared map's overlay list by class, keeping its order.
	 */
	static <T extends Overlay> List<T> overlays(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Overlay o : PagesEnums.map.getOverlays())
			if (type.isInstance(o))
				found.add(type.cast(o));
		return found;
	}

	static List<String> markers(CustomItemizedOverlay overlay) {
		// Titles in the overlay's list order, which is the order the items were added in.
		List<String> titles = new ArrayList<String>();
		for (CustomOverlayItem item : overlay.getmOverlays())
			titles.add(item.getTitle());
		return titles;
	}

	/** A finger put down and lifted just above the point, where its marker stands. */
	static void tapAt(GeoPoint point) {
		// 10 px up from the anchor pixel; both events share the down time t, making them one
		// gesture, and the finger lifts 50 ms later.
		Point at = PagesEnums.map.getProjection().toPixels(point, null);
		long t = SystemClock.uptimeMillis();
		PagesEnums.map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y - 10, 0));
		PagesEnums.map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y - 10, 0));
		// Handling the tap can post work, such as showing a dialog or starting a screen, so the
		// looper is drained before the caller checks.
		idle();
	}

	static void assertCentredOn(int latitudeE6, int longitudeE6) {
		// A point is the centre when it projects to the middle pixel, give or take 1 px for
		// rounding.
		Point centre = PagesEnums.map.getProjection().toPixels(new GeoPoint(latitudeE6, longitudeE6), null);
		assertEquals(PagesEnums.map.getWidth() / 2, centre.x, 1);
		assertEquals(PagesEnums.map.getHeight() / 2, centre.y, 1);
	}

	@Test
	public void smallMapHoldsRouteAndTouristMarkersAndOpensTheLargeMap() {
		MainActivity main = launchApp();
		// The route is drawn as a single ResPathOverlay.
		assertEquals(1, overlays(ResPathOverlay.class).size());
		assertEquals(List.of("Zakopane", "Morskie Oko", "Kasprowy Wierch", "Dworzec PKP Zakopane", "Kościół na Pęksowym Brzyzku"),
				markers(main.customOverlay));
		// latitudes 49.2010 to 49.2998 with a tenth added; centred between the extremes
		assertEquals(98800 + 9880, PagesEnums.map.getLatitudeSpan());
		// Centre of the extremes in E6 units: (49299800 + 49201000) / 2 = 49250400 and (19947000 +
		// 20071000) / 2 = 20009000.
		assertCentredOn((49299800 + 49201000) / 2, (19947000 + 20071000) / 2);

		// The mode is set to single first, so the last check shows that opening the large map set
		// it back to all.
		PagesEnums.mapMode = PagesEnums.mapModeSingle;
		tapAt(main.customOverlay.getmOverlays().get(0).getPoint());
		// the small map's markers take no taps: the release opens the large map with all objects
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(LargeMapActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		// Opening the large map from the small one sets all-objects mode, whatever the mode was
		// before.
		assertEquals(PagesEnums.mapModeAll, PagesEnums.mapMode);
	}

	@Test
	public void backToAnEarlierScreenShowsTheSharedMapThatTheScreenLeftGaveUp() {
		// Each screen puts the shared MapView into its own layout; this walks a back stack and
		// checks that the view goes back to whichever screen resumes.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.pause();
		ActivityController<LargeMapActivity> large = Robolectric.buildActivity(LargeMapActivity.class).setup();
		// the bar's map page, then back
		large.pause();
		// Another screen is built and paused on top, as when the user opens a page and comes back.
		Robolectric.buildActivity(MainActivity.class).setup().pause();
		large.resume();
		// The resumed large map owns the view again: it is a child of that screen's mapLayout.
		assertSame(large.get().mapLayout, PagesEnums.map.getParent());
		// the details' map button, then back
		large.pause();
		// The same with a second large map on top, as opened by the details' map button.
		Robolectric.buildActivity(LargeMapActivity.class).setup().pause();
		large.resume();
		assertSame(large.get().mapLayout, PagesEnums.map.getParent());
		// back to the start
		large.pause();
		main.resume();
		// After two other screens have held it, the first main screen gets the map back on resume.
		assertSame(main.get().mapLayout, PagesEnums.map.getParent());
	}

	@Test
	public void largeMapShowsAllObjectsFittedToThem() {
		LargeMapActivity map = largeMap(PagesEnums.mapModeAll);
		// All seven objects, commercial ones too, get markers, and Show others stays hidden since
		// nothing is left out.
		assertEquals(7, map.customOverlay.size());
		assertEquals(View.INVISIBLE, map.btnShowOthers.getVisibility());
		assertEquals(1, overlays(ResPathOverlay.class).size());
		// The span is exactly the latitude range, 49303000 - 49201000 = 102000, with none of the
		// small map's tenth added.
		assertEquals(49303000 - 49201000, PagesEnums.map.getLatitudeSpan());
		// The westmost longitude here, 19938000, lies outside the small map's range, so the centre
		// differs from the small map's.
		assertCentredOn((49303000 + 49201000) / 2, (19938000 + 20071000) / 2);
	}

	@Test
	public void detailsMapButtonShowsTheObjectAndShowOthersAddsTheRest() throws Exception {
		// currentObj picks the object whose details open; index 1 is Morskie Oko.
		PagesEnums.currentObj = 1;
		Activity details = Robolectric.buildActivity(ObjDetailsActivity.class).setup().get();
		details.findViewById(R.id.imageButtonNav).performClick();
		// The map button starts the large map in single mode with only this object's marker and no
		// route.
		LargeMapActivity map = (LargeMapActivity) follow(nextStarted(details));
		assertEquals(PagesEnums.mapModeSingle, PagesEnums.mapMode);
		assertEquals(List.of("Morskie Oko"), markers(map.customOverlay));
		assertEquals(View.VISIBLE, map.btnShowOthers.getVisibility());
		assertEquals(0, overlays(ResPathOverlay.class).size());

		// Show others puts every object into the same marker overlay rather than a second one,
		// adds the route and refits to the full span.
		map.btnShowOthers.performClick();
		assertEquals(7, map.customOverlay.size());
		assertEquals(1, overlays(CustomItemizedOverlay.class).size());
		assertEquals(1, overlays(ResPathOverlay.class).size());
		assertEquals(49303000 - 49201000, PagesEnums.map.getLatitudeSpan());
	}

	@Test
	public void eventMapShowsTheEventWhoseMarkerOpensNoDetails() throws Exception {
		// Event 0 of object 0 is the one whose map is opened.
		PagesEnums.currentObj = 0;
		PagesEnums.currentEvent = 0;
		Activity event = Robolectric.buildActivity(EventActivity.class).setup().get();
		event.findViewById(R.id.imageButtonNav).performClick();
		LargeMapActivity map = (LargeMapActivity) follow(nextStarted(event));
		// follow returns after setup; idle runs what the screen posted on start before its markers
		// are read.
		idle();
		assertEquals(List.of("Festiwal Folkloru Ziem Górskich"), markers(map.customOverlay));
		// The map centres on the event's own coordinates.
		assertCentredOn(49297500, 19954000);

		tapAt(map.customOverlay.getmOverlays().get(0).getPoint());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Festiwal Folkloru Ziem Górskich", shadowOf(dialog).getTitle().toString());
		// An event's marker has object index -1, so onTap sets no positive button and that button
		// stays gone.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
	}

	@Test
	public void tappedMarkerTellsAboutTheObjectAndLeadsToItsDetails() {
		LargeMapActivity map = largeMap(PagesEnums.mapModeAll);
		// Marker 1 is Morskie Oko, following the guide's object order.
		tapAt(map.customOverlay.getmOverlays().get(1).getPoint());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Morskie Oko", shadowOf(dialog).getTitle().toString());
		assertEquals("Największe jezioro w Tatrach.", shadowOf(dialog).getMessage().toString());

		// The arrow button sets currentObj to the marker's object index and starts the details
		// screen from the dialog's context.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(ObjDetailsActivity.class.getName(), nextStarted(map).getComponent().getClassName());
		assertEquals(1, PagesEnums.currentObj);
	}

	static Location fix(String provider, double lat, double lon, float accuracy) {
		Location location = new Location(provider);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAccuracy(accuracy);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	@Test
	public void locateShowsTheLastFixAtOnceThenFollowsUpdatesUntilAccurate() {
		// Single mode with currentObj 0, so one object's point and the user's are fitted together.
		LargeMapActivity map = largeMap(PagesEnums.mapModeSingle);
		ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// A 30 m last fix lets the button show a position at once, before any update arrives.
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 49.2700, 19.9800, 30));

		map.btnShowMS.performClick();
		// GPS is on, so no settings dialog appears.
		assertNull(ShadowDialog.getLatestDialog());
		CustomOverlayItem me = map.customMSOverlay.getmOverlays().get(0);
		assertEquals("Tu jesteś", me.getTitle());
		assertEquals("Twoja pozycja z dokładnością do 30m.", me.getSnippet());
		// 49.27 degrees becomes 49270000 in E6 units.
		assertEquals(49270000, me.getPoint().getLatitudeE6());
		// One accuracy circle, drawn for the fix's 30 m.
		assertEquals(1, overlays(MapCircleOverlay.class).size());
		// refitted to the object and the user
		assertEquals(49299200 - 49270000, PagesEnums.map.getLatitudeSpan());
		// Besides the marker, the button registers one listener for further GPS fixes.
		assertEquals(1, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
		// a second tap replaces the listener instead of adding another
		map.btnShowMS.performClick();
		assertEquals(1, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

		// A 4 m fix moves the marker and rewrites its snippet, and the old circle is replaced
		// rather than joined by a second one.
		locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 49.2500, 19.9900, 4));
		// The fix is handed over through the main looper, so the clock is moved on for it to
		// arrive.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		me = map.customMSOverlay.getmOverlays().get(0);
		assertEquals(49250000, me.getPoint().getLatitudeE6());
		assertEquals("Twoja pozycja z dokładnością do 4m.", me.getSnippet());
		assertEquals(1, overlays(MapCircleOverlay.class).size());
		// accurate enough: no more updates
		assertEquals(0, locations.getLocationUpdateListeners().size());
	}

	@Test
	public void locateWithGpsOffOffersTheLocationSettings() {
		LargeMapActivity map = largeMap(PagesEnums.mapModeAll);
		// With GPS off, locating warns with wrnLocationDisabled instead of showing a position.
		shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		map.btnShowMS.performClick();
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.wrnLocationDisabled), shadowOf(alert).getMessage().toString());
		// The warning's positive button opens the system location settings by their action.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent settings = nextStarted(map);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
	}

	@Test
	public void unreadableCoordinateSkipsOnlyItsObject() {
		// A comma decimal can't be read as a number, and only that object's marker is left out.
		GuideData.Objects.get(2).Latitude = "49,23";
		LargeMapActivity map = largeMap(PagesEnums.mapModeAll);
		assertEquals(6, map.customOverlay.size());
		assertTrue(!markers(map.customOverlay).contains("Kasprowy Wierch"));
	}

	/** Counts the lines and keeps the last circle that an overlay draws. */
	static class RecordingCanvas extends Canvas {
		/**
		 * Number of drawLine calls; each route segment is one line.
		 */
		int lines;
		/**
		 * Radius of the latest drawCircle; MapCircleOverlay draws its fill and stroke with the
		 * same radius, so either call gives it.
		 */
		float radius;

		@Override
		public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
			lines++;
		}

		@Override
		public void drawCircle(float cx, float cy, float r, Paint paint) {
			radius = r;
		}
	}

	static MapView mapOfSpan(Context context, int spanE6) {
		// A bare MapView laid out at 1000 by 1000 px, so zooming to spanE6 both ways puts 1000 px
		// across that span.
		MapView view = new MapView(context, null);
		view.layout(0, 0, 1000, 1000);
		view.getController().zoomToSpan(spanE6, spanE6);
		// Centred at latitude 60, longitude 20, the latitude the circle test works from.
		view.getController().animateTo(new GeoPoint(60000000, 20000000));
		return view;
	}

	@Test
	public void routeStopsAtItsFirstBadLine() {
		// A non-empty route name, so the overlay reads a route; the text itself comes from
		// withRawText.
		GuideData.RouteFileName = "route";
		RecordingCanvas canvas = new RecordingCanvas();
		// Three good points give two segments; reading ends at the bad fourth line, so the fifth
		// point adds no third segment.
		new ResPathOverlay(withRawText("49.1,19.9\n49.2,19.95\n49.25,19.97\nzla linia\n49.3,20.0\n"))
				.draw(canvas, mapOfSpan(app, 1000000), false);
		assertEquals(2, canvas.lines);
	}

	@Test
	public void accuracyCircleRadiusGrowsTowardsThePoles() {
		RecordingCanvas canvas = new RecordingCanvas();
		// 1000 px for one degree; 100 m at latitude 60 is twice its width at the equator
		new MapCircleOverlay(new GeoPoint(60000000, 20000000), 100).draw(canvas, mapOfSpan(app, 1000000), false);
		// 111319.49 m is one degree at the equator, so 100 m is about 0.898 px there and, at
		// latitude 60 where the cosine is 0.5, about 1.797 px.
		assertEquals(100 / 111319.49 * 1000 * 2, canvas.radius, 0.01);
	}
}
