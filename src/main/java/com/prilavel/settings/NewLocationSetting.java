/*
 * Lets the user pick the app's current location from saved locations, delete one, or go add one by
 * address or from favourites. updateList shows the current values from the "twitprefsbangaluru"
 * preferences, reloads the saved locations from the database and hides the edit panel. Tapping a
 * row stores it in selected and reveals the panel whose set and delete buttons act on that row.
 * updateList runs on every resume and after each set or delete, so the panel closes again and a
 * row must be chosen anew.
 */
package com.prilavel.settings;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.dbcallsfromnativelibs.CommonDBCalls;
import com.prilavel.favorites.Favorite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class NewLocationSetting extends ListActivity {

	CommonDBCalls myDbHelper;
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> selected;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_setting);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Medium-density screens are held to portrait.
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		((TextView) findViewById(R.id.listheader)).setText("Location");

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(NewLocationSetting.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		findViewById(R.id.enter_add).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(NewLocationSetting.this, GetByAddress.class));
			}
		});
		findViewById(R.id.from_fav).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(NewLocationSetting.this, Favorite.class);
				i.putExtra("fromLocation", true);
				startActivity(i);
			}
		});

		findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences("twitprefsbangaluru", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// The row's "lag" value is saved under the "long" key, which is the key updateList
				// reads the longitude from.
				editor.putString("long", selected.get("lag"));
				editor.putString("lat", selected.get("lat"));
				editor.putString("city", selected.get("city"));
				editor.putString("state", selected.get("state"));
				// Setting the location here also writes activate as false.
				editor.putBoolean("activate", false);
				editor.commit();
				Toast.makeText(NewLocationSetting.this, "Your location has been changed", Toast.LENGTH_LONG).show();
				updateList();
			}
		});
		findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myDbHelper.openDataBase();
				// The row's id is held as a string and parsed to a long; the list is reloaded
				// afterwards so the deleted row disappears.
				myDbHelper.deleteLocation(Long.parseLong(selected.get("id")));
				myDbHelper.close();
				Toast.makeText(NewLocationSetting.this, R.string.toast_msg_Locationsetting_record_deleted, Toast.LENGTH_SHORT).show();
				updateList();
			}
		});

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected = mylist.get(position);
				((TextView) findViewById(R.id.city_name)).setText(selected.get("city") + ", " + selected.get("state"));
				findViewById(R.id.editholder).setVisibility(View.VISIBLE);
				Toast.makeText(NewLocationSetting.this, R.string.toast_msg_LocationSetting_choose_what_to_do_with_selected_record, Toast.LENGTH_SHORT).show();
			}
		});

		// The helper is created after the listeners, which use it only on clicks that come after
		// onCreate; if createDataBase fails the activity finishes.
		myDbHelper = new CommonDBCalls(this);
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			finish();
		}
	}

	public void updateList() {
		SharedPreferences settings = getSharedPreferences("twitprefsbangaluru", Context.MODE_PRIVATE);
		((TextView) findViewById(R.id.current_values)).setText("Current location: "
				+ settings.getString("city", Utils.default_city) + ", "
				+ settings.getString("state", Utils.default_state) + "\n"
				+ settings.getString("lat", Utils.default_lat) + ", "
				+ settings.getString("long", Utils.default_lag));
		findViewById(R.id.editholder).setVisibility(View.GONE);
		try {
			myDbHelper.openDataBase();
			mylist = myDbHelper.getAllLocations();
			myDbHelper.close();
		} catch (Exception e) {
			myDbHelper.close();
			Toast.makeText(this, R.string.newlocationError, Toast.LENGTH_SHORT).show();
		}
		getListView().setAdapter(new SimpleAdapter(this, mylist, R.layout.location,
				new String[] { "city", "state" }, new int[] { R.id.city, R.id.state }));
	}

	@Override
	public void onResume() {
		super.onResume();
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
