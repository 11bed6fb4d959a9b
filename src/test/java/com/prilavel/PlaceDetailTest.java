/*
 * Drives the app through Phone from its launcher screen to place detail screens, and checks what
 * they show and where their buttons lead: dialling, the website view, the map, the favourites list
 * and map, and a restaurant menu. Two static helpers read results back. firstItems reads the
 * markers on the current screen's MapView, and favourites reads the favourites table straight from
 * the database. Each test starts its own Phone with Phone.start().
 */
package com.prilavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.prilavel.events.TwoColorMarkerMapForList;
import com.prilavel.favorites.FavMap;
import com.prilavel.favorites.Favorite;
import com.prilavel.generalwebviews.WebViewForAUrl;
import com.prilavel.newdetail.Info;
import com.prilavel.newdetail.Info_cusine1;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaceDetailTest {

	/* the first item of each overlay of the map screen */
	static ArrayList<OverlayItem> firstItems(Phone phone) {
		// Takes one item from each overlay, in the MapView's overlay order. Every overlay must be
		// an ItemizedOverlay with at least one item, or the cast or getItem(0) throws.
		ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
		for (Object overlay : ((MapView) phone.view("mapview")).getOverlays()) {
			items.add(((ItemizedOverlay<?>) overlay).getItem(0));
		}
		return items;
	}

	static ArrayList<HashMap<String, String>> favourites() {
		// Opens its own DatabaseHelper on the application context and closes it after reading;
		// tests take get(0), so the order of the returned rows decides which favourite they check.
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.openDataBase();
		// The default coordinates from Utils are passed as the location for the query on table
		// tableFAV.
		ArrayList<HashMap<String, String>> favs = db.getAllFavDetails(Utils.default_lat, Utils.default_lag, "tableFAV");
		db.close();
		return favs;
	}

	@Test
	public void placeFromCategoryListShowsDetailsAndMoreInfo() {
		// index_5 then row:1 opens the second row of that category list. screen() is matched as
		// text with fields joined by newlines, so these checks depend on the order of the views.
		Phone phone = Phone.start().tap("index_5", "row:1");
		assertTrue(phone.activity() instanceof Info);
		String screen = phone.screen();
		assertTrue(screen.contains("Over the Moon\nJubilee Hills, Hyderabad, AP, 500033\n040-23644205\n"));
		assertTrue(screen.contains("More Info\nHours: 10:00 AM - 9:00 PM\n"
				+ "Description: Pub in Jubilee Hills, popular with locals and visitors.\n"
				+ "Landmark: Opposite Jubilee Hills Police Station\nEmail: info@overthemoon.example"));
	}

	@Test
	public void callWebsiteAndMapFromPlace() {
		Phone phone = Phone.start().tap("index_5", "row:1", "call");
		// The call button dials rather than calls: ACTION_DIAL with a tel: URI holding the number
		// shown on the detail screen.
		assertEquals(Intent.ACTION_DIAL, phone.startedIntent.getAction());
		assertEquals("tel:040-23644205", phone.startedIntent.getDataString());

		phone.tap("website");
		assertTrue(phone.activity() instanceof WebViewForAUrl);
		assertEquals("http://www.overthemoon.example",
				shadowOf((WebView) phone.view("generalwebview")).getLastLoadedUrl());

		// back is needed first because the website tap left WebViewForAUrl in front.
		phone.tap("back", "map");
		assertTrue(phone.activity() instanceof TwoColorMarkerMapForList);
		ArrayList<OverlayItem> items = firstItems(phone);
		// Two overlays: the place first, then the user's position; 17434100 in microdegrees is
		// latitude 17.4341.
		assertEquals(2, items.size());
		assertEquals("Over the Moon", items.get(0).getTitle());
		assertEquals(17434100, items.get(0).getPoint().getLatitudeE6());
		assertEquals(78411600, items.get(0).getPoint().getLongitudeE6());
		assertEquals("You are here", items.get(1).getTitle());
		assertEquals(17390614, items.get(1).getPoint().getLatitudeE6());
	}

	@Test
	public void addedPlaceIsInFavouritesListAndMapAndOpensWithoutAddButton() {
		Phone phone = Phone.start().tap("index_5", "row:1", "add");
		assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());

		// Two backs leave the detail and list screens, then index_2 and six_one open the
		// favourites list.
		phone.tap("back", "back", "index_2", "six_one");
		assertTrue(phone.activity() instanceof Favorite);
		assertEquals("Over the Moon", CategoryListTest.name(phone, 0));
		assertTrue(phone.screen().contains("Over the Moon\nJubilee Hills\n"));

		phone.tap("map");
		assertTrue(phone.activity() instanceof FavMap);
		assertEquals("Over the Moon", firstItems(phone).get(0).getTitle());
		assertEquals("You are here", firstItems(phone).get(1).getTitle());

		// Opening the favourite reaches the same Info screen, but the add button is hidden because
		// the place is already stored.
		phone.tap("back", "row:0");
		assertTrue(phone.activity() instanceof Info);
		assertTrue(phone.screen().contains("Over the Moon\n"));
		assertTrue(phone.screen().contains("Hours: 10:00 AM - 9:00 PM\n"));
		assertFalse(phone.view("add").isShown());
	}

	@Test
	public void restaurantFromDiningShowsRestaurantFieldsAndMenu() {
		// Dining is one level deeper: a sub-list row, then the restaurant, which opens in
		// Info_cusine1 instead of Info.
		Phone phone = Phone.start().tap("index_4", "row:7", "row:0");
		assertTrue(phone.activity() instanceof Info_cusine1);
		assertTrue(phone.screen().contains("Nizam's Kitchen\n7-4-117, Tank Bund Road, Hyderabad\n"));
		assertTrue(phone.screen().contains("More Info\nTimings: 11 AM - 11:30 PM\nCost for Two: 450\nBar: No\n"));
		assertTrue(phone.screen().contains("Overall rating: 3.8"));

		// The menu button loads that restaurant's menu image URL in the general web view.
		phone.tap("menu");
		assertEquals("http://images.example/menus/102.png",
				shadowOf((WebView) phone.view("generalwebview")).getLastLoadedUrl());
	}

	@Test
	public void serverPlaceIsFavouriteOfItsCategoryAndCategoryWithoutMoreInfoShowsNone() {
		Phone phone = Phone.start().tap("index_9", "row:0");
		// This category has no more-info fields and no website, so both views are GONE, not merely
		// invisible.
		assertEquals(View.GONE, phone.view("moreInfo").getVisibility());
		assertEquals(View.GONE, phone.view("website").getVisibility());
		phone.tap("add");
		// A place from this category is stored with serviceCallFlag 1 and its server name. Its
		// name is compared with the name view rather than a fixed string.
		HashMap<String, String> fav = favourites().get(0);
		assertEquals("1", fav.get("serviceCallFlag"));
		assertEquals("Hyderabad_Wifi", fav.get("server"));
		assertEquals(((TextView) phone.view("name")).getText().toString(), fav.get("Name"));
	}

	@Test
	public void localSearchResultShowsTheLocalRowAndIsFavouriteOfItsTable() {
		Phone phone = Phone.start().tap("sc_button", "keyword=Hard Rock", "search", "row:1");
		assertTrue(phone.activity() instanceof Info);
		assertTrue(phone.screen().contains("Hard Rock Cafe\nGVK One Mall, Banjara Hills, Hyderabad, Telangana, 500034\n"
				+ "040-66564000\n"));
		assertTrue(phone.screen().contains("Hours: 12 PM - 12 AM\nDescription: Bar and restaurant"));
		assertEquals(View.GONE, phone.view("website").getVisibility());
		phone.tap("add");
		HashMap<String, String> fav = favourites().get(0);
		// A local search result is stored with flag 0, the table it came from and its row id, the
		// same table and id that SearchByNameTest sees passed to Info.
		assertEquals("0", fav.get("serviceCallFlag"));
		assertEquals("hyderabad_Nightlife", fav.get("server"));
		assertEquals("2", fav.get("Id"));
	}
}
