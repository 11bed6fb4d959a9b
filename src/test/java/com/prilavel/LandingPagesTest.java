/*
 * Robolectric tests of the landing pages reached from home tiles. places reads the expected names
 * for a category, and optionally a sub-category, from stubs/server/data.json. rows collects the
 * names the list adapter holds, and listOf taps a tile, checks the list screen and goes back. Both
 * helpers return TreeSets, so comparisons ignore order and duplicates. Other tests check that
 * tiles start the right intents, screens and web pages.
 */
package com.prilavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.prilavel.addplaces.MyPlaceList;
import com.prilavel.favorites.Favorite;
import com.prilavel.feedback.Feedback;
import com.prilavel.generaldbcalls.PortAndLandListView;
import com.prilavel.generalwebviews.WebViewForAUrl;
import com.prilavel.newdetail.Info_cusine1;
import com.prilavel.trips.TripList;

import java.io.FileReader;
import java.util.HashMap;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LandingPagesTest {

	/** the names of the stand-in's places of a category (and sub-category) */
	static TreeSet<String> places(String category, String sub) throws Exception {
		TreeSet<String> names = new TreeSet<String>();
		// Reads the array stored under the category key inside "places".
		for (JsonElement p : JsonParser.parseReader(new FileReader("stubs/server/data.json")).getAsJsonObject()
				.getAsJsonObject("places").getAsJsonArray(category)) {
			// sub_category is a comma-separated list; wrapping both sides in commas matches whole
			// entries only. "North Indian,Desserts" becomes ",North Indian,Desserts,", which
			// contains ",Desserts," but not ",Dess,". A null sub takes every place.
			if (sub == null || ("," + p.getAsJsonObject().get("sub_category").getAsString() + ",").contains("," + sub + ",")) {
				names.add(p.getAsJsonObject().get("Name").getAsString());
			}
		}
		return names;
	}

	/** the names of the places the list shows */
	@SuppressWarnings("unchecked")
	static TreeSet<String> rows(Phone phone) {
		ListView list = (ListView) phone.activity().findViewById(android.R.id.list);
		TreeSet<String> names = new TreeSet<String>();
		// Walks every adapter item, not just the rows on screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((HashMap<String, String>) list.getAdapter().getItem(i)).get("Name"));
		}
		return names;
	}

	/** taps a tile of a landing page: the list of the category (and sub-category) under its title */
	static void listOf(Phone phone, String tile, String title, String category, String sub) throws Exception {
		phone.tap(tile);
		// The list must be PortAndLandListView, carry the category as its "server" extra and hold
		// exactly the category's places.
		assertTrue(phone.activity() instanceof PortAndLandListView);
		assertEquals(title, ((TextView) phone.view("listheader")).getText().toString());
		assertEquals(category, phone.activity().getIntent().getStringExtra("server"));
		assertEquals(places(category, sub), rows(phone));
		phone.tap("back");
	}

	@Test
	public void citiesOpenTheCityAppElseItsStorePage() {
		Phone phone = Phone.start().tap("index_1");
		String[] apps = { Utils.Chennai_App, Utils.Mumbai_App, Utils.Delhi_App, Utils.Bengaluru_App };
		String[] tiles = { "six_one", "six_two", "six_three", "six_four" };
		// With no city app installed, each tile views its app's store details page.
		for (int i = 0; i < 4; i++) {
			phone.tap(tiles[i]);
			assertEquals(Intent.ACTION_VIEW, phone.startedIntent.getAction());
			assertEquals("market://details?id=" + apps[i], phone.startedIntent.getDataString());
		}
		ResolveInfo mumbai = new ResolveInfo();
		mumbai.activityInfo = new ActivityInfo();
		mumbai.activityInfo.packageName = Utils.Mumbai_App;
		mumbai.activityInfo.name = "com.mumbaiway.Index";
		// Registering a launcher activity for the Mumbai package makes the tile launch that
		// activity with no data URI instead.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(Utils.Mumbai_App), mumbai);
		phone.tap("six_two");
		assertNull(phone.startedIntent.getData());
		assertEquals("com.mumbaiway.Index", phone.startedIntent.getComponent().getClassName());
	}

	@Test
	public void myStuffTilesOpenTheirScreens() {
		Phone phone = Phone.start().tap("index_2");
		String[] tiles = { "six_one", "six_two", "six_three", "six_four" };
		Class<?>[] screens = { Favorite.class, MyPlaceList.class, TripList.class, Feedback.class };
		// Tiles map in order to the four screens, with back between them.
		for (int i = 0; i < 4; i++) {
			phone.tap(tiles[i]);
			assertEquals(screens[i], phone.activity().getClass());
			phone.tap("back");
		}
	}

	@Test
	public void diningCuisineOrFoodTypeListsThoseRestaurants() throws Exception {
		Phone phone = Phone.start().tap("index_4", "row:2");
		assertEquals("North Indian", ((TextView) phone.view("subheader")).getText().toString());
		// A cuisine row sends no FoodCategory extra; a food-type row such as row 9 sends one, and
		// either list holds exactly the matching restaurants.
		assertNull(phone.activity().getIntent().getStringExtra("FoodCategory"));
		assertEquals(places(Utils.RESTAURANT, "North Indian"), rows(phone));
		phone.tap("back", "row:9");
		assertEquals("Desserts", phone.activity().getIntent().getStringExtra("FoodCategory"));
		assertEquals(places(Utils.RESTAURANT, "Desserts"), rows(phone));
		phone.tap("row:0");
		assertTrue(phone.activity() instanceof Info_cusine1);
	}

	@Test
	public void beautyTilesListTheirSubCategory() throws Exception {
		Phone phone = Phone.start().tap("index_11");
		// Sub-category tokens differ from titles: Spas filter on "Massage".
		listOf(phone, "six_one", "Beauty Parlours", Utils.BEAUTY, "parlours");
		listOf(phone, "six_two", "Hair Salons", Utils.BEAUTY, "Hair");
		listOf(phone, "six_three", "Spas", Utils.BEAUTY, "Massage");
	}

	@Test
	public void newsTilesOpenTheirSites() {
		Phone phone = Phone.start().tap("index_23");
		String[] tiles = { "six_one", "six_two", "six_three", "six_four", "six_five" };
		String[] urls = { Utils.NDTVURL, Utils.IBNLIVEURL, Utils.TOIURL, Utils.ONEINDIAURL, Utils.HINDUURL };
		for (int i = 0; i < 5; i++) {
			// Each tile's own label must become the web screen's heading, and its URL constant
			// must load.
			String label = ((TextView) phone.view(tiles[i])).getText().toString();
			phone.tap(tiles[i]);
			assertTrue(phone.activity() instanceof WebViewForAUrl);
			assertEquals(label, ((TextView) phone.view("heading")).getText().toString());
			assertEquals(urls[i], shadowOf((WebView) phone.view("generalwebview")).getLastLoadedUrl());
			phone.tap("back");
		}
	}

	@Test
	public void groupPageRowListsItsCategoryUnderItsTitle() throws Exception {
		Phone phone = Phone.start().tap("index_29");
		assertEquals("Shipping", ((TextView) phone.view("listheader")).getText().toString());
		// The group page holds one row per entry of SHIPING_TITLS; row 1 opens that category's
		// list.
		assertEquals(Utils.SHIPING_TITLS.length, ((ListView) phone.activity().findViewById(android.R.id.list)).getCount());
		listOf(phone, "row:1", "FedEx", Utils.FEDEX, null);
	}

	@Test
	public void sportsTilesListTheirCategories() throws Exception {
		Phone phone = Phone.start().tap("index_33");
		// Several category keys here are literal strings rather than Utils constants.
		listOf(phone, "nine_one", "Sports Clubs", "hyderabad_Recreation_Sports_Clubs", null);
		listOf(phone, "nine_two", "Golf Courses", "M_hyderabad_Recreation_Golf_Courses", null);
		listOf(phone, "nine_three", "Tennis Clubs", "hyderabad_Tennis", null);
		listOf(phone, "nine_four", "Karate Classes", Utils.KARATE, null);
		listOf(phone, "nine_five", "Kick Boxing", "M_hyderabad_Recreation_Kick_Boxing", null);
		listOf(phone, "nine_six", "Martial Arts", "hyderabad_Recreation_Martial_Arts", null);
	}

	@Test
	public void tourismItinerariesPageAndAttractionsList() throws Exception {
		// The itineraries tile loads a web page; attractions open as a list.
		Phone phone = Phone.start().tap("index_3", "six_one");
		assertEquals("http://travelportal.example/HTML5/Android_New/PrilaVel/Itenary/index.html",
				shadowOf((WebView) phone.view("generalwebview")).getLastLoadedUrl());
		phone.tap("back");
		listOf(phone, "six_two", "Attractions", Utils.ATTRACTION, null);
	}
}
