/*
 * Tests the movie flow: the movie list paged fifteen at a time, the session list for one movie
 * with its date dialog, a theatre's show times, ticket prices and the booking URL, region search,
 * rotation, and server paths made to fail. Static helpers read the current ListView's adapter,
 * whose items are HashMaps keyed by field name. pickDate drives the "Session Dates" alert dialog.
 * Expected dates are computed from LocalDate.now(), so the asserted headers and booking dates
 * follow the day the test runs. The @After hook resets the shared static region code so that a
 * region change in one test does not carry into the next.
 */
package com.prilavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListView;

import com.prilavel.generalwebviews.WebViewForAUrl;
import com.prilavel.movies.MovieList;
import com.prilavel.movies.PriceListAndBuyTicket;
import com.prilavel.movies.RegionList;
import com.prilavel.movies.SessionList;
import com.prilavel.movies.ShowTimeList;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoviesTest {

	/**
	 * Gives year, month and day with no separators, the way the booking URL's did parameter is
	 * checked; the fifth of March of any year ends in 0305.
	 */
	static final DateTimeFormatter BOOKING_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");

	@After
	public void regionOfAFreshStart() {
		// Utils.Movies_region_code is static and outlives a test in the same JVM.
		// regionPickedBySearchComesBackToMovieList switches it to Mumbai's code, so it is put back
		// to HYD after every test.
		Utils.Movies_region_code = "HYD";
	}

	/**
	 * Counts adapter items, not child views, so rows scrolled off screen still count.
	 */
	static int rows(Phone phone) {
		return ((ListView) phone.activity().findViewById(android.R.id.list)).getAdapter().getCount();
	}

	@SuppressWarnings("unchecked")
	static String item(Phone phone, int row, String key) {
		ListView list = (ListView) phone.activity().findViewById(android.R.id.list);
		// The cast assumes every adapter item is a HashMap of strings; an adapter with another
		// item type fails here with a ClassCastException.
		return ((HashMap<String, String>) list.getAdapter().getItem(row)).get(key);
	}

	static String title(Phone phone, int row) {
		return item(phone, row, "Event_strTitle");
	}

	/** picks the n-th date in SessionList's "Session Dates" dialog and presses Ok */
	static void pickDate(Phone phone, int n) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Session Dates", shadowOf(dialog).getTitle());
		// Clicking position n selects the n-th entry. The tests treat entry n as today plus n
		// days, so pickDate(phone, 1) means tomorrow.
		dialog.getListView().performItemClick(null, n, n);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Picking a date starts a reload, and settle waits for it before the caller asserts.
		phone.settle();
	}

	static String month(LocalDate date) {
		// Uses English full month names so the expected "Showtimes For" header matches whatever
		// the JVM's default locale is.
		return date.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
	}

	static String bookingUrl(Phone phone) {
		assertTrue(phone.activity() instanceof WebViewForAUrl);
		return shadowOf((WebView) phone.view("generalwebview")).getLastLoadedUrl();
	}

	@Test
	public void moviesNowShowingFifteenAPageWithNextAndPrevious() {
		Phone phone = Phone.start().tap("index_13");
		assertTrue(phone.activity() instanceof MovieList);
		// The first page holds fifteen movies, and loadmore shows the remaining two, seventeen in
		// all.
		assertEquals(15, rows(phone));
		assertEquals("Eega", title(phone, 0));
		assertTrue(phone.view("loadmore").isShown());
		assertFalse(phone.view("previousloadmore").isShown());
		phone.tap("loadmore");
		assertEquals(2, rows(phone));
		assertEquals("Rebel", title(phone, 0));
		assertFalse(phone.view("loadmore").isShown());
		phone.tap("previousloadmore");
		assertEquals(15, rows(phone));
		assertEquals("Eega", title(phone, 0));
		assertTrue(phone.view("loadmore").isShown());
		assertFalse(phone.view("previousloadmore").isShown());
	}

	@Test
	public void sessionListShowsDetailTheatresTodayAndChangesDate() {
		Phone phone = Phone.start().tap("index_13", "row:1");
		assertTrue(phone.activity() instanceof SessionList);
		String screen = phone.screen();
		assertTrue(screen.contains("Barfi!\nLanguage : Hindi\nCast : Ranbir Kapoor, Priyanka Chopra, Ileana D'Cruz"
				+ "\nDirector : Anurag Basu"));
		assertTrue(screen.contains("INOX GVK One Banjara Hills\nScreen 3\n12:10 PM|04:20 PM|08:30 PM"));
		assertEquals(1, rows(phone));
		phone.tap("detail_button");
		assertTrue(phone.screen().contains("Plot\nThe story of Barfi, a charming deaf and mute young man"));
		// showtimes_button switches back from the plot to the theatre list, and "change" opens the
		// date dialog.
		phone.tap("showtimes_button", "change");
		pickDate(phone, 1);
		LocalDate tomorrow = LocalDate.now().plusDays(1);
		assertTrue(phone.screen().contains("Showtimes For "
				+ month(tomorrow) + " "));
		assertEquals(2, rows(phone));
		assertEquals("PVR Central Mall Panjagutta", item(phone, 1, "Venue_strName"));
		// Show times for a theatre are joined with commas, including a trailing one.
		assertEquals("01:45 PM,06:00 PM,", item(phone, 1, "Session_dtmRealShow"));
	}

	@Test
	public void theatreShowsItsShowTimesForTheDate() {
		Phone phone = Phone.start().tap("index_13", "row:0", "row:1");
		assertTrue(phone.activity() instanceof ShowTimeList);
		String screen = phone.screen();
		assertTrue(screen.contains("Showtimes\nPVR Central Mall Panjagutta\nEega"));
		assertTrue(screen.contains("Showtimes For " + month(LocalDate.now())));
		assertEquals(3, rows(phone));
		assertEquals("11:00 AM", item(phone, 0, "time"));
		assertEquals("07:15 PM", item(phone, 2, "time"));
	}

	@Test
	public void showTimePricesAndBuyOpensTheBookingPage() {
		Phone phone = Phone.start().tap("index_13", "row:0", "row:1", "buy");
		assertTrue(phone.activity() instanceof PriceListAndBuyTicket);
		assertTrue(phone.screen().contains("Eega\nAudi 1\n"));
		assertTrue(phone.screen().contains("Time : 11:00 AM\nSelect Ticket Type\nSilver(120.00)\nGold(150.00)\n"));
		assertEquals(2, rows(phone));
		phone.tap("buy");
		assertTrue(phone.screen().contains("Eega"));
		assertEquals("http://in.bookmyshow.com/go/?ref=SAMPLEREF&type=1&srid=HYD&eid=ET00012001&cid=PVCM&did="
				+ LocalDate.now().format(BOOKING_DATE) + "&ety=MT&app_name=SAMPLEAPP_ANDROID&app_version=1.0&device_id=null",
				bookingUrl(phone));
	}

	@Test
	public void datePickedInTheDialogIsTheDateShownAndBooked() {
		Phone phone = Phone.start().tap("index_13", "row:12", "change");
		int late = 0, early = 0;
		// Finds the first offset from today whose day of month lies between 24 and 30, all days
		// that take "th"; from the 20th, late becomes 4. The second loop finds the first offset
		// that lands on day 1 to 9: from the 20th of a 30-day month it becomes 11, the 1st of the
		// next month. Both offsets must be within the dialog's list.
		while (LocalDate.now().plusDays(late).getDayOfMonth() < 24 || LocalDate.now().plusDays(late).getDayOfMonth() > 30) {
			late++;
		}
		while (LocalDate.now().plusDays(early).getDayOfMonth() > 9) {
			early++;
		}
		LocalDate picked = LocalDate.now().plusDays(late);
		pickDate(phone, late);
		// Only the late pick checks the "th" suffix; the early pick below checks month and day
		// number only, since days 1 to 3 take other suffixes.
		assertTrue(phone.screen().contains("Showtimes For " + month(picked) + " " + picked.getDayOfMonth() + "th,"));
		picked = LocalDate.now().plusDays(early);
		phone.tap("change");
		pickDate(phone, early);
		phone.tap("row:0", "buy");
		assertTrue(phone.screen().contains("Life of Pi\nScreen 6\nDate : " + month(picked) + " " + picked.getDayOfMonth()));
		phone.tap("buy");
		// The booking URL must carry the early date picked in the dialog, not today's date.
		assertTrue(bookingUrl(phone).contains("&eid=ET00012013&cid=PRIM&did=" + picked.format(BOOKING_DATE) + "&"));
	}

	@Test
	public void regionPickedBySearchComesBackToMovieList() {
		Phone phone = Phone.start().tap("index_13", "subheader");
		assertTrue(phone.activity() instanceof RegionList);
		// Six regions are listed before the search narrows them.
		assertEquals(6, rows(phone));
		phone.tap("searchword=Mum", "searchkey");
		assertEquals(1, rows(phone));
		// The screen shows the header, the typed search word in its field, and then the one match.
		assertTrue(phone.screen().contains("Cities\nMum\nMumbai\n"));
		phone.tap("row:0");
		assertTrue(phone.activity() instanceof MovieList);
		assertEquals(2, rows(phone));
		assertEquals("Kaksparsh", title(phone, 1));
		phone.tap("row:1", "row:0", "buy", "buy");
		// srid in the booking URL follows the region picked by search.
		assertTrue(bookingUrl(phone).contains("srid=MUMBAI&eid=ET00012018&cid=PVPX&"));
	}

	@Test
	public void rotatedMovieListKeepsItsMoviesAndPage() {
		// rotate recreates the activity, and the list must come back with the same movies and the
		// same page.
		Phone phone = Phone.start().tap("index_13", "rotate");
		assertEquals(15, rows(phone));
		assertEquals("Eega", title(phone, 0));
		phone.tap("loadmore");
		assertEquals("Rebel", title(phone, 0));
		phone.tap("rotate");
		assertEquals(2, rows(phone));
		assertTrue(phone.view("previousloadmore").isShown());
		assertFalse(phone.view("loadmore").isShown());
		phone.tap("previousloadmore");
		assertEquals("Eega", title(phone, 0));
	}

	@Test
	public void moviesThatComeCutShortSaySo() {
		// failing sets a system property that makes StubServer answer this path broken for the
		// duration of the lambda, and clears it afterwards even if an assertion throws.
		Phone.failing("stub.broken", "/BookMyShow/getEventsJSON.php", () -> {
			Phone.start().tap("index_13");
			assertEquals("Sorry, something went wrong. Please try again", ShadowToast.getTextOfLatestToast());
		});
	}

	@Test
	public void showTimesThatFailShowNoneOfTheLastDate() {
		// The failure starts only after the first load, so the first showtimes arrive normally and
		// only the reload for the new date fails.
		Phone phone = Phone.start().tap("index_13", "row:1", "change");
		Phone.failing("stub.down", "/BookMyShow/getTheatersShowtime_movie_android.php", () -> {
			pickDate(phone, 1);
			// After the failed reload no rows remain, so the previous date's theatres are not kept
			// on screen.
			assertEquals(0, rows(phone));
			assertEquals("Sorry, something went wrong. Please try again", ShadowToast.getTextOfLatestToast());
		});
	}

	@Test
	public void sessionDatesThatDoNotComeLeaveTheScreenUsable() {
		Phone.failing("stub.down", "/BookMyShow/getSessionJSON.php", () -> {
			Phone phone = Phone.start().tap("index_13", "row:1");
			assertTrue(phone.activity() instanceof SessionList);
			// With the session dates unavailable, no dialog is left showing, so the "change" and
			// "detail_button" taps still reach the screen.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			phone.tap("change", "detail_button");
			assertTrue(phone.screen().contains("Plot\nThe story of Barfi"));
		});
	}
}
