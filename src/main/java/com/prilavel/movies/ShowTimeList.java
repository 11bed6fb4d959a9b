/*
 * Shows the showtimes of one movie at one venue for one date, and each row's buy button opens the
 * ticket screen for that showtime. On first creation the rows are built by pairing the
 * comma-separated "PGroup_strCode" and "timings" intent extras by position. After a configuration
 * change the same row list comes back through onRetainNonConfigurationInstance and
 * getLastNonConfigurationInstance. The header is filled from intent extras: title, language, cast
 * and director, a poster checked with an HTTP GET before it loads into a WebView, and the session
 * date with an English ordinal suffix. onStart shows a no-connection dialog whose OK button closes
 * the screen.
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

import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.methods.GetMethod;

public class ShowTimeList extends ListActivity {
	/**
	 * Each row map holds the keys "PGroup_strCode" and "time". The adapter keeps a reference to
	 * this same list, LoadedList carries it across recreation, and LoadListAsyncTask replaces it
	 * outright.
	 */
	private ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	/**
	 * Shown by LoadListAsyncTask and dismissed either when that task ends or in onDestroy.
	 */
	private ProgressDialog pd;
	LayoutInflater mInflater = null;
	private MyAdapter adap = null;
	RelativeLayout re;
	int list_position;
	/**
	 * Indexed by the month number minus one, so a month part of "03" parses to 3 and selects index
	 * 2, "March".
	 */
	static final String[] monthName = { "January", "February", "March",
			"April", "May", "June", "July", "August", "September", "October",
			"November", "December" };

	/**
	 * HTML text for the date header, built in onCreate and rendered through Html.fromHtml.
	 */
	String month;

	/**
	 * onDestroy cancels this task if it is still running.
	 */
	private AsyncTask<String, Void, Boolean> mTask;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.movie_session_time_shows);
		findViewById(R.id.detail_container).setVisibility(View.GONE);
		findViewById(R.id.subheading).setVisibility(View.VISIBLE);
		((Button)findViewById(R.id.subheading)).setText(getIntent().getStringExtra("Venue_strName"));
		
		
		((TextView) findViewById(R.id.listheader)).setText("Showtimes");
		re = (RelativeLayout) findViewById(R.id.listmovies);
		re.setBackgroundResource(R.drawable.showtime_holder);
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent i= new Intent(ShowTimeList.this,Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Only medium-density screens are locked to portrait.
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// This is non-null only when the activity is recreated after a configuration change. It
		// then holds the LoadedList returned by onRetainNonConfigurationInstance, and those rows
		// are reused instead of being parsed again.
		Object data = getLastNonConfigurationInstance();
		if (data == null) {
			String showDate = getIntent().getStringExtra("Session_dtmRealShow");
			String movie_id = getIntent().getStringExtra("Event_strCode");
			String theatre_id = getIntent().getStringExtra("Venue_strCode");

			String times = getIntent().getStringExtra("timings");
			String[] timings = times.split(",");

			String groups = getIntent().getStringExtra("PGroup_strCode");
			String[] PGroup_strCode = groups.split(",");

			HashMap<String, String> map = new HashMap<String, String>();

			// The loop runs once per group code and reads timings at the same index. Groups "A,B"
			// with timings "10:00,13:30" give the rows {A, 10:00} and {B, 13:30}. If there are
			// fewer timings than groups, the array read throws.
			for (int i = 0; i < PGroup_strCode.length; ++i) {

				map.put("PGroup_strCode", PGroup_strCode[i]);
				map.put("time", timings[i]);

				mylist.add(map);
				// Each row needs its own map. Reusing one map would leave every list entry
				// pointing at the same object, holding only the last row's values.
				map = new HashMap<String, String>();
			}
			System.out.println(mylist.toString());
			fillList();

		} else {
			LoadedList loadDetail = (LoadedList) data;
			mylist = loadDetail.storedList;
			fillList();
		}

		// A poster URL is used only when it is non-null and longer than two characters; otherwise
		// the placeholder image is shown.
		if (getIntent().getStringExtra("Event_smallImage") != null
				&& getIntent().getStringExtra("Event_smallImage").length() > 2) {
			// A GET with a 7000 ms connection timeout is sent only to read the status code, and
			// the connection is released right away. The status decides whether the WebView or the
			// placeholder is shown.
			try {
				HttpClient client = new HttpClient();
				client.getParams().setParameter("http.connection.timeout",
						new Integer(7000)); // 7 seconds
				GetMethod method = new GetMethod();
				// The false flag tells commons-httpclient the string is not yet escaped, so the
				// library encodes it.
				method.setURI(new URI(getIntent()
						.getStringExtra("Event_smallImage"), false));
				int returnCode = client.executeMethod(method);
				method.releaseConnection();
				// Any status other than 200 shows the placeholder and hides the WebView.
				if (returnCode != HttpStatus.SC_OK) {
					findViewById(R.id.dummy_image).setVisibility(View.VISIBLE);
					WebView image = (WebView) findViewById(R.id.small_image);
					image.setVisibility(View.GONE);

				} else {
					findViewById(R.id.dummy_image).setVisibility(View.GONE);
					WebView image = (WebView)findViewById(R.id.small_image);
					image.setVisibility(View.VISIBLE);
					// Move events are consumed so the poster cannot be dragged or scrolled; every
					// other touch event passes through.
					image.setOnTouchListener(new View.OnTouchListener(){

						public boolean onTouch(View v, MotionEvent event) 
						{
						if(event.getAction() == MotionEvent.ACTION_MOVE)
						return true;
						else
						return false;
						}
						});
					image.loadUrl(getIntent().getStringExtra("Event_smallImage"));
					// Overview mode with a wide viewport fits the page to the view, which then
					// starts at 90 percent scale.
					image.getSettings().setLoadWithOverviewMode(true);
					image.getSettings().setUseWideViewPort(true);
					image.setInitialScale(90);
				}
			} catch (URIException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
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
		((TextView) findViewById(R.id.langugae))
				.setText(Html
						.fromHtml("<font color=#03374><b>Language : </b></font> "
								+ getIntent().getStringExtra(
										"Event_strLanguage")));

		// The cast line is hidden when the extra is null or empty; the director block below
		// follows the same rule.
		if (getIntent().getStringExtra("Event_strStarring") != null
				&& getIntent().getStringExtra("Event_strStarring").length() != 0)

		{
			((TextView) findViewById(R.id.cast))
					.setText(Html
							.fromHtml("<font color=#03374><b>Cast : </b></font> "
									+ getIntent().getStringExtra(
											"Event_strStarring")));
		} else {
			findViewById(R.id.cast).setVisibility(View.GONE);
		}
		if (getIntent().getStringExtra("Event_strDirector") != null
				&& getIntent().getStringExtra("Event_strDirector").length() != 0)

		{
			((TextView) findViewById(R.id.director))
					.setText(Html
							.fromHtml("<font color=#03374><b>Director : </b></font> "
									+ getIntent().getStringExtra(
											"Event_strDirector")));
		} else {
			findViewById(R.id.director).setVisibility(View.GONE);
		}

		// The session date is split on '-' into year, month and day, in that order.
		String sessionDate = getIntent().getStringExtra("Session_dtmRealShow");
		String date[] = sessionDate.split("-");

		// Zero-padded days come first. For example, "02" with month "03" gives "March 2nd," and
		// then the year, because replace("0","") turns "02" into "2". Likewise "07" becomes "7th".
		if (date[2].startsWith("0")) {
			if (date[2].equals("01") || date[2].equals("21")
					|| date[2].equals("31")) {

				month = " Showtimes For    "
						+ "<font color=#03374>"
						+ monthName[Integer.parseInt(date[1]) - 1] + " "
						+ date[2].replace("0", "") + "st," + date[0] + " " + "</font>" + " ";

			} else if (date[2].equals("02") || date[2].equals("22")) {
				month = " Showtimes For    "
						+ "<font color=#03374>"
						+ monthName[Integer.parseInt(date[1]) - 1] + " "
						+ date[2].replace("0", "") + "nd," + date[0] + " " + "</font>" + " ";
			} else if (date[2].equals("03") || date[2].equals("23")) {
				month = " Showtimes For    "
						+ "<font color=#03374>"
						+ monthName[Integer.parseInt(date[1]) - 1] + " "
						+ date[2].replace("0", "") + "rd," + date[0] + " " + "</font>" + " ";
			} else if (((Integer.parseInt(date[2].toString()) >= 10) && (Integer
					.parseInt(date[2].toString()) <= 30))) {
				month = " Showtimes For    "
						+ "<font color=#03374>"
						+ monthName[Integer.parseInt(date[1]) - 1] + " "
						+ date[2] + "th," + date[0] + "</font>" + " ";

			} else if (((Integer.parseInt(date[2].toString()) > 3) && (Integer
					.parseInt(date[2].toString()) <= 9))) {
				month = " Showtimes For    "
						+ "<font color=#03374>"
						+ monthName[Integer.parseInt(date[1]) - 1] + " "
						+ date[2].replace("0", "") + "th," + date[0]
						+ "</font>" + " ";

			}
		} else {
			// For unpadded days the order of the checks matters. "21", "22" and "23" match the st,
			// nd and rd branches before the 10–30 range check, so they read "21st", "22nd" and
			// "23rd". "11" to "13" match none of the exact tests and get "th".
			if (date[2].equals("1") || date[2].equals("21")
					|| date[2].equals("31")) {

				month = " Showtimes For    "
						+ "<font color=#03374>"
						+ monthName[Integer.parseInt(date[1]) - 1] + " "
						+ date[2] + "st," + date[0] + " " + "</font>" + " ";

			} else if (date[2].equals("2") || date[2].equals("22")) {
				month = " Showtimes For    "
						+ "<font color=#03374>"
						+ monthName[Integer.parseInt(date[1]) - 1] + " "
						+ date[2] + "nd," + date[0] + " " + "</font>" + " ";
			} else if (date[2].equals("3") || date[2].equals("23")) {
				month = " Showtimes For    "
						+ "<font color=#03374>"
						+ monthName[Integer.parseInt(date[1]) - 1] + " "
						+ date[2] + "rd," + date[0] + " " + "</font>" + " ";
			} else if (((Integer.parseInt(date[2].toString()) >= 10) && (Integer
					.parseInt(date[2].toString()) <= 30))) {
				month = " Showtimes For    "
						+ "<font color=#03374>"
						+ monthName[Integer.parseInt(date[1]) - 1] + " "
						+ date[2] + "th," + date[0] + "</font>" + " ";

			} else if (((Integer.parseInt(date[2].toString()) > 3) && (Integer
					.parseInt(date[2].toString()) <= 9))) {
				month = " Showtimes For    "
						+ "<font color=#03374>"
						+ monthName[Integer.parseInt(date[1]) - 1] + " "
						+ date[2].replace("0", "") + "th," + date[0]
						+ "</font>" + " ";

			}
		}

		((TextView) findViewById(R.id.sessiondate)).setText(Html
				.fromHtml(month));

	}

	/**
	 * A new adapter is built over the current mylist field. This is needed whenever the field has
	 * been replaced, because the old adapter still holds the old list.
	 */
	public void fillList() {
		getListView().setVisibility(View.VISIBLE);
		adap = new MyAdapter(ShowTimeList.this, mylist);
		getListView().setAdapter(adap);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A running task is cancelled with interruption, and the progress dialog is dismissed so
		// no dialog window outlives the activity.
		if (mTask != null
				&& mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		if (pd != null)
			pd.dismiss();
		
		System.gc();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The check runs on every start, including a return from the ticket screen. Dialog id 0 is
		// built in onCreateDialog.
		if (!Utils.isDataConnected(ShowTimeList.this))
			showDialog(0);
	}

	/**
	 * Returns null when there are no rows, so the next onCreate rebuilds them from the intent
	 * extras.
	 */
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;
		if (mylist != null && mylist.size() > 0)
			list = new LoadedList(mylist);
		return list;
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder;

		switch (id) {
		
		case 0:
			builder = new AlertDialog.Builder(ShowTimeList.this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

							// Pressing OK closes this screen.
							ShowTimeList.this.finish();
						}
					});
			dialog = builder.create();
			break;
		default:
			dialog = null;
		}
		return dialog;

	}

	/**
	 * onPreExecute shows the progress dialog, and doInBackground parses params[0] with
	 * JsonParserForShowTimes into mylist. onPostExecute dismisses the dialog and refills the list
	 * only on success. Any exception yields false, and mylist stays unchanged if the parse throws
	 * before the assignment.
	 */
	class LoadListAsyncTask extends
			AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			pd = null;
			pd = new ProgressDialog(ShowTimeList.this);
			pd.setTitle("Please Wait ...");
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();

		}

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean b;
			try {
				JsonParserForShowTimes cp = new JsonParserForShowTimes();
				mylist = cp.getParsedResult(params[0]);
				b = true;
			} catch (Exception e) {
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (pd != null)
				pd.dismiss();
			if (result)
				fillList();
		}
	}

	/**
	 * Keeps a reference to the row list, not a copy, so the recreated activity shares the same
	 * maps.
	 */
	private static class LoadedList {
		private ArrayList<HashMap<String, String>> storedList = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> timeList) {
			storedList = timeList;
		}
	}

	private class MyAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> elements;
		Context ctx;

		public MyAdapter(Context context,
				ArrayList<HashMap<String, String>> mylist) {

			elements = mylist;
			ctx = context;
			// Sets the activity's mInflater field, which getView uses to inflate rows.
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
			// Recycled rows reuse the ViewHolder stored as the tag. A new row is inflated and
			// tagged only when there is no view to reuse.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.movie_row_for_singleelement, null);
				holder = new ViewHolder();

				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.buy = (ImageButton) convertView.findViewById(R.id.buy);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			holder.time.setText(elements.get(position).get("time"));
			// A fresh listener is attached on every bind, because a recycled row's button must
			// point at the row's current position.
			holder.buy.setOnClickListener(new OnItemClickListener(position,elements));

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

				Intent i = new Intent(ShowTimeList.this,
						PriceListAndBuyTicket.class);
				// Inside this listener, mylist refers to the activity's field, not to the list
				// stored in the listener. It is read at mPosition for the group code and the time.
				i.putExtra("PGroup_strCode", mylist.get(mPosition).get(
						"PGroup_strCode"));

				i.putExtra("Event_strCode", getIntent().getStringExtra(
						"Event_strCode"));

				i.putExtra("Event_strTitle", getIntent().getStringExtra(
						"Event_strTitle"));
				// The extra "Screen_strName" is forwarded under the key "screen_name".
				i.putExtra("screen_name", getIntent().getStringExtra(
						"Screen_strName"));
				i.putExtra("time", mylist.get(mPosition).get("time"));
				i.putExtra("Event_smallImage", getIntent().getStringExtra(
						"Event_smallImage"));
				i.putExtra("date", getIntent().getStringExtra(
						"Session_dtmRealShow"));
				// Commas are removed from the venue code and the venue name before they are
				// forwarded.
				i.putExtra("Venue_strCode", getIntent().getStringExtra(
						"Venue_strCode").replace(",", ""));
				i.putExtra("Venue_strName", getIntent().getStringExtra(
						"Venue_strName").replace(",", ""));
				startActivity(i);

			}
		}
	}
}
