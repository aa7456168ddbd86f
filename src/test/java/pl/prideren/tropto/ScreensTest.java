/*
 * Drives the guide's screens under Robolectric and checks what they show and where taps lead: the
 * object list and search filters, object and event details, the photo gallery and its swipes,
 * descriptions, help and about, type codes and row clicks. Helpers read the names of a list's
 * UniversalRow children, find a row by name, click it and pass the next started intent to follow
 * from the base class, and click an item in the latest dialog. Screens choose what to show from
 * static fields of PagesEnums such as currentObj, currentPage and currentEvent. A test therefore
 * sets those fields before it builds or taps a screen, and reads them afterwards to see what a
 * click chose.
 */
package pl.prideren.tropto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import pl.prideren.tropto.Helpers.CustomOverlayItem;
import pl.prideren.tropto.Helpers.ObjectEnums;
import pl.prideren.tropto.Helpers.ObjectEnums.ObjectType;
import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

public class ScreensTest extends GuideTestBase {

	/** Waits for the rows that a worker thread posts, then checks that no more come. */
	static List<String> rows(final ViewGroup list, final int expected) throws InterruptedException {
		// Waiting until at least expected rows exist, then sleeping 100 ms and idling again, gives
		// a late worker time to post extra rows, so the exact count check below fails on any
		// surplus, such as rows left from a filter that was replaced.
		idleUntil(() -> list.getChildCount() >= expected);
		Thread.sleep(100);
		idle();
		assertEquals(expected, list.getChildCount());
		List<String> names = new ArrayList<String>();
		// Each child is cast to UniversalRow, so a list that holds any other view fails with
		// ClassCastException.
		for (int i = 0; i < expected; i++)
			names.add(((UniversalRow) list.getChildAt(i)).Name.getText().toString());
		return names;
	}

	/**
	 * Returns the first row whose name matches exactly, or fails the test with an AssertionError
	 * naming the row; it does not wait, so the rows must already be posted.
	 */
	static UniversalRow row(Activity screen, int listId, String name) {
		ViewGroup list = (ViewGroup) screen.findViewById(listId);
		for (int i = 0; i < list.getChildCount(); i++)
			if (((UniversalRow) list.getChildAt(i)).Name.getText().toString().equals(name))
				return (UniversalRow) list.getChildAt(i);
		throw new AssertionError("no row " + name);
	}

	/**
	 * Clicks the row's name, then builds and returns the activity from the next intent that screen
	 * started, which is how a row click leads to the next page.
	 */
	static Activity tapRow(Activity screen, int listId, String name) throws Exception {
		row(screen, listId, name).Name.performClick();
		return follow(nextStarted(screen));
	}

	/**
	 * Clicks the item at position in the dialog shown most recently, cast to AlertDialog, so a
	 * category button must have opened it just before.
	 */
	static void chooseCategory(int position) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(position);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * The details screen reads its object from PagesEnums.currentObj, so the index is set before
	 * the activity is built; the tests below show index 0 as Zakopane, 1 as Morskie Oko and 2 as
	 * Kasprowy.
	 */
	Activity details(int objectIndex) {
		PagesEnums.currentObj = objectIndex;
		return Robolectric.buildActivity(ObjDetailsActivity.class).setup().get();
	}

	@Test
	public void objectListFiltersByKindAndCategoryAndOpensDetails() throws Exception {
		// With every kind selected, the list holds 7 rows.
		ObjectListActivity list = Robolectric.buildActivity(ObjectListActivity.class).setup().get();
		ViewGroup rows = list.layoutObjList;
		rows(rows, 7);
		// a choice made while the last one still posts its rows shows only its own rows
		list.radioComm.performClick();
		list.radioTour.performClick();
		// Tour is clicked right after Comm, so the five rows must not include the restaurant: rows
		// still on their way from the Comm choice are dropped.
		assertFalse(rows(rows, 5).contains("Restauracja Bacówka"));
		list.radioComm.performClick();
		assertEquals(List.of("Restauracja Bacówka", "Schronisko Murowaniec"), rows(rows, 2));

		list.radioAll.performClick();
		rows(rows, 7);
		list.btnCategory.performClick();
		// Item 6 of the category dialog is Noclegi, and it leaves one of the seven rows.
		chooseCategory(6);
		assertEquals(List.of("Schronisko Murowaniec"), rows(rows, 1));
		assertEquals("Noclegi", list.txtCategoryName.getText().toString());
		assertEquals(View.VISIBLE, list.txtCategoryName.getVisibility());

		Activity details = tapRow(list, R.id.ObjectListLayoutActionList, "Schronisko Murowaniec");
		// The row click stores the object's index, here 6, in PagesEnums.currentObj before the
		// details screen reads it.
		assertEquals(6, PagesEnums.currentObj);
		assertEquals("Schronisko Murowaniec", text(details, R.id.textViewTitleDetails));
	}

