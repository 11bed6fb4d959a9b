/*
 * Robolectric tests that drive the location settings screens through Phone taps and then check the
 * toast, the shared preferences the app writes and the text shown on screen. A location is set in
 * one of three ways: by an address search whose matches appear on GetByAddress, by a saved row on
 * NewLocationSetting, or by a favourite seeded straight into DatabaseHelper before the app starts.
 * Each test begins from a fresh Phone.start(). The helpers prefs() and text() read back what the
 * app stored and showed, and CategoryListTest's row counter checks how many saved locations are
 * listed.
 */
package com.prilavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilavel.settings.GetByAddress;
import com.prilavel.settings.NewLocationSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationSettingTest {

	/**
	 * Opens the private preference file under the same name the app uses, so the lat, long and
	 * city values it writes can be read back here.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("twitprefsbangaluru", Context.MODE_PRIVATE);
	}

	/**
	 * Phone.view throws an AssertionError when the id name is not on the current activity, so a
	 * mistyped id fails the test here and not as a null pointer later.
	 */
	static String text(Phone phone, String id) {
		return ((TextView) phone.view(id)).getText().toString();
	}

	@Test
	public void addressMatchesAreListedWithDistanceAndATapSetsTheLocation() {
		Phone phone = Phone.start().tap("loc_button");
		assertTrue(text(phone, "current_values").startsWith("Current location: Hyderabad, AP"));
		phone.tap("enter_add", "keyword=Hills", "search_bt");
		assertTrue(phone.activity() instanceof GetByAddress);
		// Each match is shown as name, region and distance on separate lines, in this order, so
		// "row:1" below picks the second match, Jubilee Hills.
		assertTrue(phone.screen().contains("Banjara Hills\nAP\n6.01 km\nJubilee Hills\nAP\n9.49 km\n"));
		phone.tap("row:1");
		assertTrue(phone.activity() instanceof NewLocationSetting);
		assertEquals("Your location has been changed", ShadowToast.getTextOfLatestToast());
		// The coordinates are stored as strings, so they are compared as exact text with four
		// decimals.
		assertEquals("17.4326", prefs().getString("lat", null));
		assertEquals("78.4071", prefs().getString("long", null));
		assertEquals("Current location: Jubilee Hills, AP\n17.4326, 78.4071", text(phone, "current_values"));
		// After a single pick, exactly one saved location is listed.
		assertEquals(1, CategoryListTest.rows(phone));
	}

	@Test
	public void aLocationSetByAddressOrdersTheNextList() {
		// Setting Jubilee Hills from row 0 and then opening a category list from home makes that
		// list measure its distances from the new location, so the nearest place comes first.
		Phone phone = Phone.start().tap("loc_button", "enter_add", "keyword=Jubilee", "search_bt", "row:0", "home", "index_7");
		assertEquals("Irani Cafe", CategoryListTest.name(phone, 0));
		assertTrue(phone.screen().contains("Irani Cafe\nJubilee Hills, near Circle\n0.4 km"));
	}

	@Test
	public void emptyAddressIsRefused() {
		// The keyword is a single space, and the search refuses it as empty and stays on
		// GetByAddress.
		Phone phone = Phone.start().tap("loc_button", "enter_add", "keyword= ", "search_bt");
		assertEquals("Please enter an address", ShadowToast.getTextOfLatestToast());
		assertTrue(phone.activity() instanceof GetByAddress);
	}

	@Test
	public void aSavedLocationCanBeSetOrDeleted() {
		// The two picks each add a saved row, and the later pick, Charminar, becomes the current
		// city.
		Phone phone = Phone.start().tap("loc_button", "enter_add", "keyword=Banjara", "search_bt", "row:0",
				"enter_add", "keyword=Charminar", "search_bt", "row:0");
		assertEquals("Charminar", prefs().getString("city", null));
		phone.tap("row:1");
		// Tapping a saved row does not apply it at once; it only asks what to do and fills the
		// edit panel.
		assertEquals(RuntimeEnvironment.getApplication().getString(
				R.string.toast_msg_LocationSetting_choose_what_to_do_with_selected_record), ShadowToast.getTextOfLatestToast());
		assertEquals("Banjara Hills, AP", text(phone, "city_name"));
		phone.tap("set");
		assertEquals("Your location has been changed", ShadowToast.getTextOfLatestToast());
		assertEquals("Banjara Hills", prefs().getString("city", null));
		assertEquals("17.4156", prefs().getString("lat", null));
		assertTrue(text(phone, "current_values").startsWith("Current location: Banjara Hills, AP"));
		// Once "set" is tapped, the edit panel is hidden again.
		assertEquals(View.GONE, phone.view("editholder").getVisibility());
		phone.tap("row:0", "delete");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_msg_Locationsetting_record_deleted),
				ShadowToast.getTextOfLatestToast());
		assertEquals(1, CategoryListTest.rows(phone));
		// Deleting row 0 removes Charminar, so the one row left is read straight from the list's
		// first child view.
		assertEquals("Banjara Hills", ((TextView) ((ListView) phone.activity().findViewById(android.R.id.list)).getChildAt(0)
				.findViewById(R.id.city)).getText().toString());
	}

	@Test
	public void aFavouriteBecomesTheLocation() {
		// The favourite is written before Phone.start(), so from_fav lists it as row 0.
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.openDataBase();
		db.addFavorite("Charminar", "Charminar Road", "17.3616", "78.4747", "7",
				Utils.ATTRACTION, "1", "Hyderabad", "Telangana", "500002", "040-1");
		db.close();
		Phone phone = Phone.start().tap("loc_button", "from_fav", "row:0");
		assertTrue(phone.activity() instanceof NewLocationSetting);
		assertEquals("Your location has been changed", ShadowToast.getTextOfLatestToast());
		// The expected text has "-" where an address pick shows the region, followed by the
		// favourite's coordinates.
		assertEquals("Current location: Charminar, -\n17.3616, 78.4747", text(phone, "current_values"));
		assertEquals(1, CategoryListTest.rows(phone));
	}
}
