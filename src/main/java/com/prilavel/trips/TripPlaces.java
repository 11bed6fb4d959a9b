/*
 * Shows the places in one trip, identified by the tripPkid extra, and leads to
 * SearchAndAddTripPlaces to add more. onCreate records the trip id on the application object and
 * titles the screen with the trip name. onStart reloads the trip's places from the database each
 * time, so places added on the next screen appear when the user returns.
 */
package com.prilavel.trips;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.prilavel.DatabaseHelper;
import com.prilavel.Index;
import com.prilavel.MyConstant;
import com.prilavel.R;

import java.io.IOException;

public class TripPlaces extends ListActivity {

	DatabaseHelper myDbHelper;
	long tripPkid;
	String SubTripName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addplace_trip);

		// Lock medium-density screens to portrait
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// A missing extra yields trip id 0.
		tripPkid = getIntent().getLongExtra("tripPkid", 0);
		SubTripName = getIntent().getStringExtra("SubTripName");
		((MyConstant) getApplicationContext()).setTripPkid(tripPkid);
		((TextView) findViewById(R.id.listheader)).setText(SubTripName);

		myDbHelper = new DatabaseHelper(this);
		// If the database cannot be created the activity finishes.
		try {
			myDbHelper.createDataBase();
		} catch (IOException e) {
			finish();
		}

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent i = new Intent(TripPlaces.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		findViewById(R.id.addplace).setBackgroundResource(R.drawable.t_addplaces);
		findViewById(R.id.addplace).setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent i = new Intent(TripPlaces.this, SearchAndAddTripPlaces.class);
				// Only the trip name is passed as an extra; the trip id was set on the application
				// object above.
				i.putExtra("SubTripName", SubTripName);
				startActivity(i);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		myDbHelper.openDataBase();
		// The places are fetched while the database is open, and the helper is closed once the
		// adapter holds the rows.
		getListView().setAdapter(new SimpleAdapter(this, myDbHelper.getTripPlaces(tripPkid),
				R.layout.row_for_add_trip, new String[] { "Name", "Address" },
				new int[] { R.id.name, R.id.address }));
		myDbHelper.close();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (myDbHelper != null) {
			myDbHelper.close();
		}
	}
}
