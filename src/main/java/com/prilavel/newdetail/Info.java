/*
 * Shows one place's details, taken from one of two sources chosen in onCreate. With a "server"
 * extra, the basic fields come from the intent extras and are drawn at once. LoadDetailAsyncTask
 * then fetches the extra columns by id, merges them into the shared place map and redraws.
 * Otherwise the whole record is read from the local database table named by "tablename".
 * fillDetail renders whatever place holds, and the call, map, website and favourite buttons read
 * that same map when clicked. Subclasses change the layout and column lists through the protected
 * hooks.
 */
package com.prilavel.newdetail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.DatabaseHelper;
import com.prilavel.MyConstant;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.events.TwoColorMarkerMapForList;
import com.prilavel.generalParser.JsonParserForServiceCalls;
import com.prilavel.generalwebviews.WebViewForAUrl;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * One place: from the server (extra "server", the place in the extras and its
 * more-info columns fetched by id) or from the local database (extras
 * "tablename" and "id_of_selected_record")
 */
public class Info extends Activity {
	String server;
	String category;
	HashMap<String, String> place = new HashMap<String, String>();
	private ProgressDialog pd;
	private AsyncTask<String, Void, Boolean> mTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());

		server = getIntent().getStringExtra("server");
		// category is the server name when there is one, else the table name; it selects the
		// column and title lists and is saved with a favourite.
		category = server != null ? server : getIntent().getStringExtra(
				"tablename");
		String id = getIntent().getStringExtra("id_of_selected_record");

		// When the application object reports outFav(), the add-to-favourites button is hidden.
		if (((MyConstant) getApplicationContext()).outFav()) {
			findViewById(R.id.add).setVisibility(View.GONE);
		}

		if (server != null) {
			String[] keys = new String[] { "Name", "Address", "Area", "City",
					"State", "ZipCode", "Phone", "Latitude", "Longitude" };
			for (String key : keys) {
				place.put(key, getIntent().getStringExtra(key));
			}
			place.put("Id", id);
			// Drawing before the fetch shows the extras at once; the task's result later adds to
			// them and redraws.
			fillDetail();
			mTask = new LoadDetailAsyncTask().execute(Utils.JSONIDURL + server
					+ "&id=" + id);
		} else {
			DatabaseHelper myDbHelper = new DatabaseHelper(this);
			myDbHelper.openDataBase();
			place = myDbHelper.getPlaceById(category, id);
			myDbHelper.close();
			fillDetail();
		}

		findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ place.get("Phone"))));
			}
		});

		findViewById(R.id.map).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Info.this, TwoColorMarkerMapForList.class);
				i.putExtra("title", place.get("Name"));
				i.putExtra("address", street());
				i.putExtra("lat", place.get("Latitude"));
				i.putExtra("lag", place.get("Longitude"));
				i.putExtra("n_id", place.get("Id"));
				startActivity(i);
			}
		});

		findViewById(R.id.website).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Info.this, WebViewForAUrl.class);
						Bundle bd = new Bundle();
						bd.putString("url", place.get("Website"));
						bd.putString("heading", place.get("Name"));
						i.putExtras(bd);
						startActivity(i);
					}
				});

		findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseHelper myDbHelper = new DatabaseHelper(Info.this);
				myDbHelper.openDataBase();
				// The "1"/"0" argument records whether the place came from the server or from a
				// local table.
				myDbHelper.addFavorite(place.get("Name"), street(), place
						.get("Latitude"), place.get("Longitude"), place.get("Id"),
						category, server != null ? "1" : "0", place.get("City"),
						place.get("State"), place.get("ZipCode"), place
								.get("Phone"));
				myDbHelper.close();
				Toast.makeText(Info.this, "Added to Favourites",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected int layout() {
		return R.layout.detail1;
	}

	/* the columns asked of the server */
	protected String[] tags() {
		String[] columns = columns();
		ArrayList<String> tags = new ArrayList<String>();
		if (columns != null) {
			for (String column : columns) {
				tags.add(column);
			}
		}
		// Website is requested on top of the category's columns so the website button can be
		// shown; with no column list only Website is asked for.
		tags.add("Website");
		return tags.toArray(new String[tags.size()]);
	}

	/* the more-info columns and their titles */
	protected String[] columns() {
		return Utils.getColName().get(category);
	}

	protected String[] titles() {
		return Utils.getTitleName().get(category);
	}

	/**
	 * Falls back to Area when Address is absent.
	 */
	String street() {
		return place.get("Address") != null ? place.get("Address") : place
				.get("Area");
	}

	protected void fillDetail() {
		String address = street();
		// City, State and ZipCode are appended only when present, e.g. Address "12 Main St", City
		// "Pune", no State and ZipCode "411001" give "12 Main St, Pune, 411001".
		String[] keys = new String[] { "City", "State", "ZipCode" };
		for (String key : keys) {
			if (place.get(key) != null) {
				address = address + ", " + place.get(key);
			}
		}
		((TextView) findViewById(R.id.name)).setText(place.get("Name"));
		((TextView) findViewById(R.id.address)).setText(address);
		((TextView) findViewById(R.id.phone)).setText(place.get("Phone"));

		String moreinfo = "";
		String[] columns = columns();
		String[] titles = titles();
		// columns and titles are paired by index, and a line is added only for a non-empty value,
		// e.g. title "Timings" with value "9-5" gives "<b>Timings</b>: 9-5<br/>".
		for (int i = 0; columns != null && i < columns.length; i++) {
			if (place.get(columns[i]) != null
					&& place.get(columns[i]).length() != 0) {
				moreinfo = moreinfo + "<b>" + titles[i] + "</b>: "
						+ place.get(columns[i]) + "<br/>";
			}
		}
		((TextView) findViewById(R.id.moreinfo)).setText(Html
				.fromHtml(moreinfo));
		// The more-info section is hidden when no column produced a line.
		findViewById(R.id.moreInfo).setVisibility(
				moreinfo.length() == 0 ? View.GONE : View.VISIBLE);
		findViewById(R.id.website).setVisibility(
				place.get("Website") == null
						|| place.get("Website").length() == 0 ? View.GONE
						: View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling a running fetch and dismissing the dialog on destroy stops the task from
		// continuing its work, and the dialog from outliving, a finished activity.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		if (pd != null)
			pd.dismiss();
	}

	class LoadDetailAsyncTask extends AsyncTask<String, Void, Boolean> {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Info.this);
			pd.setTitle("Please Wait ...");
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				new JsonParserForServiceCalls(tags(), "item", "content", list)
						.startParsingString(params[0]);
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (pd != null)
				pd.dismiss();
			// On failure or an empty result the place keeps its intent values; otherwise the first
			// item's values overwrite same-named keys and the screen is redrawn.
			if (result && list.size() != 0) {
				place.putAll(list.get(0));
				fillDetail();
			}
		}
	}
}
