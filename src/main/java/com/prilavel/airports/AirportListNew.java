/*
 * Shows a list of airport-related entries fetched as JSON, 15 per page, from a URL built from
 * Utils.AIRPORTURL plus the "server" intent extra. onCreate either starts LoadListAsyncTask for
 * page 1 or restores the list and page counter that onRetainNonConfigurationInstance kept in a
 * LoadedList across a configuration change. The load-more and previous buttons run
 * GetMoreListAsyncTask for another page. Both tasks parse off the UI thread into mylist, advance
 * page when the result grew, toggle the paging bar and hand the list to fillList, which installs a
 * new MyAdapter. A separate thread-and-handler path (loadAll, checkUpdate, showUpdate) fetches up
 * to 200 items in one request.
 */
package com.prilavel.airports;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Contacts;
import android.provider.Contacts.People;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.DatabaseHelper;
import com.prilavel.GetResult;
import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.events.TwoColorMarkerMapForList;
import com.prilavel.generalParser.JsonParserForServiceCalls;
import com.prilavel.generalwebviews.WebViewForAUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class AirportListNew extends ListActivity {

	/**
	 * The list currently on screen. Both async tasks replace it with their parse result, and it is
	 * what gets retained across a configuration change.
	 */
	private ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	private AsyncTask<String, Void, Boolean> mTask;

	private ImageButton previousmoreButton;
	LayoutInflater mInflater;

	private Handler mHandler;
	private ProgressDialog dialog;
	private DatabaseHelper myDbHelper;
	private MyAdapter adap;
	/**
	 * page is the next page number to request: it is incremented after a load that grew the list,
	 * so after page 1 loads it holds 2. start is the list size before a load and end is the size
	 * after; fillList also uses start as the scroll position.
	 */
	private int page, start, end;
	/**
	 * Handed to the parser constructors as the target list and then replaced by the parse result;
	 * the page-1 load and the checkUpdate/showUpdate path both use it.
	 */
	ArrayList<HashMap<String, String>> resultlist = new ArrayList<HashMap<String, String>>();
	boolean isErrorOcurred = false;
	JsonParserForServiceCalls serviceParser_json;
	private AsyncTask<String, Void, Boolean> getMoreTask;
	/**
	 * Shared by both task types: each onPreExecute replaces it with a new dialog, and onDestroy
	 * dismisses whichever one is current.
	 */
	private ProgressDialog pd;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.night_list);
		TextView tv = (TextView) findViewById(R.id.listheader);
		tv.setText(getIntent().getStringExtra("listtitle"));
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Only screens at the default density are locked to portrait; other densities keep free
		// rotation.
		if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// This is non-null only when onRetainNonConfigurationInstance returned a LoadedList, that
		// is, on a configuration change after at least one item had loaded.
		Object data = getLastNonConfigurationInstance();
		if (data == null) {
			page = 1;
			// For example, the first request asks for page 1 with limit 15, and a successful load
			// then sets page to 2.
			String URL = Utils.AIRPORTURL
					+ getIntent().getStringExtra("server")
					+ "&page=1&limit=15";
			mTask = new LoadListAsyncTask().execute(URL);
		} else {
			LoadedList loadDetail = (LoadedList) data;
			mylist = loadDetail.storedList;
			RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load);
			// The stored page was saved after the increment, so it is already the next page to
			// request.
			page = loadDetail.storepage;
			if (mylist != null)
				start = mylist.size();
			else
				start = 0;
			// A full page of 15 or more items means more may follow, so the paging bar is shown; a
			// shorter list means it was the last page.
			if (mylist.size() >= 15 && mylist.size() != 0)
				r.setVisibility(View.VISIBLE);
			else
				r.setVisibility(View.GONE);
			fillList(mylist, start);
		}

		findViewById(R.id.loadmore).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Once the user has moved forward, there is always an earlier page to
						// return to.
						previousmoreButton.setVisibility(View.VISIBLE);
						// page already holds the next page number, so this requests the page after
						// the one shown.
						String URL = Utils.AIRPORTURL
								+ getIntent().getStringExtra("server")
								+ "&page=" + page + "&limit=15";
						getMoreTask = new GetMoreListAsyncTask()
								.execute(URL);
					}
				});

		previousmoreButton = (ImageButton) findViewById(R.id.previousloadmore);
		previousmoreButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// page already points past the shown page, so step back two
				page = page - 2;
				System.out.println("The page value is" + page);
				// Example: while page 2 is shown, page holds 3; 3 - 2 = 1 requests page 1, and a
				// successful load sets page back to 2.
				String URL = Utils.AIRPORTURL
						+ getIntent().getStringExtra("server") + "&page=" + page
						+ "&limit=15";
				getMoreTask = new GetMoreListAsyncTask().execute(URL);
				// The check runs right after the task is started, not after it completes, so the
				// button hides as soon as page 1 is requested.
				if (page == 1) {
					previousmoreButton.setVisibility(View.INVISIBLE);
				}
			}
		});

		/* HOME */
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(AirportListNew.this, Index.class);
				// CLEAR_TOP returns to an existing Index instance and finishes the activities
				// stacked above it.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
	}

	/**
	 * Loads one further page, forward or back, and replaces the shown list with that page's items
	 * rather than appending to it.
	 */
	class GetMoreListAsyncTask extends AsyncTask<String, Void, Boolean> {

		private String TAG;
		/**
		 * Each task instance starts with a new empty list, and this list is handed to the parser
		 * as its target.
		 */
		ArrayList<HashMap<String, String>> orderByDistaceList_new = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog is visible for the whole
			// fetch.
			pd = null;
			pd = new ProgressDialog(AirportListNew.this);
			pd.setTitle("Please Wait ...");
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// start is taken from the task's own list before parsing; onPostExecute compares it
			// with the new size.
			if (orderByDistaceList_new != null)
				start = orderByDistaceList_new.size();
			else
				start = 0;
			Boolean b;
			JsonParserForServiceCalls cp = null;
			try {

					// A parser is built only when the server extra equals Utils.AIR_TICKET. Any
					// exception from building, fetching or parsing makes the task return false.
					if (getIntent().getStringExtra("server").equals(
							Utils.AIR_TICKET))

						cp = new JsonParserForServiceCalls(
								Utils.GENERALTAGJSON_FORAIRHOTELLIST, "item",
								"content", orderByDistaceList_new);

						cp.startParsingString(params[0]);

						mylist = cp.getParseResult();


						b = true;

			} catch (Exception ex) {
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The dialog is dismissed before the result is checked, so it closes on failure too;
			// on a false result nothing else changes.
			if (pd != null)
				pd.dismiss();
			if (result) {
				end = mylist.size();
				// page advances only when the list grew. When the count is unchanged, the next
				// request asks for the same page again.
				if (end > start)
					page = page + 1;
				RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load);
				if (start == end) {
					r.setVisibility(View.GONE);
					// With no new items, mylist is pointed back at the adapter's current list, so
					// the retained list matches what is on screen.
					mylist = adap.elements;
					Toast.makeText(
							AirportListNew.this.getApplicationContext(),
							R.string.newNoMoreRecords, Toast.LENGTH_SHORT)
							.show();
				} else {

					Log.i(TAG, "MYLIST" + mylist.size());
					// A full page of 15 keeps load-more visible. A shorter page is the end, so
					// load-more hides while previous stays available for going back.
					if (mylist.size() >= 15 && mylist.size() != 0) {
						System.out
								.println("coming else  loop-- ---------------- ***********---------");
						r.setVisibility(View.VISIBLE);
						findViewById(R.id.loadmore).setVisibility(
								View.VISIBLE);

					} else {
						System.out
								.println("coming if loop---------------- ************** --------------");
						previousmoreButton.setVisibility(View.VISIBLE);
						findViewById(R.id.loadmore)
								.setVisibility(View.GONE);
					}

				}
				// Installs a new adapter for mylist and scrolls to the position held in start.
				fillList(mylist, start);
			}
		}

	}

	/**
	 * Performs the first page load started from onCreate, parsing into resultlist.
	 */
	class LoadListAsyncTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			pd = null;
			pd = new ProgressDialog(AirportListNew.this);
			pd.setTitle("Please Wait ...");
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// On a fresh activity mylist starts empty, so start is 0 and any non-empty result
			// counts as growth.
			if (mylist != null)
				start = mylist.size();
			else
				start = 0;
			Boolean b;
			JsonParserForServiceCalls cp = null;
			try {
				if (getIntent().getStringExtra("server").equals(
						Utils.AIR_TICKET))
					cp = new JsonParserForServiceCalls(
							Utils.GENERALTAGJSON_FORAIRHOTELLIST, "item",
							"content", resultlist);
				cp.startParsingString(params[0]);
				mylist = cp.getParseResult();
				b = true;

			} catch (Exception ex) {
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (pd != null)
				pd.dismiss();
			if (result) {
				end = mylist.size();
				if (end > start)
					page = page + 1;
				RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load);
				// An unchanged size on the first load means nothing came back, so the whole paging
				// bar hides.
				if (start == end) {
					r.setVisibility(View.GONE);
				} else {
					if (mylist.size() >= 15 && mylist.size() != 0) {
						System.out.println("coming else  loop");
						r.setVisibility(View.VISIBLE);
						findViewById(R.id.loadmore).setVisibility(
								View.VISIBLE);

					} else {
						System.out
								.println("coming if loop---------------- ************** _________");
						// On the first page, fewer than 15 items means there is only one page, so
						// both paging buttons are hidden.
						previousmoreButton.setVisibility(View.INVISIBLE);
						findViewById(R.id.loadmore)
								.setVisibility(View.GONE);
					}

				}
				fillList(mylist, start);
			}

		}

	};

	/**
	 * Fetches up to 200 items from page 1 in one request on a plain thread. The parser tag depends
	 * on the server extra: ground transport uses the air-hotel-list tag, hotels and taxi share
	 * GENERALTAGJSON_FORAIRHOTEL, locations use GENERALTAG_AIRLOCATION, and anything else uses the
	 * air-list tag.
	 */
	private Thread checkUpdate = new Thread() {
		@Override
		public void run() {
			try {

				String url_json = Utils.AIRPORTURL
						+ getIntent().getStringExtra("server")
						+ "&page=1&limit=200";

				if (getIntent().getStringExtra("server").equals(
						Utils.AIRPORT_GROUND_TRANSPORT))
					serviceParser_json = new JsonParserForServiceCalls(
							Utils.GENERALTAGJSON_FORAIRHOTELLIST, "item",
							"content", resultlist);
				else if (getIntent().getStringExtra("server").equals(
						Utils.AIRPORT_HOTELS))
					serviceParser_json = new JsonParserForServiceCalls(
							Utils.GENERALTAGJSON_FORAIRHOTEL, "item",
							"content", resultlist);
				else if (getIntent().getStringExtra("server").equals(
						Utils.AIRPORT_TAXI))
					serviceParser_json = new JsonParserForServiceCalls(
							Utils.GENERALTAGJSON_FORAIRHOTEL, "item",
							"content", resultlist);

				else if (getIntent().getStringExtra("server").equals(
						Utils.AIRPORT_LOCATIONS)) {
					serviceParser_json = new JsonParserForServiceCalls(
							Utils.GENERALTAG_AIRLOCATION, "item", "content",
							resultlist);
				} 
				else
					serviceParser_json = new JsonParserForServiceCalls(
							Utils.GENERALTAGJSON_FORAIRLIST, "item", "content",
							resultlist);

				System.out.println(url_json);
				serviceParser_json.startParsingString(url_json);
				resultlist = serviceParser_json.getParseResult();
				System.out.println("resultlist" + resultlist.toString());
			}

			catch (Exception e) {
				e.printStackTrace();
			}
			// Posted even when the fetch threw, so showUpdate still runs and can close the dialog;
			// it runs on the thread that created mHandler.
			mHandler.post(showUpdate);
		}
	};

	/* the whole list at once, as AirportList shows it */
	void loadAll() {
		// mHandler must exist before the thread starts, because run posts to it. A Thread can only
		// be started once, so a second call throws IllegalThreadStateException.
		mHandler = new Handler();
		checkUpdate.start();
	}

	private Runnable showUpdate = new Runnable() {
		public void run() {
			if (dialog != null)
				dialog.dismiss();
			// An empty result shows a toast and finishes the activity; otherwise the full list
			// replaces the adapter in one step.
			if (resultlist != null && resultlist.size() == 0) {
				Toast.makeText(AirportListNew.this,
						R.string.toast_msg_for_exception, Toast.LENGTH_SHORT)
						.show();
				AirportListNew.this.finish();

			} else {
				adap = new MyAdapter(AirportListNew.this, resultlist);
				getListView().setAdapter(adap);
			}
		}
	};

	/**
	 * Carries the shown list and the next page number from onRetainNonConfigurationInstance to the
	 * recreated activity.
	 */
	private static class LoadedList {
		private ArrayList<HashMap<String, String>> storedList = new ArrayList<HashMap<String, String>>();
		private int storepage;
		LoadedList(ArrayList<HashMap<String, String>> cityList, int p) {
			storedList = cityList;
			storepage = p;
		}
	}

	private class MyAdapter extends BaseAdapter {

		class ViewHolder {
			TextView name, phonetxt, terminal, category, hours, location;
			ImageButton map, phone, website, contacts;
		}

		Context ctx;
		/**
		 * Holds the caller's list itself, not a copy; each row's click listeners receive this same
		 * reference.
		 */
		ArrayList<HashMap<String, String>> elements = new ArrayList<HashMap<String, String>>();

		public MyAdapter(Context context, ArrayList<HashMap<String, String>> e) {
			elements = e;
			ctx = context;
			// Sets the activity-level mInflater, which getView uses to inflate rows.
			mInflater = LayoutInflater.from(ctx);
		}

		@Override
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

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Recycled rows keep their looked-up views in the tag, so findViewById runs only when
			// a row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.airport_detail_row,
						null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.phonetxt = (TextView) convertView
						.findViewById(R.id.phone);
				holder.terminal = (TextView) convertView
						.findViewById(R.id.terminal);
				holder.category = (TextView) convertView
						.findViewById(R.id.category);
				holder.hours = (TextView) convertView.findViewById(R.id.hours);
				holder.location = (TextView) convertView
						.findViewById(R.id.location);
				holder.map = (ImageButton) convertView.findViewById(R.id.map);
				holder.phone = (ImageButton) convertView
						.findViewById(R.id.callphone);
				holder.website = (ImageButton) convertView
						.findViewById(R.id.website);
				holder.contacts = (ImageButton) convertView
						.findViewById(R.id.contact);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(elements.get(position).get("Name"));

			// Each optional field is shown only when present and non-empty, and is set to GONE
			// otherwise so it takes no space. Because rows are recycled, both branches must set
			// the visibility.
			if (elements.get(position).get("Terminal") != null && elements.get(position).get("Terminal").length() != 0) {
				holder.terminal.setVisibility(View.VISIBLE);
				holder.terminal.setText(elements.get(position).get("Terminal"));
			}
			else
				holder.terminal.setVisibility(View.GONE);

			if (elements.get(position).get("Category") != null && elements.get(position).get("Category").length() != 0) {
				holder.category.setVisibility(View.VISIBLE);
				holder.category.setText(elements.get(position).get("Category"));
			}
			else
				holder.category.setVisibility(View.GONE);

			if (elements.get(position).get("Hour") != null && elements.get(position).get("Hour").length() != 0) {
				holder.hours.setVisibility(View.VISIBLE);
				holder.hours.setText(elements.get(position).get("Hour"));
			}
			else
				holder.hours.setVisibility(View.GONE);

			if (elements.get(position).get("Location") != null && elements.get(position).get("Location").length() != 0) {
				holder.location.setVisibility(View.VISIBLE);
				holder.location.setText(elements.get(position).get("Location"));
			}
			else
				holder.location.setVisibility(View.GONE);

			// Phone drives three views: the text and the call button both dial the number, and the
			// contact button saves it.
			if (elements.get(position).get("Phone") != null && 
					elements.get(position).get("Phone").length() != 0) {
				holder.phonetxt.setVisibility(View.VISIBLE);
				holder.phonetxt.setText(elements.get(position).get("Phone"));
				holder.phone.setVisibility(View.VISIBLE);
				holder.contacts.setVisibility(View.VISIBLE);
				holder.phonetxt.setOnClickListener(new OnItemClickListener(
						position, elements));
				holder.phone.setOnClickListener(new OnPhoneClickListener(
						position, elements));
				holder.contacts.setOnClickListener(new OnContactClickListener(
						position, elements));

			}
			else {
				holder.phonetxt.setVisibility(View.GONE);
				holder.phone.setVisibility(View.GONE);
				holder.contacts.setVisibility(View.GONE);
			}

			if (elements.get(position).get("Website") != null && elements.get(position).get("Website").length() != 0) {
				holder.website.setVisibility(View.VISIBLE);
				holder.website.setOnClickListener(new OnWebsiteClickListener(
						position, elements));

			}
			else
				holder.website.setVisibility(View.GONE);
			// The map button is shown and wired only when the list-title extra is exactly
			// "Airports".
			if (getIntent().getStringExtra("listtitle")
					.equals("Airports")) {
				holder.map.setVisibility(View.VISIBLE);
				holder.map.setOnClickListener(new OnMapClickListener(position,
						elements));
			}
			return convertView;
		}

		/**
		 * Adds the row as a contact through the legacy Contacts provider. It first inserts a
		 * person with the name, then uses the returned URI to add a mobile phone and a home postal
		 * entry holding the City value.
		 */
		private class OnContactClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnContactClickListener(int position,
					ArrayList<HashMap<String, String>> el) {
				mPosition = position;
				mylist = el;
			}

			public void onClick(View arg0) {
				ContentValues values = new ContentValues();
				values.put(People.NAME, mylist.get(mPosition).get("Name"));
				values.put(People.STARRED, 0);
				Uri uri = AirportListNew.this.getContentResolver().insert(
						People.CONTENT_URI, values);
				Uri numberUri = Uri.withAppendedPath(uri,
						People.Phones.CONTENT_DIRECTORY);
				// The same ContentValues is reused, so it is cleared between inserts to keep
				// columns from one insert out of the next.
				values.clear();
				values.put(People.Phones.TYPE, People.TYPE_MOBILE);
				values.put(People.NUMBER, mylist.get(mPosition).get("Phone"));
				AirportListNew.this.getContentResolver().insert(numberUri,
						values);
				Uri emailUri = Uri.withAppendedPath(uri,
						People.ContactMethods.CONTENT_DIRECTORY);
				values.clear();
				values.put(People.ContactMethods.KIND, Contacts.KIND_POSTAL);
				values.put(People.ContactMethods.DATA, mylist.get(mPosition)
						.get("City"));
				values.put(People.ContactMethods.TYPE,
						Contacts.ContactMethodsColumns.TYPE_HOME);
				AirportListNew.this.getContentResolver()
						.insert(emailUri, values);
				Toast.makeText(AirportListNew.this, R.string.contact_added, Toast.LENGTH_SHORT)
						.show();
			}
		}

		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnItemClickListener(int position,
					ArrayList<HashMap<String, String>> el) {
				mPosition = position;
				mylist = el;
			}

			public void onClick(View arg0) {
				String url = "tel:" + mylist.get(mPosition).get("Phone");
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// requires the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
		}

		private class OnMapClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnMapClickListener(int position,
					ArrayList<HashMap<String, String>> el) {
				mPosition = position;
				mylist = el;
			}

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(AirportListNew.this,
						TwoColorMarkerMapForList.class);
				GetResult gr = new GetResult();
				ArrayList<GetResult> resultlist = new ArrayList<GetResult>();
				gr.setList(resultlist);
				// The values come from the enclosing adapter's elements, the same list the
				// listener was given. Longitude is passed under the key "lag".
				i.putExtra("title", elements.get(mPosition).get("Name"));
				i.putExtra("address", elements.get(mPosition).get("Location"));
				i.putExtra("lat", elements.get(mPosition).get("Latitude"));
				i.putExtra("lag", elements.get(mPosition).get("Longitude"));
				i.putExtra("n_id", elements.get(mPosition).get("Id"));
				startActivity(i);
			}
		}

		private class OnPhoneClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnPhoneClickListener(int position,
					ArrayList<HashMap<String, String>> el) {
				mPosition = position;
				mylist = el;
			}

			public void onClick(View arg0) {
				String url = "tel:" + mylist.get(mPosition).get("Phone");
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse(url));
				startActivity(intent);

			}
		}

		private class OnWebsiteClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnWebsiteClickListener(int position,
					ArrayList<HashMap<String, String>> el) {
				mPosition = position;
				mylist = el;
			}

			public void onClick(View arg0) {
				Intent i = new Intent(AirportListNew.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				// replace turns each "Www" into a lowercase "www" before the address goes to the
				// web view.
				bd.putString(
						"url",
						mylist.get(mPosition).get("Website").toString()
								.replace("Www", "www"));
				System.out.println("web=="
						+ mylist.get(mPosition).get("Website"));
				bd.putString("heading", mylist.get(mPosition).get("Name"));
				i.putExtras(bd);
				startActivity(i);
			}
		}
	}

	/**
	 * An empty list only shows a toast and leaves the current adapter in place. Otherwise a new
	 * adapter replaces the old one, and the list scrolls to position start2.
	 */
	public void fillList(ArrayList<HashMap<String, String>> newlist, int start2) {
		if (newlist != null && newlist.size() == 0) {
			Toast.makeText(getApplicationContext(), R.string.newNoFeed,
					Toast.LENGTH_SHORT).show();
		} else {
			adap = new MyAdapter(AirportListNew.this, newlist);
			getListView().setAdapter(adap);
			getListView().setSelection(start2);
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Only a non-empty list is retained; returning null makes the recreated activity start a
		// fresh page-1 load.
		LoadedList list = null;
		if (mylist != null && mylist.size() > 0) {
			list = new LoadedList(mylist,page);
		}
		return list;
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing both dialogs here keeps their windows from outliving the destroyed activity.
		if (dialog != null)
			dialog.dismiss();
		if (pd != null)
			pd.dismiss();

		// mHandler is set only by loadAll, so the fetch thread is interrupted only when that path
		// was used and the thread is still running.
		if (mHandler != null) {
			mHandler.removeCallbacks(checkUpdate);
			mHandler.removeCallbacks(showUpdate);
			if (checkUpdate != null && checkUpdate.isAlive()) {
				checkUpdate.interrupt();
			}
		}

		if (myDbHelper != null)
			myDbHelper.close();
	}

}
