package pl.prideren.tropto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import pl.prideren.tropto.Helpers.Helper;
import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.Helpers.ucAudioController;
import pl.prideren.tropto.magiatatr.R;

public class MediaTest extends GuideTestBase {
	/**
	 * Sent as two halves, so a held first download stands at exactly 50 percent.
	 */
	static final int MOVIE_BYTES = 40000;
	HttpServer server;
	/**
	 * A thread-safe list, because the server's handler threads add to it while the test thread
	 * reads it.
	 */
	final List<String> requested = new CopyOnWriteArrayList<String>();
	/** The first movie stops halfway until this is released. */
	final CountDownLatch halfway = new CountDownLatch(1);
	/**
	 * Set on the test thread and read on the server's threads, hence volatile.
	 */
	volatile boolean holdFirst;

	@Before
	public void serveMovies() throws Exception {
		// External storage is marked mounted for the files the downloads write under
		// getExternalFilesDir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Port 0 lets the system choose a free port, and moviesFromServer reads it back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requested.add(path);
			if (path.equals("/morskie_oko.mp4")) {
				// -1 means no body, so this movie's download fails.
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			// The declared length is the full size, so the client can work out progress from it.
			exchange.sendResponseHeaders(200, MOVIE_BYTES);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(new byte[MOVIE_BYTES / 2]);
				body.flush();
				// Only the first request pauses, and only when holdFirst is set; the wait ends
				// after 10 s at most.
				if (holdFirst && requested.size() == 1)
					halfway.await(10, TimeUnit.SECONDS);
				body.write(new byte[MOVIE_BYTES / 2]);
			} catch (InterruptedException e) {
				// Wrapped so the handler may throw it.
				throw new java.io.IOException(e);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		// Releases any download still held, so no server thread is left waiting.
		halfway.countDown();
		// A delay of 0 closes the server at once, without waiting for open exchanges.
		server.stop(0);
	}

	/** Points the guide's movie URLs at the test's server. */
	void moviesFromServer() {
		for (Object o : GuideData.Objects)
			for (Movy m : o.Movies)
				m.MovieUrl = m.MovieUrl.replace("localhost:8000", "127.0.0.1:" + server.getAddress().getPort());
	}

	/**
	 * Presses the positive button of the newest dialog, then drains the looper so that what it
	 * started can run.
	 */
	static void yes() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static TextView label(Dialog progress) {
		return (TextView) progress.findViewById(R.id.txtCurrent);
	}

	static void waitUntilDone(Dialog progress) {
		// The label starts with GOTOWE once a run has ended, whether it finished or was cancelled.
		idleUntil(() -> label(progress).getText().toString().startsWith("GOTOWE"));
	}

	File stored(String name) {
		// Where a downloaded movie is stored, the folder VideoPlayer also plays from.
		return new File(app.getExternalFilesDir(null), name);
	}

	String pref(String key) {
		// null when the key was never saved.
		return PreferenceManager.getDefaultSharedPreferences(app).getString(key, null);
	}

	@Test
	public void mainOfferDownloadsEveryMovieWithProgressAndANewStartSeesThem() {
		holdFirst = true;
		launchApp();
		moviesFromServer();
		MainScreenTest.waitOutSplash();
		// Accepting the offer after the splash starts downloading all three movies.
		yes();
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// The first file sends half its bytes and waits, so the bar reaches 50 while the label
		// names file 1 of 3.
		idleUntil(() -> ((ProgressBar) progress.findViewById(R.id.progressBar)).getProgress() == 50);
		assertEquals("1/3 plik:/zakopane....", label(progress).getText().toString());
		// Lets the first movie finish and the other two follow it.
		halfway.countDown();
		waitUntilDone(progress);
		// A finished run relabels the Cancel button as OK.
		assertEquals("OK", ((TextView) progress.findViewById(R.id.CancelButton)).getText().toString());

		assertEquals(MOVIE_BYTES, stored("zakopane.mp4").length());
		assertEquals(MOVIE_BYTES, stored("gubalowka.mp4").length());
		// Each stored movie's file name is saved under its key.
		assertEquals("zakopane.mp4", pref("movie11"));
		assertEquals("gubalowka.mp4", pref("movie12"));
		// the server has no such file: that movie stays not stored
		assertFalse(stored("morskie_oko.mp4").exists());
		// The 404 movie gets no key, and its object keeps an empty LocalMovie.
		assertNull(pref("movie21"));
		assertEquals("", GuideData.Objects.get(1).Movies.get(0).LocalMovie);

		// Marking the third as stored leaves every movie present for the next launch.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("movie21", "morskie_oko.mp4").commit();
		ShadowDialog.reset();
		launchApp();
		// The new start reads the saved names back into the guide.
		assertEquals("gubalowka.mp4", GuideData.Objects.get(0).Movies.get(1).LocalMovie);
		MainScreenTest.waitOutSplash();
		// With every movie stored, no offer follows the splash.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void cancelStopsTheRemainingMovies() {
		holdFirst = true;
		moviesFromServer();
		Activity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Downloads can start from any screen; the second argument is null here.
		Helper.GetHelper().DownloadMovies(screen, null);
		final Dialog progress = ShadowDialog.getLatestDialog();
		// Waits until the first request has reached the server, which then holds it halfway.
		idleUntil(() -> requested.size() == 1);
		// Cancel closes the dialog at once, while the first transfer is still held.
		progress.findViewById(R.id.CancelButton).performClick();
		assertFalse(progress.isShowing());
		// Releasing the held transfer lets the run end, and it still marks the label done.
		halfway.countDown();
		waitUntilDone(progress);
		// Only the first movie was ever requested; the other two never started.
		assertEquals(List.of("/zakopane.mp4"), requested);
		assertFalse(stored("gubalowka.mp4").exists());
	}

	CustomImageWithText filmTile(Activity films, int index) {
		// Tiles are the children of imagesLayout, one for each movie of the current object.
		return (CustomImageWithText) ((ViewGroup) films.findViewById(R.id.imagesLayout)).getChildAt(index);
	}

	@Test
	public void filmTileOffersTheDownloadThenPlaysTheStoredMovie() throws Exception {
		moviesFromServer();
		PagesEnums.currentObj = 0;
		Activity films = Robolectric.buildActivity(FilmsActivity.class).setup().get();
		// Object 0 has two movies, so there are two tiles.
		assertEquals(2, ((ViewGroup) films.findViewById(R.id.imagesLayout)).getChildCount());
		assertEquals(View.VISIBLE, filmTile(films, 1).imgButton.getVisibility());

		// A movie not yet stored first asks whether to download it.
		filmTile(films, 1).image.performClick();
		assertEquals(app.getString(R.string.dlgMovie), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		yes();
		waitUntilDone(ShadowDialog.getLatestDialog());
		// Only the tapped movie is fetched.
		assertEquals(List.of("/gubalowka.mp4"), requested);
		assertEquals("gubalowka.mp4", pref("movie12"));

		// Once the movie is stored, the same tile starts the player instead.
		filmTile(films, 1).image.performClick();
		Activity player = follow(nextStarted(films));
		VideoView video = (VideoView) player.findViewById(R.id.videoview);
		ShadowVideoView shadow = shadowOf(video);
		// The player opens the file in external files storage under the name saved as LocalMovie.
		assertEquals(Uri.fromFile(stored("gubalowka.mp4")).toString(), shadow.getVideoURIString());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
		// Firing the completion listener finishes the player.
		shadow.getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());

		ShadowDialog.reset();
		// Offline, tapping the first tile, whose movie is not stored, shows dlgNoConnection, and
		// the server sees no new request.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		filmTile(films, 0).image.performClick();
		assertEquals(app.getString(R.string.dlgNoConnection), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals(List.of("/gubalowka.mp4"), requested);
	}

	static int icon(ImageButton button) {
		// Identifies the image by the drawable resource it was created from.
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void audioTilePlaysTheNamedRecordingWithWorkingControls() throws Exception {
		PagesEnums.currentObj = 0;
		Activity audios = Robolectric.buildActivity(AudiosActivity.class).setup().get();
		ViewGroup row = (ViewGroup) ((ViewGroup) audios.findViewById(R.id.imagesLayout)).getChildAt(0);
		// Object 0 has one recording, shown as a single tile in the first row.
		assertEquals(1, row.getChildCount());
		((CustomImageWithText) row.getChildAt(0)).image.performClick();
		// The tile's intent is used to build the player, so its extras reach it.
		ActivityController<AudioPlayer> playing = Robolectric.buildActivity(AudioPlayer.class, nextStarted(audios)).setup();
		Activity player = playing.get();
		assertEquals("Legenda o śpiących rycerzach", ((TextView) player.findViewById(R.id.textViewAudioDesc)).getText().toString());
		VideoView video = (VideoView) player.findViewById(R.id.AudioVideoView);
		int audio = app.getResources().getIdentifier("zakopane_audio", "raw", app.getPackageName());
		assertTrue(audio != 0);
		// The recording plays from an android.resource URI that carries the id of the raw resource
		// zakopane_audio.
		assertEquals("android.resource://" + app.getPackageName() + "/" + audio, shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());

		ucAudioController controls = (ucAudioController) ((ViewGroup) player.findViewById(R.id.MCLayout)).getChildAt(0);
		// A 100 s duration makes the jumps below round numbers.
		shadowOf(video).setDuration(100000);
		// Play switches between pause and play, and the icon shows the action the next press will
		// take.
		controls.btnPlay.performClick();
		assertFalse(video.isPlaying());
		assertEquals(R.drawable.button_grey_play, icon(controls.btnPlay));
		controls.btnPlay.performClick();
		assertTrue(video.isPlaying());
		assertEquals(R.drawable.button_grey_pause, icon(controls.btnPlay));

		// forward and back jump a tenth of the duration, within its bounds
		controls.btnFFd.performClick();
		// A tenth of 100000 is 10000, counted from 0.
		assertEquals(10000, video.getCurrentPosition());
		video.seekTo(95000);
		controls.btnFFd.performClick();
		// 95000 plus 10000 is capped at the duration, 100000.
		assertEquals(100000, video.getCurrentPosition());
		video.seekTo(5000);
		controls.btnBack.performClick();
		// 5000 minus 10000 is floored at 0.
		assertEquals(0, video.getCurrentPosition());

		SeekBar seekBar = (SeekBar) controls.findViewById(R.id.progressBar1);
		seekBar.setProgress(50);
		// The seek happens when tracking stops: 50 percent of 100000 is 50000.
		controls.onStopTrackingTouch(seekBar);
		assertEquals(50000, video.getCurrentPosition());

		shadowOf(video).getOnCompletionListener().onCompletion(null);
		// Completion rewinds to 0 and puts back the play icon.
		assertEquals(0, video.getCurrentPosition());
		assertEquals(R.drawable.button_grey_play, icon(controls.btnPlay));

		// the bar follows the playback only while the screen is there
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Playback sits at 0 after completion, so a second of updates leaves the bar at 0.
		assertEquals(0, seekBar.getProgress());
		playing.pause().stop().destroy();
		// Once the screen is destroyed, moving playback to half and letting time pass leaves the
		// bar where it was, so no updates carry on.
		video.seekTo(50000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(0, seekBar.getProgress());
	}

	@Test
	public void audioProgressWorksInWholeSeconds() {
		Activity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The controller is built with its own VideoView, outside any player screen.
		ucAudioController controls = new ucAudioController(screen, new VideoView(screen));
		// Both times are cut to whole seconds first: 45 of 120 s is 37.5, reported as 37; 500 of
		// 900 ms becomes 0 of 0 s, giving 0 rather than 55.
		assertEquals(37, controls.getProgressPercentage(45500, 120000));
		assertEquals(0, controls.getProgressPercentage(500, 900));
		// 50 percent of 125 whole seconds is 62 s, returned as 62000 ms, where 125.4 s would have
		// given 62700.
		assertEquals(62000, controls.progressToTimer(50, 125400));
		assertEquals(0, controls.progressToTimer(0, 125400));
	}
}
