/*
 * Builds the "My Stuff" menu on the shared six-tile grid layout. onCreate logs an analytics event,
 * fills four tiles through tile(), hides the fifth and sixth slots and wires the home button. Each
 * tile opens its own screen. Home returns to Index with FLAG_ACTIVITY_CLEAR_TOP, so the activities
 * above an existing Index are removed rather than a new copy being stacked on top.
 */
package com.prilavel.mystuff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.addplaces.MyPlaceList;
import com.prilavel.favorites.Favorite;
import com.prilavel.feedback.Feedback;
import com.prilavel.trips.TripList;

public class MyStuff extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.six_by_three);
		FlurryAgent.onEvent("MYSTUFF");

		tile(R.id.six_one, R.drawable.mystuff_favourites, "Favourites", Favorite.class);
		tile(R.id.six_two, R.drawable.mystuff_myplaces, "My Places", MyPlaceList.class);
		tile(R.id.six_three, R.drawable.mystuff_trips, "Trips", TripList.class);
		tile(R.id.six_four, R.drawable.mystuff_feedback, "Feedback", Feedback.class);
		// The layout has six slots but there are only four destinations, so the unused slots are
		// removed from the layout with GONE rather than left blank.
		findViewById(R.id.six_five).setVisibility(View.GONE);
		findViewById(R.id.six_six).setVisibility(View.GONE);

		((TextView) findViewById(R.id.listheader)).setText("My Stuff");
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(MyStuff.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
	}

	/**
	 * Sets the tile's artwork and label and makes a tap start the given activity class; screen is
	 * final so the click listener can capture it.
	 */
	private void tile(int id, int art, String label, final Class<?> screen) {
		TextView tile = (TextView) findViewById(id);
		tile.setBackgroundResource(art);
		tile.setText(label);
		tile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(MyStuff.this, screen));
			}
		});
	}
}
