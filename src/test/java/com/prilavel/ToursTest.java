package com.prilavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToursTest {

	/** the product names the package list shows */
	@SuppressWarnings("unchecked")
	static ArrayList<String> tours(Phone phone) {
		assertTrue(phone.activity() instanceof TourPackages);
		ListView list = (ListView) phone.activity().findViewById(android.R.id.list);
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((HashMap<String, String>) list.getAdapter().getItem(i)).get("product_name"));
		}
		return names;
	}

	static Phone cities() {
		return Phone.start().tap("index_3", "six_three");
	}

	@Test
	public void toursTileOpensTourCities() {
		Phone phone = cities();
		assertTrue(phone.activity() instanceof TourCities);
		String screen = phone.screen();
		assertTrue(screen.contains("Popular Cities\nMumbai\nDelhi\nChennai\nBengaluru\nSouth India\nAll\nHyderabad\n"));
	}

	@Test
	public void cityOpensItsPackages() {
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
		Phone phone = cities().tap("row:7", "searchword=  ", "searchkey");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.newAllMenuSearch),
				ShadowToast.getTextOfLatestToast());
		assertEquals(3, tours(phone).size());
		phone.tap("searchword=fort", "searchkey");
		assertEquals("[Hyderabad City Tour with Golconda Fort, Old Delhi Rickshaw Ride and Red Fort]",
				tours(phone).toString());
		phone.tap("searchword=snorkelling", "searchkey");
		assertEquals("No feed avaiable for your search", ShadowToast.getTextOfLatestToast());
		assertEquals(2, tours(phone).size());
	}

	@Test
	public void filterNarrowsTheList() {
		Phone phone = cities().tap("row:7", "filter");
		assertTrue(phone.activity() instanceof TourActivities);
		assertTrue(phone.screen().contains("Sightseeing Tours\nAll\nCity Tours\nHeritage Tours\nFood & Culture\n"));
		phone.tap("row:2");
		assertEquals("[Hyderabad City Tour with Golconda Fort]", tours(phone).toString());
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
		assertTrue(phone.tap("itineraries").screen().contains("Itinerary\nCharminar\n\nClimb the 16th century"));
		assertTrue(phone.screen().contains("Chowmahalla Palace\n\nVisit the palace of the Nizams."));
		assertTrue(phone.tap("moreinfo").screen().contains("More Info\nConfirmation within 24 hours.\n"));
		phone.tap("check");
		assertTrue(phone.activity() instanceof WebViewForAUrl);
		assertEquals("http://www.travelportal.example/tour/5001", phone.activity().getIntent().getStringExtra("url"));
		phone.tap("back", "tour_map");
		assertTrue(phone.activity() instanceof TwoColorMarkerMapForList);
		Intent map = phone.activity().getIntent();
		assertEquals("Old City Heritage Walk with Charminar", map.getStringExtra("title"));
		assertEquals("17.3616", map.getStringExtra("lat"));
		assertEquals("78.4747", map.getStringExtra("lag"));
		assertEquals("5001", map.getStringExtra("n_id"));
	}
}
