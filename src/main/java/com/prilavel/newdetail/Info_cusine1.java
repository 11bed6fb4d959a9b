/*
 * Restaurant variant of Info. It swaps in the dining layout, asks the server for the whole
 * Utils.ZOMTO_EXTRATAG list, and shows a fixed slice of that list as more-info lines with its own
 * titles. It adds a menu button that opens the place's WAP_Menu_Link in the web view.
 */
package com.prilavel.newdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.generalwebviews.WebViewForAUrl;

import java.util.Arrays;

/*
 * Info for a restaurant: its restaurant fields (Utils.ZOMTO_EXTRATAG) and its
 * menu link
 */
public class Info_cusine1 extends Info {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Info_cusine1.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url", place.get("WAP_Menu_Link"));
				bd.putString("heading", place.get("Name"));
				i.putExtras(bd);
				startActivity(i);
			}
		});
	}

	@Override
	protected int layout() {
		return R.layout.detail_dining;
	}

	@Override
	protected String[] tags() {
		return Utils.ZOMTO_EXTRATAG;
	}

	/* Timings .. rating_editor_overall */
	@Override
	protected String[] columns() {
		// Takes indices 7 to 18, twelve entries, which match titles() position for position.
		return Arrays.copyOfRange(Utils.ZOMTO_EXTRATAG, 7, 19);
	}

	@Override
	protected String[] titles() {
		return new String[] { "Timings", "Cost for Two", "Bar",
				"Pure Vegetarian", "Buffet", "Delivery", "Dine In",
				"Credit Cards Accepted", "Food rating", "Service rating",
				"Ambience rating", "Overall rating" };
	}

	@Override
	protected void fillDetail() {
		// Runs during super.onCreate and again after the fetch, so the menu button's visibility
		// follows the latest place values.
		super.fillDetail();
		findViewById(R.id.menu).setVisibility(
				place.get("WAP_Menu_Link") == null ? View.GONE : View.VISIBLE);
	}
}
