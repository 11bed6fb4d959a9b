/*
 * Shows tour packages for a city in a list, and can replace them with the results of a keyword
 * search. onCreate builds a feed request from the city extra and the optional category and
 * subcategory extras. It then starts LoadListAsyncTask, which shows a progress dialog, parses the
 * feed with CommonParser off the main thread and passes the rows to fillList, which binds a
 * MyAdapter to the ListView. The search button and the keyboard search action run the same task
 * with a keyword request and set searchClicked, which changes how an empty result is handled.
 * Across a configuration change, the rows, city and fromAll are handed on through LoadedList, so
 * no request is made again.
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
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.generalParser.CommonParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class TourPackages extends ListActivity {
	/**
	 * Last non-null result from the task; onRetainNonConfigurationInstance reads it.
	 */
	private ArrayList<HashMap<String, String>> mylist;
	/**
	 * Set by the MyAdapter constructor and used by getView to inflate rows.
	 */
	LayoutInflater mInflater = null;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute or onDestroy.
	 */
	private ProgressDialog pd;
	/**
	 * Holds the most recently started load; a search replaces it, and onDestroy cancels only this
	 * one.
	 */
	private AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	private MyAdapter adap = null;
	/**
	 * Comes from the intent extra, or from LoadedList after a configuration change; the filter
	 * button forwards it.
	 */
	String city_id;
	boolean fromAll;
	EditText keyword;
	ImageButton search;
	TelephonyManager tm;
	/**
	 * Once a search starts this stays true for the life of the activity, so later empty results
	 * show a toast instead of closing the screen.
	 */
	boolean searchClicked = false;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.tourpackages);
		tm = (TelephonyManager) this.getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imeino = tm.getDeviceId();
		// Encoded once here for the first feed request; the search handlers read and encode the
		// device id again from tm.
		imeino = Uri.encode(imeino);
		// The listener reads city_id and fromAll when clicked, so it sees the values assigned
		// below even though it is registered first.
		findViewById(R.id.filter).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent i = new Intent(TourPackages.this,
								TourActivities.class);
						i.putExtra("city_id", city_id);
						i.putExtra("fromAll", fromAll);
						startActivity(i);
					}
				});
		city_id = getIntent().getStringExtra("city_id");
		fromAll = getIntent().getBooleanExtra("fromAll", false);
		TextView title = (TextView) findViewById(R.id.listheader);
		title.setText("Tour Packages");
		// Returns the LoadedList from onRetainNonConfigurationInstance, or null on a fresh start
		// or when the previous instance had no rows.
		Object data = getLastNonConfigurationInstance();

		if (data == null) {
			getIntent().getBooleanExtra("fromActivity", false);
			String url = "http://travelportal.example/isango/getTours.php?region=6969&city="
					+ city_id
					+ "&format=xml&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="
					+ imeino;
			// Each id is added only when its extra is present, so with only category_id=5 the
			// request ends in "&category_id=5".
			if (getIntent().getStringExtra("category_id") != null)
				url = url + "&category_id=" + getIntent().getStringExtra("category_id");
			if (getIntent().getStringExtra("subcategory_id") != null)
				url = url + "&subcategory_id=" + getIntent().getStringExtra("subcategory_id");
			System.out.println(url);
			mTask = new LoadListAsyncTask().execute(url);
		} else {
			// The restore path fills the list directly from the retained rows, with no progress
			// dialog or network call.
			LoadedList loadDetail = (LoadedList) data;
			this.fillList(loadDetail.storedList);
			this.city_id = loadDetail.cityID;
			fromAll = loadDetail.from_all;

		}

		keyword = (EditText) findViewById(R.id.searchword);
		search = (ImageButton) findViewById(R.id.searchkey);
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
				// Blank or whitespace-only input shows the resource toast and sends no request.
				if (TextUtils.getTrimmedLength(keyword.getText()) == 0) {
					Toast.makeText(getApplicationContext(),
							R.string.newAllMenuSearch, Toast.LENGTH_SHORT)
							.show();
				} else {
					if (keyword.getText().length() == 0)
						Toast.makeText(TourPackages.this,
								"Please enter any valid data for search",
								Toast.LENGTH_LONG).show();
					else {
						// Set before the request starts so that fillList treats an empty result as
						// a search miss.
						searchClicked = true;
						String word = keyword.getText().toString().trim();
						// Encoding makes the keyword safe as a query value; "hill tour" becomes
						// "hill%20tour".
						word = Uri.encode(word);
						System.out.println(word);
						String urlToRead = "http://www.travelportal.example/isango/keyword_search.php?keyword="
								+ word
								+ "&region=6969&format=xml&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="
								+ Uri.encode(tm.getDeviceId());

						System.out.println(urlToRead);
						mTask = new LoadListAsyncTask().execute(urlToRead);
					}
				}

			}
		});

		keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
				// The keyboard is hidden for every editor action, but a search runs only for
				// IME_ACTION_SEARCH; returning false leaves the action unconsumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (TextUtils.getTrimmedLength(keyword.getText()) == 0) {

						Toast.makeText(getApplicationContext(),
								R.string.newAllMenuSearch, Toast.LENGTH_SHORT)
								.show();
					} else {
						searchClicked = true;
						String word = keyword.getText().toString().trim();
						word = Uri.encode(word);
						System.out.println(word);
						String urlToRead = "http://www.travelportal.example/isango/keyword_search.php?keyword="
								+ word
								+ "&region=6969&format=xml&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="
								+ Uri.encode(tm.getDeviceId());
						System.out.println(urlToRead);
						mTask = new LoadListAsyncTask().execute(urlToRead);

					}

				}
				return false;
			}
		});

	}

	/**
	 * An empty list shows a toast; if no search has run, it also closes the activity. Any other
	 * list replaces the adapter. Callers here pass only non-null lists: onPostExecute filters out
	 * null, and a retained list always has rows.
	 */
	public void fillList(ArrayList<HashMap<String, String>> newlist) {
		if (newlist != null && newlist.size() == 0) {

			if (searchClicked) {
				Toast.makeText(getApplicationContext(),
						"No feed avaiable for your search", Toast.LENGTH_LONG)
						.show();

			} else {
				Toast.makeText(getApplicationContext(),
						"No Tour Packages available in this category",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		} else {
			// A fresh adapter each call means search results fully replace the previous rows.
			adap = new MyAdapter(TourPackages.this, newlist);
			this.getListView().setAdapter(adap);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a running task is cancelled, and the dialog is dismissed so that no window outlives
		// the activity.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		if (pd != null)
			this.pd.dismiss();
		System.gc();
	}

	class LoadListAsyncTask extends
			AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected void onPreExecute() {
			// Each run gets a new progress dialog, stored in the shared pd field.
			pd = null;
			pd = new ProgressDialog(TourPackages.this);
			pd.setTitle("Please Wait ...");
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();

		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
			// Any exception while fetching or parsing returns null, which onPostExecute reports
			// with a generic toast; an empty feed returns an empty list that reaches fillList.
			ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();

			try {

				// Field names handed to CommonParser together with the item tag name; MyAdapter
				// and the click handler read their row keys from among these names.
				String[] parseMain = { "product_id", "product_name",
						"short_description", "small_image", "from_price",
						"to_price", "tour_type_name" };
				CommonParser cp = new CommonParser(parseMain, "item");
				cp.createFeed(params[0]);
				newlist = cp.getParseResult();
			} catch (Exception e) {
				newlist = null;
			}

			return newlist;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			if (pd != null)
				pd.dismiss();
			// Only a successful result replaces mylist, so a failed load keeps the rows shown
			// before.
			if (result != null) {
				mylist = result;
				fillList(mylist);
			}
			else
				Toast.makeText(getApplicationContext(),
						R.string.toast_msg_for_exception, Toast.LENGTH_SHORT)
						.show();
		}
	}

	@Override
	public void onStart() {

		super.onStart();
		// Checked on every start; with no connection, dialog 0 appears and its OK button closes
		// the activity.
		if (!Utils.isDataConnected(this)) {

			showDialog(0);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 0 builds a dialog; any other id returns null.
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

	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list_of_cats;
		// Rows are retained only when at least one is loaded; otherwise the new instance makes the
		// request again.
		if (mylist != null && mylist.size() > 0) {
			list_of_cats = new LoadedList(mylist, city_id, fromAll);
		} else {
			list_of_cats = null;

		}

		return list_of_cats;
	}

	/**
	 * Carries rows, city and fromAll from the old instance to the new one; the field initializer
	 * is always overwritten by the constructor.
	 */
	private static class LoadedList {
		private ArrayList<HashMap<String, String>> storedList = new ArrayList<HashMap<String, String>>();
		private String cityID;
		private boolean from_all;

		LoadedList(ArrayList<HashMap<String, String>> cityList, String city,
				boolean from) {
			this.storedList = cityList;
			this.cityID = city;
			this.from_all = from;

		}
	}

	private class MyAdapter extends BaseAdapter {
		Context ctx;
		ArrayList<HashMap<String, String>> elements;

		public MyAdapter(Context context,
				ArrayList<HashMap<String, String>> mylist) {
			elements = mylist;
			ctx = context;
			// Assigns the activity's shared inflater, which getView uses for new rows.
			mInflater = LayoutInflater.from(ctx);

		}

		@Override
		public boolean isEnabled(int position) {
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
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only new rows are inflated; recycled rows reuse the ViewHolder stored as their tag.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.row_for_tour_packages,
						null);

				holder = new ViewHolder();
				holder.product_name = (TextView) convertView
						.findViewById(R.id.product_name);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.short_description = (TextView) convertView
						.findViewById(R.id.short_description);
				holder.image = (WebView) convertView
						.findViewById(R.id.small_image);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			// Every bind, including a recycled row, reloads the image URL and resets the touch
			// listener and view settings.
			holder.image.loadUrl(elements.get(position).get("small_image"));
			// Consuming ACTION_MOVE stops the image WebView from scrolling; all other events pass
			// through unconsumed.
			holder.image.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						return true;
					}
					return false;
				}
			});

			holder.image.getSettings().setLoadWithOverviewMode(true);
			holder.image.getSettings().setUseWideViewPort(true);
			holder.image.setInitialScale(120);
			holder.product_name.setText(elements.get(position).get(
					"product_name"));
			// The price is cleared first so that a recycled row with a blank from_price does not
			// keep the previous row's price.
			holder.price.setText("");
			if (elements.get(position).get("from_price") != null
					&& elements.get(position).get("from_price").trim().length() != 0) {
				// A non-numeric from_price makes Float.valueOf throw. "##.##" keeps at most two
				// decimals: 149.5 shows as "149.5", and 99.999 rounds to "100".
				float f = Float.valueOf(elements.get(position).get("from_price"));
				DecimalFormat df = new DecimalFormat("##.##");
				String dist1 = df.format(f);
				System.out.println(elements.get(position).get("to_price"));
				holder.price.setText(Html.fromHtml("&#36; " + dist1));
			}
			holder.short_description.setText(elements.get(position)
					.get("short_description").trim());
			elements.get(position).get("tour_type_name").trim()
					.length();

			// A new listener per bind captures the current position, so a recycled row opens the
			// product now shown in it.
			convertView.setOnClickListener(new OnItemClickListener(position,
					elements));

			return convertView;
		}

		/**
		 * Opens PackageDetail for one row, passing that row's product_id.
		 */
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
				Intent i = new Intent(TourPackages.this, PackageDetail.class);
				i.putExtra("product_id", list.get(mPosition).get("product_id"));
				startActivity(i);

			}

		}

		/**
		 * Caches a row's child views so getView avoids repeated findViewById calls.
		 */
		class ViewHolder {
			TextView product_name;
			TextView short_description;
			WebView image;
			TextView category;
			TextView price;

		}
	}
}
