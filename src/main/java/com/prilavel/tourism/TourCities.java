/*
 * Shows tour destinations as a sectioned list, with a fixed "Popular Cities" section first and one
 * section per destination loaded from the server, and opens TourPackages for the tapped row.
 * onCreate starts LoadListAsyncTask unless a previous instance retained the parsed data, in which
 * case it fills the list directly. fillList builds the sections and two lookups: trace maps list
 * positions to ids, and getmap maps displayed names to ids. The click listener uses getmap for the
 * popular rows and trace for the rest. mynewlist holds the last successful result for retention
 * across configuration changes.
 */
package com.prilavel.tourism;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.SubHeadingAdapter;
import com.prilavel.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;

public class TourCities extends ListActivity 
{

	SubHeadingAdapter adapter;
	private ArrayList<HashMap<String, String>> mylist;
	private ProgressDialog pd;
	/**
	 * Last non-null download result. It is retained only when non-empty.
	 */
	ArrayList<ArrayList<HashMap<String, String>>> mynewlist =  new ArrayList<ArrayList<HashMap<String,String>>>();
	
	private AsyncTask<String , Void, ArrayList<ArrayList<HashMap<String, String>>>> mTask;

	@Override
	public void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		setContentView(R.layout.night_list);

		// Kept in tm because the background request sends the device id.
		tm = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE); 
		tm.getDeviceId(); 

		TextView header = (TextView)findViewById(R.id.listheader);
		header.setText("Tour Cities");
		
		findViewById(R.id.b_load).setVisibility(View.GONE);

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(TourCities.this , Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

		adapter = new SubHeadingAdapter() {

			@Override
			protected View myHeadTitle(String subtitle, int index, View cv,
					ViewGroup parent) {

				// Reuses the recycled header view when one is passed in and inflates a new one
				// only when cv is null.
				TextView result = (TextView)cv;
				if(cv == null)
				{
					result = (TextView) getLayoutInflater().inflate(R.layout.newblueheader, null);
				}
				result.setText(subtitle);
				return result;
			}
		};

		this.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id)
			{
				String name = ((TextView)view).getText().toString().trim();
				String city_id;
				// the first rows belong to the "Popular Cities" section and are looked up by name
				if(pos<5)
					city_id = getmap.get(name);
				else
					city_id = trace.get(pos);
				Intent i = new Intent(TourCities.this , TourPackages.class);
				// Tapping a section's "All" row marks the request as fromAll. city_id is then the
				// destination id that fillList stored at that position.
				if(name.equals("All"))
					i.putExtra("fromAll", true);
				i.putExtra("city_id", city_id);
				startActivity(i);
			}
		});
		final Object data = getLastNonConfigurationInstance();
		if(data == null)
		{ 
			// Sent unencoded as the region query value.
			String region_id = "6969";
			mTask = new LoadListAsyncTask().execute(region_id);
		}
		else
		{
			LoadedList loadDetail = (LoadedList) data;
			fillList(loadDetail.storedList);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) { 
		Dialog result = null;
		switch (id) {
		case 0:
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener () {
				public void onClick(DialogInterface dialog, int whichButton)
				{
					TourCities.this.finish();
				}
			});
			result = builder.create();
			break;

		default:
			break;

		}

		return result;

	}

	ArrayList<HashMap<String, String>> getlist = new ArrayList<HashMap<String,String>>();
	HashMap<Integer, String> trace = new HashMap<Integer, String>();
	/**
	 * Display name to id. A name that appears again later overwrites the earlier id, so the last
	 * section wins.
	 */
	HashMap<String, String> getmap = new HashMap<String, String>();
	ArrayList<String> list1 = new ArrayList<String>();
	String[] destination_name = new String[50];
	TelephonyManager tm;
	public void fillList(ArrayList<ArrayList<HashMap<String, String>>> newlist)
	{
		// The popular rows have no ids of their own; a tap resolves them through getmap, so a name
		// with no matching server entry gives a null city_id.
		ArrayList<String> popularcities = new ArrayList<String>();
		popularcities.add("Mumbai");
		popularcities.add("Delhi");
		popularcities.add("Chennai");
		popularcities.add("Bengaluru");
		adapter.addSection("Popular Cities", new ArrayAdapter<String>(TourCities.this,R.layout.addplaces_search_results ,popularcities));

		// counter follows list positions; the popular section takes positions 0-4
		int counter = 4;
		// Example: positions 0–4 are the popular header and its four names. The first server
		// section has its header at 5 and "All" at 6 (4+2); with two subs those sit at 7 and 8,
		// and the next header is at 9 with its "All" at 10.
		destination_name = new String[newlist.size()];
		for(int i=0; i<newlist.size(); i++)
		{
			counter = counter + 2; 
			trace.put(counter,newlist.get(i).get(0).get("destination_id"));
			// Index 0 of each inner list is the destination map and later indexes are
			// sub-destinations, matching what doInBackground builds.
			getmap.put(newlist.get(i).get(0).get("destination_name"), newlist.get(i).get(0).get("destination_id"));
			list1.add("All");
			getmap.put(newlist.get(i).get(0).get("destination_name"), newlist.get(i).get(0).get("destination_id"));
			destination_name[i] = newlist.get(i).get(0).get("destination_name");
			for(int j=1; j<newlist.get(i).size(); j++)
			{
				list1.add(newlist.get(i).get(j).get("sub_destination_name"));
				counter++;
				trace.put(counter,newlist.get(i).get(j).get("sub_destination_id"));
				// Sub-destination names go into getmap too, but the click listener reads getmap
				// only for positions below 5.
				getmap.put(newlist.get(i).get(j).get("sub_destination_name"), newlist.get(i).get(j).get("sub_destination_id"));
			}
			// list1 is replaced after each section, so every ArrayAdapter keeps its own row list.
			adapter.addSection(destination_name[i], new ArrayAdapter<String>(TourCities.this,R.layout.addplaces_search_results ,list1));
			list1 = new ArrayList<String>();
		}
		setListAdapter(adapter);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels only a running task and dismisses the progress dialog so it does not outlive the
		// activity.
		if (mTask != null &&
				mTask.getStatus() == AsyncTask.Status.RUNNING)
			mTask.cancel(true);
		if (pd != null)
			pd.dismiss();
		System.gc();
	}
	@Override
	public void onStart()
	{
		super.onStart();
		// Checked on every start. Confirming the resulting dialog finishes the activity.
		if(!Utils.isDataConnected(this))
		{
			showDialog(0);
		}
	}
	@Override
	public Object onRetainNonConfigurationInstance()
	{
		LoadedList list = null;
		// An empty result is not retained, so the next instance downloads again.
		if(mynewlist != null && mynewlist.size() > 0 )
		{
			list = new LoadedList(mynewlist);
		}
		return list;
	}
	private static class LoadedList {
		private ArrayList<ArrayList<HashMap<String, String>>> storedList = new ArrayList<ArrayList<HashMap<String,String>>>();
		LoadedList(ArrayList<ArrayList<HashMap<String, String>>> cityList1) {
			// Keeps the caller's list reference, not a copy.
			storedList = cityList1;
		}
	}
	class LoadListAsyncTask extends AsyncTask<String, Void, ArrayList<ArrayList<HashMap<String, String>>>>  //<parameters, progress , result>
	{
		@Override
		protected void onPreExecute()
		{
			pd = null;
			pd = new ProgressDialog(TourCities.this);
			pd.setTitle("Please Wait ...");
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();
			
		}
		@Override
		protected ArrayList<ArrayList<HashMap<String, String>>> doInBackground(String... params) 
		{

			String urls;
			ArrayList<ArrayList<HashMap<String, String>>> newlist = new ArrayList<ArrayList<HashMap<String,String>>>();
			GetMethod method = new GetMethod();
			try
			{
				// The region value is inserted raw while the device id is escaped. The true flag
				// on URI below treats the whole string as already escaped.
				urls = "http://tourdata.example/isango/getcities.php?region="+params[0]+"&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+Uri.encode(tm.getDeviceId());
				HttpClient client = new HttpClient();

				// Connection timeout of 20000 ms (20 s).
				client.getParams().setParameter("http.connection.timeout",new Integer(20000));

				method.setURI(new URI(urls,true));

				int returnCode = client.executeMethod(method);

				// A non-200 status gives a null result, which becomes a toast in onPostExecute.
				if(returnCode != HttpStatus.SC_OK)
				{
					newlist = null;
				}
				else
				{
					BufferedReader in = new BufferedReader(new InputStreamReader(method.getResponseBodyAsStream()));
					JsonElement jse = new JsonParser().parse(in);
					method.releaseConnection();

					JsonElement main = jse.getAsJsonObject().get("content");

					if(main != null && !main.isJsonNull())
					{
						// Expected shape: content.item is an array of objects with destination_id,
						// destination_name and an optional sub_destinations array of
						// sub_destination_id/sub_destination_name objects. A missing content gives
						// an empty list.
						JsonArray item =main.getAsJsonObject().getAsJsonArray("item");
						if(item != null)
						{
							for(int top =0;top<item.size();top++)
							{
								ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("destination_id", item.get(top).getAsJsonObject().get("destination_id").getAsString());
								map.put("destination_name", item.get(top).getAsJsonObject().get("destination_name").getAsString());
								list.add(map);
								JsonArray sub = item.get(top).getAsJsonObject().getAsJsonArray("sub_destinations");
								if(sub != null)
								{
									for(int s=0;s<sub.size();s++)
									{
										HashMap<String, String> submap = new HashMap<String, String>();
										submap.put("sub_destination_id", sub.get(s).getAsJsonObject().get("sub_destination_id").getAsString());
										submap.put("sub_destination_name", sub.get(s).getAsJsonObject().get("sub_destination_name").getAsString());
										list.add(submap);
										submap = new HashMap<String, String>();
									}
								}
								newlist.add(list);
								map = new HashMap<String, String>();
								list = new ArrayList<HashMap<String,String>>();

							}
						}	
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// Any exception, including a missing JSON field that makes getAsString throw,
				// discards the partial list and returns null.
				newlist = null;
			}
			finally
			{
				// Runs on every path. The success path has already released the connection once
				// after parsing.
				method.releaseConnection();
			}
			return newlist;
		}
		@Override
		protected void onPostExecute(ArrayList<ArrayList<HashMap<String, String>>> result) 
		{ 
			if(pd != null)
				pd.dismiss();
			// Only a non-null result is stored and shown. An empty list still builds the "Popular
			// Cities" section.
			if(result != null)
			{
				System.out.println(result.toString());
				mynewlist = result;
				fillList(result);
			}
			else
				Toast.makeText(TourCities.this, R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
		}
	}
}