	@Test
	public void searchFiltersNamesAtEachKeystrokeAndByCategory() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		EditText field = search.editSearch;
		// a keystroke while the last search still posts its rows shows only the new results
		field.setText("zako");
		// Case and surrounding spaces are ignored: "  OKO " still finds Morskie Oko.
		field.setText("  OKO ");
		assertEquals(List.of("Morskie Oko"), rows(search.layoutObjList, 1));
		field.setText("zako");
		assertEquals(List.of("Zakopane", "Dworzec PKP Zakopane"), rows(search.layoutObjList, 2));

		search.btnCategory.performClick();
		// Category item 1 is Komunikacja, and it narrows the two "zako" hits to the station, so
		// the search text and the category apply together.
		chooseCategory(1);
		assertEquals(List.of("Dworzec PKP Zakopane"), rows(search.layoutObjList, 1));
		assertEquals("Komunikacja", search.txtCategoryName.getText().toString());

		tapRow(search, R.id.SearchLayoutResults, "Dworzec PKP Zakopane");
		// Dworzec PKP Zakopane is object index 3.
		assertEquals(3, PagesEnums.currentObj);
	}

	/**
	 * Reads a details screen's action rows in order, at once and without waiting for any worker.
	 */
	static List<String> menu(Activity screen) {
		ViewGroup menu = (ViewGroup) screen.findViewById(R.id.ObjDetailsActionListLayout);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < menu.getChildCount(); i++)
			names.add(((UniversalRow) menu.getChildAt(i)).Name.getText().toString());
		return names;
	}

	@Test
	public void detailsShowWhatTheObjectHas() throws Exception {
		Activity zakopane = details(0);
		assertEquals("Zakopane", text(zakopane, R.id.textViewTitleDetails));
		assertEquals("cały rok", text(zakopane, R.id.textViewTime));
		assertEquals("Zimowa stolica Polski u stóp Giewontu.", text(zakopane, R.id.textDetailsDesc));
		assertNotNull(((ImageView) zakopane.findViewById(R.id.imageViewDetails)).getDrawable());
		// the landscape preview goes above the text
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) zakopane.findViewById(R.id.DecsObjDetailsLayout)).getOrientation());
		// The menu lists only what the object has; Zakopane has all six entries.
		assertEquals(List.of("Pokaż na mapie", "Zdjęcia", "Opis", "Filmy", "Nagrania", "Wydarzenia"), menu(zakopane));

		Activity morskieOko = details(1);
		// a photo index left by Zakopane's gallery does not carry over
		PagesEnums.currentPicture = 2;
		// Clicking the preview image opens the photo screen, which shows Morskie Oko's caption
		// "Staw" and not the photo at the stale index 2.
		morskieOko.findViewById(R.id.imageViewDetails).performClick();
		assertEquals("Staw", text(follow(nextStarted(morskieOko)), R.id.textViewPhotoDesc));
		// Morskie Oko's preview lays out beside the text, while Zakopane's sits above it.
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) morskieOko.findViewById(R.id.DecsObjDetailsLayout)).getOrientation());
		assertEquals(List.of("Pokaż na mapie", "Zdjęcia", "Opis", "Filmy"), menu(morskieOko));

		Activity kasprowy = details(2);
		// An object with no time and no image hides both views and keeps only the map entry.
		assertEquals(View.GONE, kasprowy.findViewById(R.id.textViewTime).getVisibility());
		assertEquals(View.GONE, kasprowy.findViewById(R.id.imageViewDetails).getVisibility());
		assertEquals(List.of("Pokaż na mapie"), menu(kasprowy));
	}

	/**
	 * Sends a touch down and up 100 ms apart at y = 100, moving from fromX to toX; 300 to 100 is a
	 * 200 px move to the left, and 100 to 190 is a 90 px move that the test expects to be too
	 * short.
	 */
	static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void galleryShowsTwoTilesARowAndThePhotoScreenSwipesAround() throws Exception {
		Activity gallery = tapRow(details(0), R.id.ObjDetailsActionListLayout, "Zdjęcia");
		final LinearLayout tiles = (LinearLayout) gallery.findViewById(R.id.imagesLayout);
		// Three photos in rows of two make two row layouts, one with two tiles and one with one;
		// the tiles are added later, so the test idles until both rows exist.
		idleUntil(() -> tiles.getChildCount() == 2);
		assertEquals(2, ((ViewGroup) tiles.getChildAt(0)).getChildCount());
		assertEquals(1, ((ViewGroup) tiles.getChildAt(1)).getChildCount());
		assertEquals("Zakopane w obiektywie.", text(gallery, R.id.textViewGalleryDesc));

		CustomImageWithText second = (CustomImageWithText) ((ViewGroup) tiles.getChildAt(0)).getChildAt(1);
		assertEquals("Giewont", second.text.getText().toString());
		// Tapping the second tile opens the photo screen on that photo.
		second.image.performClick();
		Activity photo = follow(nextStarted(gallery));
		assertEquals("Giewont", text(photo, R.id.textViewPhotoDesc));
		assertNotNull(((ImageView) photo.findViewById(R.id.imageViewPhoto)).getDrawable());

		View image = photo.findViewById(R.id.imageViewPhoto);
		// A right-to-left swipe moves forward, from Giewont to Dworzec to Krupówki, and a
		// left-to-right swipe moves back one photo.
		swipe(image, 300, 100);
		assertEquals("Dworzec", text(photo, R.id.textViewPhotoDesc));
		swipe(image, 300, 100);
		assertEquals("Krupówki", text(photo, R.id.textViewPhotoDesc));
		swipe(image, 100, 300);
		assertEquals("Dworzec", text(photo, R.id.textViewPhotoDesc));
		// shorter than the swipe distance: nothing changes
		swipe(image, 100, 190);
		assertEquals("Dworzec", text(photo, R.id.textViewPhotoDesc));
	}

	@Test
	public void descriptionShowsHistoryTextAndImageOrHidesTheImage() throws Exception {
		// The description opens through the "Opis" row and shows the history text, the title
		// "Opis" and an image.
		Activity zakopane = tapRow(details(0), R.id.ObjDetailsActionListLayout, "Opis");
		assertTrue(text(zakopane, R.id.textViewDesc).startsWith("Zakopane z małej góralskiej wsi"));
		assertEquals("Opis", text(zakopane, R.id.textViewTitleDescription));
		assertNotNull(((ImageView) zakopane.findViewById(R.id.imageViewDesc)).getDrawable());

		Activity morskieOko = tapRow(details(1), R.id.ObjDetailsActionListLayout, "Opis");
		assertTrue(text(morskieOko, R.id.textViewDesc).startsWith("Dawniej nazywane Rybim Stawem"));
		// Morskie Oko has no description image, so that view is GONE.
		assertEquals(View.GONE, morskieOko.findViewById(R.id.imageViewDesc).getVisibility());
	}

	@Test
	public void eventsListWithTimesLeadsToTheEventAndItsDescription() throws Exception {
		Activity list = tapRow(details(0), R.id.ObjDetailsActionListLayout, "Wydarzenia");
		assertEquals("Wydarzenia", text(list, R.id.textViewTitleList));
		// The event rows sit in the same list id as the object list, and radioGroup1 with the kind
		// choices is hidden.
		assertEquals(View.GONE, list.findViewById(R.id.radioGroup1).getVisibility());
		UniversalRow festival = row(list, R.id.ObjectListLayoutActionList, "Festiwal Folkloru Ziem Górskich");
		// An event row shows its time, "sierpień", in its Distance field.
		assertEquals("sierpień", festival.Distance.getText().toString());

		Activity event = tapRow(list, R.id.ObjectListLayoutActionList, "Festiwal Folkloru Ziem Górskich");
		// The tap stores the event's index, 0 for the festival, in PagesEnums.currentEvent.
		assertEquals(0, PagesEnums.currentEvent);
		assertEquals("Festiwal Folkloru Ziem Górskich", text(event, R.id.textViewTitleDetails));
		assertEquals("sierpień", text(event, R.id.textViewTime));
		assertNotNull(((ImageView) event.findViewById(R.id.imageViewDetails)).getDrawable());
		assertEquals(List.of("Pokaż na mapie", "Opis"), menu(event));

		Activity description = tapRow(event, R.id.ObjDetailsActionListLayout, "Opis");
		assertEquals("Festiwal odbywa się w Zakopanem od 1968 roku.", text(description, R.id.textViewDesc));
		assertEquals(View.VISIBLE, description.findViewById(R.id.imageViewDesc).getVisibility());
		assertFalse(PagesEnums.detailsFromEvent);

		// back on the list, which marks its page again when it resumes
		((EventListActivity) list).onResume();
		Activity fair = tapRow(list, R.id.ObjectListLayoutActionList, "Jarmark na Krupówkach");
		// The fair has no description and no image, so it keeps only the map entry and hides the
		// image view.
		assertEquals(List.of("Pokaż na mapie"), menu(fair));
		assertEquals(View.GONE, fair.findViewById(R.id.imageViewDetails).getVisibility());
	}

	@Test
	public void helpAndAboutOpenFromTheBarAndTheSponsorImages() throws Exception {
		// The options screen shows help, titled "Pomoc".
		Activity help = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		assertEquals("Pomoc", text(help, R.id.textViewTitleAbout));
		assertTrue(text(help, R.id.textViewAboutText).contains("kliknąć w obiekt na mapie, a następnie w niebieską strzałkę"));

		// The help image leads to the about screen.
		help.findViewById(R.id.imageViewAboutHelp).performClick();
		Activity about = follow(nextStarted(help));
		assertEquals("O nas", text(about, R.id.textViewTitleAbout));

		Activity list = Robolectric.buildActivity(ObjectListActivity.class).setup().get();
		list.findViewById(R.id.ImageViewObjtsSponsor).performClick();
		// Only the started intent's class is checked here; the about screen itself is not built.
		assertEquals(AboutActivity.class.getName(), nextStarted(list).getComponent().getClassName());
	}

	@Test
	public void typeCodesFallIntoTheirCategoriesAndIcons() {
		// Each type code maps to one category enum.
		assertEquals(ObjectType.MapObjectBaseTypeKomunikacja, ObjectEnums.GetTypeOfObject(3));
		assertEquals(ObjectType.MapObjectBaseTypeGastronomia, ObjectEnums.GetTypeOfObject(28));
		assertEquals(ObjectType.MapObjectBaseTypePrzyrodaTurystyka, ObjectEnums.GetTypeOfObject(32));
		assertEquals(ObjectType.MapObjectBaseTypeSportIRekreacja, ObjectEnums.GetTypeOfObject(1));
		assertEquals(ObjectType.MapObjectBaseTypeKulturaIZabytki, ObjectEnums.GetTypeOfObject(38));
		assertEquals(ObjectType.MapObjectBaseTypeNoclegi, ObjectEnums.GetTypeOfObject(40));
		assertEquals(ObjectType.MapObjectBaseTypeSluzby, ObjectEnums.GetTypeOfObject(19));
		assertEquals(ObjectType.MapObjectBaseTypeUslugi, ObjectEnums.GetTypeOfObject(55));
		// Codes 0, 18 and 56 fall into no category and give null, so callers of GetTypeOfObject
		// must handle null.
		assertNull(ObjectEnums.GetTypeOfObject(0));
		assertNull(ObjectEnums.GetTypeOfObject(18));
		assertNull(ObjectEnums.GetTypeOfObject(56));

		assertEquals(R.drawable.dworzec, PagesEnums.FindTypeIcon(ObjectEnums.MapObjectTypeKomunikacjaMiejska));
		assertEquals(R.drawable.informacja_turystyczna, PagesEnums.FindTypeIcon(ObjectEnums.MapObjectWyciagiNarciarskie));
		// Code 18 has no icon, and FindTypeIcon returns 0 for it.
		assertEquals(0, PagesEnums.FindTypeIcon(18));
		// an item without an icon of its own shows the generic one, as its marker does
		CustomOverlayItem unknown = new CustomOverlayItem(new GeoPoint(0, 0), "x", "", app, PagesEnums.FindTypeIcon(18), -1);
		// The item's icon comes from the generic resource even though 0 was passed.
		assertEquals(R.drawable.informacja_turystyczna, shadowOf(unknown.getIcon()).getCreatedFromResId());
	}

	@Test
	public void rowClickDependsOnThePage() {
		// Any built activity can host the rows; AboutActivity is used only as the Context and to
		// see what it starts.
		Activity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The row does what PagesEnums.currentPage says at click time, not at construction: this
		// same row starts nothing at first and opens the map once the page changes.
		UniversalRow first = new UniversalRow(screen, "x", "", 0);
		PagesEnums.currentPage = PagesEnums.pagePhoto;
		first.Name.performClick();
		// On the photo page a click on the name starts nothing.
		assertNull(nextStarted(screen));

		PagesEnums.currentPage = PagesEnums.pageObjectsDetails;
		first.Arrow.performClick();
		// On the details page the arrow opens the large map in single-object mode.
		assertEquals(LargeMapActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		assertEquals(PagesEnums.mapModeSingle, PagesEnums.mapMode);

		PagesEnums.currentPage = PagesEnums.pageEvent;
		new UniversalRow(screen, "x", "", 6).Name.performClick();
		// On the event page the map opens in event mode.
		assertEquals(PagesEnums.mapModeEvent, PagesEnums.mapMode);

		PagesEnums.currentPage = PagesEnums.pageEvents;
		new UniversalRow(screen, "x", "", 1).Name.performClick();
		assertEquals(EventActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		// On the events page the row's last argument, 1, becomes currentEvent and the event screen
		// starts.
		assertEquals(1, PagesEnums.currentEvent);
	}
}
