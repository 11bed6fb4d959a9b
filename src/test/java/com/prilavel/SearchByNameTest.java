/*
 * Checks the search-by-name screen opened from sc_button. It covers what a found row passes to the
 * detail screen and how results from several tables are grouped under caption rows. It also checks
 * the toasts for an empty keyword, no match and a failing query, each of which leaves SearchByName
 * in front.
 */
package com.prilavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.prilavel.newdetail.Info;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchByNameTest {

	@Test
	public void aFoundPlaceOpensInDatabaseMode() {
		Phone phone = Phone.start().tap("sc_button", "keyword=Rock", "search", "row:1");
		assertTrue(phone.activity() instanceof Info);
		// Info gets the table name and the record id as intent extras, and shows the place as
		// stored in that table.
		assertEquals("hyderabad_Nightlife", phone.activity().getIntent().getStringExtra("tablename"));
		assertEquals("2", phone.activity().getIntent().getStringExtra("id_of_selected_record"));
	}

	@Test
	public void resultsOfTwoTablesAreGroupedUnderTheirCaptions() {
		Phone phone = Phone.start().tap("sc_button", "keyword=cafe", "search");
		ListAdapter rows = ((ListView) phone.activity().findViewById(android.R.id.list)).getAdapter();
		// Four rows for two matching tables: each caption is followed by its matches, and the
		// caption rows at 0 and 2 are disabled so they cannot be picked.
		assertEquals(4, rows.getCount());
		assertEquals("Coffee Shops", rows.getItem(0));
		assertEquals("Cafe Coffee Day Banjara Hills", rows.getItem(1));
		assertEquals("Nightlife", rows.getItem(2));
		assertEquals("Hard Rock Cafe", rows.getItem(3));
		assertTrue(!rows.isEnabled(0) && !rows.isEnabled(2));
	}

	@Test
	public void anEmptyKeywordIsRefusedAndNoMatchSaysSo() {
		// No keyword step comes before search, so the field is empty when search is tapped.
		Phone phone = Phone.start().tap("sc_button", "search");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_msg_no_empty_field),
				ShadowToast.getTextOfLatestToast());
		assertTrue(phone.activity() instanceof SearchByName);
		phone.tap("keyword=zzz", "search");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_result_empty),
				ShadowToast.getTextOfLatestToast());
		assertTrue(phone.activity() instanceof SearchByName);
	}

	@Test
	public void aFoundNameWithAnAmpersandOpensItsPlace() {
		// Fusion matches a name containing an ampersand, which still opens record 5 of the
		// restaurant table.
		Phone phone = Phone.start().tap("sc_button", "keyword=Fusion", "search", "row:1");
		assertTrue(phone.activity() instanceof Info);
		assertEquals(Utils.RESTAURANT, phone.activity().getIntent().getStringExtra("tablename"));
		assertEquals("5", phone.activity().getIntent().getStringExtra("id_of_selected_record"));
	}

	@Test
	public void aFailingLocalSearchSaysSoAndCloses() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Dropping the hotel table makes the local query throw, so the search must end in the
		// exception toast.
		db.getWritableDatabase().execSQL("DROP TABLE " + Utils.HOTEL);
		db.close();
		Phone phone = Phone.start().tap("sc_button", "keyword=cafe", "search");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_msg_for_exception),
				ShadowToast.getTextOfLatestToast());
		assertTrue(phone.activity() instanceof SearchByName);
	}
}
