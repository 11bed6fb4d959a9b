/*
 * Lists the user's trips and adds new ones. Each database use opens the helper, makes one call and
 * closes it. updateList reloads all trips into mylist and rebinds the adapter; it runs on every
 * start and after each add. Tapping a row opens TripPlaces with that trip's id and name.
 */
package com.prilavel.trips;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.prilavel.DatabaseHelper;
import com.prilavel.Index;
import com.prilavel.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class TripList extends ListActivity {

	DatabaseHelper myDbHelper;
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnewtrip);
		FlurryAgent.onEvent("TRIPS");

		// Lock medium-density screens to portrait
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		((TextView) findViewById(R.id.listheader)).setText("Trips");

		myDbHelper = new DatabaseHelper(this);
		try {
			// If the database cannot be created the activity finishes.
			myDbHelper.createDataBase();
		} catch (IOException e) {
			finish();
		}

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent i = new Intent(TripList.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		findViewById(R.id.addnewtrip_bt).setBackgroundResource(R.drawable.trips_addatrip);
		findViewById(R.id.addnewtrip_bt).setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				EditText tripname = (EditText) findViewById(R.id.tripname);
				// A name that is empty or only whitespace is refused with a toast; otherwise it is
				// stored trimmed, e.g. "  Goa  " becomes "Goa", and the field is cleared.
				if (TextUtils.getTrimmedLength(tripname.getText()) == 0) {
					Toast.makeText(TripList.this, R.string.toast_msg_no_empty_field, Toast.LENGTH_SHORT).show();
				} else {
					myDbHelper.openDataBase();
					myDbHelper.addTrip(tripname.getText().toString().trim());
					myDbHelper.close();
					tripname.setText("");
					updateList();
				}
			}
		});
		getListView().setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(TripList.this, TripPlaces.class);
				// The trip id is held as a string in the row map and parsed to a long for
				// TripPlaces, which reads it with getLongExtra.
				i.putExtra("tripPkid", Long.parseLong(mylist.get(position).get("id")));
				i.putExtra("SubTripName", mylist.get(position).get("name"));
				startActivity(i);
			}
		});
	}

	public void updateList() {
		myDbHelper.openDataBase();
		mylist = myDbHelper.getAllTrips();
		myDbHelper.close();
		// Each row shows only the trip name.
		getListView().setAdapter(new SimpleAdapter(this, mylist, R.layout.smaller_height_row,
				new String[] { "name" }, new int[] { R.id.tone }));
	}

	@Override
	public void onStart() {
		// Reloading on every start refreshes the list when the user comes back from TripPlaces.
		super.onStart();
		updateList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (myDbHelper != null) {
			myDbHelper.close();
		}
	}
}
