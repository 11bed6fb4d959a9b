/*
 * Shows the ticket prices for one movie session and lets the user open a purchase page for it.
 * onCreate fills the header from Intent extras (title, screen name, formatted date, time, optional
 * small image) and starts LoadListAsyncTask, which parses a JSON price list into mylist off the UI
 * thread. When parsing succeeds, onPostExecute calls fillList, and MyAdapter draws one row per
 * price with a buy button that opens WebViewForAUrl. mylist is handed over through
 * onRetainNonConfigurationInstance on a configuration change, so the next onCreate reuses it
 * instead of refetching.
 */
package com.prilavel.movies;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.generalParser.JsonParserForServiceCalls;
import com.prilavel.generalwebviews.WebViewForAUrl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * This class displays the ticket prices of a movie session and links to buying a ticket.
 * 
 */

public class PriceListAndBuyTicket extends ListActivity {

	/**
	 * Kept so onDestroy can cancel the load if it is still running when the activity goes away.
	 */
	private AsyncTask<String, Void, Boolean> mTask;

	/**
	 * Assigned by the MyAdapter constructor and used in getView; it stays null until fillList has
	 * run once.
	 */
	LayoutInflater mInflater = null;

	private MyAdapter adap = null;

	/**
	 * Formatted date label built in onCreate. It stays null when the day matches no branch, for
	 * example day "0" or "01", because those parse to values below 4 but do not equal "1", "2" or
	 * "3".
	 */
	String month;

	private ProgressDialog pd;
	RelativeLayout re;

	TelephonyManager tm;

	final static String[] monthName = { "January", "February", "March", "April", "May", "June", "July", "August", "September",
			"October", "November", "December" };

