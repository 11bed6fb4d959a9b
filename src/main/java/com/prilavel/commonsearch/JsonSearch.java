/*
 * Runs a keyword search against a JSON service and lists the places it returns. onCreate prepares
 * the local database, shows a progress dialog and starts a worker thread. The worker fills
 * searchList and sets searchFailed, then posts showUpdate to the main thread, which closes the
 * dialog and either shows a toast and finishes or binds the list. Tapping a row opens Info with
 * that record's fields. Tapping its add-trip button stores the place in the current trip, unless
 * the place is already in that trip.
 */
package com.prilavel.commonsearch;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.DatabaseHelper;
import com.prilavel.Index;
import com.prilavel.MyConstant;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.generalParser.JsonParserForServiceCalls;
import com.prilavel.newdetail.Info;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class JsonSearch extends ListActivity {

	/**
	 * Keys copied from each JSON item into its row map; an item lacking a key simply has no entry
	 * for it, so the rows show null there. "category" later travels as the "server" extra and as
	 * the trip category, and "Id" identifies the place in both.
	 */
	static final String[] SEARCHTAG = new String[] { "category", "Id", "Name",
			"Address", "Area", "City", "State", "ZipCode", "Phone", "Latitude",
			"Longitude", "distance" };

	/**
	 * Written only by the worker thread, then read on the main thread after showUpdate is posted;
	 * the adapter holds this same list rather than a copy.
	 */
	ArrayList<HashMap<String, String>> searchList = new ArrayList<HashMap<String, String>>();
	DatabaseHelper myDbHelper;
	MyConstant appConstant;
	LayoutInflater mInflater;
	ProgressDialog pd;
	private Handler mHandler;
	/**
	 * Set on the worker thread before the post to showUpdate, so showUpdate reads the final
	 * outcome.
	 */
	private boolean searchFailed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addplaces_search_results_main);

		// force portrait mode on medium-density screens
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Fills displaymetrics from the default display; only a medium-density screen gets locked
		// to portrait.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		((TextView) findViewById(R.id.listheader)).setText("Search");
		findViewById(R.id.home).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// CLEAR_TOP returns to the existing Index and drops the screens above it, rather
				// than stacking a new home screen.
				Intent i = new Intent(JsonSearch.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		// The application object doubles as shared state; its trip pkid names the trip that
		// add-trip writes to.
		appConstant = (MyConstant) getApplicationContext();
		myDbHelper = new DatabaseHelper(this);
		try {
			// If the database can't be prepared, the activity ends here, before the dialog exists
			// and before the worker starts, so no search runs.
			myDbHelper.createDataBase();
		} catch (IOException e) {
			finish();
			return;
		}

		pd = new ProgressDialog(this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		pd.setIndeterminate(true);
		pd.show();
		// Created on the main thread and before checkUpdate.start(), so the worker's post always
		// has a handler and runs showUpdate on the main thread.
		mHandler = new Handler();
		checkUpdate.start();
	}

	private Thread checkUpdate = new Thread() {
		public void run() {
			try {
				// With "item" as item key and "content" as container, the answer must look like
				// {content: {item: [...]}}; each parsed row also gains "totalRecords".
				JsonParserForServiceCalls jsonParser = new JsonParserForServiceCalls(SEARCHTAG, "item", "content", searchList);
				jsonParser.startParsingString(Utils.JSONSEARCHURL
						+ URLEncoder.encode(getIntent().getStringExtra("keyword"), "UTF-8"));
			} catch (Exception e) {
				// Only thrown errors land here; an HTTP status other than 200 adds no rows without
				// throwing and ends in the empty-result branch instead.
				searchFailed = true;
			}
			// Posted on success and on failure alike, so the progress dialog is always dismissed.
			mHandler.post(showUpdate);
		}
	};

	private Runnable showUpdate = new Runnable() {
		public void run() {
			if (pd != null)
				pd.dismiss();
			// Failure and an empty answer get different toasts; both close the screen.
			if (searchFailed) {
				Toast.makeText(JsonSearch.this, R.string.toast_msg_for_exception, Toast.LENGTH_LONG).show();
				finish();
			} else if (searchList.size() == 0) {
				Toast.makeText(JsonSearch.this, R.string.search_result_empty, Toast.LENGTH_LONG).show();
				finish();
			}
			getListView().setAdapter(new MyAdapter(JsonSearch.this, searchList));
		}
	};

	private class MyAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> elements;

		public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist) {
			elements = mylist;
			mInflater = LayoutInflater.from(context);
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

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Each row view is inflated once and keeps its child views in a ViewHolder tag, so
				// a recycled view skips the findViewById lookups.
				convertView = mInflater.inflate(R.layout.row_for_listwithmore, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.add = (TextView) convertView.findViewById(R.id.address);
				holder.dist = (TextView) convertView.findViewById(R.id.dis);
				holder.addtrip = (ImageButton) convertView.findViewById(R.id.addtrip);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(elements.get(position).get("Name"));
			holder.add.setText(elements.get(position).get("Address"));
			holder.dist.setText(elements.get(position).get("distance"));
			// Both listeners are replaced on every bind, so a recycled row acts on its current
			// record and never on the one it showed before.
			holder.addtrip.setOnClickListener(new OnAddTripClickListener(elements.get(position)));
			convertView.setOnClickListener(new OnItemClickListener(elements.get(position)));
			return convertView;
		}

		class ViewHolder {
			TextView name;
			TextView add;
			TextView dist;
			ImageButton addtrip;
		}

		private class OnItemClickListener implements OnClickListener {
			private HashMap<String, String> place;

			OnItemClickListener(HashMap<String, String> selected) {
				place = selected;
			}

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(JsonSearch.this, Info.class);
				// The category goes out under the key "server", and the record's Id under
				// "id_of_selected_record".
				i.putExtra("server", place.get("category"));
				i.putExtra("Area", place.get("Area"));
				i.putExtra("Name", place.get("Name"));
				i.putExtra("Address", place.get("Address"));
				i.putExtra("City", place.get("City"));
				i.putExtra("State", place.get("State"));
				i.putExtra("ZipCode", place.get("ZipCode"));
				i.putExtra("Phone", place.get("Phone"));
				i.putExtra("Latitude", place.get("Latitude"));
				i.putExtra("Longitude", place.get("Longitude"));
				i.putExtra("id_of_selected_record", place.get("Id"));
				startActivity(i);
			}
		}

		private class OnAddTripClickListener implements OnClickListener {
			private HashMap<String, String> place;

			OnAddTripClickListener(HashMap<String, String> selected) {
				place = selected;
			}

			@Override
			public void onClick(View arg0) {
				// The duplicate check is keyed by place Id, current trip and category, so the same
				// Id can still be added to another trip or under another category. The database is
				// closed again before the insert reopens it.
				myDbHelper.openDataBase();
				boolean flag = myDbHelper.checkTrip(place.get("Id"), appConstant.getTripPkid(), place.get("category"));
				myDbHelper.close();
				if (flag) {
					Toast.makeText(getApplicationContext(), "This is already found in your Trips", Toast.LENGTH_SHORT).show();
				} else {
					myDbHelper.openDataBase();
					long triprowid = myDbHelper.insertIntoTripPlacesTable(place.get("Name"), place.get("Address"),
							place.get("Latitude"), place.get("Longitude"), place.get("Id"), appConstant.getTripPkid(),
							place.get("category"), "1", place.get("City"), place.get("State"), place.get("ZipCode"),
							place.get("Phone"));
					myDbHelper.close();
					// An insert result of -1 is taken as failure; any other row id counts as
					// added.
					if (triprowid == -1) {
						Toast.makeText(JsonSearch.this, R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(JsonSearch.this, "The place has been successfully added to the trip", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// pd stays null when database preparation failed, which is why it is checked here.
		if (pd != null)
			pd.dismiss();
		if (myDbHelper != null)
			myDbHelper.close();
	}
}
