/*
 * Robolectric tests of deal and airport screens, reached from home tiles through Phone. Deal tests
 * cover the detail fields and countdown, paging with previous, review formatting, an expired deal
 * across a rotation, and a failing detail request. Airport tests cover recycled rows, the
 * all-at-once AirportList against the paged AirportListNew, call intents and the map extras. The
 * text and url helpers read a TextView's text and the web view's last loaded URL.
 */
package com.prilavel;

import static com.prilavel.CategoryListTest.name;
import static com.prilavel.CategoryListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prilavel.airports.AirportList;
import com.prilavel.airports.AirportListNew;
import com.prilavel.deals.DealsDetail;
import com.prilavel.deals.DealsList;
import com.prilavel.events.TwoColorMarkerMapForList;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DealsAndAirportsTest {

	static String text(Phone phone, String id) {
		return ((TextView) phone.view(id)).getText().toString();
	}

	static String url(Phone phone) {
		return shadowOf((WebView) phone.view("generalwebview")).getLastLoadedUrl();
	}

	@Test
	public void dealOpensWithPricesCountdownTabsAndLinks() {
		Phone phone = Phone.start().tap("index_10");
		assertEquals(15, rows(phone));
		phone.tap("row:0");
		assertTrue(phone.activity() instanceof DealsDetail);
		assertEquals("50% off on a Hyderabadi Biryani Feast for Two", text(phone, "title"));
		assertEquals("Rs.500", text(phone, "you_save"));
		assertEquals("Rs.100", text(phone, "pay_advance"));
		// The countdown reads as hours, minutes and seconds. Allowing 48 to 71 hours tolerates the
		// clock moving during the test.
		Matcher left = Pattern.compile("(\\d+)h \\d+m \\d+s").matcher(text(phone, "time_left"));
		assertTrue(left.matches() && Integer.parseInt(left.group(1)) >= 48 && Integer.parseInt(left.group(1)) < 72);
		assertTrue(text(phone, "message").contains("Chicken or mutton biryani for two"));
		// The location tab must show the merchant's postal code, and the merchant tab replaces the
		// message text.
		assertTrue(phone.tap("location").screen().contains("500010"));
		assertEquals("A favourite in RTC X Roads since 1998.", text(phone.tap("merchant"), "message"));
		// Buy and website both load into the same web view; back returns to the detail between the
		// two taps.
		phone.tap("buy_now");
		assertEquals("http://www.bawarchibiryanih.example/d/1001", url(phone));
		phone.tap("back", "website");
		assertEquals("http://www.bawarchibiryanih.example/", url(phone));
	}

	@Test
	public void dealListLastPageHidesMoreAndPreviousGoesBack() {
		Phone phone = Phone.start().tap("index_10", "loadmore");
		// 17 deals make a second page of 2, where loadmore hides.
		assertEquals(2, rows(phone));
		assertFalse(phone.view("loadmore").isShown());
		phone.tap("previousloadmore");
		assertEquals(15, rows(phone));
		assertTrue(phone.view("loadmore").isShown());
	}

	@Test
	public void dealWithThreeReviewsShowsThemApart() {
		Phone phone = Phone.start().tap("index_10", "row:0", "review");
		// Each review is its source line, then its text, with a blank line between reviews.
		assertEquals("Times of India\nGreat value, quick service.\n\nThe Hindu\nFriendly staff, worth a visit."
				+ "\n\nDeccan Chronicle\nGood for families.", text(phone, "message"));
	}

	@Test
	public void expiredDealShowsClosedAlsoAfterARotation() {
		Phone phone = Phone.start().tap("index_10", "loadmore", "row:1");
		assertEquals("Deal closed!", text(phone, "time_left"));
		// "rotate" recreates the activity, and the closed status must survive that.
		assertEquals("Deal closed!", text(phone.tap("rotate"), "time_left"));
	}

	@Test
	public void dealThatFailsToLoadSaysSoAndGoesBack() {
		// The block runs while the deal detail request fails. The user must end back on DealsList
		// with the error toast.
		Phone.failing("stub.broken", "/Android/deals/getDealsDetails.php", () -> {
			Phone phone = Phone.start().tap("index_10", "row:0");
			assertTrue(phone.activity() instanceof DealsList);
			assertEquals("Sorry, something went wrong. Please try again", ShadowToast.getTextOfLatestToast());
		});
	}

	@Test
	public void recycledAirportRowShowsNoPhoneOrWebsiteOfAnotherPlace() {
		ListView list = (ListView) Phone.start().tap("index_15", "nine_seven").activity().findViewById(android.R.id.list);
		Adapter places = list.getAdapter();
		// Row 2 is bound into the view first built for row 0, as a recycled view. Phone and
		// website views left over from that row must end up GONE.
		View row = places.getView(2, places.getView(0, null, list), list);
		assertEquals("Valet Parking Desk", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.phone).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.callphone).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.website).getVisibility());
	}

	@Test
	public void airportCategoryListsItsPlacesAndOnlyAirportsHaveAMap() {
		Phone phone = Phone.start().tap("index_15", "nine_three");
		assertTrue(phone.activity() instanceof AirportList);
		assertEquals("Novotel Hyderabad Airport", name(phone, 0));
		assertFalse(phone.view("map").isShown());
		// The call button starts ACTION_CALL with a tel: URI of the row's number.
		phone.tap("callphone");
		assertEquals(Intent.ACTION_CALL, phone.startedIntent.getAction());
		assertEquals("tel:040-66549214", phone.startedIntent.getDataString());
		phone.tap("back", "nine_five");
		assertEquals(2, rows(phone));
		phone.tap("map");
		assertTrue(phone.activity() instanceof TwoColorMarkerMapForList);
		Intent map = phone.activity().getIntent();
		assertEquals("Rajiv Gandhi International Airport", map.getStringExtra("title"));
		assertEquals("17.2403", map.getStringExtra("lat"));
		// The longitude travels under the key "lag".
		assertEquals("78.4294", map.getStringExtra("lag"));
	}

	@Test
	public void airTicketingAgentsArePaged() {
		Phone phone = Phone.start().tap("index_15", "nine_eight");
		assertTrue(phone.activity() instanceof AirportListNew);
		// Ticketing agents are paged: 15 rows, then 2, with loadmore hidden on the last page.
		assertEquals(15, rows(phone));
		phone.tap("loadmore");
		assertEquals(2, rows(phone));
		assertEquals("Yatra Travel Desk", name(phone, 1));
		assertFalse(phone.view("loadmore").isShown());
	}
}
