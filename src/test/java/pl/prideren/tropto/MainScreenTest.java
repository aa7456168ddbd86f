/*
 * Drives the main screen and the guide loader. It checks the splash over the guide and its timing,
 * the movie-download offer that follows the splash only when a network is active, and the bottom
 * navigation bar taken across every page and back. It also checks what GuideData makes of the
 * shipped guide: object order, movie keys and the names read back from settings. Finally it feeds
 * malformed JSON to the loader to see which entries are dropped and when the whole load fails. All
 * tests lean on the base's per-test reset of statics and its freshly read guide.
 */
package pl.prideren.tropto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

public class MainScreenTest extends GuideTestBase {

	/**
	 * idleFor moves the looper's clock on by 4000 ms and runs whatever falls due in that time,
	 * which is enough for the splash to end in these tests.
	 */
	static void waitOutSplash() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
	}

	@Test
	public void mainScreenShowsTheGuideOverTheSplashUntilItRunsOut() {
		MainActivity main = launchApp();
		View splash = main.findViewById(R.id.SplashLayout);
		assertEquals(View.VISIBLE, splash.getVisibility());
		// Title and description come from the shipped guide and are already filled in while the
		// splash still covers them.
		assertEquals("Tatry: z Zakopanego nad Morskie Oko", ((TextView) main.findViewById(R.id.GuideTitle)).getText().toString());
		assertTrue(((TextView) main.findViewById(R.id.guideDesc)).getText().toString().startsWith("Trasa zaczyna się w centrum Zakopanego"));
		// one marker a non-commercial object: 7 objects, 2 of them commercial
		assertEquals(5, main.customOverlay.size());

		// The splash goes only once the clock has moved, not by draining the queue alone.
		waitOutSplash();
		assertEquals(View.GONE, splash.getVisibility());
		// splashShowed is static, so it stays set for later screens in the process until resetApp
		// clears it.
		assertTrue(PagesEnums.splashShowed);
	}

	@Test
	public void offersTheMovieDownloadAfterTheSplashOnlyWhenOnline() {
		// leaving before the splash runs out and coming back still ends it with the offer
		ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
		// Time passes while the screen is paused, and a second full wait follows the resume before
		// the checks; the splash must still end and the offer still appear.
		left.pause();
		waitOutSplash();
		left.resume();
		waitOutSplash();
		assertEquals(View.GONE, left.get().findViewById(R.id.SplashLayout).getVisibility());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Dialogs are cleared between cases so getLatestDialog reports only what the next launch
		// shows.
		ShadowDialog.reset();
		launchApp();
		waitOutSplash();
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		// The default network counts as online here, so this launch gets the dlgMovies offer.
		assertEquals(app.getString(R.string.dlgMovies), shadowOf(offer).getMessage().toString());

		ShadowDialog.reset();
		// With no active network the same launch shows no dialog at all.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		launchApp();
		waitOutSplash();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void navigationBarOpensEachPageAndMarksItSelected() throws Exception {
		Activity page = launchApp();
		// The main screen marks button 0, the map.
		assertSelected(navOf(page.getWindow().getDecorView()), 0);
		// opens[i] is the screen expected from pressing buttons[i]; the last step goes from the
		// About page back to the map.
		Class<?>[] opens = { ObjectListActivity.class, SearchActivity.class, OptionsActivity.class, AboutActivity.class, MainActivity.class };
		int[] buttons = { 1, 2, 3, 4, 0 };
		for (int i = 0; i < opens.length; i++) {
			// navOf runs again on each page because every screen has its own bar.
			buttonsOf(navOf(page.getWindow().getDecorView())).get(buttons[i]).performClick();
			Intent started = nextStarted(page);
			assertEquals(opens[i].getName(), started.getComponent().getClassName());
			// Each step starts from the page reached in the one before, so the walk is Main,
			// Objects, Search, Options, About, Main.
			page = follow(started);
			assertSelected(navOf(page.getWindow().getDecorView()), buttons[i]);
		}
	}

	static List<ImageButton> buttonsOf(Navigate nav) {
		List<ImageButton> list = new ArrayList<ImageButton>();
		// Added in the order that gives the indexes used above: 0 map, 1 objects, 2 find, 3
		// options, 4 about.
		list.add(nav.btnMap);
		list.add(nav.btnObjects);
		list.add(nav.btnFind);
		list.add(nav.btnOptions);
		list.add(nav.btnAbout);
		return list;
	}

	static void assertSelected(Navigate nav, int selected) {
		List<ImageButton> list = buttonsOf(nav);
		// Exactly one button may be selected, the one at index selected; all the others must be
		// off.
		for (int i = 0; i < list.size(); i++)
			assertEquals("button " + i, i == selected, list.get(i).isSelected());
	}

	@Test
	public void guideKeepsRegularObjectsInOrderBeforeCommercialOnes() {
		// Object is the app's guide-object type from this package, not java.lang.Object, which is
		// why it has a Name.
		List<String> names = new ArrayList<String>();
		for (Object o : GuideData.Objects)
			names.add(o.Name);
		// The two commercial objects come last, after the five regular ones that the small map
		// marks.
		assertEquals(List.of("Zakopane", "Morskie Oko", "Kasprowy Wierch", "Dworzec PKP Zakopane",
				"Kościół na Pęksowym Brzyzku", "Restauracja Bacówka", "Schronisko Murowaniec"), names);
	}

	@Test
	public void moviesAreKeyedByObjectAndMovieNumberAndReadBackFromSettings() {
		// prefKey is movie, then the object's number, then the movie's number, both counted from
		// one: object 0, movie 1 gives movie12.
		assertEquals("movie11", GuideData.Objects.get(0).Movies.get(0).prefKey);
		assertEquals("movie12", GuideData.Objects.get(0).Movies.get(1).prefKey);
		assertEquals("movie21", GuideData.Objects.get(1).Movies.get(0).prefKey);
		// Three movies across the guide: the first object's two and the second object's one.
		assertEquals(3, GuideData.movieCnt);
		// LocalMovie is empty until a file name has been saved under the movie's key.
		assertEquals("", GuideData.Objects.get(1).Movies.get(0).LocalMovie);

		// commit writes synchronously, so the read that follows sees the value.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("movie21", "morskie_oko.mp4").commit();
		// The flag is cleared so that ReadJson really reads again.
		GuideData.isInitialized = false;
		GuideData.ReadJson(app);
		assertEquals("morskie_oko.mp4", GuideData.Objects.get(1).Movies.get(0).LocalMovie);
	}

	@Test
	public void badEntriesAreSkippedAsTheParserSays() {
		// One object mixing good and bad entries: the second event has only available, the first
		// movie only a URL, the second photo no name, type is the string x and historyImage is ab.
		String object = "{\"available\":true,\"name\":\"A\",\"latitude\":\"49.1\",\"longitude\":\"19.9\",\"timestamp\":\"t\",\"type\":\"x\","
				+ "\"events\":[{\"available\":true,\"historyDescription\":\"\",\"historyImage\":\"\",\"latitude\":\"1\",\"longitude\":\"2\","
				+ "\"name\":\"E\",\"previewImage\":\"\",\"shortDescription\":\"\",\"timestamp\":\"\",\"type\":36},{\"available\":true}],"
				+ "\"movies\":[{\"movieUrl\":\"http://h/a.mp4\"},{\"movie\":\"m\",\"preview\":\"\",\"time\":\"1\",\"moviesDescription\":\"d\",\"movieUrl\":\"http://h/b.mp4\"}],"
				+ "\"photos\":[{\"fileName\":\"p1\",\"name\":\"1\"},{\"fileName\":\"p2\"},{\"fileName\":\"p3\",\"name\":\"3\"}],"
				+ "\"historyImage\":\"ab\"}";
		// A guide with one map holding just that object, with an empty route file name.
		String guide = "{\"maps\":[{\"name\":\"G\",\"image\":\"i\",\"price\":\"0\",\"routeDescription\":\"r\",\"routeFileName\":\"\","
				+ "\"routeShortDescription\":\"s\",\"objects\":[" + object + "]}]}";
		GuideData.isInitialized = false;
		GuideData.ReadJson(withRawText(guide));
		// Bad entries inside an object don't stop the load; it still ends marked as done.
		assertTrue(GuideData.isInitialized);
		// The map entry gives no available field, and Available reads false.
		assertFalse(GuideData.Available);
		Object a = GuideData.Objects.get(0);
		// Only the complete event is kept, and likewise only the movie with every field, as the
		// URL below shows.
		assertEquals(1, a.Events.size());
		assertEquals(1, a.Movies.size());
		assertEquals("http://h/b.mp4", a.Movies.get(0).MovieUrl);
		// a bad photo ends the list
		assertEquals(1, a.Photos.size());
		// The string type gives 0 and no typeGroup, and historyImage ab gives no image, yet the
		// object itself is kept.
		assertEquals(0, a.Type);
		assertNull(a.typeGroup);
		assertNull(a.HistoryImage);

		// an object without its timestamp fails the whole load, and the next call tries again
		GuideData.isInitialized = false;
		// Without the object's timestamp the whole read fails and isInitialized stays false.
		GuideData.ReadJson(withRawText(guide.replace("\"timestamp\":\"t\",", "")));
		assertFalse(GuideData.isInitialized);
		// Because the flag stayed false, the next call reads the shipped guide in full, and its
		// name replaces that of the failed guide.
		GuideData.ReadJson(app);
		assertTrue(GuideData.isInitialized);
		assertEquals("Tatry: z Zakopanego nad Morskie Oko", GuideData.Name);
	}
}
