/*
 * Walks the tours section opened from index_3 and six_three: the city list, each city's packages,
 * keyword search, the category filter, and a package's detail tabs with the availability and map
 * screens they open. It also checks the error paths for no connection, failing service calls and a
 * rotation while details are loading. tours and rows read the current ListView's adapter rather
 * than the screen text. cities starts a new Phone on the city list for each test that needs one.
 */
package com.prilavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.prilavel.events.TwoColorMarkerMapForList;
import com.prilavel.generalwebviews.WebViewForAUrl;
import com.prilavel.tourism.PackageDetail;
import com.prilavel.tourism.TourActivities;
import com.prilavel.tourism.TourCities;
import com.prilavel.tourism.TourPackages;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToursTest {

	/** the product names the package list shows */
	@SuppressWarnings("unchecked")
	static ArrayList<String> tours(Phone phone) {
		// Fails the test unless the package list is in front. Each adapter item is a HashMap, and
		// only its product_name is kept, in list order.
		assertTrue(phone.activity() instanceof TourPackages);
		ListView list = (ListView) phone.activity().findViewById(android.R.id.list);
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((HashMap<String, String>) list.getAdapter().getItem(i)).get("product_name"));
		}
		return names;
	}

	/** the rows of a list in sections, the section titles included */
	static String rows(Phone phone) {
		// Unlike tours, items are kept as they are, caption rows included, and ArrayList.toString
		// joins them as [a, b, ...].
		ListView list = (ListView) phone.activity().findViewById(android.R.id.list);
		ArrayList<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getItem(i));
		}
		return rows.toString();
	}

	static Phone cities() {
		return Phone.start().tap("index_3", "six_three");
	}

	@Test
	public void toursTileOpensTourCities() {
		Phone phone = cities();
		assertTrue(phone.activity() instanceof TourCities);
		String screen = phone.screen();
		// Popular Cities is row 0, so Mumbai is row:1, Delhi row:2, the All under South India
		// row:6 and Hyderabad row:7 in the tests below.
		assertTrue(screen.contains("Popular Cities\nMumbai\nDelhi\nChennai\nBengaluru\nSouth India\nAll\nHyderabad\n"));
	}

	@Test
	public void cityOpensItsPackages() {
		// Hyderabad has three packages, Mumbai one, and the South India All row gathers five.
		Phone phone = cities().tap("row:7");
		assertEquals("[Old City Heritage Walk with Charminar, Hyderabad City Tour with Golconda Fort, "
				+ "Hyderabadi Biryani and Haleem Food Trail]", tours(phone).toString());
		phone.tap("back", "row:1");
		assertEquals("[Mumbai Highlights Tour]", tours(phone).toString());
		phone.tap("back", "row:6");
		assertEquals(5, tours(phone).size());
		assertTrue(tours(phone).contains("Chennai Bharatanatyam Evening"));
	}

	@Test
	public void keywordSearchFindsToursAndRefusesAnEmptyKeyword() {
		// A keyword of spaces only counts as empty: a toast refuses it and the three Hyderabad
		// packages stay listed.
		Phone phone = cities().tap("row:7", "searchword=  ", "searchkey");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.newAllMenuSearch),
				ShadowToast.getTextOfLatestToast());
		assertEquals(3, tours(phone).size());
		// The keyword search is not limited to the chosen city; the Delhi tour matches fort too.
		phone.tap("searchword=fort", "searchkey");
		assertEquals("[Hyderabad City Tour with Golconda Fort, Old Delhi Rickshaw Ride and Red Fort]",
				tours(phone).toString());
		// A search with no hits shows a toast and keeps the previous two results.
		phone.tap("searchword=snorkelling", "searchkey");
		assertEquals("No feed avaiable for your search", ShadowToast.getTextOfLatestToast());
		assertEquals(2, tours(phone).size());
	}

	@Test
	public void filterNarrowsTheList() {
		Phone phone = cities().tap("row:7", "filter");
		assertTrue(phone.activity() instanceof TourActivities);
		// Rows are Sightseeing Tours 0, All 1, City Tours 2, so row:2 leaves the one city tour.
		assertTrue(phone.screen().contains("Sightseeing Tours\nAll\nCity Tours\nHeritage Tours\nFood & Culture\n"));
		phone.tap("row:2");
		assertEquals("[Hyderabad City Tour with Golconda Fort]", tours(phone).toString());
		// The filter rows depend on the packages listed. From the South India All list, row:5 is a
		// category holding one Hyderabad and one Chennai package.
		phone = cities().tap("row:6", "filter", "row:5");
		assertEquals("[Hyderabadi Biryani and Haleem Food Trail, Chennai Bharatanatyam Evening]",
				tours(phone).toString());
	}

	@Test
	public void packageDetailShowsTabsAvailabilityAndMap() {
		Phone phone = cities().tap("row:7", "row:0");
		assertTrue(phone.activity() instanceof PackageDetail);
		String screen = phone.screen();
		assertTrue(screen.contains("Old City Heritage Walk with Charminar\nCategory : Sightseeing Tours\n"
				+ "Duration : 4 hours\nPrice : $ 25\n"));
		assertTrue(screen.contains("Information\nExplore Charminar"));
		// itineraries and moreinfo switch tabs on the same PackageDetail screen, so the chained
		// screen() reads the newly shown tab.
		assertTrue(phone.tap("itineraries").screen().contains("Itinerary\nCharminar\n\nClimb the 16th century"));
		assertTrue(phone.screen().contains("Chowmahalla Palace\n\nVisit the palace of the Nizams."));
		assertTrue(phone.tap("moreinfo").screen().contains("More Info\nConfirmation within 24 hours.\n"));
		phone.tap("check");
		assertTrue(phone.activity() instanceof WebViewForAUrl);
		// check opens the availability page in WebViewForAUrl with the page passed as the url
		// extra.
		assertEquals("http://www.travelportal.example/tour/5001", phone.activity().getIntent().getStringExtra("url"));
		phone.tap("back", "tour_map");
		assertTrue(phone.activity() instanceof TwoColorMarkerMapForList);
		// The map screen gets the package's title, coordinates as strings in lat and lag, and its
		// id as n_id.
		Intent map = phone.activity().getIntent();
		assertEquals("Old City Heritage Walk with Charminar", map.getStringExtra("title"));
		assertEquals("17.3616", map.getStringExtra("lat"));
		assertEquals("78.4747", map.getStringExtra("lag"));
		assertEquals("5001", map.getStringExtra("n_id"));
	}

	@Test
	public void sectionsWithoutSubEntriesKeepTheirTitles() {
		// East India has no cities; in Delhi the Adventure category comes without sub-categories
		assertTrue(rows(cities()).endsWith("West India, All, Mumbai, East India, All]"));
		// Delhi's filter rows are Sightseeing Tours 0, All 1, Heritage Tours 2, Adventure 3, All
		// 4, so row:4 is Adventure's All row.
		Phone phone = cities().tap("row:2", "filter");
		assertEquals("[Sightseeing Tours, All, Heritage Tours, Adventure, All]", rows(phone));
		phone.tap("row:4");
		assertEquals("[Aravalli Hills Mountain Biking]", tours(phone).toString());
	}

	@Test
	public void aTourWithoutAPriceShowsNoPrice() {
		Phone phone = cities().tap("row:2");
		assertEquals("[Old Delhi Rickshaw Ride and Red Fort, Aravalli Hills Mountain Biking, Lodhi Garden Heritage Walk]",
				tours(phone).toString());
		// The list row shows the description under the name, even for a package without a price.
		assertTrue(phone.screen().contains("Lodhi Garden Heritage Walk\nSee the tombs"));
		phone.tap("row:2");
		// With no price, Duration is followed directly by Check Availability, with no Price line.
		assertTrue(phone.screen().contains("Lodhi Garden Heritage Walk\nCategory : Sightseeing Tours\n"
				+ "Duration : 2 hours\nCheck Availability\n"));
	}

	@Test
	public void packagesWarnWhenThereIsNoConnection() {
		Phone phone = cities();
		// The network is removed only after the city list is up, so only the package load meets no
		// connection and shows the No Connection alert.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		phone.tap("row:7");
		assertTrue(phone.activity() instanceof TourPackages);
		assertEquals("No Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void packagesThatFailToLoadSaySo() {
		// Phone.failing runs the block with /isango/getTours.php failing; the package list must
		// answer with the error toast.
		Phone.failing("stub.down", "/isango/getTours.php", () -> {
			cities().tap("row:7");
			assertEquals("Sorry, something went wrong. Please try again", ShadowToast.getTextOfLatestToast());
		});
	}

	@Test
	public void packageDetailButtonsWaitForDetailsThatFailed() {
		Phone.failing("stub.down", "/isango/load_activity.php", () -> {
			// With the details call failing, each detail button is tapped and none of them leaves
			// PackageDetail.
			Phone phone = cities().tap("row:7", "row:0", "detail_information", "moreinfo", "check", "tour_map");
			assertTrue(phone.activity() instanceof PackageDetail);
		});
	}

	@Test
	public void itineraryArrivesAfterARotation() {
		Phone phone = cities().tap("row:7");
		ArrayList<Runnable> held = new ArrayList<Runnable>();
		// Async tasks are queued in held instead of running, so the test decides when each one
		// finishes.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		phone.tap("row:0");
		held.remove(0).run(); // the details arrive, then the phone turns before the itinerary does
		phone.tap("itineraries", "rotate");
		// Runs the rest in queue order, including tasks started after the rotation.
		while (!held.isEmpty()) {
			held.remove(0).run();
		}
		// settle() comes before screen() so the itinerary is checked on the screen as it stands
		// after rotation.
		assertTrue(phone.settle().screen().contains("\nCharminar\n\nClimb the 16th century"));
	}
}
