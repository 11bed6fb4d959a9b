/*
 * Shows a paged list of deals for one fixed city, fetching 15 at a time from a deals web service
 * on background tasks and rebuilding the list adapter after each fetch. The fields page, start,
 * end and mylist are shared between the button handlers set up in onCreate and the two AsyncTask
 * classes. page holds the number of the next page to request. start and end hold the list size
 * before and after a fetch, and comparing them decides whether page advances and which paging
 * controls are shown. The loaded list and page survive a configuration change through
 * onRetainNonConfigurationInstance and LoadedList. Tapping a row opens DealsDetail for that deal.
 */
package com.prilavel.deals;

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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.generalParser.JsonParserForServiceCalls;

import java.util.ArrayList;
import java.util.HashMap;

public class DealsList extends ListActivity {

	/**
	 * Created by each MyAdapter constructor and used by getView to inflate rows.
	 */
	LayoutInflater mInflater = null;

	/**
	 * Progress dialog shared by both task types; each onPreExecute replaces it and onPostExecute
	 * or onDestroy dismisses it.
	 */
	private ProgressDialog pd;

	private MyAdapter adap = null;

	/**
	 * Next page to request, starting at 1 and advanced by a task only when the fetched list grew.
	 */
	private int page;

	/**
	 * List sizes before and after a fetch, written by the tasks and compared in onPostExecute.
	 */
	private int start, end;

	private AsyncTask<String, Void, Boolean> mTask;

	private AsyncTask<String, Void, Boolean> getMoreTask;

	/**
	 * Current deals, one map per deal keyed by the parsed field names, shown by the adapter and
	 * retained across configuration changes.
	 */
	private ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

