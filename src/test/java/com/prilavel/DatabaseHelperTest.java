/*
 * Robolectric tests of DatabaseHelper on the app's bundled database. Each test gets a helper that
 * was created and opened before it runs and closed after it. The tests cover the distance on
 * favourites, locations written through CommonDBCalls, search grouped by table, and duplicate
 * places in trips.
 */
package com.prilavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilavel.dbcallsfromnativelibs.CommonDBCalls;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	private DatabaseHelper db;

	@Before
	public void open() throws Exception {
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.createDataBase();
		db.openDataBase();
	}

	@After
	public void close() {
		db.close();
	}

	@Test
	public void favouriteDistanceIsInKm() {
		db.addFavorite("Charminar", "Charminar Road", "17.3616", "78.4747", "7",
				Utils.ATTRACTION, "1", "Hyderabad", "Telangana", "500002", "040-1");
		// The favourite lies one degree of latitude from this point at the same longitude. On a
		// sphere of radius 6371 km that is 6371 × π / 180 ≈ 111.19 km, so the distance must be in
		// km.
		HashMap<String, String> fav = db.getAllFavDetails("18.3616", "78.4747", "tableFAV").get(0);
		assertEquals(111.19, Double.parseDouble(fav.get("distance")), 0.01);
	}

	@Test
	public void locationSetThroughCommonDBCallsIsFoundByDatabaseHelper() {
		CommonDBCalls calls = new CommonDBCalls(RuntimeEnvironment.getApplication());
		calls.openDataBase();
		// Written through a separate helper and closed before db looks it up, so the row must be
		// visible across the two helpers.
		long id = calls.addLocation("Begumpet", "Telangana", "17.4447", "78.4664");
		calls.close();
		db.openDataBase();
		// checkLocation returns the id addLocation gave for the same coordinates, and -1 for
		// coordinates that were never stored.
		assertEquals(id, db.checkLocation("17.4447", "78.4664"));
		assertEquals(-1, db.checkLocation("17.0", "78.0"));
	}

	@Test
	public void localSearchGroupsNamesPerTable() {
		// Two tables match "cafe", so there is one inner list per table; each row carries its
		// table's subtitle, the place name and the table key. No match gives an empty outer list.
		ArrayList<ArrayList<HashMap<String, String>>> found = db.getSearchDetail2("cafe");
		assertEquals(2, found.size());
		assertEquals("Coffee Shops", found.get(0).get(0).get("subtitle"));
		assertEquals("Cafe Coffee Day Banjara Hills", found.get(0).get(0).get("name"));
		assertEquals("Nightlife", found.get(1).get(0).get("subtitle"));
		assertEquals("Hard Rock Cafe", found.get(1).get(0).get("name"));
		assertEquals(Utils.NIGHTLIFE, found.get(1).get(0).get("table"));
		assertTrue(db.getSearchDetail2("nothing like this").isEmpty());
	}

	@Test
	public void tripRefusesPlaceAlreadyInIt() {
		long trip = db.addTrip("Weekend");
		assertFalse(db.checkTrip("3", trip, Utils.COFFEE));
		db.insertIntoTripPlacesTable("Starbucks", "Madhapur", "17.43", "78.38", "3", trip,
				Utils.COFFEE, "1", "Hyderabad", "Telangana", "500081", "040-3");
		assertTrue(db.checkTrip("3", trip, Utils.COFFEE));
		// A place counts as already in a trip only for the same place id, trip and category
		// together.
		assertFalse(db.checkTrip("3", db.addTrip("Other"), Utils.COFFEE));
		assertFalse(db.checkTrip("3", trip, Utils.HOTEL));
	}
}
