/*
 * Shows a paged list of regions fetched over HTTP, with a search box, a load-more bar and taps
 * that open MovieList for the chosen region's code. Page loads run in LoadListAsyncTask, which
 * grows mylist and advances page only when rows arrive. Searches run in SearchListAsyncTask and
 * land in searchlist without touching mylist. fillList is the one place that binds a list to the
 * ListView, and finallist records that list so a tap's position maps back to a Region_strCode.
 * Across a configuration change the lists, page and search flag travel in a LoadedList, and
 * onCreate rebuilds the screen from it instead of fetching again.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.generalParser.ParserForServiceCall;
import com.prilavel.generalParser.ParserWithLoadMore;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class RegionList extends ListActivity
{

	EditText			keyword;
	ImageButton			search;
	/**
	 * True while search results are meant to be on screen; it decides which list onCreate restores
	 * after a rotation.
	 */
	boolean				inSearch								= false;
	private ProgressDialog	pd;
	/**
	 * start and end are row counts of mylist before and after a page load; start is written on the
	 * background thread and read later in onPostExecute.
	 */
	private int				start;
	private int				end;
	/**
	 * mylist accumulates every page of the full region list, while searchlist holds only the last
	 * successful search.
	 */
	private ArrayList<HashMap<String, String>>	mylist									= new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>>	searchlist								= new ArrayList<HashMap<String, String>>();
	/**
	 * finallist is the list currently bound to the ListView; item clicks index into it, so it must
	 * change whenever the adapter does.
	 */
	private ArrayList<HashMap<String, String>>	finallist								= new ArrayList<HashMap<String, String>>();
	/**
	 * The next page number to request; it starts at 1 and rises by one after each load that added
	 * rows.
	 */
	private int	page;
	/**
	 * One handle per kind of request, so onDestroy can cancel whichever is still running.
	 */
	private AsyncTask<String, Void, Boolean>	mTask;
	private AsyncTask<String, Void, Boolean>	fillTask;
	private AsyncTask<String, Void, ArrayList<HashMap<String, String>>>	searchTask;
	TelephonyManager			tm;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.tourpackages);
		
		tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		tm.getDeviceId();
		findViewById(R.id.filter).setBackgroundResource(R.drawable.home_button);
		findViewById(R.id.filter).setContentDescription("Home");
		findViewById(R.id.filter).setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				Intent i=new Intent(RegionList.this,Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				
			}
		});
		((TextView) findViewById(R.id.listheader)).setText("Cities");
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int densityDpi = displaymetrics.densityDpi;
		// Only medium-density screens are locked to portrait; other densities keep rotating.
		if (densityDpi == DisplayMetrics.DENSITY_MEDIUM)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		inSearch = false;
		// Non-null only when a previous instance returned a LoadedList, which happens only if it
		// had at least one region loaded.
		Object data = getLastNonConfigurationInstance();
		if (data == null)
		{
			page = 1;
			// The first request asks for page 1 with 15 rows, the same count the load-more bar
			// threshold tests.
			String url = "http://listings.example/BookMyShow/getRegions.php?page=" + page + "&limit=15&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+tm.getDeviceId();
			System.out.println(url);
			mTask = new LoadListAsyncTask().execute(new String[]{ url });
		}
		else
		{
			LoadedList loadDetail = (LoadedList) data;
			mylist = loadDetail.storedList;
			searchlist = loadDetail.storedSearchList;
			inSearch = loadDetail.isSearching;
			RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load);
			if (inSearch)
			{
				r.setVisibility(View.GONE);
				// Search results start at the top, and the load-more bar is hidden because paging
				// applies only to the full list.
				fillList(searchlist, 0);
			}
			else
			{
				page=loadDetail.storepage;	
				if (mylist != null)
					start = mylist.size();
				else
					start = 0;
				// The bar shows only once at least 15 rows are held; for example, 12 rows mean the
				// first page came back short, so it stays hidden.
				if (mylist.size() >= 15 && mylist.size() != 0)
				{
					r.setVisibility(View.VISIBLE);
				}
				else
				{
					r.setVisibility(View.GONE);
				}
				fillList(mylist, start);
			}
		}
		keyword = (EditText) findViewById(R.id.searchword);
		search = (ImageButton) findViewById(R.id.searchkey);
		search.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
				// Whitespace-only input counts as empty.
				int trimmedLength = TextUtils.getTrimmedLength(keyword.getText());
				if (trimmedLength == 0)
				{
					Toast.makeText(getApplicationContext(), R.string.newAllMenuSearch, Toast.LENGTH_SHORT).show();
				}
				else
				{
					if (keyword.getText().length() == 0)
					{
						Toast.makeText(RegionList.this, "Please enter any valid data for search", Toast.LENGTH_LONG).show();
					}
					else
					{
						inSearch = true;
						// Trimmed and URL-encoded so spaces and symbols survive in the query
						// string; searches always ask for page 1 with 10 rows.
						String word = Uri.encode(keyword.getText().toString().trim());
						String url = "http://listings.example/BookMyShow/getRegions.php?page="+1+"&limit=10&search=" + word + "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+tm.getDeviceId();
						searchTask = new SearchListAsyncTask().execute(new String[]{ url });
					}
				}
			}
		});
		keyword.setOnEditorActionListener(new OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
				// The keyboard is hidden for any editor action, but a search runs only for the
				// search action.
				if(actionId==EditorInfo.IME_ACTION_SEARCH)
				{
					int trimmedLength = TextUtils.getTrimmedLength(keyword.getText());
					if (trimmedLength == 0)
					{
						Toast.makeText(getApplicationContext(), R.string.newAllMenuSearch, Toast.LENGTH_SHORT).show();
					}
					else
					{
						inSearch = true;
						String word = Uri.encode(keyword.getText().toString().trim());
						String url = "http://listings.example/BookMyShow/getRegions.php?page="+1+"&limit=10&search=" + word + "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+tm.getDeviceId();
						searchTask = new SearchListAsyncTask().execute(new String[]{ url });
					}
				}
				// Returning false leaves the action unconsumed.
				return false;
			}
		});
		findViewById(R.id.loadmore).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Load more returns to the full list: the next page is added to mylist and all of
				// mylist is shown, replacing any search results.
				inSearch = false;
				String url = "http://listings.example/BookMyShow/getRegions.php?page=" + page + "&limit=15&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+tm.getDeviceId();
				fillTask = new LoadListAsyncTask().execute(new String[]{ url });
			}
		});
		getListView().setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i=new Intent(RegionList.this,MovieList.class);
				// position is looked up in finallist, so it resolves against whatever list
				// fillList last displayed.
				i.putExtra("regioncode", finallist.get(position).get("Region_strCode"));
				startActivity(i);
				
			}
		});
	}

	/**
	 * Same flow as LoadListAsyncTask, but it fetches through ParserForServiceCall and shows a
	 * toast when no new rows arrive.
	 */
	class FillListAsyncTask extends AsyncTask<String, Void, Boolean>
	{

		@Override
		protected void onPreExecute()
		{
			// Each task replaces pd, so only the latest dialog stays reachable for dismissing.
			pd = null;
			pd = new ProgressDialog(RegionList.this);
			pd.setTitle("Please Wait ..."); // set title for dialog
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params)
		{
			Boolean b;
			try
			{
				// Row count before the fetch; onPostExecute compares it with the count after.
				if (mylist != null)
					start = mylist.size();
				else
					start = 0;
				String[] parseMain = new String[]{ "Region_strName", "Region_strCode" };
				ParserForServiceCall cp = new ParserForServiceCall(parseMain, "Region", "Regions", mylist);
				cp.startParsingString(getApplicationContext(), new URL(params[0]));
				mylist = cp.getParseResult();
				b = true;
			}
			catch (Exception e)
			{
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			if (pd != null)
				pd.dismiss();
			inSearch = false;
			if (result)
			{
				end = mylist.size();
				if (end > start)
					++page;
				RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load);
				if (start == end)
				{
					r.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), R.string.newNoMoreRecords, Toast.LENGTH_SHORT).show();
				}
				else
				{
					if (mylist.size() >= 15 && mylist.size() != 0)
					{
						r.setVisibility(View.VISIBLE);
					}
					else
					{
						r.setVisibility(View.GONE);
					}
				}
				fillList(mylist, start);
			}
		}
	}

	class LoadListAsyncTask extends AsyncTask<String, Void, Boolean>
	{

		@Override
		protected void onPreExecute()
		{
			pd = null;
			pd = new ProgressDialog(RegionList.this);
			pd.setTitle("Please Wait ..."); // set title for dialog
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params)
		{
			Boolean b;
			try
			{
				if (mylist != null)
					start = mylist.size();
				else
					start = 0;
				String[] parseMain = new String[]{ "Region_strName", "Region_strCode" };
				// The parser receives the current mylist and its result replaces it, so the size
				// difference afterwards is the number of rows this page added.
				ParserWithLoadMore cp = new ParserWithLoadMore(parseMain, "Region", mylist);
				cp.createFeed(params[0]);
				mylist = cp.getParseResult();
				b = true;
			}
			catch (Exception e)
			{
				// On any failure page is left as it was, and onPostExecute shows a toast instead
				// of rebinding the list.
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			if (pd != null)
				pd.dismiss();
			inSearch = false;
			if (result)
			{
				// Example: with 15 rows held, page 2 returning 15 more gives start 15 and end 30,
				// so page becomes 3; an empty reply leaves page at 2.
				end = mylist.size();
				if (end > start)
					++page;
				RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load);
				// No new rows means the last request returned nothing, so the bar is hidden.
				if (start == end)
				{
					r.setVisibility(View.GONE);
				}
				else
				{
					if (mylist.size() >= 15 && mylist.size() != 0)
					{
						r.setVisibility(View.VISIBLE);
					}
					else
					{
						r.setVisibility(View.GONE);
					}
				}
				// Rebinds the whole list and selects position start, the first row of the new
				// page.
				fillList(mylist, start);
			}
			else
				Toast.makeText(getApplicationContext(), R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
		}
	}

	public void fillList(ArrayList<HashMap<String, String>> newlist, int index)
	{

		// An empty list leaves the current adapter and finallist in place and only shows a toast.
		if (newlist != null && newlist.size() == 0)
		{
			Toast.makeText(getApplicationContext(), R.string.newNoFeed, Toast.LENGTH_SHORT).show();
		}
		else
		{
			finallist = newlist;
			// Only Region_strName is displayed, in R.id.tone; Region_strCode stays in each map for
			// the click handler.
			SimpleAdapter mSchedule = new SimpleAdapter(RegionList.this, newlist, R.layout.single_element_rowfor_list, new String[]{ "Region_strName" }, new int[]{ R.id.tone });
			getListView().setAdapter(mSchedule);
			getListView().setSelection(index);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Only running tasks are cancelled; a cancelled AsyncTask does not call onPostExecute, so
		// its UI work is skipped after destroy.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING)
			mTask.cancel(true);
		if (fillTask != null && fillTask.getStatus() == AsyncTask.Status.RUNNING)
			fillTask.cancel(true);
		if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING)
			searchTask.cancel(true);
		// Dismissing here keeps a progress dialog from outliving its activity window.
		if (pd != null)
			pd.dismiss();
		System.gc();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Checked on every start, not just on creation, so returning to the screen without a
		// connection also shows the dialog, whose OK closes the activity.
		if (!Utils.isDataConnected(RegionList.this))
		{
			showDialog(0);
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance()
	{
		LoadedList list = null;
		// Returning null when no regions are loaded makes the next onCreate fetch page 1 again,
		// even if search results exist.
		if (mylist != null && mylist.size() > 0)
		{
			list = new LoadedList(mylist, page, searchlist, inSearch);
		}
		return list;
	}

	/**
	 * Carries the activity's lists, page and search flag across a configuration change; the
	 * constructor stores the references it is given.
	 */
	private static class LoadedList
	{
		private ArrayList<HashMap<String, String>>		storedList		= new ArrayList<HashMap<String, String>>();
		private ArrayList<HashMap<String, String>>	storedSearchList	= new ArrayList<HashMap<String, String>>();
		private int								storepage;
		private boolean							isSearching;

		LoadedList(ArrayList<HashMap<String, String>> cityList, int p, ArrayList<HashMap<String, String>> list, boolean search)
		{
			storedList = cityList;
			storepage = p;
			storedSearchList = list;
			isSearching = search;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog result = null;
		switch (id)
		{
			// Dialog 0 is the no-connection alert requested from onStart; any other id yields
			// null.
			case 0:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("No Connection");
				builder.setIcon(R.drawable.alert_dialog_icon);
				builder.setMessage(R.string.toast_msg_for_no_net_connection);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton)
					{
						finish();
					}
				});
				result = builder.create();
				break;
			default:
				break;
		}
		return result;
	}

	class SearchListAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>>
	{

		@Override
		protected void onPreExecute()
		{
			pd = null;
			pd = new ProgressDialog(RegionList.this);
			pd.setTitle("Please Wait ..."); // set title for dialog
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();
		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params)
		{
			// Starts empty, so search results are never merged into mylist.
			ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();
			try
			{
				String[] parseMain = new String[]{ "Region_strName", "Region_strCode" };
				ParserWithLoadMore cp = new ParserWithLoadMore(parseMain, "Region", newlist);
				cp.createFeed(params[0]);
				newlist = cp.getParseResult();
			}
			catch (Exception e)
			{
				// null signals a failure, while an empty list means the search found nothing;
				// onPostExecute picks its toast from this difference.
				return null;
			}
			return newlist;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result)
		{
			if (pd != null)
				pd.dismiss();
			if (result != null && result.size() != 0)
			{
				((RelativeLayout) findViewById(R.id.b_load)).setVisibility(View.GONE);
				searchlist = result;
				fillList(result, 0);
			}
			else
			{
				// nothing found, or the search failed: the list shown stays, and a rotation restores that one
				inSearch = finallist == searchlist;
				Toast.makeText(getApplicationContext(), result == null ? R.string.toast_msg_for_exception : R.string.search_result_empty, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
