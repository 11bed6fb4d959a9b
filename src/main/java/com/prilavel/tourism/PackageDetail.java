/*
 * Shows one tour package's details, loaded by two independent background tasks keyed on the
 * product_id intent extra: one fetches the package record, whose first row fills the header, price
 * and tab text, and the other fetches itinerary entries and joins them into one HTML string. Three
 * tab buttons share a single message view, and button_counter records the selected tab so fillList
 * and the itinerary task can redraw it. Across a configuration change, the loaded record, the tab
 * and the itinerary text pass through onRetainNonConfigurationInstance, and only a still-missing
 * itinerary is fetched again. The web page and map buttons do nothing until the record has loaded.
 */
package com.prilavel.tourism;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.GetResult;
import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.events.TwoColorMarkerMapForList;
import com.prilavel.generalParser.CommonParser;
import com.prilavel.generalwebviews.WebViewForAUrl;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class PackageDetail extends Activity {
	/**
	 * Selected tab: 1 is information, 2 is itinerary, 3 is more info; fillList and the itinerary
	 * task both read it to decide what the message view shows.
	 */
	int button_counter=1;
	String product_id;
	private ProgressDialog pd;
	/**
	 * Parsed package record of which only index 0 is ever read; it stays null until
	 * LoadListAsyncTask succeeds, and the click handlers test that before touching it.
	 */
	private ArrayList<HashMap<String, String>> mylist;
	/**
	 * Kept so onDestroy can cancel the loads while they are still running.
	 */
	private AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	private AsyncTask<String, Void, ArrayList<HashMap<String, String>>> iti_Task;
	TelephonyManager tm;
	/**
	 * Itinerary HTML; null means the itinerary task has not finished, while a failed fetch leaves
	 * an empty string instead.
	 */
	private String iti_result=null;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.tourpackage_detail);
		tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		tm.getDeviceId();
		findViewById(R.id.home).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(PackageDetail.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		// Non-null only when the previous instance had a non-empty record to retain; otherwise
		// both loads start from scratch.
		final Object data = getLastNonConfigurationInstance();
		if(data==null)
		{
			product_id=getIntent().getStringExtra("product_id");
			mTask=new LoadListAsyncTask().execute(new String[]{product_id});
			iti_Task=new LoadItiAsyncTask().execute(new String[]{product_id});
		}
		else
		{
			LoadedList loadDetail=(LoadedList) data;
			mylist = loadDetail.storedList;
			iti_result=loadDetail.res;
			button_counter=loadDetail.counter;
			// The retained record is drawn at once with no network call, and fillList reopens the
			// tab that was selected before.
			fillList();
			product_id=getIntent().getStringExtra("product_id");
			// A configuration change before the itinerary arrived leaves iti_result null, so only
			// that fetch is repeated; the old instance's task was cancelled in its onDestroy if
			// still running.
			if(iti_result==null)
				iti_Task=new LoadItiAsyncTask().execute(new String[]{product_id});
		}
		
		findViewById(R.id.detail_information).setOnClickListener(
				new OnClickListener() {

					public void onClick(View v) {
						// The information and more-info tabs need the record, so clicks before it
						// loads do nothing; the itinerary tab below works without it.
						if(mylist==null)
							return;
						button_counter=1;
						((View)findViewById(R.id.detail_information)).setBackgroundResource(R.drawable.details_active);
						((View)findViewById(R.id.itineraries)).setBackgroundResource(R.drawable.tourdetail_itineraries);
						((View)findViewById(R.id.moreinfo)).setBackgroundResource(R.drawable.tourdetail_moreinfo);
						((TextView) findViewById(R.id.message)).setText(mylist.get(0).get("tour_information").trim());
						((TextView)findViewById(R.id.information)).setText("Information");
					}
				});
		
		findViewById(R.id.itineraries).setOnClickListener(
				new OnClickListener() {

					public void onClick(View v) {
						button_counter=2;
						((View)findViewById(R.id.detail_information)).setBackgroundResource(R.drawable.tourdetail_information);
						((View)findViewById(R.id.itineraries)).setBackgroundResource(R.drawable.tourdetail_itineraries_active);
						((View)findViewById(R.id.moreinfo)).setBackgroundResource(R.drawable.tourdetail_moreinfo);
						// Shows a placeholder until LoadItiAsyncTask fills iti_result; that task
						// then redraws the message if this tab is still selected.
						if(iti_result!=null)
						{
							((TextView) findViewById(R.id.message)).setText(Html.fromHtml(iti_result));
						}
						else
						{
							((TextView) findViewById(R.id.message)).setText("Loading Please Wait ...");
						}
						((TextView)findViewById(R.id.information)).setText("Itinerary");
					}
				});
		
		findViewById(R.id.moreinfo).setOnClickListener(
				new OnClickListener() {

					public void onClick(View v) {
						if(mylist==null)
							return;
						button_counter=3;
						((View)findViewById(R.id.detail_information)).setBackgroundResource(R.drawable.tourdetail_information);
						((View)findViewById(R.id.itineraries)).setBackgroundResource(R.drawable.tourdetail_itineraries);
						((View)findViewById(R.id.moreinfo)).setBackgroundResource(R.drawable.more_info_active);
						((TextView) findViewById(R.id.message)).setText(mylist.get(0).get("additional_info"));
						((TextView)findViewById(R.id.information)).setText("More Info");
					}
				});
		
		findViewById(R.id.check).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if(mylist==null)
					return;
				// Opens the package's activity_url in a web view, with activity_name as the
				// heading.
				Intent i=new Intent(PackageDetail.this,WebViewForAUrl.class);
				Bundle bd=new Bundle();
				bd.putString("url", mylist.get(0).get("activity_url"));
				bd.putString("heading", mylist.get(0).get("activity_name"));
				i.putExtras(bd);
				startActivity(i);
			}
		});
		
		findViewById(R.id.tour_map).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if(mylist==null)
					return;
				// The map opens only when latitude is present and longitude is non-empty;
				// otherwise the click does nothing.
				if(mylist.get(0).get("latitude")!=null && mylist.get(0).get("longitude").length()!=0)
				{
					Intent i=new Intent(PackageDetail.this,TwoColorMarkerMapForList.class);
					GetResult gr=new GetResult();
					gr.setList(new ArrayList<HashMap<String, String>>());
					i.putExtra("title",mylist.get(0).get("activity_name").trim());
					// Coordinates are passed on as the raw strings from the feed, under the keys
					// lat and lag.
					i.putExtra("lat", mylist.get(0).get("latitude"));
					i.putExtra("lag", mylist.get(0).get("longitude"));
					i.putExtra("n_id", product_id);
					startActivity(i);
				}
			}
		});
	}

	/**
	 * Draws the record's first row into the header views, then the message for the tab in
	 * button_counter; it assumes mylist holds at least one row, which both callers ensure.
	 */
	public void fillList() {
		System.out.println("button_counter : "+button_counter);
		final WebView image=((WebView) findViewById(R.id.small_image));
		image.loadUrl(mylist.get(0).get("small_image"));
		image.getSettings().setLoadWithOverviewMode(true);
        image.getSettings().setUseWideViewPort(true);
        image.setInitialScale(120);
		((Button) findViewById(R.id.name)).setText(mylist.get(0).get("activity_name"));
		Log.v("lat", mylist.get(0).get("latitude"));
		Log.v("lon", mylist.get(0).get("longitude"));
		((TextView) findViewById(R.id.where)).setText(Html.fromHtml(
				"<b>Category : <font color=#0f74b3> " + mylist.get(0).get("Name").trim()
				+ "</font></b>"));
		// An empty duration hides the line with INVISIBLE, which keeps its space in the layout.
		if (mylist.get(0).get("duration").trim().length() != 0) {
			((TextView) findViewById(R.id.duration)).setText(Html.fromHtml(
					"<b>Duration : <font color=#0f74b3> " + mylist.get(0).get("duration").trim()
					+ "</font></b>"));
		} else {
			findViewById(R.id.duration).setVisibility(View.INVISIBLE);
		}
		// Price is parsed as a float and printed with at most two decimals and trailing zeros
		// dropped, so "19.50" shows as 19.5 and "20.00" as 20.
		if (mylist.get(0).get("price_starts_from") != null && mylist.get(0).get("price_starts_from").trim().length() != 0) {
			float f = Float.valueOf(mylist.get(0).get("price_starts_from"));
			DecimalFormat df = new DecimalFormat("##.##");
			String dist1 = df.format(f);
			((TextView) findViewById(R.id.price)).setText(Html.fromHtml(
					"<b>Price :<font color=#0f74b3> &#36; " + dist1
					+ "</font></b>"));
		} else {
			findViewById(R.id.price).setVisibility(View.INVISIBLE);
		}
		// Restores the tab chosen before a configuration change; after a fresh load button_counter
		// is still 1 here unless a tab was clicked.
		if(button_counter==1)
		{
			((View)findViewById(R.id.detail_information)).setBackgroundResource(R.drawable.details_active);
			((View)findViewById(R.id.itineraries)).setBackgroundResource(R.drawable.tourdetail_itineraries);
			((View)findViewById(R.id.moreinfo)).setBackgroundResource(R.drawable.tourdetail_moreinfo);
			((TextView) findViewById(R.id.message)).setText(
					mylist.get(0).get("tour_information").trim());
		}
		else if(button_counter==2)
		{
			((View)findViewById(R.id.detail_information)).setBackgroundResource(R.drawable.tourdetail_information);
			((View)findViewById(R.id.itineraries)).setBackgroundResource(R.drawable.tourdetail_itineraries);
			((View)findViewById(R.id.moreinfo)).setBackgroundResource(R.drawable.tourdetail_moreinfo);
			if(iti_result!=null)
			{
				((TextView) findViewById(R.id.message)).setText(Html.fromHtml(iti_result));
			}
			else
			{
				((TextView) findViewById(R.id.message)).setText("Loading Please Wait ...");
			}
			
		}
		else if(button_counter==3)
		{
			((View)findViewById(R.id.detail_information)).setBackgroundResource(R.drawable.tourdetail_information);
			((View)findViewById(R.id.itineraries)).setBackgroundResource(R.drawable.tourdetail_itineraries);
			((View)findViewById(R.id.moreinfo)).setBackgroundResource(R.drawable.tourdetail_moreinfo);
			((TextView) findViewById(R.id.message)).setText(
					mylist.get(0).get("additional_info"));
		}
	}

	class LoadListAsyncTask extends
			AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		/**
		 * pd is a shared field so that onPostExecute and onDestroy can both dismiss the progress
		 * dialog.
		 */
		protected void onPreExecute() {
			pd = null;
			pd = new ProgressDialog(PackageDetail.this);
			pd.setTitle("Please Wait ...");
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();
		}

		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
			ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();

			try {
				// Field names read from each item element; every key looked up elsewhere in this
				// class has to be listed here.
				String[] parseMain = { "Name", "activity_url", "activity_name", "small_image",
						"tour_information", "inclusions", "exclusions",
						"duration", "additional_info", "please_note",
						"do_dont", "price_starts_from", "latitude","longitude"};
				CommonParser cp = new CommonParser(parseMain, "item");
				// The product id is appended as given, while the device id is URL-encoded.
				cp.createFeed("http://feeds.example/isango/load_activity.php?activity="+params[0]+"&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ Uri.encode(tm.getDeviceId()));
				System.out.println("http://feeds.example/isango/load_activity.php?activity="+params[0]+"&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId());
				newlist = cp.getParseResult();

			} catch (Exception e) {
			}

			// Any exception leaves the empty list, which onPostExecute reports with a toast.
			return newlist;

		}

		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {

			if (pd != null) {
				pd.dismiss();
			}
			// A null or empty result keeps mylist null, so the tab, web page and map buttons stay
			// inert.
			if (result != null && result.size() > 0) {
				mylist = result;
				fillList();
			}
			else
				Toast.makeText(PackageDetail.this, R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
		}

	}
	
	class LoadItiAsyncTask extends
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		protected void onPreExecute() {

		}

		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
			ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();

			try {
				// Each ActivityItinerary element yields one row with Title and Description.
				String[] parseMain = { "Description","Title"};
				CommonParser cp = new CommonParser(parseMain, "ActivityItinerary");
				cp.createFeed("http://feeds.example/isango/getiteneries.php?activity="+params[0]+"&format=xml&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ Uri.encode(tm.getDeviceId()));
				System.out.println("http://feeds.example/isango/getiteneries.php?activity="+params[0]+"&format=xml&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId());
				newlist = cp.getParseResult();

			} catch (Exception e) {
				// Null marks a failure for onPostExecute, as distinct from an empty but successful
				// parse.
				newlist = null;
			}

			return newlist;

		}

		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {

			System.out.println("in itin  post");
			// After a failure the toast is shown and an empty list is used, so iti_result becomes
			// an empty string and the tab stops showing the loading text.
			if(result==null)
			{
				Toast.makeText(PackageDetail.this, R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
				result=new ArrayList<HashMap<String, String>>();
			}
			StringBuffer sb=new StringBuffer();
			// Joins rows as HTML: rows (T1,D1) and (T2,D2) give
			// T1<br><br>D1<br><br><br>T2<br><br>D2<br>; the separator before a title depends on
			// the row index, not on whether anything was written before it.
			for(int i=0;i<result.size();i++)
			{
				if(result.get(i).get("Title")!=null && result.get(i).get("Title").length()!=0)
				{
					if(i!=0)
					sb.append("<br><br>");
					sb.append(result.get(i).get("Title")+"<br><br>");
				}
				if(result.get(i).get("Description")!=null && result.get(i).get("Description").length()!=0)
				{
					sb.append(result.get(i).get("Description")+"<br>");
				}
			}
			iti_result=sb.toString();
			// Redraws the message only when the itinerary tab is currently selected.
			if(button_counter==2)
			{
				((View)findViewById(R.id.detail_information)).setBackgroundResource(R.drawable.tourdetail_information);
				((View)findViewById(R.id.itineraries)).setBackgroundResource(R.drawable.tourdetail_itineraries);
				((View)findViewById(R.id.moreinfo)).setBackgroundResource(R.drawable.tourdetail_moreinfo);
				((TextView) findViewById(R.id.message)).setText(Html.fromHtml(iti_result));
			}	
		}
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		// Cancelling a running task means its onPostExecute is never called, so it cannot write
		// into this destroyed instance.
		if(mTask!=null && mTask.getStatus()==AsyncTask.Status.RUNNING)
		mTask.cancel(true);
		if(iti_Task!=null && iti_Task.getStatus()==AsyncTask.Status.RUNNING)
			iti_Task.cancel(true);
		// Dismissing here keeps the progress dialog from outliving its window.
		if(pd!=null)
			pd.dismiss();
		System.gc();
	}

	public void onStart() {
		super.onStart();
		// This check runs on every start, including when the user returns from another screen; the
		// alert's OK button closes the activity.
		if (!Utils.isDataConnected(this)) {
			showDialog(0);
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Returns null unless a non-empty record exists, which makes the next onCreate refetch
		// both parts; the itinerary text carried along may still be null.
		LoadedList load = null;
		if (mylist != null && mylist.size() > 0) {
			load = new LoadedList(mylist,button_counter,iti_result);
		}
		return load;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case 0:

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

							finish();
						}
					});
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	/**
	 * Carries the loaded record, the selected tab and the itinerary text from the old instance to
	 * the new one across a configuration change.
	 */
	private static class LoadedList {
		private ArrayList<HashMap<String, String>> storedList =new ArrayList<HashMap<String,String>>();
		private int counter;
		private String res;

		LoadedList(ArrayList<HashMap<String, String>> cityList1,int count, String re) {
			this.storedList = cityList1;
			counter=count;
			res=re;
		}
	}
}