	/**
	 * Shared by the background parser, the adapter and the retained-state handoff; doInBackground
	 * replaces the whole reference.
	 */
	private ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.movie_session_time_buyticket);

		tm = (TelephonyManager) this.getBaseContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		tm.getDeviceId();

		// Hides detail_container and turns the subheading button into a label showing the venue
		// name.
		findViewById(R.id.detail_container).setVisibility(View.GONE);
		findViewById(R.id.subheading).setVisibility(View.VISIBLE);

		((Button) findViewById(R.id.subheading)).setText(getIntent()
				.getStringExtra("Venue_strName"));
		((TextView) findViewById(R.id.listheader)).setText("Ticket Details");

		// CLEAR_TOP brings an existing Index back to the front and drops every activity stacked
		// above it, including this one.
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PriceListAndBuyTicket.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		/*
		 * Check the resolution of screen--in case of HVGA screen the
		 * orientation is fixed to portrait
		 */
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		
		// Non-null only after a configuration change where onRetainNonConfigurationInstance
		// returned a non-empty list; otherwise the prices are fetched again.
		final Object data = getLastNonConfigurationInstance();
		re = (RelativeLayout) findViewById(R.id.listmovies);
		if (data == null) {
			
			String PGroup_strCode = getIntent().getStringExtra("PGroup_strCode");
			String Venue_strCode = getIntent().getStringExtra("Venue_strCode");
			String URL = "http://api.example/BookMyShow/getPriceJSON.php?Venue_strCode="+Venue_strCode+"&PGroup_strCode="+PGroup_strCode+"&app_name=SAMPLEAPP_ANDROID&app_version=1.0&device_id="+tm.getDeviceId();
			        
			System.out.println("screen"
					+ getIntent().getStringExtra("screen_name"));

			// Returns at once; the list appears later, when onPostExecute calls fillList.
			mTask = new LoadListAsyncTask().execute(new String[] { URL });

		} else {
			LoadedList loadDetail = (LoadedList) data;
			mylist = loadDetail.storedList;

			fillList();
		}
		// small image loading

		if (getIntent().getStringExtra("Event_smallImage") != null
				&& getIntent().getStringExtra("Event_smallImage").length() > 2) {

			// The GET only checks that the image URL answers 200 within the 7000 ms connection
			// timeout. The connection is released before the WebView loads the same URL itself. On
			// any caught exception neither view is changed, so the layout's default visibility
			// stays.
			GetMethod method;
			HttpClient client = null;
			try {
				client = new HttpClient();
				client.getParams().setParameter("http.connection.timeout",
						new Integer(7000));
				method = new GetMethod();
				method
						.setURI(new URI(getIntent().getStringExtra(
								"Event_smallImage"), false));

				int status = client.executeMethod(method);
				method.releaseConnection();
				if (status == HttpStatus.SC_OK) {

					findViewById(R.id.dummy_image).setVisibility(View.GONE);

					WebView image = (WebView) findViewById(R.id.small_image);
					image.setVisibility(View.VISIBLE);

					image.loadUrl(getIntent().getStringExtra("Event_smallImage"));

					image.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// Consumes drag moves so the image cannot be scrolled or panned, while
							// taps and other events still reach the WebView.
							return (event.getAction() == MotionEvent.ACTION_MOVE);

						}
					});
					// Together these fit wide content into the view width and start at a 90
					// percent scale.
					image.getSettings().setLoadWithOverviewMode(true);
					image.getSettings().setUseWideViewPort(true);
					image.setInitialScale(90);
				} else {
					findViewById(R.id.dummy_image).setVisibility(View.VISIBLE);
					WebView image = (WebView) findViewById(R.id.small_image);

					image.setVisibility(View.GONE);
				}
			} catch (URIException e) {
				e.printStackTrace();
			} catch (NullPointerException ne) {
				ne.printStackTrace();
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();

			}
		} else {
			findViewById(R.id.dummy_image).setVisibility(View.VISIBLE);
			WebView image = (WebView) findViewById(R.id.small_image);

			image.setVisibility(View.GONE);
		}

		((TextView) findViewById(R.id.movie_name)).setText(getIntent()
				.getStringExtra("Event_strTitle").replaceAll("&amp;", "&"));
		((TextView) findViewById(R.id.langugae)).setText(getIntent()
				.getStringExtra("screen_name"));

		// -----------codes for date--------------
		String date = getIntent().getStringExtra("date");
		// Expects "year-month-day" with a 1-based month. Month "3" and day "21" give "March 21st,"
		// followed by the year. A missing part throws ArrayIndexOutOfBoundsException.
		String date_arr[] = date.split("-");

		// Suffix branches compare the day text exactly, so only unpadded "1", "21", "31", "2",
		// "22", "3" and "23" get st, nd or rd.
		if ((date_arr[2].equals("1")) || (date_arr[2].equals("21"))
				|| (date_arr[2].equals("31"))) {
			month = monthName[Integer.parseInt(date_arr[1]) - 1]
					+ " "
					+ date_arr[2] + "st," + date_arr[0];

		} else if ((date_arr[2].equals("2")) || (date_arr[2].equals("22"))) {
			month = monthName[Integer.parseInt(date_arr[1]) - 1]
					+ " "
					+ date_arr[2] + "nd," + date_arr[0];
		} else if ((date_arr[2].equals("3")) || (date_arr[2].equals("23"))) {
			month = monthName[Integer.parseInt(date_arr[1]) - 1]
					+ " "
					+ date_arr[2]
					+ "rd," + date_arr[0];
		} else {
			// Days 10 to 30 that reached here get "th". Days 4 to 9 also get "th", with zeros
			// stripped, so "07" becomes "7th".
			if (Integer.parseInt(date_arr[2].toString()) >= 10
					&& Integer.parseInt(date_arr[2].toString()) <= 30) {
				month = monthName[Integer.parseInt(date_arr[1]) - 1] + " "
						+ date_arr[2] + "th," + date_arr[0];
			} else if (Integer.parseInt(date_arr[2].toString()) > 3
					&& Integer.parseInt(date_arr[2].toString()) <= 9) {
				month = monthName[Integer.parseInt(date_arr[1]) - 1]
						+ " " + date_arr[2].replace("0", "") + "th,"
						+ date_arr[0];
			}

		}
		((TextView) findViewById(R.id.cast))
				.setText(Html.fromHtml("<font color=#03374><b>Date : </b></font>  "
						+ month));
		((TextView) findViewById(R.id.director))
				.setText(Html.fromHtml("<font color=#03374><b>Time : </b></font>"
						+ getIntent().getStringExtra("time")));
		((TextView) findViewById(R.id.sessiondate))
				.setText("Select Ticket Type");
	}

	/**
	 * Builds a fresh adapter over the current mylist reference each time. It must run after mylist
	 * is replaced, because the adapter keeps its own reference.
	 */
	public void fillList() {

		getListView().setVisibility(View.VISIBLE);
		adap = new MyAdapter(this, mylist);
		getListView().setAdapter(adap);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling makes AsyncTask skip onPostExecute, so fillList and the dialog are not
		// touched after destruction. Dismissing pd prevents a leaked dialog window.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		if (pd != null) {
			pd.dismiss();
		}

		System.gc();
	}

	@Override
	public void onStart() {
		super.onStart();
		// first check the network connectivity and shows alert dialog if there
		// is problem
		if (!Utils.isDataConnected(this)) {
			showDialog(0);
		}

	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;
		// Returns null for an empty list, so a failed or empty load is retried after rotation
		// rather than restored.
		if (mylist != null && mylist.size() > 0) {
			list = new LoadedList(mylist);
		}
		return list;
	}

	/**
	 * Carries the price list reference across a configuration change. The constructor stores the
	 * caller's list, replacing the empty default.
	 */
	private static class LoadedList {

		private ArrayList<HashMap<String, String>> storedList = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> priceList) {
			storedList = priceList;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		// Only id 0 is built; any other id yields null.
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

	class LoadListAsyncTask extends AsyncTask<String, Void, Boolean> {

		/* Show a progress dialog of indefinite type */
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog is up before parsing
			// starts.
			pd = null;
			pd = new ProgressDialog(PriceListAndBuyTicket.this);
			pd.setTitle("Please Wait ...");
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);

			pd.show();
		}

		/*
		 * Method containing the task that is to be done. Fetch and parse the
		 * json price list from the given url
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			boolean result;
			try {
				// Each parsed entry becomes a map keyed by these two names, which getView reads
				// for the row text and price.
				String[] parseMain = { "Price_strDescription", "Price_curPrice" };
				JsonParserForServiceCalls cp = new JsonParserForServiceCalls(
						parseMain, "Price", "Prices", mylist);
				cp.startParsingString(params[0]);
				// Written on the background thread and read on the UI thread in onPostExecute.
				mylist = cp.getParseResult();

				
				// Any exception from the parser returns false, and mylist keeps whatever it held
				// before this assignment.
				result = true;
			} catch (Exception e) {
				result = false;
			}

			return result;
		}

		/*
		 * This function is to set the views at the end of background task.
		 * remove the loading progress dialog and fill the list view.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			if (pd != null) {
				pd.dismiss();
			}
			// On false the list stays hidden and only a short toast is shown.
			if (result) {
				fillList();

			}
			else
				Toast.makeText(getApplicationContext(), R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reads rows straight from the list it was given. Each row shows the description followed by
	 * the price in parentheses.
	 */
	private class MyAdapter extends BaseAdapter {

		ArrayList<HashMap<String, String>> elements;
		Context ctx;

		public MyAdapter(Context ctx,
				ArrayList<HashMap<String, String>> elements) {
			this.elements = elements;
			this.ctx = ctx;
			mInflater = LayoutInflater.from(this.ctx);
		}

		@Override
		public boolean isEnabled(int position) {
			// Every row reports enabled, so the list treats each one as clickable.
			return true;
		}

		@Override
		public int getCount() {
			return elements.size();
		}

		@Override
		public Object getItem(int position) {

			return elements.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Inflates only when there is no recycled row. ViewHolder, stored as the view tag,
			// avoids repeated findViewById lookups on reused rows.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_movies_price, null);
				holder = new ViewHolder();

				holder.time = (TextView) convertView.findViewById(R.id.time);

				holder.buy = (ImageButton) convertView.findViewById(R.id.buy);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			holder.time.setText(Html.fromHtml(
					elements.get(position).get("Price_strDescription")
							+ "<font color=#03374>("
							+ elements.get(position).get("Price_curPrice")
							+ ")" + "</font>"));
			// A new listener is set on each bind, so a recycled row's button always uses the
			// current position.
			holder.buy.setOnClickListener(new OnItemClickListener(position,
					elements));

			return convertView;
		}

		class ViewHolder {
			TextView time;
			ImageButton buy;
		}

		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> list;

			OnItemClickListener(int position,
					ArrayList<HashMap<String, String>> mylist) {
				mPosition = position;
				list = mylist;

			}

			@Override
			public void onClick(View arg0) {
				// Pads month and day to two digits, so parts "3" and "7" become "03" and "07"
				// before the three parts are joined. Non-numeric parts throw
				// NumberFormatException.
				String[] d = getIntent().getStringExtra("date").split("-");
				if (Integer.parseInt(d[1]) < 10)
					d[1] = "0" + d[1];
				if (Integer.parseInt(d[2]) < 10)
					d[2] = "0" + d[2];
				String date = d[0] + d[1] + d[2];
				System.out.println("Price wise buy button url:\n");
				System.out
						.println("http://in.bookmyshow.com/go/?ref=SAMPLEREF&type=1&srid=HYD&eid="
								+ getIntent().getStringExtra("Event_strCode")
								+ "&cid=&did=" + date + "&ety=MT");
				Intent i = new Intent(PriceListAndBuyTicket.this,
						WebViewForAUrl.class);
				// The purchase link combines the region code from Utils, the event and venue codes
				// from the Intent, the padded date and the device id. WebViewForAUrl receives it
				// with the title as heading, decoded from "&amp;".
				i
						.putExtra(
								"url",
								"http://in.bookmyshow.com/go/?ref=SAMPLEREF&type=1&srid="+Utils.Movies_region_code+"&eid="
										+ getIntent().getStringExtra(
												"Event_strCode")
										+ "&cid=" + getIntent().getStringExtra("Venue_strCode") + "&did=" + date + "&ety=MT&app_name=SAMPLEAPP_ANDROID&app_version=1.0&device_id="+tm.getDeviceId());
				i
						.putExtra("heading", getIntent().getStringExtra(
								"Event_strTitle").replaceAll("&amp;", "&"));
				startActivity(i);
			}
		}
	}
}
