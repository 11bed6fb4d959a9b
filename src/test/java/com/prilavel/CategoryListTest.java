/*
 * Robolectric tests that drive the app from its home screen into category lists, tabs, web tiles
 * and pages of results. They act through Phone, tapping views by their id names. Three helpers
 * read the result: name and rows read the list adapter of the current activity, and fill reads the
 * colour of a view's placeholder background. Paging tests compare rows page by page: 15 rows on a
 * first page, then the remainder.
 */
package com.prilavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilavel.generaldbcalls.PortAndLandListView;
import com.prilavel.generalwebviews.WebViewForAUrl;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

	@SuppressWarnings("unchecked")
	static String name(Phone phone, int row) {
		ListView list = (ListView) phone.activity().findViewById(android.R.id.list);
		return ((HashMap<String, String>) list.getAdapter().getItem(row)).get("Name");
	}

	static int rows(Phone phone) {
		// Counts only the current page's rows, not every place in the category.
		return ((ListView) phone.activity().findViewById(android.R.id.list)).getAdapter().getCount();
	}

	/** the colour of a view's placeholder art */
	static int fill(View view) {
		// Throws ClassCastException if the background is not a GradientDrawable.
		return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void homeScreenShowsFortyTilesSearchAndLocation() {
		Phone phone = Phone.start();
		// Tiles sit four to a row. i % 4 != 0 compares each tile with its right neighbour, so 4, 8
		// and so on end a row. i <= 36 compares each tile with the one below, so 37 to 40 form the
		// last row. Adjacent tiles must differ in colour.
		for (int i = 1; i <= 40; i++) {
			assertTrue(phone.view("index_" + i).isShown());
			if (i % 4 != 0)
				assertNotEquals(fill(phone.view("index_" + i)), fill(phone.view("index_" + (i + 1))));
			if (i <= 36)
				assertNotEquals(fill(phone.view("index_" + i)), fill(phone.view("index_" + (i + 4))));
		}
		assertTrue(phone.view("sc_button").isShown());
		assertTrue(phone.view("loc_button").isShown());
	}

	@Test
	public void categoryListPagesNearestFirst() {
		// 15 rows, then 2 on the next page (17 in all); the last page hides loadmore, and previous
		// restores the same first row.
		Phone phone = Phone.start().tap("index_7");
		assertTrue(phone.activity() instanceof PortAndLandListView);
		assertTrue(phone.screen().contains("Coffee Shops"));
		assertEquals(15, rows(phone));
		String first = name(phone, 0);
		phone.tap("loadmore");
		assertEquals(2, rows(phone));
		assertFalse(phone.view("loadmore").isShown());
		phone.tap("previousloadmore");
		assertEquals(15, rows(phone));
		assertEquals(first, name(phone, 0));
		assertTrue(phone.view("loadmore").isShown());
	}

	@Test
	public void tabSwitchesCategoryAndReloads() {
		Phone phone = Phone.start().tap("index_20");
		assertEquals("Andhra Bank", name(phone, 0));
		assertEquals("Banks", ((TextView) phone.view("tab21")).getText().toString());
		assertEquals("ATMs", ((TextView) phone.view("tab22")).getText().toString());
		int atms = fill(phone.view("tab22"));
		phone.tap("tab22");
		// The tapped tab's colour must change, and the list must reload with the ATM rows only.
		assertNotEquals(atms, fill(phone.view("tab22")));
		assertEquals(2, rows(phone));
		assertTrue(name(phone, 0).endsWith("ATM") && name(phone, 1).endsWith("ATM"));
	}

	@Test
	public void categoryWithoutPlacesSaysSoAndCloses() {
		Phone phone = Phone.start().tap("index_34", "tab12");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.newNoResults),
				ShadowToast.getTextOfLatestToast());
		assertTrue(phone.activity() instanceof Index);
	}

	@Test
	public void webTileOpensItsUrlUnderItsHeading() {
		Phone phone = Phone.start().tap("index_12");
		assertTrue(phone.activity() instanceof WebViewForAUrl);
		assertTrue(phone.screen().contains("Events"));
		WebView web = (WebView) phone.view("generalwebview");
		// The page must load this exact URL, including the empty date parameters and the encoded
		// space.
		assertEquals("http://content.example/HTML5/Android_New/Events/index.php?lat=17.390614&lon=78.484955"
				+ "&city=hyderabad&date_from=&date_to=&category=&dateTxt=This%20Week", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void webTileOfflineSaysNoConnection() {
		// Clearing the active network before the tap makes the tile find no connection; the
		// heading stays visible under the dialog.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Phone phone = Phone.start().tap("index_36");
		assertEquals("No Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(View.VISIBLE, phone.view("heading").getVisibility());
	}

	@Test
	public void nextPageKeepsTheCuisine() throws Exception {
		Phone phone = Phone.start().tap("index_4", "row:5");
		assertEquals(15, rows(phone));
		phone.tap("loadmore");
		// The second page holds the cuisine's total minus the 15 already shown, so paging keeps
		// the cuisine filter.
		assertEquals(LandingPagesTest.places(Utils.RESTAURANT, "Continental").size() - 15, rows(phone));
		assertTrue(LandingPagesTest.places(Utils.RESTAURANT, "Continental").contains(name(phone, 0)));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pricesShowOnRowsScrolledIntoView() {
		Phone phone = Phone.start().tap("index_7");
		ListView list = (ListView) phone.activity().findViewById(android.R.id.list);
		// Each scroll moves one list height, and idling the main looper lets the newly shown rows
		// bind before the next scroll.
		for (int i = 0; i < 3; i++) {
			list.scrollListBy(list.getHeight());
			shadowOf(Looper.getMainLooper()).idle();
		}
		int priced = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			String price = ((HashMap<String, String>) list.getAdapter().getItem(list.getFirstVisiblePosition() + i)).get("PriceRange");
			View shown = list.getChildAt(i).findViewById(R.id.price);
			// Covers recycled rows: a price view shows only when its own item has a PriceRange,
			// and priced > 0 keeps the check from passing on rows that all lack prices.
			assertEquals(price != null, shown.getVisibility() == View.VISIBLE);
			priced += price != null ? 1 : 0;
		}
		assertTrue(priced > 0);
	}
}
