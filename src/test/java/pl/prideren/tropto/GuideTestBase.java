/*
 * Sets up every Robolectric test of the app. Before each test it puts the shared static page, map,
 * selection and category state back to a fresh start and reads the shipped guide, because those
 * statics outlive any one activity and would otherwise carry one test's choices into the next.
 * Tests then drive screens the way the system would: they start an activity, drain the main
 * looper, and build the activity named by the intent that screen started. Work that other threads
 * post back is awaited by polling the looper. Code that reads raw resources can be handed a test's
 * own text through a wrapped context.
 */
package pl.prideren.tropto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.prideren.tropto.Helpers.ObjectEnums;
import pl.prideren.tropto.Helpers.PagesEnums;

/**
 * Resets the app's static state, which lives as long as the process, and loads the shipped guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public abstract class GuideTestBase {
	/**
	 * The Robolectric application, fetched again for each test; every helper that needs a context
	 * uses it.
	 */
	protected Application app;

	@Before
	public void resetApp() {
		app = RuntimeEnvironment.getApplication();
		// Clearing the flag makes the ReadJson call at the end load the guide again instead of
		// keeping the last test's data, and movieCnt is zeroed with it so the count starts from
		// nothing for this read.
		GuideData.isInitialized = false;
		GuideData.movieCnt = 0;
		// Page, map mode and the object, event and picture indexes go back to the main page with
		// nothing picked, as on a fresh start.
		PagesEnums.splashShowed = false;
		PagesEnums.currentPage = PagesEnums.pageMain;
		PagesEnums.mapMode = PagesEnums.mapModeAll;
		PagesEnums.currentObj = 0;
		PagesEnums.currentEvent = 0;
		PagesEnums.currentPicture = 0;
		PagesEnums.detailsFromEvent = false;
		// Both list screens keep their category filter in statics, so each is set back to all
		// categories at index 0.
		ObjectListActivity.selectedCategoryIndex = 0;
		ObjectListActivity.currentCategory = ObjectEnums.ObjectType.AllCategories;
		SearchActivity.selectedCategoryIndex = 0;
		SearchActivity.currentCategory = ObjectEnums.ObjectType.AllCategories;
		// Reads the guide from the app's raw resource, so tests that never launch a screen still
		// find GuideData filled.
		GuideData.ReadJson(app);
	}

	/** Starts the app from the launcher; the screen reads the guide itself. */
	MainActivity launchApp() {
		// The flag and count are cleared again so that the started screen does the read, as on a
		// real start, rather than reusing what resetApp loaded.
		GuideData.isInitialized = false;
		GuideData.movieCnt = 0;
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup takes the activity through create, start and resume.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		// The marker overlay is filled only once loading posts its result, so returning from setup
		// is not enough.
		idleUntil(() -> main.customOverlay != null);
		return main;
	}

	static void idle() {
		// Runs every task already due on the main looper, including ones posted by the tasks it
		// runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until work that other threads post to it makes the condition hold. */
	static void idleUntil(BooleanSupplier condition) {
		// Up to 200 rounds 25 ms apart, about five seconds of real time, before the test fails.
		for (int i = 0; i < 200; i++) {
			idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				// An interrupt becomes a test failure rather than being swallowed.
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("condition not reached");
	}

	/** Starts the activity that the app asked for with this intent, as the system would. */
	@SuppressWarnings("unchecked")
	static Activity follow(Intent intent) throws ClassNotFoundException {
		// The class comes from the intent's component, so this works only for explicit intents;
		// the same intent is handed to the new activity so its extras reach it.
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	static Intent nextStarted(Activity from) {
		// Takes the oldest intent the activity started off Robolectric's queue, or null if there
		// is none, so each call sees a new one.
		return shadowOf(from).getNextStartedActivity();
	}

	static Navigate navOf(View view) {
		// Depth first: the view itself, then each child in order; the first Navigate found is
		// returned.
		if (view instanceof Navigate)
			return (Navigate) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Navigate found = navOf(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		// null when no Navigate is anywhere in the tree.
		return null;
	}

	/** A context whose raw resources all read as the given text. */
	Context withRawText(final String text) {
		// The custom Resources shares the app's assets, metrics and configuration, so only raw
		// reads differ.
		Resources res = app.getResources();
		final Resources custom = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
			@Override
			public InputStream openRawResource(int id) {
				// A new stream on every call, so each open reads the text from its start; the
				// resource id is ignored.
				return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
			}
		};
		// Everything except getResources still goes to the application.
		return new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return custom;
			}
		};
	}
}
