/*
 * Lets the user type an address, look it up on a web geocoding service, and pick one of the
 * matching places as the saved location. A search from the button or the keyboard's search key
 * calls getLoc, which shows a progress dialog and runs getLatandLong on a worker thread. A
 * GetAddressParser then fills storeLocation, and showFavUpdate is posted back to the UI thread to
 * show that list through MyAdapter. Tapping a place writes it to the local database, inserting or
 * updating, and to shared preferences, then closes the activity. A non-empty result list is kept
 * across configuration changes through LoadedList.
 */
package com.prilavel.settings;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.dbcallsfromnativelibs.CommonDBCalls;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class GetByAddress extends ListActivity{

	private MyAdapter adap;
	/**
	 * Despite its name, this field holds the free-text address entry, not just a postal code.
	 */
	EditText zipcode;
	boolean isupdated=false; 
	
	/**
	 * Trimmed-non-empty text of the last search, read by the worker thread in getLoc.
	 */
	String code;
	CommonDBCalls myDbHelper ;
	LayoutInflater mInflater;
	ProgressDialog pd; 
	private volatile Handler mHandler;
	boolean islocationparsed=false;
	SimpleAdapter mSchedule; 
	/**
	 * Current result rows, each keyed by Latitude, Longitude, City, State and distance; replaced
	 * wholesale by each search or by the retained list.
	 */
	ArrayList<HashMap<String, String>> storeLocation =new ArrayList<HashMap<String, String>>();
	/**
	 * Row id returned by checkLocation for the tapped place; -1 is treated as no existing record.
	 */
	int pk_for_record_in_db;
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.enter_address_for_loc_setting);
    	DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Portrait is locked only on medium-density screens; other densities may rotate, which is
        // why results are retained.
        if(displaymetrics.densityDpi==DisplayMetrics.DENSITY_MEDIUM){
     	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(GetByAddress.this, Index.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
                startActivity(i);
            }
        }); 
        zipcode = (EditText)findViewById(R.id.keyword);
        myDbHelper = new CommonDBCalls(GetByAddress.this);
		// If the database cannot be created the activity closes at once, since every selection
		// path needs it.
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			finish();
		}
        // After a rotation the previous results come back here; onRetainNonConfigurationInstance
        // only hands over non-empty lists.
        LoadedList list = (LoadedList)getLastNonConfigurationInstance();
        if (list != null){
        	
        	 storeLocation =list.storeList;
        	if(storeLocation.size()==0){
				Toast.makeText(GetByAddress.this, R.string.newlocationError, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				adap =new MyAdapter(GetByAddress.this, storeLocation );
				getListView().setAdapter(adap);
			}
         }
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				// Selecting a place first asks the database whether these coordinates are already
				// stored, so the same place is not inserted twice.
				String lat=storeLocation.get(position).get("Latitude");
				String lag=storeLocation.get(position).get("Longitude");
				String state= storeLocation.get(position).get("State");
				String city=storeLocation.get(position).get("City");
				try{
				myDbHelper.openDataBase();
				pk_for_record_in_db=myDbHelper.checkLocation(lat, lag);
				myDbHelper.close();
				} catch (Exception ex) {
					myDbHelper.close();
					Toast.makeText(GetByAddress.this, R.string.newlocationError, Toast.LENGTH_LONG).show();
					return;
				}
				// A -1 result inserts a new row; any other value is the existing row id, widened
				// to long for updateLocation.
				if(pk_for_record_in_db==-1){
					myDbHelper.openDataBase();
					myDbHelper.addLocation(city, state, lat, lag);
					myDbHelper.close();
				}else{
					long rowid=new Integer(pk_for_record_in_db).longValue();
					myDbHelper.openDataBase();
					myDbHelper.updateLocation(rowid, city, state, lat,lag);
					myDbHelper.close();
				}
			    // The chosen place is also written to preferences; the same file is read back by
			    // getGPS for later searches.
			    SharedPreferences settings = getSharedPreferences("twitprefsbangaluru", Context.MODE_PRIVATE);
			    SharedPreferences.Editor editor = settings.edit();
			    editor.putString("long", lag);
			    editor.putString("lat", lat);
			    editor.putString("city",city);
			    editor.putString("state",state);
			    editor.putBoolean("activate", false);
			    editor.commit();	
				Toast.makeText(GetByAddress.this,"Your location has been changed", Toast.LENGTH_LONG).show();
			     finish();
			}
		});
        
        zipcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			// The keyboard is hidden for any editor action, but only the search action starts a
			// lookup; returning false lets default handling continue.
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(zipcode.getWindowToken(), 0); 
				 if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
					   if(TextUtils.getTrimmedLength(zipcode.getText()) == 0){
							 
							 Toast.makeText(getApplicationContext(), "Please enter an address", Toast.LENGTH_SHORT).show();
						} else{
				   code = zipcode.getText().toString();
				   getLoc();
						} 
				 }
				return false;
			}
		});
        
        findViewById(R.id.search_bt).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(zipcode.getWindowToken(), 0); 
				if(TextUtils.getTrimmedLength(zipcode.getText()) == 0){
					 
					 Toast.makeText(getApplicationContext(), "Please enter an address", Toast.LENGTH_SHORT).show();
				}else{
				code = zipcode.getText().toString();
				getLoc();
				}
			}
		});
        
    }
    
    
    /**
     * Returns false when no stored GPS position exists or any step throws; on success
     * storeLocation holds the parser's rows. The address is URI-encoded first, so spaces and
     * commas are safe in the query string.
     */
    public boolean getLatandLong(String adress){ 
		  boolean locparsed=true;
		  adress=Uri.encode(adress);
		  try{
			  String geo_loc[]=getGPS();  
			  if(geo_loc!=null){
		   // A fresh list is created before parsing so showFavUpdate sees an empty list rather
		   // than old rows if the parser yields nothing.
		   storeLocation =new ArrayList<HashMap<String, String>>();
	       String items[] = new String[] {
	            	"Latitude","Longitude","City","State"
	       		  };
	       // The parser gets the four fields to read per row, the record element name, and the
	       // first two values of the stored GPS array as its reference point.
	       GetAddressParser cp = new GetAddressParser(items, "Result",geo_loc[0],geo_loc[1]);  
	        cp.createFeed("http://local.yahooapis.com/MapsService/V1/geocode?appid=YOUR_YAHOO_APP_ID&location="+adress);
	        storeLocation = cp.getParseResult();
			  } else {
				  locparsed=false;
			  }
		  }catch(Exception ex){
			islocationparsed=false;
			 if (pd != null) pd.dismiss();
			 locparsed=false;
			 
		  }
		  return locparsed;
	  }      
  
    /**
     * Must be called on the UI thread: the Handler created here binds to the calling thread, so
     * showFavUpdate later runs where views can be touched.
     */
    public void getLoc() {
    	mHandler=null;
    	mHandler = new Handler();
	    pd=null;
       	pd = new ProgressDialog(this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		pd.setIndeterminate(true);
		pd.setCancelable(true);
		pd.show();
       	// The network lookup runs off the UI thread; the result is delivered only by posting
       	// showFavUpdate after getLatandLong returns.
       	Thread t = new Thread() {
            public void run() {  
            	getLatandLong(code);
                mHandler.post(showFavUpdate);
            }
        };
        t.start();
         
    }
     
	
    @Override
    public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;
		// Returning null for an empty or missing list means a recreated activity starts with a
		// blank screen instead of finishing straight away.
		if(storeLocation != null && storeLocation.size() > 0){
			list = new LoadedList(storeLocation);
		}
		return list;
    }
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	if(myDbHelper != null){
    		myDbHelper.close();
    	}
    	if (pd != null) {
    		pd.dismiss(); // ok to call even if not running
        	pd = null;
        }
    	// Removing pending callbacks stops showFavUpdate from touching views after the activity is
    	// gone.
    	if(mHandler != null) {
    		mHandler.removeCallbacks(showFavUpdate);
        }
    }
    /**
     * Runs on the UI thread once a lookup ends. It closes the activity with an error toast when
     * there are no results, otherwise shows them in a new adapter.
     */
    private Runnable showFavUpdate = new Runnable(){
        public void run() {
        	if(pd != null) {
        		pd.dismiss();
        	}
        	if(storeLocation == null){
				Toast.makeText(GetByAddress.this, R.string.newlocationError, Toast.LENGTH_SHORT).show();
				finish();
			} else if(storeLocation.size() == 0){
				Toast.makeText(GetByAddress.this, R.string.newlocationError, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				adap =new MyAdapter(GetByAddress.this, storeLocation );
				getListView().setAdapter(adap);
			}
       }
    };
    /**
     * Carries the result list reference from the old activity instance to the new one across a
     * configuration change.
     */
    private static class LoadedList {
    	private ArrayList<HashMap<String, String>> storeList=new ArrayList<HashMap<String, String>>();
        LoadedList(ArrayList<HashMap<String, String>> citList) {
        	storeList = citList;
        }
    }

    /**
     * Binds each result row to the location layout. The constructor also sets the activity's
     * shared mInflater, which getView relies on.
     */
    private class MyAdapter extends BaseAdapter {
    	ArrayList<HashMap<String, String>> elements;
    	Context ctx;
        public MyAdapter(Context  context,ArrayList<HashMap<String, String>> mylist) {
            elements = mylist;
            ctx = context;
            mInflater = LayoutInflater.from(ctx);  
        }
        
    	public boolean isEnabled(int position) { 
           		 return true; 
        } 
        public int getCount() {
            return elements.size();
        }

        public Object getItem(int position) {
            return elements.get(position);
        }

        /**
         * The row position doubles as the id; rows have no stable key of their own.
         */
        public long getItemId(int position) {
            return position;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
        	ViewHolder holder;

            // Recycled rows reuse their ViewHolder from the tag, so findViewById runs once per
            // inflated view.
            if (convertView == null) {
            	 convertView = mInflater.inflate(R.layout.location, null);
                holder = new ViewHolder();   
            	holder.city = (TextView)convertView.findViewById(R.id.city);
            	holder.state = (TextView)convertView.findViewById(R.id.state);
            	holder.dist = (TextView)convertView.findViewById(R.id.dist);
                
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.city.setText(elements.get(position).get("City"));
    		holder.state.setText(elements.get(position).get("State"));
    		// Each row needs a numeric distance value. The pattern keeps at most two decimals:
    		// 3.456 shows "3.46 km", while 0.004 formats to "0" and shows "Nearby".
    		DecimalFormat myFormatter = new DecimalFormat("###.##");
    		if(elements != null){
    		 if(elements.get(position) != null){
					  if(myFormatter.format(Double.parseDouble(elements.get(position).get("distance"))).toString().trim().equals("0"))
			    		 holder.dist.setText("Nearby");
					  else
			    		 holder.dist.setText(new StringBuilder(String.valueOf(myFormatter.format(Double.parseDouble(elements.get(position).get("distance"))))).append(" km").toString());
					  
    		 }
    		}
            // A fresh listener is attached on every bind so a recycled view always saves the row
            // it currently shows.
            convertView.setOnClickListener(new OnItemClickListener(position, elements));    	            
            return convertView;
        }
        
        /**
         * Holds a row's position and list, and on a tap runs the same lookup, insert-or-update,
         * preference write and finish as the list's item-click handler.
         */
        private class OnItemClickListener  implements View.OnClickListener {           
        	private int mPosition;
        	private ArrayList<HashMap<String, String>> mylist ;
     
        	
        	OnItemClickListener(int position,ArrayList<HashMap<String, String>> newlist){       
        		mPosition = position;  
        		mylist=newlist;
            }
        	public void onClick(View arg0) {
        		String lat=mylist.get(mPosition).get("Latitude");
				String lag=mylist.get(mPosition).get("Longitude");
				String state= mylist.get(mPosition).get("State");
				String city=mylist.get(mPosition).get("City");  
				try{
					myDbHelper.openDataBase();
					pk_for_record_in_db=myDbHelper.checkLocation(lat, lag);
					myDbHelper.close();
					}  catch (Exception ex) {
						myDbHelper.close();
						Toast.makeText(GetByAddress.this, R.string.newlocationError, Toast.LENGTH_LONG).show();
						return;
					}
				if(pk_for_record_in_db==-1){
					myDbHelper.openDataBase();
					myDbHelper.addLocation(city, state, lat, lag);
					myDbHelper.close();
				}else{
					long rowid=new Integer(pk_for_record_in_db).longValue();
					myDbHelper.openDataBase();
					myDbHelper.updateLocation(rowid, city, state, lat,lag);
					myDbHelper.close();
				}
				SharedPreferences settings = getSharedPreferences("twitprefsbangaluru", Context.MODE_PRIVATE);
			    SharedPreferences.Editor editor = settings.edit();
			    editor.putString("long", lag);
			    editor.putString("lat", lat);
			    editor.putString("city",city);
			    editor.putString("state",state);
			    editor.putBoolean("activate", false);
			    editor.commit();	
				Toast.makeText(GetByAddress.this,"Your location has been changed", Toast.LENGTH_LONG).show();
			   		finish();
        	}
        }		
				
        	  
         class ViewHolder {
            TextView city,state,dist;
            
        }
    }
    /**
     * Reads the stored position from the same preferences file the selection writes; a null result
     * makes getLatandLong skip the lookup.
     */
    private String[] getGPS(){
    	SharedPreferences settings = getSharedPreferences("twitprefsbangaluru", Context.MODE_PRIVATE) ;
		return Utils.gPSArray(settings);
		 
	  }     
	
}
