/*
 * Tests the "My stuff" section reached through index_2: favourites with their distance, info
 * screen and map; user places that are added, renamed and deleted; trips that gain places from a
 * category list or a search and refuse duplicates; and the feedback page's links and outgoing
 * intents. Records are seeded straight through DatabaseHelper, and the location is seeded through
 * the shared preference file, before Phone.start(), and the tests then check both the screen and
 * the database. Row counts and names come from CategoryListTest's helpers.
 */
package com.prilavel;

import static com.prilavel.CategoryListTest.name;
import static com.prilavel.CategoryListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilavel.addplaces.AddMyPlace;
import com.prilavel.addplaces.MyPlaceList;
import com.prilavel.commonsearch.JsonSearch;
import com.prilavel.favorites.FavMap;
import com.prilavel.generaldbcalls.PortAndLandListView;
import com.prilavel.newdetail.Info;
import com.prilavel.trips.SearchAndAddTripPlaces;
import com.prilavel.trips.TripPlaces;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyStuffTest {

	/**
	 * The toast texts are compared exactly, so any change to the app's wording must be made here
	 * too.
	 */
	static final String ADDED = "The place has been successfully added to the trip";
	static final String FOUND = "This is already found in your Trips";

	/**
	 * Each call opens a helper on the application context; records written by one call are read
	 * back through another within the same test.
	 */
	static DatabaseHelper db() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.openDataBase();
		return db;
	}

	/**
	 * The café is stored at the same coordinates that locate() sets, so it lists as "Nearby",
	 * while Snow World gets a distance in km.
	 */
	static void addFavorites() {
		DatabaseHelper db = db();
		db.addFavorite("Snow World", "6-3-100, Main Road", "17.4140", "78.4810", "101",
				"hyderabad_Amusement_Parks", "1", "Hyderabad", "AP", "500080", "040-23838492");
		db.addFavorite("Cafe Coffee Day Banjara Hills", "Road No 1, Banjara Hills", "17.4126", "78.4482", "1",
				Utils.COFFEE, "0", "Hyderabad", "Telangana", "500034", "040-23350001");
		db.close();
	}

	/** the current location: Cafe Coffee Day Banjara Hills */
	static void locate() {
		// commit writes the values synchronously, so an app started right after this reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("twitprefsbangaluru", Context.MODE_PRIVATE)
				.edit().putString("lat", "17.4126").putString("long", "78.4482").commit();
	}

	static String text(Phone phone, String id) {
		return ((TextView) phone.view(id)).getText().toString();
	}

	static String extra(Phone phone, String key) {
		return phone.activity().getIntent().getStringExtra(key);
	}

	/** a new trip "Weekend", opened, its "Add places" screen */
	static Phone addPlaces() {
		// six_three opens trips, the typed name creates the trip "Weekend", row 0 opens it as the
		// only trip, and addplace leads to the screen for adding places.
		return Phone.start().tap("index_2", "six_three", "tripname=Weekend", "addnewtrip_bt", "row:0", "addplace");
	}

	@Test
	public void favouritesShowDistanceAndOpenInfoAndMap() {
		addFavorites();
		locate();
		Phone phone = Phone.start().tap("index_2", "six_one");
		// Snow World is 3.48 Km from the located point, while the café at the very same point
		// shows "Nearby" in place of a distance.
		assertTrue(phone.screen().contains("Snow World\n6-3-100, Main Road\n3.48 Km\n"));
		assertTrue(phone.screen().contains("Cafe Coffee Day Banjara Hills\nRoad No 1, Banjara Hills\nNearby\n"));
		phone.tap("row:1");
		assertTrue(phone.activity() instanceof Info);
		// A favourite opens Info with the table name and record id it was stored with.
		assertEquals(Utils.COFFEE, extra(phone, "tablename"));
		assertEquals("1", extra(phone, "id_of_selected_record"));
		assertTrue(phone.screen().contains("Cafe Coffee Day Banjara Hills"));
		assertFalse(phone.view("add").isShown());
		phone.tap("back", "row:0");
		assertTrue(phone.activity() instanceof Info);
		assertEquals("hyderabad_Amusement_Parks", extra(phone, "server"));
		assertEquals("Snow World", extra(phone, "Name"));
		assertEquals("17.4140", extra(phone, "Latitude"));
		assertEquals("101", extra(phone, "id_of_selected_record"));
		phone.tap("back", "map");
		assertTrue(phone.activity() instanceof FavMap);
		// GetResult.getTrafficFav holds the two favourites that the map shows.
		assertEquals(2, GetResult.getTrafficFav().size());
	}

	@Test
	public void editDeletesAFavourite() {
		addFavorites();
		Phone phone = Phone.start().tap("index_2", "six_one");
		// Delete buttons stay hidden until edit mode is switched on, and hide again on done.
		assertFalse(phone.view("del_fav").isShown());
		phone.tap("edit", "del_fav");
		assertEquals(1, rows(phone));
		assertEquals("Cafe Coffee Day Banjara Hills", name(phone, 0));
		// The deletion reaches the database as well as the list: one favourite is left in
		// tableFAV.
		assertEquals(1, db().getAllFavDetails("17.4", "78.4", "tableFAV").size());
		phone.tap("done");
		assertFalse(phone.view("del_fav").isShown());
	}

	@Test
	public void myPlaceIsAddedRenamedAndDeleted() {
		locate();
		Phone phone = Phone.start().tap("index_2", "six_two", "addplace", "myplacename=Office", "save");
		assertTrue(phone.activity() instanceof MyPlaceList);
		assertEquals("Office", text(phone, "one"));
		// The new place takes its coordinates from the preferences set by locate(); the helper
		// returns the longitude under the key "lag".
		HashMap<String, String> saved = db().getAllSavedMyPlaces("0", "0").get(0);
		assertEquals("17.4126", saved.get("lat"));
		assertEquals("78.4482", saved.get("lag"));
		phone.tap("row:0");
		assertTrue(phone.activity() instanceof AddMyPlace);
		assertEquals("Office", text(phone, "myplacename"));
		// Saving under a new name updates the same record, so the list keeps one row.
		phone.tap("myplacename=Head office", "save");
		assertEquals("Head office", text(phone, "one"));
		assertEquals(1, rows(phone));
		phone.tap("edit", "delete");
		assertEquals(0, rows(phone));
		assertEquals(0, db().getAllSavedMyPlaces("0", "0").size());
	}

	@Test
	public void emptyPlaceNameIsRefused() {
		// A name of two spaces counts as empty and nothing is saved.
		Phone phone = Phone.start().tap("index_2", "six_two", "addplace", "myplacename=  ", "save");
		assertTrue(phone.activity() instanceof AddMyPlace);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_msg_no_empty_field),
				ShadowToast.getTextOfLatestToast());
		assertEquals(0, db().getAllSavedMyPlaces("0", "0").size());
	}

	@Test
	public void tripGetsAPlaceFromACategory() {
		Phone phone = addPlaces();
		assertTrue(phone.activity() instanceof SearchAndAddTripPlaces);
		// The trip name travels to the add places screen as the SubTripName extra.
		assertEquals("Weekend", extra(phone, "SubTripName"));
		// Row 1 is a category whose list starts with Snow World.
		phone.tap("row:1");
		assertTrue(phone.activity() instanceof PortAndLandListView);
		assertEquals("Snow World", name(phone, 0));
		phone.tap("addtrip");
		assertEquals(ADDED, ShadowToast.getTextOfLatestToast());
		// Two backs return to TripPlaces, which now lists the added place.
		phone.tap("back", "back");
		assertTrue(phone.activity() instanceof TripPlaces);
		assertTrue(phone.screen().contains("Weekend\nAdd places\nSnow World\n"));
		@SuppressWarnings("unchecked")
		HashMap<String, String> place = (HashMap<String, String>) ((ListView) phone.activity().findViewById(android.R.id.list)).getAdapter().getItem(0);
		assertEquals("500080", place.get("zip"));
		assertEquals("hyderabad_Amusement_Parks", place.get("server"));
	}

	@Test
	public void tripGetsAPlaceFromASearch() {
		// bysearch_on switches the screen to search mode before the keyword is typed.
		Phone phone = addPlaces().tap("bysearch_on", "keyword=snow", "search");
		assertTrue(phone.activity() instanceof JsonSearch);
		assertEquals(1, rows(phone));
		assertTrue(phone.screen().contains("Snow World\n6-3-100, Main Road\n"));
		phone.tap("addtrip");
		assertEquals(ADDED, ShadowToast.getTextOfLatestToast());
		phone.tap("row:0");
		assertTrue(phone.activity() instanceof Info);
		assertEquals("hyderabad_Amusement_Parks", extra(phone, "server"));
		assertEquals("101", extra(phone, "id_of_selected_record"));
		assertEquals("6-3-100, Main Road", extra(phone, "Address"));
		assertEquals("500080", extra(phone, "ZipCode"));
		phone.tap("back", "back", "back");
		assertTrue(phone.activity() instanceof TripPlaces);
		assertTrue(phone.screen().contains("Snow World\n6-3-100, Main Road\n"));
	}

	@Test
	public void keyboardSearchIsForTheTrip() {
		Phone phone = addPlaces().tap("bysearch_on", "keyword=snow");
		((EditText) phone.view("keyword")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// onEditorAction bypasses tap, which settles on its own, so the started search activity is
		// followed here.
		phone.settle();
		assertTrue(phone.activity() instanceof JsonSearch);
		assertEquals("Weekend", extra(phone, "SubTripName"));
	}

	@Test
	public void placeAlreadyInTheTripIsRefused() {
		// Adding the same place a second time is refused with the FOUND toast.
		Phone phone = addPlaces().tap("row:1", "addtrip", "addtrip");
		assertEquals(FOUND, ShadowToast.getTextOfLatestToast());
		// The toast shadow is cleared so the next assertion can only pass on a toast from the
		// search path.
		ShadowToast.reset();
		phone.tap("back", "bysearch_on", "keyword=Snow World", "search", "addtrip");
		assertEquals(FOUND, ShadowToast.getTextOfLatestToast());
		phone.tap("back", "back");
		// Both refused attempts leave the trip with a single place.
		assertEquals(1, rows(phone));
	}

	@Test
	public void feedbackOpensPagesAndStartsShareAndMail() {
		Phone phone = Phone.start().tap("index_2", "six_four");
		// The five feedback entries in screen order; six_one, six_three, six_two and six_four map
		// to some of them below.
		assertTrue(phone.screen().contains("Feedback\nAbout us\nTell a friend\nFollow us\nTalk to us\n"));
		phone.tap("six_one");
		assertEquals("http://www.appmaker.example", shadowOf((WebView) phone.view("generalwebview")).getLastLoadedUrl());
		phone.tap("back", "six_three");
		assertEquals("http://twitter.com/appmaker", shadowOf((WebView) phone.view("generalwebview")).getLastLoadedUrl());
		phone.tap("back", "six_two");
		// Intents leaving the app are kept in startedIntent instead of being opened; share is a
		// chooser wrapping an ACTION_SEND.
		assertEquals(Intent.ACTION_CHOOSER, phone.startedIntent.getAction());
		Intent share = phone.startedIntent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Check out this one stop Hyderabad Way App!", share.getStringExtra(Intent.EXTRA_SUBJECT));
		phone.tap("six_four");
		assertEquals(Intent.ACTION_SEND, phone.startedIntent.getAction());
		// The mail intent is typed for email and addressed to a single recipient.
		assertEquals("message/rfc822", phone.startedIntent.getType());
		assertEquals("team@appmaker.example", phone.startedIntent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
