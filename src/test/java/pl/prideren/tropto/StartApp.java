/*
 * Starts MainActivity from the package's launch intent on a 360x640 dp mdpi screen with native
 * graphics, so that drawing produces real pixels. It waits for GuideData.Objects, runs the main
 * looper past the splash, and then counts the markers on PagesEnums.map. It prints the screen's
 * fields and writes the drawn decor view out as a PNG.
 */
package pl.prideren.tropto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.maps.Overlay;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pl.prideren.tropto.Helpers.CustomItemizedOverlay;
import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

/**
 * Starts the app as the launcher does, under Robolectric (the Android host here), waits out the
 * splash, prints what the main screen shows and saves a screenshot to target/main-screen.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Polls up to 100 times, 50 ms apart (about 5 s), for GuideData.Objects to be set, and
		// idles the main looper each round so posted work runs; if it stays null, the run goes on
		// and reports what is there.
		for (int i = 0; i < 100 && GuideData.Objects == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Moves the main looper's clock on by 4.5 s, so work posted with delays up to then, such
		// as hiding the splash, runs without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));

		int markers = 0;
		// Only CustomItemizedOverlay layers add to the count; PagesEnums.map must be set by
		// start-up or this line fails.
		for (Overlay overlay : PagesEnums.map.getOverlays())
			if (overlay instanceof CustomItemizedOverlay)
				markers += ((CustomItemizedOverlay) overlay).size();
		System.out.println("Title:       " + ((TextView) main.findViewById(R.id.GuideTitle)).getText());
		System.out.println("Description: " + ((TextView) main.findViewById(R.id.guideDesc)).getText());
		System.out.println("Markers on the map: " + markers);
		System.out.println("Splash shown: " + (main.findViewById(R.id.SplashLayout).getVisibility() == View.VISIBLE));

		View root = main.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, in pixels equal to dp at mdpi.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or FileOutputStream throws.
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot:  " + png.getAbsolutePath());
	}
}
