/*
 * Runs a search over the bundled database on a background thread and shows the matches as a
 * sectioned list. onCreate reads the search key from the "from" extra, prepares the database and
 * starts checkUpdate. checkUpdate queries getSearchDetail2 and posts showUpdate to the main
 * thread. showUpdate turns each non-empty result group into one titled section and records every
 * row in getlist. Tapping a row looks its text up in getlist and opens Info with that row's table
 * name and primary key. After a configuration change the retained results are reused instead of
 * querying again.
 */
package com.prilavel.commonsearch;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.DatabaseHelper;
import com.prilavel.Index;
import com.prilavel.MyConstant;
import com.prilavel.R;
import com.prilavel.SubHeadingAdapter;
import com.prilavel.newdetail.Info;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ShowResults extends ListActivity {
	
	private static final int NUBER_OF_TABLES_IN_DB = 40;

	SubHeadingAdapter adapter;
	
	DatabaseHelper myDbHelper;

	MyConstant appConstant;

	String searchkey;

	String gettablename, getid;

	/**
	 * Search results, one inner list per group, each row a map read by its table, subtitle, name
	 * and pkid keys; filled by checkUpdate or restored from the retained instance.
	 */
	ArrayList<ArrayList< HashMap<String,String> >> mynewlist;

	Cursor mCursor;

	/**
	 * Flat record of every displayed row (tablename, subtitlename, name, pkid) in display order;
	 * the item click handler searches it by name.
	 */
	ArrayList<HashMap<String, String>> getlist = new ArrayList<HashMap<String, String>>();


	/**
	 * Row map being filled by showUpdate; it is replaced with a fresh map after each add so
	 * getlist entries never share one map.
	 */
	HashMap<String, String> getmap = new HashMap<String, String>();

	boolean isFromTrips = false;
	
	String[] items = new String[75];

	String[] tablenameis = new String[NUBER_OF_TABLES_IN_DB];

	String[] subtitlename = new String[NUBER_OF_TABLES_IN_DB];

	/**
	 * Names for the section being built; replaced after each section because the ArrayAdapter
	 * keeps a reference to this list.
	 */
	ArrayList<String> list1 = new ArrayList<String>();
	/**
	 * Created on the main thread in onCreate, so runnables posted from checkUpdate run on the UI
	 * thread.
	 */
	private Handler mHandler;
	ProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addplaces_search_results_main);

		//force portrait mode on medium-density screens
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int densityDpi = displaymetrics.densityDpi;
		// Only medium-density screens are locked to portrait; other densities keep the default
		// orientation.
		if(densityDpi==DisplayMetrics.DENSITY_MEDIUM)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		
		//set list header
		TextView temp=(TextView) findViewById(R.id.listheader);
		temp.setText("Search");

		pd=new ProgressDialog(this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		pd.setIndeterminate(true);

		View parent = findViewById(R.id.home);
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(ShowResults.this,
						Index.class);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
			}
		});

		// Without extras there is no search key, so the activity shows an error and closes before
		// touching the database.
		Bundle b = getIntent().getExtras();

		if(b == null)
		{
			Toast.makeText(this, R.string.search_error, Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		searchkey = b.getString("from");

		appConstant = (MyConstant) getApplicationContext();

		isFromTrips = appConstant.outTrips();

		myDbHelper = new DatabaseHelper(this);
		{
			try{
				myDbHelper.createDataBase();
			}catch(IOException e){
				finish();
				return;
			}
		}

		adapter = new SubHeadingAdapter(){

			@Override
			protected View myHeadTitle(String s, int position, View v, ViewGroup parent) {
				TextView result = (TextView) v;

				if (v == null) {
					result = (TextView) getLayoutInflater().inflate(R.layout.header, null);

				}

				result.setText(s);
				return (result);
			}};

		// Must be assigned before checkUpdate starts, since the thread posts its results to it.
		mHandler = new Handler();
		pd.show();
		
		// Non-null only when onRetainNonConfigurationInstance returned a LoadedList, meaning a
		// previous instance had at least one result group.
		Object data = getLastNonConfigurationInstance();
		if (data == null) {
			checkUpdate.start();
		}else {
			LoadedList loadDetail=(LoadedList) data;
			mynewlist=loadDetail.resultList;
			mHandler.post(showUpdate);
		}

		ListView lv = getListView();
		lv.setTextFilterEnabled(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Shown text is compared trimmed against each trimmed stored name; the first equal
				// entry wins, so two rows with the same name both open the first one's record.
				String name = ((TextView) view).getText().toString().trim();

				for(int i=0;i < getlist.size();i++){
					if(name.equals(getlist.get(i).get("name").trim())){
						gettablename = getlist.get(i).get("tablename");
						getid = getlist.get(i).get("pkid");
						String other = getlist.get(i).get("add");
						break;
					}
				}
				Intent myIntent = new Intent(ShowResults.this, Info.class);
				myIntent.putExtra("tablename", gettablename);
				myIntent.putExtra("id_of_selected_record", getid);
				startActivity(myIntent);
			}
		});
	}

	/**
	 * Database access stays off the UI thread, and both outcomes are posted back through mHandler,
	 * where the progress dialog is dismissed.
	 */
	private Thread checkUpdate = new Thread(){
		@Override
		public void run() {
			try {
				myDbHelper.openDataBase();
				mynewlist=myDbHelper.getSearchDetail2(searchkey);
				myDbHelper.close();
				mHandler.post(showUpdate);
			} catch (Exception e) {
				mHandler.post(new Runnable(){
					public void run(){
						if(pd!=null)
							pd.dismiss();
						Toast.makeText(ShowResults.this,R.string.toast_msg_for_exception, Toast.LENGTH_LONG).show();
						finish();
					}
				});
			}
		} 
	};

	private Runnable showUpdate = new Runnable(){

		@SuppressWarnings("unchecked")
		public void run(){

			if(mynewlist.size()==0)
			{
				Toast.makeText(ShowResults.this,R.string.search_result_empty, Toast.LENGTH_LONG).show();
				finish();	
			}

			// Each outer entry is one result group, and empty groups add no section. For a group
			// with three rows, three names go into list1 and getlist, then one section titled by
			// the group's subtitle is added. tablenameis[i] and subtitlename[i] end up holding the
			// values of the group's last row.
			for(int i=0;i<mynewlist.size();i++)
			{
				if(mynewlist.get(i).isEmpty())
				{
					;
				}
				else
				{
					for(int j=0;j<mynewlist.get(i).size();j++)
					{
						tablenameis[i] = mynewlist.get(i).get(j).get("table");

						subtitlename[i]=mynewlist.get(i).get(j).get("subtitle");

						// The "&amp;" entity is decoded identically here and in getmap's name, so
						// the click handler's text comparison can find the row.
						list1.add(mynewlist.get(i).get(j).get("name").replace("&amp;", "&"));

						getmap.put("tablename", tablenameis[i]);
						getmap.put("subtitlename", subtitlename[i]);
						getmap.put("name", mynewlist.get(i).get(j).get("name").replace("&amp;", "&"));
						getmap.put("pkid", mynewlist.get(i).get(j).get("pkid"));
						getlist.add(getmap);
						getmap = new HashMap<String, String>();
					}
					adapter.addSection(subtitlename[i],new ArrayAdapter<String>(ShowResults.this,
							R.layout.addplaces_search_results, list1));
					list1 = new ArrayList<String>();
				}

			}

			setListAdapter(adapter);

			if(pd!=null)
				pd.dismiss();
		}
	};

	/**
	 * Returns null when there are no results, so a recreated activity runs the query again rather
	 * than reusing an empty list.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list=null;
		if(mynewlist!=null && mynewlist.size()>0)
		{
			list=new LoadedList(mynewlist);
		}
		return(list);
	}
	private static class LoadedList 
	{
		private ArrayList<ArrayList<HashMap<String, String>>> resultList=new ArrayList<ArrayList<HashMap<String, String>>>();
		LoadedList(ArrayList<ArrayList<HashMap<String, String>>> cityList1)
		{
			resultList=cityList1;
		}
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}	

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(myDbHelper!=null)
			myDbHelper.close();
		if(pd!=null)
			pd.dismiss();
		// Sends an interrupt to the search thread and drops the reference to it.
		if(checkUpdate!=null)
		{
			checkUpdate.interrupt();
			checkUpdate = null;
		}
	}
}
