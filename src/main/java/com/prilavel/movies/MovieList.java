/*
 * Shows a paged list of movies now showing in the selected region, fetched as JSON over HTTP.
 * onCreate either starts LoadListAsyncTask for page 1 or restores the list and page that
 * onRetainNonConfigurationInstance kept across a configuration change. The Load More and previous
 * buttons change page and run GetMoreListAsyncTask, whose result replaces mylist. Both tasks share
 * mylist, start, end and the progress dialog pd, and each ends by calling fillList, which binds a
 * new MyAdapter. Tapping a row opens SessionList with that row's fields.
 */
package com.prilavel.movies;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.generalParser.CommonParserforjson;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class MovieList extends ListActivity{
	LayoutInflater mInflater=null;
	private MyAdapter adap=null;
	private int limit=15;
	private ImageButton previousmoreButton;
	/**
	 * start and end hold mylist's size before and after a fetch; each task's onPostExecute
	 * compares them to set the paging controls.
	 */
	private int start;
	private int end;
	/**
	 * page is the 1-based page number sent in each request; the button handlers change it before
	 * the fetch starts.
	 */
	private int page;
	/**
	 * Both tasks share pd and each onPreExecute replaces it, so onDestroy dismisses only the
	 * latest dialog.
	 */
	private ProgressDialog pd;
	/**
	 * mTask holds only the first-load task, which is the one onDestroy cancels.
	 */
	private AsyncTask<String,Void,Boolean> mTask;
	TelephonyManager tm;
/**
 * Each row maps the parsed field names, such as Event_strTitle, to their values.
 */
private ArrayList<HashMap<String,String>> mylist=new ArrayList<HashMap<String, String>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);                                                 			     
		setContentView(R.layout.night_list_sub);
		// The device id is appended to every request URL built below.
		tm = (TelephonyManager) this.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
	    tm.getDeviceId();                                                                              
		
		TextView home=(TextView)findViewById(R.id.subheader);
		home.setText("Now Showing");
		//Sub-header click: pick a region; RegionList starts MovieList again with its regioncode
		if(getIntent().getStringExtra("regioncode")!=null)
			Utils.Movies_region_code=getIntent().getStringExtra("regioncode");
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MovieList.this,RegionList.class));
			}
		});
		
		TextView listheader=(TextView)findViewById(R.id.listheader);
		listheader.setText("Select a Movie");
		
		//List LoadMore button
		findViewById(R.id.loadmore).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The page is stepped first so the URL asks for it; any page after the first has
				// one before it, so the previous button is shown.
				page=page+1;
				previousmoreButton.setVisibility(View.VISIBLE);
				
				final String myuri = "http://listings.example/BookMyShow/getEventsJSON.php?region="+Utils.Movies_region_code+"&category=movie&page="+page+"&limit=15&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+tm.getDeviceId();
				System.out.println("loadmore"+myuri);                
				// This task is not kept in mTask, so onDestroy does not cancel it.
				new GetMoreListAsyncTask().execute(myuri);
				
			}
		});
		
		previousmoreButton=(ImageButton)findViewById(R.id.previousloadmore);
	
		previousmoreButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// There is no lower bound here; the button hides itself once page reaches 1, so it
				// is not shown on the first page.
				page=page-1;
				System.out.println("The page value is"+page);
				// Going back always leaves a later page to return to, so Load More is shown again.
				findViewById(R.id.loadmore).setVisibility(View.VISIBLE);
				
				final String myuri = "http://listings.example/BookMyShow/getEventsJSON.php?region="+Utils.Movies_region_code+"&category=movie&page="+page+"&limit=15&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+tm.getDeviceId();
				System.out.println("Previous loadmore"+myuri);
				new GetMoreListAsyncTask().execute(myuri);
				
		      // Example: on page 2 a tap sets page to 1, fetches page 1 and hides this button.
		      if(page==1){
		    	  previousmoreButton.setVisibility(View.INVISIBLE);
		      }
		 
			}
			
		});
		
		//Title image click
				findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						Intent i = new Intent(MovieList.this,
								Index.class);
						// CLEAR_TOP returns to an existing Index by finishing the activities above
						// it.
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					}
				});
		
		//List Load
		Object data= getLastNonConfigurationInstance();                             
			// No retained data means a fresh start or a list that was empty when retained, so page
			// 1 is fetched.
			if(data==null){
			page=1;
			final String myuri = "http://listings.example/BookMyShow/getEventsJSON.php?region="+Utils.Movies_region_code+"&category=movie&page="+page+"&limit=15&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+tm.getDeviceId();
			System.out.println(myuri);
			mTask =	new LoadListAsyncTask().execute(myuri);
		}else{
			LoadedList loadDetail = (LoadedList)data;
			mylist = loadDetail.storedList;
			page = loadDetail.storedPage;
			if(page>1)
				previousmoreButton.setVisibility(View.VISIBLE);
			// A full page of 15 rows may have more after it; fewer rows means the last page, so
			// Load More is hidden.
			if(mylist.size()<15)
				findViewById(R.id.loadmore).setVisibility(View.GONE);
			// Index 0 scrolls the restored list to the top.
			fillList(mylist, 0);
		}
	}
	
	/**
	 * An empty list only shows a toast and leaves the current adapter in place; otherwise a new
	 * MyAdapter is bound to the given list and the row at index is selected.
	 */
	public void fillList(ArrayList<HashMap<String, String>>local_mylist, int index) {
		if (local_mylist != null && local_mylist.size() == 0) {
			Toast.makeText(getApplicationContext(), R.string.newNoFeed, Toast.LENGTH_SHORT).show();
		} else {
			adap=new MyAdapter(this,local_mylist);
			getListView().setAdapter(adap);
			getListView().setSelection(index);
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Only a running first-load task is cancelled; cancel(true) allows its worker thread to be
		// interrupted.
		if (mTask != null&& mTask.getStatus(	) == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		// Dismissing here keeps the dialog from outliving the activity's window.
		if(pd!=null){
		
		    pd.dismiss();
		}
		System.gc();
	}
	
	public void onStart() {
		super.onStart();
		// Checked on every start, so returning to the screen offline shows dialog 0, whose OK
		// button closes the activity.
		if (!Utils.isDataConnected(this)) {
			showDialog(0);
		}
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList data = null;
		// An empty list is not retained; returning null makes onCreate fetch page 1 again.
		if(mylist!=null && mylist.size()> 0){
			data = new LoadedList(mylist);
			data.storedPage = page;
			System.out.println("The Mylist value is"+mylist);
		}
		return data;
	}
	
	/**
	 * The constructor keeps the caller's list reference rather than copying it, so the retained
	 * object and the old activity share the same list.
	 */
	private static class LoadedList {
		private ArrayList<HashMap<String,String>> storedList = new ArrayList<HashMap<String,String>>();
		private int storedPage;

		LoadedList(ArrayList<HashMap<String,String>> movieList ) {
			storedList = movieList;
		
		}
	}
	
	/*********************MyAdapter class for event display*******************/
	private class MyAdapter extends BaseAdapter{                         
		ArrayList<HashMap<String,String>> elements;
		Context ctx;
		/**
		 * Also sets the activity's shared mInflater, which getView uses to inflate rows.
		 */
		public MyAdapter(Context ctx,ArrayList<HashMap<String,String>> mylist) {     
			this.elements = mylist;
			this.ctx = ctx;
			mInflater = LayoutInflater.from(ctx);
		}
		
		@Override                          
		public boolean isEnabled(int position) {
			return true;
		}
		@Override
		public int getCount() {                  
			return this.elements.size();
		}

		@Override
		public Object getItem(int position) {              
			return this.elements.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}                                               
		

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
		    // A row's views are looked up once and kept in a holder in its tag; recycled rows
		    // reuse that holder.
		    if (convertView == null) {
		        convertView = mInflater.inflate(R.layout.row_for_movie_list, null);
		        holder = new ViewHolder();
		        holder.movie_name = (TextView) convertView.findViewById(R.id.movie_name);
		        holder.langugae = (TextView) convertView.findViewById(R.id.langugae);
		        holder.cast = (TextView) convertView.findViewById(R.id.cast);
		        holder.director = (TextView) convertView.findViewById(R.id.director);
		        holder.image = (WebView) convertView.findViewById(R.id.small_image);
		        holder.dummyimage=(ImageButton) convertView.findViewById(R.id.dummy_image);

		      		            
		        convertView.setTag(holder);
		    } else {
		        // view already defined, retrieve view holder
		        holder = (ViewHolder) convertView.getTag();
		    }
		    // Tag and URL are set on every bind, since a recycled row still holds the previous
		    // movie's image.
		    holder.image.setTag(elements.get(position).get("Event_smallImage"));
		    
		    // The image stays hidden until onPageFinished shows it; onReceivedError hides it
		    // again, so a failed load leaves no visible web view.
		    holder.image.setVisibility(View.GONE);
		    
	        holder.image.loadUrl(elements.get(position).get("Event_smallImage"));
	        // Overview mode with a wide viewport fits the image page to the small view, and
	        // setInitialScale(120) sets a starting zoom of 120 percent.
	        holder.image.getSettings().setLoadWithOverviewMode(true);
	        holder.image.getSettings().setUseWideViewPort(true);
	        holder.image.setWebViewClient(new WebViewClient(){

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					System.out.println("description error"+description);
					view.setVisibility(View.GONE);
					
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					view.setVisibility(View.VISIBLE);
					
				}
	        	
	        });
	        holder.image.setInitialScale(120);
	        
	        // Titles may contain the HTML entity for an ampersand, which is turned back into a
	        // plain ampersand.
	        holder.movie_name.setText(elements.get(position).get("Event_strTitle").replaceAll("&amp;", "&"));
            holder.langugae.setText(Html.fromHtml("<font color=#03374><b>Language : </b></font> "+elements.get(position).get("Event_strLanguage")));
            holder.cast.setText(Html.fromHtml("<font color=#03374 size=5><b>Cast : </b></font> "+elements.get(position).get("Event_strStarring")));
            // A missing director shows only the label instead of having the text null appended.
            if(elements.get(position).get("Event_strDirector")==null)
                holder.director.setText(Html.fromHtml("<font color=#03374><b>Director : </b></font> "));  
            else
            	holder.director.setText(Html.fromHtml("<font color=#03374><b>Director : </b></font> "+elements.get(position).get("Event_strDirector")));
           

        // A new listener on each bind captures the current position and list, so a recycled row
        // opens the movie it now shows.
        convertView.setOnClickListener(new OnItemClickListener(position,elements));
        
		    
		    
		    
		    return convertView;
		}
		
		
		/*******************************ViewHolder Class holds the LayoutDisplay variables******************/
		class ViewHolder {
		    TextView movie_name;
		    TextView langugae;
		    TextView cast;
		    TextView director;
		    WebView image;
		    ImageButton dummyimage;
		};

		/********************Event on ListClick*****************************/
		private class OnItemClickListener implements View.OnClickListener{        
			private int mPosition;                                                   
			private ArrayList<HashMap<String,String>> list;                  
			
			OnItemClickListener(int position,ArrayList<HashMap<String,String>> mylist){   
				mPosition = position;
				list=mylist;
			}
			 
			@Override
			public void onClick(View arg0) {
					
					// Copies nine of the row's fields into extras for SessionList; a field the row
					// lacks is sent as null.
					Intent i = new Intent(MovieList.this,SessionList.class); 
					i.putExtra("Event_strCode", list.get(mPosition).get("Event_strCode"));
					i.putExtra("Event_strTitle", list.get(mPosition).get("Event_strTitle"));
					i.putExtra("Event_strLanguage", list.get(mPosition).get("Event_strLanguage"));
					i.putExtra("Event_strStarring", list.get(mPosition).get("Event_strStarring"));
					i.putExtra("Event_smallImage", list.get(mPosition).get("Event_smallImage"));
					i.putExtra("Event_strSynopsis", list.get(mPosition).get("Event_strSynopsis"));
					i.putExtra("Event_strDirector", list.get(mPosition).get("Event_strDirector"));
					i.putExtra("Venue_strCode", list.get(mPosition).get("Venue_strCode"));
					i.putExtra("Venue_strName", list.get(mPosition).get("Venue_strName"));
					startActivity(i);
				
			}
			
		}
	}
	/************Load More AsyncTask******************/
	class GetMoreListAsyncTask extends AsyncTask<String, Void, Boolean> {  
		
		protected void onPreExecute() {

			pd=null;
			pd = new ProgressDialog(MovieList.this);
            pd.setTitle("Please Wait ...");
            pd.setMessage("Loading..");
            pd.setIndeterminate(true);
            pd.show();
		}

		@Override          
		protected Boolean doInBackground(String... uri) {
		
			// start records how many rows were shown before this page was fetched.
			if (mylist != null) {
				start = mylist.size();
			
				System.out.println("Start== value="+start);
			} else {
				start = 0;
			}
		
			try {
								
				String[] parseMain;
				parseMain=new String[]{"Event_strCode","Event_strLanguage","Event_strTitle","Event_strSynopsis","Event_strStarring","Event_strDirector","Event_smallImage","Venue_strCode","Venue_strName"};
				// The parser gets a new empty list instead of mylist, and its result then replaces
				// mylist, so the old rows are not passed to it.
				CommonParserforjson cp = new CommonParserforjson(parseMain,"Event","Events",new ArrayList<HashMap<String,String>>());                 
				cp.json_Parserlistview(MovieList.this,new URL(uri[0]));
				mylist = cp.getParseResult();
				System.out.println("The MYLIST is"+mylist);

				return true;
			} catch (Exception e) {     
			}
			return false;
		}
		     
		@Override
		protected void onPostExecute(Boolean result) {
	       
			if(pd != null){
				pd.dismiss();
			}
			
			if (result) {
				// end is the fetched page's row count, compared with the earlier count in start.
				end = mylist.size();
				
				System.out.println("End List Value is =="+end);
				
				if (end > start) {
					page= page++;
                     System.out.println("Entering page increment");				
				}
                   Log.v("start end", ""+start+end);
				final RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load);
			   
				// Example: a 15-row page followed by another 15-row page gives start 15 and end
				// 15, so b_load stays visible; a 7-row page after a full one gives start 15 and
				// end 7, short of a full page, so Load More is hidden and only the previous button
				// remains.
				if (start == end) {	
					r.setVisibility(View.VISIBLE);
			       
				} else if (mylist.size()>=15&&mylist.size()!=0) {
					r.setVisibility(View.VISIBLE);
				}	                      
				else{
					findViewById(R.id.loadmore).setVisibility(View.GONE);
					previousmoreButton.setVisibility(View.VISIBLE);
					System.out.println("final ending....;");
				}	        	
				
				// The fetched page is shown from its first row.
				fillList(mylist, 0);
			}
			else
				Toast.makeText(getApplicationContext(), R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();

		}
	}
	
		/**
		 * Runs the first-page fetch when the activity starts without retained data.
		 */
		class LoadListAsyncTask extends AsyncTask<String, Void, Boolean> {  
			
			@Override
			protected void onPreExecute() {
 				pd=null;
				pd = new ProgressDialog(MovieList.this);
	            pd.setTitle("Please Wait ...");
	            pd.setMessage("Loading..");
	            pd.setIndeterminate(true);
	            pd.show();
			}                                            
			
			
	        @Override     
			protected Boolean doInBackground(String... uri) {
							
				// On a fresh start mylist is empty, so start is 0.
				if (mylist != null) {
					start = mylist.size();
				} else {
					start = 0;
				}
				
	        	try {
				 
					String[] parseMain;
					parseMain=new String[]{"Event_strCode","Event_strLanguage","Event_strTitle","Event_strSynopsis","Event_strStarring","Event_strDirector","Event_smallImage","Venue_strCode","Venue_strName"};
					// Unlike GetMoreListAsyncTask, this hands the current mylist to the parser as
					// its target list.
					CommonParserforjson cp = new CommonParserforjson(parseMain,"Event","Events",mylist);                 
					cp.json_Parserlistview(MovieList.this,new URL(uri[0]));
					mylist = cp.getParseResult();
					System.out.println(mylist.toString());

					return true;
				} catch (Exception e) {    
					
				}
				return false;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
			    
				if(pd != null){
					pd.dismiss();
				}
				if (result) {				
					end=mylist.size();
					System.out.println("The End value is "+mylist.size());
					if (end > start) {
						page=page++;
					}
		        final RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load);

			        	// Example: a region with no movies gives start 0 and end 0, so b_load is
			        	// hidden and fillList shows the no-feed toast; 15 rows shows b_load; 1 to
			        	// 14 rows hides it, since no next page exists.
			        	if (start == end) {	
			        		r.setVisibility(View.GONE);
						} 
			        	else if(mylist.size()>=15&&mylist.size()!=0) {
				        		r.setVisibility(View.VISIBLE);
						}	                      
			        	else
				        		r.setVisibility(View.GONE);
		        		// Selects the row at the old list size, which is 0 on the first load.
		        		fillList(mylist, start);
		        }
				else
					Toast.makeText(getApplicationContext(), R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
				
			}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder;
		// Only id 0, the no-connection alert, is built; any other id returns null.
		switch (id) {
		case 0:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
						// OK closes the screen, since the list cannot load without a connection.
						MovieList.this.finish();
					}
			});
			dialog = builder.create();
			break;
		}
		return dialog;
	}
}
