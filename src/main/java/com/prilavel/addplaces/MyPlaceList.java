/*
 * Shows the user's saved places from the local database as a list, with an edit mode that reveals
 * a delete button on each row. updateList reads the places through DatabaseHelper, passing
 * coordinates taken from shared preferences, and loadList binds a fresh MyAdapter to the result.
 * onStart calls updateList, so every return to the screen reloads from the database.
 * selected_position is shared between the edit and done buttons and the adapter, and it decides
 * whether delete buttons are shown. Tapping a row inserts or updates that place in the location
 * table and then opens AddMyPlace with the row's fields.
 */
package com.prilavel.addplaces;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prilavel.DatabaseHelper;
import com.prilavel.Index;
import com.prilavel.LoadFeaturedList;
import com.prilavel.R;
import com.prilavel.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MyPlaceList extends ListActivity {

	private  MyAdapter adap;
	/**
	 * Mode flag read by getView: 0 shows each row's delete button and any other value hides it. It
	 * starts at 1, so the list opens in view mode.
	 */
	int selected_position = 1;
	private ProgressDialog dialog;
	/**
	 * Current rows. The listeners below read each map by the keys "id", "name", "lat", "lag" and
	 * "byMap".
	 */
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	DatabaseHelper myDbHelper ;

	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.add_places_list);

		// Lock medium-density screens to portrait
		DisplayMetrics displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		if(displaymetrics.densityDpi ==  DisplayMetrics.DENSITY_DEFAULT){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		}
		LoadFeaturedList.isCitySearchLoaded = false;

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				final Intent i = new Intent(MyPlaceList.this,Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// When rows are already held, switching mode only rebinds the adapter so the
				// delete buttons change without a database read. A null or empty list is fetched
				// again instead.
				selected_position = 0;
				if(mylist!=null){
					if(mylist.size()==0)
						updateList();
					else
						loadList(mylist);
				}else{
					updateList();	
				}
				// The edit and done buttons swap visibility, so only one of them is on screen at a
				// time.
				findViewById(R.id.edit).setVisibility(View.INVISIBLE);
				findViewById(R.id.done).setVisibility(View.VISIBLE);

			}
		});
		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				selected_position = 1;
				if(mylist!=null){
					if(mylist.size()==0)
						updateList();
					else
						loadList(mylist);
				}else{
					updateList();	
				}
				findViewById(R.id.edit).setVisibility(View.VISIBLE);
				findViewById(R.id.done).setVisibility(View.INVISIBLE);
			}
		});
		findViewById(R.id.addplace).setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				final Intent i = new Intent(MyPlaceList.this,AddMyPlace.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});


		myDbHelper = new DatabaseHelper(this);
		try { 
			// If the database cannot be created, the activity is finished.
			myDbHelper.createDataBase();
		} catch (final IOException ioe) { 
			finish();
		}
		// onRetainNonConfigurationInstance returns a holder only for a non-empty list. A null here
		// therefore means a first launch or an empty list, and updateList queries the database.
		final LoadedList storedList = (LoadedList)getLastNonConfigurationInstance();
		if(storedList==null){
			updateList();  
		}else{
			mylist = storedList.storeList;
			if(mylist==null||mylist.size()==0){
			}else{
				loadList(mylist);
			}}
	}
	/**
	 * Set when the query in updateList throws. While it is true, updateList finishes the activity
	 * instead of showing the list.
	 */
	boolean dbError;
	public void updateList(){
		// The dialog is shown and dismissed within this one call, around a synchronous database
		// read on the UI thread.
		dialog = null;
		dialog = new ProgressDialog(this);
		dialog.setTitle("Please Wait ...");
		dialog.setMessage("Loading ...");
		dialog.show(); 
		try{
			myDbHelper.openDataBase();
			// The first two entries of the preference-derived array are passed as the two
			// coordinate arguments of the saved-places query.
			final String[] gpsarg = getGPS();
			mylist = myDbHelper.getAllSavedMyPlaces(gpsarg[0], gpsarg[1]);			
			myDbHelper.close();

		}catch(final Exception e){
			dbError = true;
			e.printStackTrace();
			myDbHelper.close();
		}
		if(dialog.isShowing())
			dialog.dismiss();
		if(dbError)
			finish();
		else{
			if(mylist!=null)
				loadList(mylist);
		}
	}

	public void loadList(final ArrayList<HashMap<String, String>> elements){
		// A new adapter is built on each call and holds the given list object itself. Removals
		// from that list therefore show after notifyDataSetChanged.
		adap = new MyAdapter(this, elements); 
		this.getListView().setAdapter(adap);
	}

	/**
	 * Shared by the activity and reassigned by every MyAdapter constructor.
	 */
	LayoutInflater mInflater;
	private class MyAdapter extends BaseAdapter{
		ArrayList<HashMap<String, String>> elements;
		Context ctx;
		public MyAdapter(final Context context, final ArrayList<HashMap<String, String>> mylist) {
			elements = mylist;
			ctx = context;
			mInflater = LayoutInflater.from(ctx);
		}

		public boolean isEnabled(final int position) {
			return true;
		}

		public int getCount() {
			return elements.size();
		}

		public Object getItem(final int position) {
			return elements.get(position);
		}


		public long getItemId(final int position) {
			return position;
		}

		/**
		 * Reuses recycled rows through ViewHolder. Both click listeners are replaced on every
		 * bind, because a recycled view may have shown a different position before.
		 */
		public View getView(final int position, View convertView, final ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.add_place_row, null);
				holder = new ViewHolder();
				holder.in = (TextView) convertView.findViewById(R.id.one);
				holder.delete = (ImageButton)convertView.findViewById(R.id.delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.in.setText(elements.get(position).get("name")); 
			holder.delete.setVisibility(selected_position==0?View.VISIBLE:View.GONE);
			holder.delete.setOnClickListener(new OnDeleteClickListener(position,elements));
			convertView.setOnClickListener(new OnItemClickListener(position,elements)); 
			return convertView;
		}
		class ViewHolder {
			TextView in;
			ImageButton delete;
		}
		private class OnDeleteClickListener implements View.OnClickListener{

			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnDeleteClickListener(final int position,final ArrayList<HashMap<String, String>> newlist){
				mPosition = position;
				mylist = newlist;
			}

			public void onClick(final View arg0) {
				myDbHelper.openDataBase();
				// The row's "id" must parse as a long. It is read before the in-memory removal, so
				// the database delete targets the tapped row.
				final String pkid = mylist.get(mPosition).get("id");
				myDbHelper.deleteMyPlace(Long.parseLong(pkid));
				myDbHelper.close();
				// Removing by index shifts every later row down by one. Notifying the adapter
				// makes getView rebind the listeners with the new positions.
				mylist.remove(mPosition);
				adap.notifyDataSetChanged();
			}       

		}
		private class OnItemClickListener  implements View.OnClickListener{           
			private int mPosition;
			private ArrayList<HashMap<String, String>> elem;
			OnItemClickListener(final int position,ArrayList<HashMap<String, String>> ele){
				mPosition = position;
				elem = ele;
			}           

			public void onClick(final View arg0) {
				final String lat = elem.get(mPosition).get("lat");
				final String lag = elem.get(mPosition).get("lag");
				final String placename = elem.get(mPosition).get("name");
				// A result of -1 from checkLocation selects the insert branch. Any other value is
				// used as the row id to update.
				int pk_for_record_in_db = 0; 
				try{
					myDbHelper.openDataBase();
					pk_for_record_in_db = myDbHelper.checkLocation(lat,lag); 
					myDbHelper.close();
				}catch(final Exception e){
					myDbHelper.close();
				}


				if(pk_for_record_in_db == -1){
					myDbHelper.openDataBase();
					myDbHelper.addLocation(placename, "",lat,lag);
					myDbHelper.close();
				}else{
					final long rowid = new Integer(pk_for_record_in_db).longValue();
					myDbHelper.openDataBase();
					myDbHelper.updateLocation(rowid, placename, " ", lat, lag);
					myDbHelper.close();
				}


				final Intent i = new Intent(MyPlaceList.this, AddMyPlace.class);
				i.putExtra("lat", lat); 
				i.putExtra("lag", lag); 
				i.putExtra("name", placename); 
				i.putExtra("byMap", elem.get(mPosition).get("byMap")); 
				// This sends the saved place's own "id", not the location row id found above.
				// "fromList" marks that AddMyPlace was opened from this list.
				i.putExtra("pk_for_record_in_db", elem.get(mPosition).get("id")); 
				i.putExtra("fromList", true); 
				startActivity(i); 
			}

		}

	}   
	private String[] getGPS() {
		// Both GPS helpers read the same private preferences file and let Utils build the
		// coordinate array.
		final SharedPreferences pref = getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
		return Utils.gPSArray(pref);
	}
	private String[] getGPSForNYCOnly() {
		final SharedPreferences pref = getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
		return Utils.gPSArrayForNYCOnly(pref);
	}
	private static class LoadedList{
		/**
		 * Holds a reference to the activity's list across a configuration change.
		 */
		private ArrayList<HashMap<String, String>> storeList = new ArrayList<HashMap<String, String>>();
		LoadedList(final ArrayList<HashMap<String, String>> myList) {
			storeList = myList;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads on every start, including after returning from AddMyPlace.
		updateList();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList pl = null;
		// A null or empty list is not retained, so the next instance loads from the database.
		if(mylist!=null&&mylist.size()>0){ 
			pl =new LoadedList(mylist);
		}
		return pl;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dialog != null){
			dialog.dismiss();
			dialog = null;
		}
		if (myDbHelper != null) {
			myDbHelper.close();
		}
		System.gc();
	}


}
