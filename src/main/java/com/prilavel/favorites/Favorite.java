/*
 * Shows the user's saved favorite places as a list read from the local database, passing
 * coordinates from the "twitprefsbangaluru" preferences file to the query. The edit and done
 * buttons flip selected_position, rebuild the adapter, and so show or hide a delete button on each
 * row. Tapping a row either saves that place as the user's location and closes (when started with
 * "fromLocation") or opens Info with the row's fields. The loaded list is kept across
 * configuration changes through onRetainNonConfigurationInstance, so onCreate reuses it instead of
 * querying again. The map button passes the list to GetResult before starting FavMap.
 */
package com.prilavel.favorites;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.prilavel.DatabaseHelper;
import com.prilavel.GetResult;
import com.prilavel.MyConstant;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.newdetail.Info;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class Favorite extends ListActivity {
	/**
	 * Table name passed to getAllFavDetails on every reload.
	 */
	static final String Favtablename = "tableFAV";
	LayoutInflater mInflater;
	private MyAdapter adap;
	ArrayList<HashMap<String, String>> mylist;
	DatabaseHelper myDbHelper;
	/**
	 * Read from the launching intent; when true, a row tap picks a location instead of opening
	 * details.
	 */
	boolean isFromLocation = false;
	ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	/**
	 * Once true, the next loadList call shows an error toast and finishes the activity.
	 */
	boolean isErrorOcured = false;
	/**
	 * 0 means edit mode with delete buttons visible, 1 means normal mode; it starts at 1, so rows
	 * first appear without delete buttons.
	 */
	int selected_position = 1;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_list);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Only medium-density screens are locked to portrait; other densities keep free rotation.
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		FlurryAgent.onEvent("Favorites");
		isFromLocation = getIntent().getBooleanExtra("fromLocation", false);

		/* .................. edit favorites button ...................... */

		findViewById(R.id.edit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Entering edit mode reuses the list already in memory when it has rows
						// and queries the database only when it is null or empty.
						selected_position = 0;
						if (mylist != null && mylist.size() != 0) {
							loadList(mylist);
						} else {
							reloadListView();
						}
						findViewById(R.id.edit).setVisibility(
								View.INVISIBLE);
						findViewById(R.id.done).setVisibility(
								View.VISIBLE);
					}
				});

		/* .................. done button ...................... */

		findViewById(R.id.done).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Leaving edit mode rebuilds the adapter the same way, so each row's
						// delete button is hidden again.
						selected_position = 1;
						if (mylist != null && mylist.size() != 0) {
							loadList(mylist);
						} else {
							reloadListView();
						}
						findViewById(R.id.edit).setVisibility(
								View.VISIBLE);
						findViewById(R.id.done).setVisibility(
								View.INVISIBLE);
					}
				});

		findViewById(R.id.map).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						// An empty or missing list makes the map button do nothing.
						if (mylist != null && mylist.size() != 0) {
							GetResult gr = new GetResult();
							gr.setTrafficFav(mylist);
							startActivity(new Intent(Favorite.this,FavMap.class));
						}
					}
				});

		// to get the instance of database Helper class
		myDbHelper = new DatabaseHelper(Favorite.this);
		try {
			myDbHelper.createDataBase();

		} catch (IOException e) {
			finish();
		}

		// Non-null only when the previous instance retained a non-null list, so a first launch
		// always queries the database.
		final LoadedList config = (LoadedList) getLastNonConfigurationInstance();

		if (config == null) {
			reloadListView();
		} else {
			mylist = config.storedlist;
			if (mylist != null) {
				// A restored list is treated as good, so loadList will not close the activity.
				isErrorOcured = false;
				loadList(mylist);
			}
		}
	}

	public void reloadListView() {
		try {
			// The list is reset first so that, if the query throws, loadList gets an empty list
			// instead of a stale or null one.
			mylist = new ArrayList<HashMap<String, String>>();
			String[] loc_array = getGPS();
			myDbHelper.openDataBase();
			mylist = myDbHelper.getAllFavDetails(loc_array[0], loc_array[1],
					Favtablename);
			myDbHelper.close();
			loadList(mylist);
		} catch (Exception e) {
			// Any failure in reading coordinates or querying sets the error flag, which makes
			// loadList show a toast and close the screen.
			isErrorOcured = true;
			loadList(mylist);
		}
	}

	/**
	 * finish() only asks for the activity to close, so the adapter is still built and set below
	 * even on the error path.
	 */
	public void loadList(final ArrayList<HashMap<String, String>> elements) {
		if (isErrorOcured) {
			Toast.makeText(getApplicationContext(), R.string.newlocationError,
					Toast.LENGTH_SHORT).show();
			finish();
		}
		adap = new MyAdapter(this, elements);
		getListView().setAdapter(adap);

	}

	private String[] getGPS() {
		// The first two entries of the returned array are passed to the query as the two
		// coordinates.
		return Utils.gPSArray(getSharedPreferences(
				"twitprefsbangaluru", MODE_PRIVATE));
	}

	/*
	 * Add to My Current Location using addLocation() method from database
	 * helper
	 */
	public void addToMyLocation(String lat, String lag, String name) {

		// Writes the chosen place into the same preferences file getGPS reads, so later reloads
		// use the new coordinates.
		final SharedPreferences settings = getSharedPreferences(
				"twitprefsbangaluru", MODE_PRIVATE);

		SharedPreferences.Editor edit = settings.edit();
		edit.putString("lat", lat);
		edit.putString("long", lag);
		edit.putString("city", name);
		edit.putString("state", "-");
		edit.putBoolean("activate", false);
		edit.commit();
		// checkLocation returns -1 when no stored location matches these coordinates, otherwise
		// the matching record's key.
		int pk_for_record_in_db = 0;

		try {

			myDbHelper.openDataBase();
			pk_for_record_in_db = myDbHelper.checkLocation(lat, lag);
			myDbHelper.close();
		} catch (Exception e) {
			// Preferences were already committed above, so only the database step is skipped on
			// this path.
			myDbHelper.close();
			Toast.makeText(Favorite.this, R.string.newlocationError,
					Toast.LENGTH_LONG).show();
			return;
		}
		// For example, -1 inserts a new location row, while a key of 7 updates row 7 with the new
		// name and coordinates.
		if (pk_for_record_in_db == -1) {
			myDbHelper.openDataBase();
			myDbHelper.addLocation(name, "", lat, lag);
			myDbHelper.close();
		} else {
			long rowid = new Integer(pk_for_record_in_db).longValue();
			myDbHelper.openDataBase();
			myDbHelper.updateLocation(rowid, name, " ", lat, lag);
			myDbHelper.close();
		}
		Toast.makeText(Favorite.this, "Your location has been changed",Toast.LENGTH_SHORT).show();
	}

	/*
	 * Storing activity state in the form of LoadedList using
	 * onRetainNonConfigurationInstance() when orientation of activity is change
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		// Returns null when nothing was loaded, so the recreated activity queries again.
		LoadedList config = null;
		if (mylist != null) {
			config = new LoadedList(mylist);
		}
		return config;
	}

	/**
	 * Carries the loaded rows from the old activity instance to the new one across a configuration
	 * change.
	 */
	private static class LoadedList {

		private ArrayList<HashMap<String, String>> storedlist = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> storedmylist) {
			storedlist = storedmylist;
		}

	}

	/**
	 * Binds each favorite map to a row view; the constructor also sets the activity's shared
	 * mInflater used by getView.
	 */
	private class MyAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> elements;
		Context ctx;

		public MyAdapter(Context context,
				ArrayList<HashMap<String, String>> mylist) {
			elements = mylist;
			ctx = context;
			mInflater = LayoutInflater.from(ctx);
		}

		public boolean isEnabled(int position) {
			return true;
		}

		public int getCount() {
			return elements.size();
		}

		public Object getItem(int position) {
			return elements.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Row views are recycled, with a ViewHolder stored in the tag so child views are looked up
		 * only when a row is first inflated.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_for_fav, null);
				holder = new ViewHolder();

				/*
				 * hold reference to the list compnents in a memoyr view holder
				 * so that they do not have to be looked up on every row view
				 */

				holder.name = (TextView) convertView.findViewById(R.id.favname);
				holder.address = (TextView) convertView
						.findViewById(R.id.address);
				holder.distance = (TextView) convertView.findViewById(R.id.dist);
				/* .................. delete button from each list item ............................ */
				holder.delete = (ImageButton) convertView.findViewById(R.id.del_fav);


				// associate the holder with the view for later reuse
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(elements.get(position).get("Name"));
			java.text.DecimalFormat myFormatter = new java.text.DecimalFormat(
					"###.##");
			if (elements != null && elements.get(position) != null) {

				// With the "###.##" pattern, a distance of 0.004 formats to "0" and shows
				// "Nearby", while 3.456 shows "3.46 Km".
				if (myFormatter.format(
						Double.parseDouble(elements.get(position).get(
								"distance"))).toString().trim().equals("0")) {
					holder.distance.setText("Nearby");
				} else {
					holder.distance.setText(myFormatter.format(Double
							.parseDouble(elements.get(position).get("distance")))
							+ " Km");
				}

			}
			// The stored address is rendered as HTML, so markup in it is interpreted rather than
			// shown literally.
			holder.address.setText(Html.fromHtml(elements.get(position).get(
					"Address")));

			/*
			 * set visibility of delete buttons based on selected_position,
			 * i.e. whether edit button was clicked or not
			 */
			holder.delete
					.setVisibility(selected_position == 0 ? View.VISIBLE
							: View.INVISIBLE);

			/*
			 * set listen for delete buttons to delete record for given position
			 */
			holder.delete
					.setOnClickListener(new OnDeleteClickListener(position,
							elements));

			/*
			 * set listener to handle item click listener for detail display
			 */
			convertView
					.setOnClickListener(new OnItemClickListener(position,
							elements));

			// Listeners are replaced on every bind so a recycled row never keeps the position of
			// the row it showed before.
			return convertView;
		}

		class ViewHolder {
			TextView name;
			TextView address;
			TextView distance;
			ImageButton delete;
		}

		/**
		 * Deletes the favorite whose "favPkid" value is stored at the captured position, then
		 * refreshes the whole list from the database.
		 */
		private class OnDeleteClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnDeleteClickListener(int position,
					ArrayList<HashMap<String, String>> newlist) {
				mPosition = position;
				mylist = newlist;
			}

			public void onClick(View arg0) {

				long l_pkid = Long.parseLong(mylist.get(mPosition).get(
						"favPkid"));
				myDbHelper.openDataBase();
				boolean result = myDbHelper.deleteFavoriteRecord(l_pkid);
				myDbHelper.close();
				// A false result from the delete only adds a toast; the list is reloaded either
				// way.
				if (!result)
					Toast.makeText(Favorite.this, R.string.newlocationError,
							Toast.LENGTH_LONG).show();

				reloadListView();
			}
		}

		/**
		 * Handles a row tap, using the captured position to read that row's fields.
		 */
		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnItemClickListener(int position,
					ArrayList<HashMap<String, String>> newlist) {
				mPosition = position;
				mylist = newlist;
			}

			public void onClick(View arg0) {
				if (isFromLocation) {
					addToMyLocation(mylist.get(mPosition).get("Latitude"),
							mylist.get(mPosition).get("Longitude"),
							mylist.get(mPosition).get("Name"));
					finish();
				} else {

					// A "serviceCallFlag" of "1" sends the full set of row fields to Info, "0"
					// sends only the table name and id, and any other value does nothing.
					if (mylist.get(mPosition).get("serviceCallFlag").equals("1")) {
						( (MyConstant) getApplicationContext() ).inFav(true);

						Intent i = new Intent(Favorite.this, Info.class);
						i
								.putExtra("server", mylist.get(mPosition).get(
										"server"));

						// Setting data in "gr" class
						GetResult gr = new GetResult();
						gr.setServiceList(mylist);
						// State and zip each add a leading comma only when present, so city "c",
						// state "s", zip "z" gives "c, s, z" and a null state gives "c, z".
						String state1 = (mylist.get(mPosition).get("state") == null ? ""
								: ", " + mylist.get(mPosition).get("state"));
						String zip = (mylist.get(mPosition).get("zip") == null ? ""
								: ", " + mylist.get(mPosition).get("zip"));
						String address1 = mylist.get(mPosition).get("city")
								+ state1 + zip;
						i.putExtra("Name", mylist.get(mPosition).get("Name"));
						i.putExtra("Address", mylist.get(mPosition).get("Address"));
						i.putExtra("address", address1);
						i.putExtra("State", mylist.get(mPosition).get("state"));
						i.putExtra("ZipCode", mylist.get(mPosition).get("zip"));
						i.putExtra("Phone", mylist.get(mPosition).get("phone"));
						i.putExtra("Latitude", mylist.get(mPosition).get("Latitude"));
						i.putExtra("Longitude",
								mylist.get(mPosition).get("Longitude"));
						i.putExtra("Id", mylist.get(mPosition).get("Id"));
						i.putExtra("id_of_selected_record", mylist.get(mPosition)
								.get("Id"));
						// The position is passed as a string, for example "3" for the fourth row.
						i.putExtra("position", mPosition + "");
						startActivity(i);
					} else if (mylist.get(mPosition).get("serviceCallFlag").equals("0")) {
						( (MyConstant) getApplicationContext() ).inFav(true);
						Intent detailIntent = new Intent(Favorite.this, Info.class);
						detailIntent.putExtra("tablename", mylist.get(mPosition).get(
								"server"));

						detailIntent.putExtra("id_of_selected_record", mylist.get(mPosition).get("Id"));
						detailIntent.putExtra("position", mPosition + "");
						startActivity(detailIntent);
					}

				}
			}
		}

	}
	public void onStart() {
		super.onStart();
		// Checks the data connection each time the activity becomes visible.
		Utils.isDataConnected(this);
	}

	public void onResume() {
		super.onResume();
	}

	public void onStop() {
		super.onStop();
	}

	public void onDestroy() {
		super.onDestroy();

		// Closes the database helper and drops the reference when the activity is torn down.
		if (myDbHelper != null) {
			myDbHelper.close();
		}
		myDbHelper = null;
		System.gc();
	}

}