	private ImageButton previousmoreButton;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.night_list);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Screens at medium density are locked to portrait.
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) { // 160=DENSITY_MEDIUM
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// ///////////////Heading settings////////////////////

		TextView tv = (TextView) findViewById(R.id.listheader);
		tv.setText("Select a Deal");
		

		// ///////////////home button settings////////////////////
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Back to home, clearing the activities above it
				Intent i = new Intent(DealsList.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

		// Non-null only when onRetainNonConfigurationInstance returned saved state, for example
		// after a rotation, so a fresh start fetches page 1 and a recreation reuses the stored
		// list without a network call.
		Object o = this.getLastNonConfigurationInstance();
		if (o == null) {
			page = 1;
			String url = "http://deals-service.example/Android/india_deals/getDealsNearby.php?city_id="
					+ "25" + "&page=" + "1" + "&limit=15";
			mTask = new LoadListAsyncTask().execute(new String[] { url });
		} else {
			LoadedList loadDetail = (LoadedList) o;
			mylist = loadDetail.storedList;
			RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load); 
			page = loadDetail.storepage; 
			if (mylist != null)
				start = mylist.size();
			else
				start = 0;
			// Fewer than 15 stored items means the last fetch was a short page, so the load-more
			// bar stays hidden.
			if (mylist.size() < 15 || mylist.size() == 0)
				r.setVisibility(View.GONE);
			else
				r.setVisibility(View.VISIBLE);
			// Passing the list size as startfrom scrolls to the end of the restored list.
			fillList(mylist, start);
			
		}

		findViewById(R.id.loadmore).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// previousmoreButton is assigned further down in onCreate, but this click can only
				// run after onCreate has returned.
				previousmoreButton.setVisibility(View.VISIBLE);
				String url = "http://deals-service.example/Android/india_deals/getDealsNearby.php?city_id="
						+ "25" + "&page=" + page + "&limit=15";
				getMoreTask = new GetMoreListAsyncTask().execute(new String[] { url });
			}
		});
		
		previousmoreButton = ((ImageButton) findViewById(R.id.previousloadmore));
		
		previousmoreButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				System.out.println("PAGE" + page);

				// page already points past the page on screen, so stepping back one page subtracts
				// two: showing page 3 leaves page at 4, and this requests page 2.
				page = page - 2;
				findViewById(R.id.loadmore).setVisibility(View.VISIBLE);
				String url = "http://deals-service.example/Android/india_deals/getDealsNearby.php?city_id="
						+ "25" + "&page=" + page + "&limit=15";
				getMoreTask = new GetMoreListAsyncTask().execute(new String[] { url });
				// The previous button is hidden once the request targets page 1.
				if (page == 1) {
					previousmoreButton.setVisibility(View.INVISIBLE);
				}
			}
		});
		

	}

	/**
	 * An empty non-null list shows only a toast and keeps the current adapter. Any other list gets
	 * a new adapter, and the list scrolls to position startfrom.
	 */
	public void fillList(ArrayList<HashMap<String, String>> newlist, int startfrom) {
		if (newlist != null && newlist.size() == 0)
			Toast.makeText(getApplicationContext(), R.string.newNoFeed,
					Toast.LENGTH_SHORT).show();
		else {
			adap = new MyAdapter(DealsList.this, newlist);

			this.getListView().setAdapter(adap);

			this.getListView().setSelection(startfrom);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Running tasks are cancelled so their callbacks do not act on a destroyed activity.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}

		if (getMoreTask != null && getMoreTask.getStatus() == AsyncTask.Status.RUNNING) {
			getMoreTask.cancel(true);
		}

		// The progress dialog is dismissed because it belongs to this activity's window.
		if (pd != null)
			pd.dismiss();

		// Call for garbage collection
		System.gc();
	}

	public void onStart() {
		super.onStart();
		// Dialog id 0 is the no-connection alert built in onCreateDialog, whose OK button finishes
		// the activity.
		if (!Utils.isDataConnected(DealsList.this))
			showDialog(0);
	}

	public Object onRetainNonConfigurationInstance() {
		final LoadedList state;
		// An empty list returns null, so a rotation before any data arrives fetches page 1 again.
		if (mylist != null && mylist.size() > 0) {
			state = new LoadedList(mylist, page);
			return state;
		}

		return null;

	}

	/**
	 * Loads the first page. It records the list size in start before parsing, replaces mylist with
	 * the parser result, and then sets up paging controls from the new size.
	 */
	class LoadListAsyncTask extends AsyncTask<String, Void, Boolean>{

		@Override
		protected void onPreExecute() {

			pd = null;
			pd = new ProgressDialog(DealsList.this);
			pd.setTitle("Please Wait ...");
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();

		}

		@SuppressWarnings("unchecked")
		@Override
		protected Boolean doInBackground(String... params) {

			boolean result = true;
			if ((mylist != null))
				start = mylist.size();
			else
				start = 0;
			try {

				String[] parseMain = { "deal_id", "deal_title", "deal_price",
						"deal_locations", "deal_image" };

				// Current mylist is handed to the parser along with the five fields to read from
				// each element of content.item.
				JsonParserForServiceCalls cp = new JsonParserForServiceCalls(
						parseMain, "item", "content", mylist);
				cp.startParsingString(params[0]);

				mylist = cp.getParseResult();

			} catch (Exception e) {
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (pd != null) {
				pd.dismiss();
			}

			if (result) {

				end = mylist.size();
				// page advances only when the fetch added items: from start 0 to end 15, page goes
				// from 1 to 2.
				if (end > start)

					page = page + 1;

				RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load); 

				// No growth hides the bar. A short page of fewer than 15 hides the bar and the
				// load-more button. A full page of 15 or more shows both.
				if (start == end)
					r.setVisibility(View.GONE);
				else if (mylist.size() < 15 || mylist.size() == 0) {

					System.out.println("coming if loop---------------- ************** _________");
					r.setVisibility(View.GONE);
					findViewById(R.id.loadmore).setVisibility(View.GONE);
				
				}
				else {

					System.out.println("coming else  loop");
					r.setVisibility(View.VISIBLE);
					findViewById(R.id.loadmore).setVisibility(View.VISIBLE);
							
				}

				fillList(mylist, start);
			}
			else
				Toast.makeText(getApplicationContext(), R.string.toast_msg_for_exception,
						Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Fetches a further page for the load-more and previous buttons, parsing into a list that is
	 * new for each task and then replacing mylist with the result.
	 */
	class GetMoreListAsyncTask extends AsyncTask<String, Void, Boolean> {
		ArrayList<HashMap<String, String>> orderByDistaceList_new = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {

			pd = null;
			pd = new ProgressDialog(DealsList.this);

			pd.setTitle("Please Wait ...");
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();

		}

		@SuppressWarnings("unchecked")
		@Override
		protected Boolean doInBackground(String... params) {

			boolean result = true;

			// The list is created empty with each task, so start is 0 here.
			if ((orderByDistaceList_new != null)) {
				start = orderByDistaceList_new.size();
			} else {
				start = 0;
			}

			try {

				String[] parseMain = { "deal_id", "deal_title", "deal_price",
						"deal_locations", "deal_image" };

				JsonParserForServiceCalls cp = new JsonParserForServiceCalls(
						parseMain, "item", "content", orderByDistaceList_new);
				cp.startParsingString(params[0]);

				mylist = cp.getParseResult();

			} catch (Exception e) {
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (pd != null) {
				pd.dismiss();
			}

			if (result) {
				end = mylist.size();
				if (end > start)

					page = page + 1;

				RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load);
				// With no change in size, mylist is set back to the adapter's current elements and
				// a no-more-records toast is shown.
				if (start == end) {
					r.setVisibility(View.GONE);
					mylist = adap.elements;
					
					Toast toast = Toast.makeText(getApplicationContext(),
							R.string.newNoMoreRecords, Toast.LENGTH_SHORT);
					toast.show();
				}

				else if (mylist.size() < 15 || mylist.size() == 0) {

					findViewById(R.id.loadmore).setVisibility(View.GONE);
							previousmoreButton.setVisibility(View.VISIBLE);
					System.out.println("final ending....;");

				} else {
					System.out
							.println("coming else  loop-- ---------------- ***********---------");

					r.setVisibility(View.VISIBLE);
					findViewById(R.id.loadmore).setVisibility(View.VISIBLE);
					
				}

				fillList(mylist, start);
			}
			else
				Toast.makeText(getApplicationContext(), R.string.toast_msg_for_exception,
						Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Holds the list and page number passed from onRetainNonConfigurationInstance to the next
	 * onCreate.
	 */
	private static class LoadedList {
		private ArrayList<HashMap<String, String>> storedList = new ArrayList<HashMap<String, String>>();

		private int storepage;

		LoadedList(ArrayList<HashMap<String, String>> cityList1, int page) {
			storedList = cityList1;
			storepage = page;
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(

			this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);

			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							DealsList.this.finish();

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
	 * Binds each deal map to a row with title, price, location and a WebView showing the deal
	 * image.
	 */
	private class MyAdapter extends BaseAdapter {

		Context ctx;

		ArrayList<HashMap<String, String>> elements;

		public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist) {

			elements = mylist;
			ctx = context;
			// Sets the outer activity's inflater as a side effect, which getView relies on.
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

			// Recycled rows reuse the ViewHolder stored in their tag, so the findViewById lookups
			// run only for new rows.
			if (convertView == null) {	
				 convertView = mInflater.inflate(R.layout.row_for_deal_list, null);

				holder = new ViewHolder();

				holder.deal_title = (TextView) convertView
						.findViewById(R.id.deal_title);

				holder.deal_price = (TextView) convertView
						.findViewById(R.id.deal_price);

				holder.deal_location = (TextView) convertView						
						.findViewById(R.id.deal_location);

				holder.image = (WebView) convertView
						.findViewById(R.id.small_image);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.image.setVisibility(View.VISIBLE);
			System.out.println(elements.get(position).get("deal_image"));
			// The deal_image value is loaded as a URL straight into the row's WebView.
			holder.image.loadUrl(elements.get(position).get("deal_image"));

			/*
			 * Swallow move events so the webview does not scroll.
			 */

			holder.image.setOnTouchListener(new View.OnTouchListener() {
				// Returning true for move events consumes them, so the image cannot be dragged,
				// while other touches pass through.
				public boolean onTouch(View v, MotionEvent event) {
					return (event.getAction() == MotionEvent.ACTION_MOVE);
				}
			});
			// Sets the WebView's initial zoom to 40 percent.
			holder.image.setInitialScale(40);

			holder.deal_title.setText(elements.get(position).get("deal_title"));

			holder.deal_price.setText(Html.fromHtml(
					"<font color=#03374>Price : </font> Rs."
					+ elements.get(position).get("deal_price")));

			holder.deal_location.setText(Html.fromHtml(
					"<font color=#03374>Location : </font> "
					+ elements.get(position).get("deal_locations")));

			// Each bind attaches a new listener carrying this position and list, so recycled rows
			// open the deal currently shown.
			convertView.setOnClickListener(

			new OnItemClickListener(position, elements));

			return convertView;
		}

		private class OnItemClickListener implements View.OnClickListener {

			private int mPosition;

			private ArrayList<HashMap<String, String>> list;

			OnItemClickListener(int position, ArrayList<HashMap<String, String>> mylist) {

				mPosition = position;
				list = mylist;

			}

			public void onClick(View arg0) {

				// Only deal_id and deal_image are passed to DealsDetail.
				Intent i = new Intent(DealsList.this, DealsDetail.class);
				i.putExtra("deal_id", list.get(mPosition).get("deal_id"));
				i.putExtra("deal_image", list.get(mPosition).get("deal_image"));

				startActivity(i);

			}

		}

		class ViewHolder {
			TextView deal_title;

			TextView deal_price;

			TextView deal_location;

			WebView image;

		}

	}

}
