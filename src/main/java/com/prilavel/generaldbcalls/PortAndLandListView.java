/*
 * Shows a paged list of places, taken either as JSON from a web service or from a bundled local
 * database, and opens a detail screen or adds a place to a trip when a row is tapped. onCreate
 * picks a layout from the intent extras and wires category tabs; each tab swaps the category in
 * server and reloads page one. loadListView then starts one of two background threads, or restores
 * the list kept across a configuration change. Results land in the shared orderByDistaceList, and
 * start, end, page and totalrecords decide which paging buttons show. Every render goes through
 * upDateList, which also refreshes listforTab for the row click handlers, and background work
 * returns to the UI thread through mHandler or AsyncTask callbacks.
 */
package com.prilavel.generaldbcalls;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.prilavel.Index;
import com.prilavel.MyConstant;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.dbcallsfromnativelibs.CommonDBCalls;
import com.prilavel.generalParser.CommonParserforjson;
import com.prilavel.generalParser.JsonParserForServiceCalls;
import com.prilavel.newdetail.Info;
import com.prilavel.newdetail.Info_cusine1;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields here are written by the loader threads and AsyncTasks and read on the UI thread. Those
 * reads happen after the loader posts back through mHandler or reaches onPostExecute, and that
 * post back is what orders them.
 */
public class PortAndLandListView extends ListActivity{

	private CommonDBCalls myDbHelper;

	private ProgressDialog pd;
	/**
	 * List size before a fetch. It is compared with end after the fetch to tell whether anything
	 * new arrived, and equal values hide the more button.
	 */
	private int start;
	/**
	 * List size after the latest fetch, the partner of start in every paging decision.
	 */
	private int end;
	/**
	 * Created on the UI thread in onCreate, so Runnables posted to it from the loader threads,
	 * such as showUpdate, run on the UI thread.
	 */
	private Handler mHandler;
	private String tablename;
	private String liketype;
	/**
	 * Service category sent in each request URL. Null means the list comes from the local
	 * database, and tab clicks overwrite it with another category.
	 */
	private String server;
	public long pkid;
	private MyConstant appConstant;
	/**
	 * Set only by a failed local-database load. showUpdate and Task_xmlparser then toast and close
	 * the screen instead of showing a list.
	 */
	private boolean isDBError;
	
	/**
	 * Current rows, each a map from field name to value such as Name, Address, Area, Id and
	 * distance. Loaders replace this reference, and the adapter is rebuilt from it.
	 */
	private ArrayList<HashMap<String, String>> orderByDistaceList = new ArrayList<HashMap<String, String>>();
	TextView subheader;
	String sub,sub_nearby;
	/**
	 * Sub-category for service requests. The nightlife tabs set it to "", "bars" or "others", and
	 * Task_Next15xmlparser falls back to the subCategory extra only while it is still null.
	 */
	public String subCat;
	
	private LayoutInflater mInflater;
	private MyAdapter adapter;
	/**
	 * When true, a tap on row 0 is ignored. onCreate sets it to false.
	 */
	private boolean topAdd;
	private ImageButton moreButton;
	private ImageButton previousmoreButton;	
	private JsonParserForServiceCalls jsonParser;
	private CommonParserforjson jsonparserbeach;
	/**
	 * A non-null value switches request URLs from the sub_category parameter to the nh parameter.
	 */
	private String areaconten;

	private String FoodCategory;
	private String TAG;
	private String tab_event;

	String url="";
	TelephonyManager tm;
	private boolean isFromTrips=false;
	/**
	 * Records left from the current page onward. It is read from the first row's totalRecords on a
	 * page-one load, drops by 15 on each next page and rises by 15 on each previous page; a value
	 * of 15 means the page on screen is the last.
	 */
	private int totalrecords;

	/**
	 * Reads the intent, builds the tab bar for the category, wires the navigation and paging
	 * buttons, then starts the load. server is read from the intent only after the tab listeners
	 * are set up, and those listeners replace it later when a tab is clicked.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sub=getIntent().getStringExtra("sub");
		sub_nearby=getIntent().getStringExtra("sub_nearby");
		areaconten=getIntent().getStringExtra("areaconten");
		FoodCategory=getIntent().getStringExtra("FoodCategory");
		System.out.println("Food Category value is"+FoodCategory);
		tab_event=getIntent().getStringExtra("tab_event");

		// getDeviceId is appended to every request URL below. Its return value here is discarded,
		// and on the platform the call needs the phone-state permission.
		tm =(TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		tm.getDeviceId();
		// Layout choice: with no sub and no tab_event the plain list is shown. A tab_event gives
		// the tabbed list, and a sub without a tab_event gives the sub-list with a tappable
		// subheader.
		if(sub==null && tab_event==null)
		{       setContentView(R.layout.night_list);
		                  Log.i(TAG, "Entering the sub and tab_event");
		}else if(tab_event!=null){
			setContentView(R.layout.tab_list);
			TextView view1=(TextView)findViewById(R.id.listheader);

			System.out.println("flurry and sub==="+sub+""+tab_event);
			// Two-tab categories: BANK and YOGA use tab21/tab22, while BLOODBANK and TRAVEL_AGENTS
			// use tab11/tab12. The three-tab row is hidden for all four, and the first tab starts
			// highlighted to match the initial server.
			if(tab_event.equals("BANK") || tab_event.equals("YOGA") || tab_event.equals("BLOODBANK") || tab_event.equals("TRAVEL_AGENTS"))
			{
				findViewById(R.id.tab31).setVisibility(View.GONE);
				findViewById(R.id.tab32).setVisibility(View.GONE);
				findViewById(R.id.tab33).setVisibility(View.GONE);
				findViewById(R.id.tab11).setVisibility(View.GONE);
				findViewById(R.id.tab12).setVisibility(View.GONE);
				if(tab_event.equals("BANK"))
				{
					findViewById(R.id.tab21).setBackgroundResource(R.drawable.banks_ative);
					findViewById(R.id.tab22).setBackgroundResource(R.drawable.atms_normal);
					((TextView) findViewById(R.id.tab21)).setText("Banks");
					((TextView) findViewById(R.id.tab22)).setText("ATMs");
					
				}else if(tab_event.equals("YOGA")){

					
					findViewById(R.id.tab21).setBackgroundResource(R.drawable.yoga_active);
					findViewById(R.id.tab22).setBackgroundResource(R.drawable.gym_normal);
					((TextView) findViewById(R.id.tab21)).setText("Yoga");
					((TextView) findViewById(R.id.tab22)).setText("Gym");
		                                   
				}else if(tab_event.equals("BLOODBANK")){
					
					findViewById(R.id.tab21).setVisibility(View.GONE);
					findViewById(R.id.tab22).setVisibility(View.GONE);
					findViewById(R.id.tab11).setVisibility(View.VISIBLE);
					findViewById(R.id.tab12).setVisibility(View.VISIBLE);
					findViewById(R.id.tab11).setBackgroundResource(R.drawable.blood_banks_active);
					findViewById(R.id.tab12).setBackgroundResource(R.drawable.police_stations_normal);
					((TextView) findViewById(R.id.tab11)).setText("Blood Banks");
					((TextView) findViewById(R.id.tab12)).setText("Police Stations");
					
					
				}else if(tab_event.equals("TRAVEL_AGENTS")){
					
					findViewById(R.id.tab21).setVisibility(View.GONE);
					findViewById(R.id.tab22).setVisibility(View.GONE);
					findViewById(R.id.tab11).setVisibility(View.VISIBLE);
					findViewById(R.id.tab12).setVisibility(View.VISIBLE);
					findViewById(R.id.tab11).setBackgroundResource(R.drawable.travel_agents_active);
					findViewById(R.id.tab12).setBackgroundResource(R.drawable.railway_agents_normal);
					((TextView) findViewById(R.id.tab11)).setText("Travel Agents");
					((TextView) findViewById(R.id.tab12)).setText("Railway Agents");
					
				}



				// Left tab of the 21/22 pair. A click sets server to that tab's category and
				// reloads page one through Task_xmlparser. For any tab_event other than BANK or
				// YOGA, server stays as it was and the current category is simply reloaded.
				findViewById(R.id.tab21).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(tab_event.equals("BANK"))
						{
							findViewById(R.id.tab21).setBackgroundResource(R.drawable.banks_ative);
							findViewById(R.id.tab22).setBackgroundResource(R.drawable.atms_normal);
						    server=Utils.BANK;
							
						}else if(tab_event.equals("YOGA")){

							
							findViewById(R.id.tab21).setBackgroundResource(R.drawable.yoga_active);
							findViewById(R.id.tab22).setBackgroundResource(R.drawable.gym_normal);		
							
							server="hyderabad_Fitness_Yoga";
			                                   
						}

						new Task_xmlparser().execute();

					}
				});

				// Right tab of the 21/22 pair. It takes the same reload path with the second
				// category of the pair, swapping which drawable looks active.
				findViewById(R.id.tab22).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						if(tab_event.equals("BANK"))
						{
							findViewById(R.id.tab21).setBackgroundResource(R.drawable.banks_normal);
							findViewById(R.id.tab22).setBackgroundResource(R.drawable.atms_ative);
						    server=Utils.ATM;
							
						}else if(tab_event.equals("YOGA")){

							
							findViewById(R.id.tab21).setBackgroundResource(R.drawable.yoga_normal);
							findViewById(R.id.tab22).setBackgroundResource(R.drawable.gym_active);
							 server=Utils.GYM;
			                                   
						}

						new Task_xmlparser().execute();
					}
				});

				
				// tab11/tab12 pair, shown only for BLOODBANK and TRAVEL_AGENTS. The visibility
				// calls repeat the setup, so the pair stays visible and the 21/22 pair stays
				// hidden after each click.
				findViewById(R.id.tab11).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(tab_event.equals("BLOODBANK")){
							
							findViewById(R.id.tab21).setVisibility(View.GONE);
							findViewById(R.id.tab22).setVisibility(View.GONE);
							findViewById(R.id.tab11).setVisibility(View.VISIBLE);
							findViewById(R.id.tab12).setVisibility(View.VISIBLE);
							findViewById(R.id.tab11).setBackgroundResource(R.drawable.blood_banks_active);
							findViewById(R.id.tab12).setBackgroundResource(R.drawable.police_stations_normal);
							server="hyderabad_Blood_Bank";
							
							
						}else if(tab_event.equals("TRAVEL_AGENTS")){
							
							findViewById(R.id.tab21).setVisibility(View.GONE);
							findViewById(R.id.tab22).setVisibility(View.GONE);
							findViewById(R.id.tab11).setVisibility(View.VISIBLE);
							findViewById(R.id.tab12).setVisibility(View.VISIBLE);
							findViewById(R.id.tab11).setBackgroundResource(R.drawable.travel_agents_active);
							findViewById(R.id.tab12).setBackgroundResource(R.drawable.railway_agents_normal);
							server="Hyderabad_Travel_agent";
							
						}
						
						new Task_xmlparser().execute();
					}
				});
				
				findViewById(R.id.tab12).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(tab_event.equals("BLOODBANK")){
							
							findViewById(R.id.tab21).setVisibility(View.GONE);
							findViewById(R.id.tab22).setVisibility(View.GONE);
							findViewById(R.id.tab11).setVisibility(View.VISIBLE);
							findViewById(R.id.tab12).setVisibility(View.VISIBLE);
							findViewById(R.id.tab11).setBackgroundResource(R.drawable.blood_banks_normal);
							findViewById(R.id.tab12).setBackgroundResource(R.drawable.police_stations_active);
							server="E_hyderabad_Police_Stations";
							
							
						}else if(tab_event.equals("TRAVEL_AGENTS")){
							
							findViewById(R.id.tab21).setVisibility(View.GONE);
							findViewById(R.id.tab22).setVisibility(View.GONE);
							findViewById(R.id.tab11).setVisibility(View.VISIBLE);
							findViewById(R.id.tab12).setVisibility(View.VISIBLE);
							findViewById(R.id.tab11).setBackgroundResource(R.drawable.travel_agents_normal);
							findViewById(R.id.tab12).setBackgroundResource(R.drawable.railway_agents_active);
							server="hyderabad_Railway_Ticketing_Agents";
							
						}
						
						new Task_xmlparser().execute();
					}
				});
				
			}else{
				
				
				// Three-tab categories. HOSPITAL is in this list but has no branch below, so its
				// tabs keep the layout's own text and background, and a click reloads with server
				// unchanged.
				if(tab_event.equals("ICECREAM") || tab_event.equals("HOSPITAL") || tab_event.equals("RELIGIOUS_CHURCHES") || tab_event.equals("KIDS_STORE") || tab_event.equals("NIGHTLIFE-NEARBY") || tab_event.equals("AUTOMOBILES_PARTS")){
					
					findViewById(R.id.tab21).setVisibility(View.GONE);
					findViewById(R.id.tab22).setVisibility(View.GONE);
					
					findViewById(R.id.tab11).setVisibility(View.GONE);
					findViewById(R.id.tab12).setVisibility(View.GONE);
					
					findViewById(R.id.tab31).setVisibility(View.VISIBLE);
					findViewById(R.id.tab32).setVisibility(View.VISIBLE);
					findViewById(R.id.tab33).setVisibility(View.VISIBLE);
					
					// Only tab31 is marked clickable at setup. After that, each click disables the
					// tapped tab and re-enables the other two.
					findViewById(R.id.tab31).setClickable(true);
					
					if(tab_event.equals("ICECREAM"))
					{
						findViewById(R.id.tab31).setBackgroundResource(R.drawable.ice_creams_active);
						findViewById(R.id.tab32).setBackgroundResource(R.drawable.juice_bars_normal);
						findViewById(R.id.tab33).setBackgroundResource(R.drawable.bakeries_normal);
						((TextView) findViewById(R.id.tab31)).setText("Ice Creams");
						((TextView) findViewById(R.id.tab32)).setText("Juice Bars");
						((TextView) findViewById(R.id.tab33)).setText("Bakeries");
						
					}else if(tab_event.equals("RELIGIOUS_CHURCHES")){

						
						findViewById(R.id.tab31).setBackgroundResource(R.drawable.churches_active);
						findViewById(R.id.tab32).setBackgroundResource(R.drawable.mosques_normal);
						findViewById(R.id.tab33).setBackgroundResource(R.drawable.temples_normal);
						((TextView) findViewById(R.id.tab31)).setText("Churches");
						((TextView) findViewById(R.id.tab32)).setText("Mosques");
						((TextView) findViewById(R.id.tab33)).setText("Temples");
		                                 
					}else if(tab_event.equals("KIDS_STORE")){
						

						findViewById(R.id.tab31).setBackgroundResource(R.drawable.stores_active);
						findViewById(R.id.tab32).setBackgroundResource(R.drawable.summer_camps_normal);
						findViewById(R.id.tab33).setBackgroundResource(R.drawable.kinder_gartens_normal);
						((TextView) findViewById(R.id.tab31)).setText("Stores");
						((TextView) findViewById(R.id.tab32)).setText("Summer Camps");
						((TextView) findViewById(R.id.tab33)).setText("Kindergartens");
		                                 
					}else if(tab_event.equals("NIGHTLIFE-NEARBY")){
						
						findViewById(R.id.tab31).setBackgroundResource(R.drawable.nearby_active);
						findViewById(R.id.tab32).setBackgroundResource(R.drawable.bars_pubs_normal);
						findViewById(R.id.tab33).setBackgroundResource(R.drawable.others_normal);
						((TextView) findViewById(R.id.tab31)).setText("Nearby");
						((TextView) findViewById(R.id.tab32)).setText("Bars & Pubs");
						((TextView) findViewById(R.id.tab33)).setText("Others");
		                                 
					}else if(tab_event.equals("AUTOMOBILES_PARTS")){
						
						findViewById(R.id.tab31).setBackgroundResource(R.drawable.parts_active);
						findViewById(R.id.tab32).setBackgroundResource(R.drawable.repairs_normal);
						findViewById(R.id.tab33).setBackgroundResource(R.drawable.dealers_normal);
						((TextView) findViewById(R.id.tab31)).setText("Parts");
						((TextView) findViewById(R.id.tab32)).setText("Repairs");
						((TextView) findViewById(R.id.tab33)).setText("Dealers");
		                                 
					}
					
					
					
					
					// Each three-tab click highlights the tapped tab, picks its category and
					// reloads page one. For NIGHTLIFE-NEARBY all three tabs share
					// hyderabad_Nightlife and differ only in subCat: "" here, "bars" and "others"
					// on the other two.
					findViewById(R.id.tab31).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(tab_event.equals("ICECREAM"))
							{
								findViewById(R.id.tab31).setBackgroundResource(R.drawable.ice_creams_active);
								findViewById(R.id.tab32).setBackgroundResource(R.drawable.juice_bars_normal);
								findViewById(R.id.tab33).setBackgroundResource(R.drawable.bakeries_normal);
								server=Utils.ICE;
								
							}else if(tab_event.equals("RELIGIOUS_CHURCHES")){
								
								findViewById(R.id.tab31).setBackgroundResource(R.drawable.churches_active);
								findViewById(R.id.tab32).setBackgroundResource(R.drawable.mosques_normal);
								findViewById(R.id.tab33).setBackgroundResource(R.drawable.temples_normal);
								server="hyderabad_Sacred_Places_Churches";
			                                   
							}else if(tab_event.equals("KIDS_STORE")){
							
								findViewById(R.id.tab31).setBackgroundResource(R.drawable.stores_active);
								findViewById(R.id.tab32).setBackgroundResource(R.drawable.summer_camps_normal);
								findViewById(R.id.tab33).setBackgroundResource(R.drawable.kinder_gartens_normal);
								server="hyderabad_Kids_Stores";
			                                   
							}else if(tab_event.equals("AUTOMOBILES_PARTS")){
								
								findViewById(R.id.tab31).setBackgroundResource(R.drawable.parts_active);
								findViewById(R.id.tab32).setBackgroundResource(R.drawable.repairs_normal);
								findViewById(R.id.tab33).setBackgroundResource(R.drawable.dealers_normal);
								server="hyderabad_Service_Automobile_Part_Dealers";
			                                   
							}else if(tab_event.equals("NIGHTLIFE-NEARBY")){								
								
								findViewById(R.id.tab31).setBackgroundResource(R.drawable.nearby_active);
								findViewById(R.id.tab32).setBackgroundResource(R.drawable.bars_pubs_normal);
								findViewById(R.id.tab33).setBackgroundResource(R.drawable.others_normal);
								server="hyderabad_Nightlife";
								subCat="";
			                                   
							}
							
							// The tapped tab is disabled before the reload starts, so tapping the
							// active tab again does nothing. The other two are re-enabled as soon
							// as execute returns, not when the task finishes.
							findViewById(R.id.tab31).setClickable(false);
							
							new Task_xmlparser().execute();
							
							findViewById(R.id.tab32).setClickable(true);
							findViewById(R.id.tab33).setClickable(true);
						}
					});

					// Middle tab: the same pattern, with the second category of each group and
					// subCat "bars" for nightlife.
					findViewById(R.id.tab32).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							if(tab_event.equals("ICECREAM"))
							{
								findViewById(R.id.tab31).setBackgroundResource(R.drawable.ice_creams_normal);
								findViewById(R.id.tab32).setBackgroundResource(R.drawable.juice_bars_active);
								findViewById(R.id.tab33).setBackgroundResource(R.drawable.bakeries_normal);
								server=Utils.JUICE;
								
							}else if(tab_event.equals("RELIGIOUS_CHURCHES")){
								
								findViewById(R.id.tab31).setBackgroundResource(R.drawable.churches_normal);
								findViewById(R.id.tab32).setBackgroundResource(R.drawable.mosques_active);
								findViewById(R.id.tab33).setBackgroundResource(R.drawable.temples_normal);
								server="M_hyderabad_Sacred_Places_Mosque";
								
							}else if(tab_event.equals("KIDS_STORE")){
								
								findViewById(R.id.tab31).setBackgroundResource(R.drawable.stores_normal);
								findViewById(R.id.tab32).setBackgroundResource(R.drawable.summer_camps_active);
								findViewById(R.id.tab33).setBackgroundResource(R.drawable.kinder_gartens_normal);
								server="hyderabad_Summer_Camp";
								
							}else if(tab_event.equals("AUTOMOBILES_PARTS")){
								
								findViewById(R.id.tab31).setBackgroundResource(R.drawable.parts_normal);
								findViewById(R.id.tab32).setBackgroundResource(R.drawable.repairs_active);
								findViewById(R.id.tab33).setBackgroundResource(R.drawable.dealers_normal);
								server="M_Hyderabad_Services_Automobile_Repair";
			                                   
							}else if(tab_event.equals("NIGHTLIFE-NEARBY")){
								
								findViewById(R.id.tab31).setBackgroundResource(R.drawable.nearby_normal);
								findViewById(R.id.tab32).setBackgroundResource(R.drawable.bars_pubs_active);
								findViewById(R.id.tab33).setBackgroundResource(R.drawable.others_normal);
								server="hyderabad_Nightlife";
								subCat="bars";
			                                   
							}
							findViewById(R.id.tab32).setClickable(false);
							
							new Task_xmlparser().execute();
							
							findViewById(R.id.tab31).setClickable(true);
							findViewById(R.id.tab33).setClickable(true);
						}
					});

					
					
					// Right tab: the same pattern, with the third category of each group and
					// subCat "others" for nightlife.
					findViewById(R.id.tab33).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
                            if(tab_event.equals("ICECREAM"))
                            {
                            	findViewById(R.id.tab31).setBackgroundResource(R.drawable.ice_creams_normal);
                            	findViewById(R.id.tab32).setBackgroundResource(R.drawable.juice_bars_normal);
                                findViewById(R.id.tab33).setBackgroundResource(R.drawable.bakeries_active);
                                server=Utils.BAKERIES;
                                
                            }else if(tab_event.equals("RELIGIOUS_CHURCHES")){
                                
                            	findViewById(R.id.tab31).setBackgroundResource(R.drawable.churches_normal);
                            	findViewById(R.id.tab32).setBackgroundResource(R.drawable.mosques_normal);
                                findViewById(R.id.tab33).setBackgroundResource(R.drawable.temples_active);
                                server="hyderabad_Sacred_Places_Temples";
                                                  
                            }else if(tab_event.equals("KIDS_STORE")){
                                
                            	findViewById(R.id.tab31).setBackgroundResource(R.drawable.stores_normal);
                            	findViewById(R.id.tab32).setBackgroundResource(R.drawable.summer_camps_normal);
                                findViewById(R.id.tab33).setBackgroundResource(R.drawable.kinder_gartens_active);
                                server="hyderabad_Kids_PlaySchool";
                                                  
                            }else if(tab_event.equals("AUTOMOBILES_PARTS")){
                                
                            	findViewById(R.id.tab31).setBackgroundResource(R.drawable.parts_normal);
                            	findViewById(R.id.tab32).setBackgroundResource(R.drawable.repairs_normal);
                                findViewById(R.id.tab33).setBackgroundResource(R.drawable.dealers_active);
                                server="Hyderabad_Service_Autobile_Dealer";
                                                  
                            }else if(tab_event.equals("NIGHTLIFE-NEARBY")){
                                
                            	findViewById(R.id.tab31).setBackgroundResource(R.drawable.nearby_normal);
                            	findViewById(R.id.tab32).setBackgroundResource(R.drawable.bars_pubs_normal);
                                findViewById(R.id.tab33).setBackgroundResource(R.drawable.others_active);
                                server="hyderabad_Nightlife";
                                subCat="others";
                                                  
                            }
							
							findViewById(R.id.tab33).setClickable(false);
							
							new Task_xmlparser().execute();
							
							findViewById(R.id.tab31).setClickable(true);
							findViewById(R.id.tab32).setClickable(true);
						}
					});
				}
				
			}
		
		} else{
			// Sub-list layout, reached only when sub is set and tab_event is null.
			setContentView(R.layout.night_list_sub);
			Log.i(TAG, "Entering the night_list_sub");
		}
		// Medium-density screens are locked to portrait. Others follow the device orientation, and
		// a rotation recreates the activity through onRetainNonConfigurationInstance.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		tablename=getIntent().getStringExtra("tablename");
		getIntent().getStringExtra("icon");
		// Initial category for the service path. A null value selects the local database path in
		// loadListView.
		server=getIntent().getStringExtra("server");
		topAdd=false;
		// The application object holds shared state such as the trip-mode flag and the current
		// trip id.
		appConstant=(MyConstant)getApplicationContext();
		isFromTrips=appConstant.outTrips();
		// Shown by loadListView while a loader thread runs and dismissed by showUpdate. It is
		// cancelable, so the user can close it without stopping the load.
		pd = new ProgressDialog(this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		pd.setIndeterminate(true);
		pd.setCancelable(true);
	    
		// Only the sub-list layout is entered with sub set. Tapping its subheader closes this
		// screen and goes back.
		if(sub!=null){
		subheader=(TextView) findViewById(R.id.subheader);
		subheader.setTextSize(13);
		subheader.setText(sub);
		subheader.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
				
			}
		});
		
		
		}
		findViewById(R.id.home).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_CLEAR_TOP returns to an existing Index activity and finishes
				// everything above it in the task.
				Intent i = new Intent(PortAndLandListView.this,Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			
			}
		});		
		// Handle more button
		moreButton = (ImageButton) findViewById(R.id.loadmore);
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Next page: the remaining count drops by 15 and the previous button appears.
				// Task_Next15xmlparser requests the current page number. Example: after a first
				// load page is 2, so this fetches page 2 and, if rows come back, page becomes 3.
				totalrecords = totalrecords-15;
				previousmoreButton.setVisibility(View.VISIBLE);
				new Task_Next15xmlparser().execute();
			}
		});
		
		// Handle previous button
				previousmoreButton = (ImageButton) findViewById(R.id.previousloadmore);
				previousmoreButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						
						// page always points one past the page on screen, so stepping back one
						// page means subtracting 2. Example: while page 2 is on screen page is 3;
						// this gives 1, which loads page 1 and raises page to 2 again. The check
						// below runs right after execute returns and hides the previous button
						// once page 1 is requested.
						page = page-2;
						totalrecords = totalrecords+15;
						System.out.println("The page value is"+page);
						new Task_Next15xmlparser().execute();
						if(page==1)
						{
							previousmoreButton.setVisibility(View.INVISIBLE);
						}
						
					}
				});

		
		
		// Database helper shared by the loader thread, the paging method and the add-trip handler.
		// Each opens it before use and closes it afterwards.
		myDbHelper = new CommonDBCalls(this);
		String flurry_event=getIntent().getStringExtra("flurry_event");
		// The analytics event is logged only if the caller supplied one.
		if(!Utils.isBlank(flurry_event)){
		FlurryAgent.onEvent(flurry_event);

		}
		TextView listtitle = (TextView) findViewById(R.id.listheader);

		liketype=getIntent().getStringExtra("like");
		listtitle.setText(getIntent().getStringExtra("listtitle"));
		mHandler = new Handler();
		// This call must come last, because it uses pd, moreButton, myDbHelper and mHandler set
		// above.
		loadListView();
	}

	/**
	 * Starts the first load or restores the retained list. The two loaders are Thread fields, and
	 * a Thread object can be started only once, so this runs one load per activity instance.
	 */
	void loadListView(){
		final Object data = getLastNonConfigurationInstance();
		// No retained data means a fresh start. With server set, the service is used only when a
		// data connection exists; otherwise dialog 1 explains and closes the screen.
		if (data == null){

			if (server!=null)
			{
				if (Utils.isDataConnected(this))
				{	
					pd.show();					
					checkUpdateForServer.start();				
				}
				else
				{
					pd.cancel();
					showDialog(1);
				}
			}else{

				pd.show();				
				checkUpdate.start();				
			}
			cs=false;
		}else {
			if (pd != null) pd.dismiss();

			// Restoring after a configuration change: the rows and page come back as retained, so
			// paging continues where it left off.
			LoadedList list = (LoadedList) getLastNonConfigurationInstance();
			if(list!=null){
				orderByDistaceList=list.newlist;
				System.out.println("check entering every time here ah");
				page = list.storepage;
				System.out.println("Initial page value"+page);
				if(orderByDistaceList!=null)
				{
					start = orderByDistaceList.size();

				}else{
					start =0;
				}

				// Fewer than 15 rows means a single page, so the whole load-more area is hidden.
				if(orderByDistaceList.size()<15 || orderByDistaceList.size()==0){
					RelativeLayout r=(RelativeLayout)findViewById(R.id.b_load);
					System.out.println("Below the list count 15 is");
					r.setVisibility(View.GONE);
					moreButton.setVisibility(View.GONE);

				}else{
					moreButton.setVisibility(View.VISIBLE);

				}
				// The selection is start, the list size, so the view jumps to the end of the
				// restored list.
				upDateList(orderByDistaceList,start);
			}

		}		
	}
	/**
	 * Loads page one from the service on a background thread and posts showUpdate back to the UI
	 * thread. page is set to 2 before the request, so the first more click asks for page 2. The
	 * URL carries the category (the tabname extra for fromNearby, otherwise server or the server
	 * extra), the limit, the saved latitude and longitude, the sub-category or nh value, and the
	 * device id.
	 */
	Thread checkUpdateForServer = new Thread(){
		public void run() {
			String subCat="";
			String url;
			String[] loc_array = getGPSForDB();
			// The subCategory extra goes into a local variable, separate from the subCat field
			// used by the tab and paging code.
			subCat = getIntent().getStringExtra("subCategory");

			if(orderByDistaceList!=null)
			{
				start = orderByDistaceList.size();

			}else{
				start =0;
			}
			if(subCat==null)
			{
				subCat="";
			}
			page=2; // Start from 2

			if (server.equals("fromNearby")) {
				url = Utils.JSONURL+ getIntent().getStringExtra("tabname")+"&page=1"+"&limit="+Utils.GENERAL_LIMIT +"&lat="+loc_array[0]+"&lon="+loc_array[1]+"&sub_category="+subCat+ "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId();
			}else if(areaconten!=null){
				url = Utils.JSONURL+ server+"&page=1"+"&limit="+Utils.GENERAL_LIMIT +"&lat="+loc_array[0]+"&lon="+loc_array[1]+"&nh="+subCat+ "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId();
				System.out.println("This is coming from NH server"+url);
			}else{
				url = Utils.JSONURL+ getIntent().getStringExtra("server")+"&page=1"+"&limit="+Utils.GENERAL_LIMIT +"&lat="+loc_array[0]+"&lon="+loc_array[1]+"&sub_category="+subCat+ "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId();
				System.out.println("This is coming from other server"+url);

			}
			System.out.println("Next : "+url);

			// Requires the listtitle extra. Nearby and Restaurants lists are parsed by
			// CommonParserforjson and leave totalrecords unchanged. All other lists use
			// JsonParserForServiceCalls and read totalRecords from the first row.
			if(!getIntent().getStringExtra("listtitle").equals("Nearby") && !getIntent().getStringExtra("listtitle").equals("Restaurants")){
				System.out.println("beach not entring ");
				jsonParser = new JsonParserForServiceCalls(Utils.GENERALTAG,"item", "content", orderByDistaceList);
				try {
					jsonParser.startParsingString(url);
					orderByDistaceList = jsonParser.getParseResult();
					end =orderByDistaceList.size();
					// get(0) throws on an empty result, and parseInt throws on a non-numeric
					// value. The catch then posts showUpdate, which deals with the empty list.
					totalrecords = Integer.parseInt(orderByDistaceList.get(0).get("totalRecords"));
					System.out.println("Total checkupdate server:"+orderByDistaceList.get(0).get("totalRecords"));
					System.out.println("The value of End is"+end);
				} catch (Exception e) {
					mHandler.post(showUpdate);
				}

			}else{
				System.out.println("beach entring -------++++++");
				jsonparserbeach = new CommonParserforjson(Utils.GENERALBEACH, "item", "content",orderByDistaceList);
				try {
					jsonparserbeach.json_Parserlistview(PortAndLandListView.this, new URL(url)) ;
					orderByDistaceList = jsonparserbeach.getParseResult();
					end =orderByDistaceList.size();

				} catch (Exception e) {
					mHandler.post(showUpdate);
				}
			}
			// Posted in every case, so the progress dialog is always dismissed.
			mHandler.post(showUpdate);
		}
	};

	/**
	 * Loads rows from the bundled database on a background thread. createDataBase runs before
	 * openDataBase, and then the table name picks which query to run.
	 */
	Thread checkUpdate = new Thread() {
		@SuppressWarnings("deprecation")
		public void run() {
			try {
				myDbHelper.createDataBase();		

				myDbHelper.openDataBase();
				String[] loc_array = getGPSForDB();
				if(orderByDistaceList!=null)
				{
					start = orderByDistaceList.size();
					System.out.println("After count the start value from db is"+start);
				}else{
					start =0;
				}		

				// Plain table names use the saved location. Names starting with d- use the lat and
				// log extras and map to a real table; for example, d-Hotels queries
				// hyderabad_Hotel. The final branch passes tablename straight through.
				if (tablename.equals("hyderabad_Nightlife")) {

					orderByDistaceList = myDbHelper.getNightDetails(
							loc_array[0], loc_array[1], liketype,orderByDistaceList);					

				} else if (tablename.equals("hyderabad_Restaurants")) {
					orderByDistaceList = myDbHelper.getDiningDetails(
							loc_array[0], loc_array[1], liketype,orderByDistaceList);					
				} else if (tablename.equals("d-Nightlife")) {

					orderByDistaceList = myDbHelper.getNightDetails(
							getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype,orderByDistaceList);					
				} else if(tablename.equals("d-NYC_Restaurant")){

					orderByDistaceList = myDbHelper.getDiningDetails(
							getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype,orderByDistaceList);					
				}else if(tablename.equals("d-Wifi_Locations")){

					orderByDistaceList = myDbHelper.getNewGeneralDetails(

							getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype,orderByDistaceList,"Hyderabad_Wifi");					
				} else if(tablename.equals("d-Coffee_Shops")){
					orderByDistaceList = myDbHelper.getNewGeneralDetails(

							getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype,orderByDistaceList,Utils.COFFEE);					
				}else if(tablename.equals("d-Things")){

					orderByDistaceList = myDbHelper.getNewGeneralDetails(

							getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype,orderByDistaceList,"NYC_Things_to_do");					
				}else if(tablename.equals("d-Hotels")){
					orderByDistaceList = myDbHelper.getNewGeneralDetails(

							getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype,orderByDistaceList,"hyderabad_Hotel");

				}else {

					orderByDistaceList = myDbHelper.getNewGeneralDetails(loc_array[0],loc_array[1], liketype,orderByDistaceList,tablename);					
				}
				
				// end is compared with start in showUpdate to see whether the query added rows.
				end=orderByDistaceList.size();				
				System.out.println("After count the end value from db is"+end);
				myDbHelper.close();
				mHandler.post(showUpdate);
			} catch (IOException e) {
				isDBError=true;
				myDbHelper.close();
				mHandler.post(showUpdate);
			} catch (Exception e) {
				isDBError=true;
				myDbHelper.close();	
				mHandler.post(showUpdate);
			}

		}
	};

	/**
	 * UI-thread end of both loader threads. It dismisses the progress dialog, sets the paging
	 * controls, and then either closes the screen or shows the list from the top.
	 */
	private Runnable showUpdate = new Runnable() {
		public void run() {			

			if (pd != null) pd.dismiss();
			// Nothing new arrived, so the more button is hidden.
			if (start==end){				
				moreButton.setVisibility(View.INVISIBLE);
			}
			else {
				// A full page of at least 15 rows may have more after it, while a totalrecords of
				// exactly 15 means this page is the last. Example: with totalRecords 30, more
				// shows now; after one next click totalrecords is 15, and more hides.
				if(orderByDistaceList.size()>=15 && orderByDistaceList.size()!=0){
					if(totalrecords==15)
					{
						RelativeLayout r=(RelativeLayout)findViewById(R.id.b_load);
						r.setVisibility(View.GONE);
						moreButton.setVisibility(View.INVISIBLE);
					}else{
						moreButton.setVisibility(View.VISIBLE);
					}

				}else{
					RelativeLayout r=(RelativeLayout)findViewById(R.id.b_load);
					r.setVisibility(View.GONE);
					moreButton.setVisibility(View.INVISIBLE);
				}

			}
			
			// A database error or an empty result ends the activity after a toast.
			if(isDBError){
				Toast.makeText(PortAndLandListView.this, R.string.newNoResults, Toast.LENGTH_LONG).show();
				finish();

			}else if(orderByDistaceList.size()==0)
			{
				// server is null when the list was loaded from the local database
				if ("hyderabad_Nightlife".equals(server)) {
					Toast.makeText(PortAndLandListView.this, "No records found matching your search keyword", Toast.LENGTH_LONG).show();
				}else if ("hyderabad_Restaurants".equals(server)) {
					Toast.makeText(PortAndLandListView.this, "No Restaurants found matching your search keyword", Toast.LENGTH_LONG).show();
				}else{
				Toast.makeText(PortAndLandListView.this, R.string.newNoResults, Toast.LENGTH_LONG).show();
				}
				finish();
			
			}
			else{
				
				upDateList(orderByDistaceList, 0);				
				
				}
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	public Object onRetainNonConfigurationInstance() {
		// Keeps the loaded rows and page across a configuration change. It returns null for an
		// empty list, so the new instance loads again from scratch.
		LoadedList list = null;
		if (orderByDistaceList != null && orderByDistaceList.size() > 0)
		{list = new LoadedList(orderByDistaceList,page);}
		return list;

	}

	/**
	 * Plain holder for the retained rows and page number. The constructor replaces the initial
	 * empty list with the caller's list.
	 */
	private static class LoadedList {

		private ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();
		private int storepage;

		LoadedList(ArrayList< HashMap<String, String> > mylist,int page) {

			newlist=mylist;
			storepage=page;			
		}
	}


	/**
	 * Fetches the next batch on the calling thread: from the service when server is set, from the
	 * database otherwise. It then sets the paging controls and redraws. index is taken before the
	 * fetch and names the last old row, so the view keeps the reader's place. Any exception is
	 * caught and only closes the database.
	 */
	public void getMoreDetailsFromDB(){		


		try{
			System.out.println("Entering while clicking");

			int index = orderByDistaceList.size() - 1;
			if(server != null)
			{
				String[] loc_array = getGPSForDB();
				String subCat = getIntent().getStringExtra("subCategory");

				if(orderByDistaceList!=null)
				{
					start = orderByDistaceList.size();
					System.out.println("After enter getmore detail from db start is" + start);
				}else{
					start =0;
				}
				if(subCat==null)
				{
					subCat = "";
				}
				if (server.equals("fromNearby")) {
					url = Utils.JSONURL+ getIntent().getStringExtra("tabname")+"&page="+page+"&limit="+Utils.GENERAL_LIMIT +"&lat="+getIntent().getStringExtra("lat")+"&lon="+getIntent().getStringExtra("log")+"&sub_category="+subCat + "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId();
				}
				else if(areaconten!=null){
					url = Utils.JSONURL+ getIntent().getStringExtra("server")+"&page="+page+"&limit="+Utils.GENERAL_LIMIT +"&lat="+loc_array[0]+"&lon="+loc_array[1]+"&nh="+subCat + "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId();
					System.out.println("This is coming from NH server"+url);
				}
				else {
					url = Utils.JSONURL+ getIntent().getStringExtra("server")+"&page="+page+"&limit="+Utils.GENERAL_LIMIT +"&lat="+loc_array[0]+"&lon="+loc_array[1]+"&sub_category="+subCat + "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId();
				}
				System.out.println("720"+url);

				jsonParser = new JsonParserForServiceCalls(Utils.GENERALTAG,"item", "content", orderByDistaceList);
				try {
					jsonParser.startParsingString(url);
					orderByDistaceList = jsonParser.getParseResult();
					end =orderByDistaceList.size();
					// page advances only when the list grew, so a failed or empty request retries
					// the same page next time.
					if(end>start){
						page++;
					}
				} catch (Exception e) {

				}
			}else{

				myDbHelper.createDataBase();				
				myDbHelper.openDataBase();
				String[] loc_array = getGPSForDB();
				if(orderByDistaceList!=null)
				{
					start = orderByDistaceList.size();

				}else{
					start =0;
				}	

				// Same table mapping as checkUpdate, with the d- names reading the lat and log
				// extras.
				if (tablename.equals("hyderabad_Nightlife")) {

					orderByDistaceList = myDbHelper.getNightDetails(
							loc_array[0], loc_array[1], liketype,orderByDistaceList);					

				} else if (tablename.equals("hyderabad_Restaurants")) {
					orderByDistaceList = myDbHelper.getDiningDetails(
							loc_array[0], loc_array[1], liketype,orderByDistaceList);					
				} else if (tablename.equals("d-Nightlife")) {

					orderByDistaceList = myDbHelper.getNightDetails(
							getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype,orderByDistaceList);					
				} else if(tablename.equals("d-NYC_Restaurant")){

					orderByDistaceList = myDbHelper.getDiningDetails(
							getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype,orderByDistaceList);					

				}else if(tablename.equals("d-Wifi_Locations")){

					orderByDistaceList = myDbHelper.getNewGeneralDetails(

							getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype,orderByDistaceList,"Hyderabad_Wifi");					

				} else if(tablename.equals("d-Coffee_Shops")){
					orderByDistaceList = myDbHelper.getNewGeneralDetails(

							getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype,orderByDistaceList,Utils.COFFEE);					

				}else if(tablename.equals("d-Things")){

					orderByDistaceList = myDbHelper.getNewGeneralDetails(

							getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype,orderByDistaceList,"NYC_Things_to_do");					

				}else if(tablename.equals("d-Hotels")){
					orderByDistaceList = myDbHelper.getNewGeneralDetails(

							getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype,orderByDistaceList,"hyderabad_Hotel");

				}else {
					
					orderByDistaceList = myDbHelper.getNewGeneralDetails(loc_array[0],loc_array[1], liketype,orderByDistaceList,tablename);					
				}										
				end=orderByDistaceList.size();	
				System.out.println("After Entering the getmore detail End value is:"+end);
				myDbHelper.close();

			}

			// No growth: the load area is hidden and the user is told there are no more records.
			if (start==end){
				((RelativeLayout) findViewById(R.id.b_load)).setVisibility(View.GONE);
				moreButton.setVisibility(View.INVISIBLE);
				Toast.makeText(getApplicationContext(),
						R.string.newNoMoreRecords, Toast.LENGTH_SHORT).show();
			}
			else {
				if(orderByDistaceList.size()>=15 && orderByDistaceList.size()!=0){
					moreButton.setVisibility(View.VISIBLE);

				}else{
					((RelativeLayout) findViewById(R.id.b_load)).setVisibility(View.GONE);
					moreButton.setVisibility(View.INVISIBLE);
				}
			}
			upDateList(orderByDistaceList, index);	

		}catch(Exception e){
			myDbHelper.close();
		}		

	}


	/**
	 * Reads the saved location from the twitprefsbangaluru preferences. Callers read index 0 as
	 * latitude and index 1 as longitude.
	 */
	private String[] getGPSForDB() {

		SharedPreferences googlelocation = getSharedPreferences("twitprefsbangaluru", Context.MODE_PRIVATE);
		String[] locarray = Utils.gPSArray(googlelocation);

		return locarray;
	}

	/**
	 * Builds a new adapter over newlist on every call and scrolls to mindex. It also stores the
	 * same list in listforTab, which the row click handler reads by position.
	 */
	public void upDateList(ArrayList<HashMap<String, String>> newlist,int mindex){

		Log.v("adapter", "yes");
		adapter=new MyAdapter(this, newlist);	
		getListView().setAdapter(adapter);
		getListView().setSelection(mindex);
		getListView().setPadding(0, 10, 0, 10);
		listforTab = newlist ;
	}

	@Override
	public void onStart(){
		super.onStart();		
	}

	@Override
	protected void onPause() {		
		super.onPause();
	}

	/**
	 * Same preferences as getGPSForDB, but converted by gPSArrayForNYCOnly.
	 */
	private String[] getGPSForNYCOnly() {
		SharedPreferences googlelocation = getSharedPreferences("twitprefsbangaluru", Context.MODE_PRIVATE);
		String[] locarray = Utils.gPSArrayForNYCOnly(googlelocation);

		return locarray;
	}

	/**
	 * Same body as getGPSForDB.
	 */
	private String[] getGPS() {
		SharedPreferences googlelocation = getSharedPreferences("twitprefsbangaluru", Context.MODE_PRIVATE);
		String[] locarray = Utils.gPSArray(googlelocation);

		return locarray;
	}

	/**
	 * Only id 1 is built: the no-connection alert, whose OK button dismisses it and closes the
	 * screen. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case 1:
			dialog = new AlertDialog.Builder(this).setIcon(
					android.R.drawable.ic_dialog_alert).setTitle("No Connection").setMessage(
							R.string.toast_msg_for_no_net_connection).setNeutralButton(
									"OK", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
											finish();
										}
									}).create();

			break;
		}

		return dialog;
	}

	/**
	 * Every key goes to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels mTask if it is running. It then dismisses the progress dialog and nulls pd,
		// which showUpdate checks before dismissing, and closes the database.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}

		if (pd != null) {
			pd.dismiss();
			pd = null;
		}

		if (myDbHelper != null) {
			myDbHelper.close();

		}

		System.gc();
	}

	private boolean cs; 

	/**
	 * Rows last shown by upDateList. Item clicks read Id and the other details from here.
	 */
	ArrayList< HashMap<String, String> > listforTab = new ArrayList< HashMap<String, String> >();
	/**
	 * Row to select after Task_Next15xmlparser redraws.
	 */
	int index;
	/**
	 * Next page to request from the service. Page-one loads set it to 2, and each non-empty
	 * next-page fetch adds 1.
	 */
	public int page;

	private AsyncTask<String, Void, ArrayList< HashMap<String, String> >> mTask;


	/**
	 * Adapter over a row list. getView recycles rows through ViewHolder and builds a new click
	 * listener on every bind, so each listener carries the position it was bound to.
	 */
	private class MyAdapter extends BaseAdapter {
		Context ctx;
		ArrayList< HashMap<String, String> > elements;

		public MyAdapter(Context context, ArrayList< HashMap<String, String> > mylist) {

			elements = mylist;
			ctx = context;

			// Sets the activity's shared inflater, which getView uses to inflate rows.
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
			final ViewHolder holder;

			// First use of a row view: inflate it and cache its child views in a ViewHolder tag.
			// Later binds reuse them.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.row_for_listwithmore,null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.add = (TextView) convertView.findViewById(R.id.address);

				holder.price=(TextView) convertView.findViewById(R.id.price);
				holder.dist=(TextView) convertView.findViewById(R.id.dis);
				holder.addtrip = (ImageButton) convertView.findViewById(R.id.addtrip);
				holder.deletetrip = (ImageButton) convertView.findViewById(R.id.deletetrip);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder.
			if (isFromTrips){
				// The add-trip button shows only when the application reports trip mode.
				holder.addtrip.setVisibility(View.VISIBLE);
				holder.addtrip.setOnClickListener(new OnAddTripClickListener(position, elements,holder.deletetrip));
			}else {
				holder.addtrip.setVisibility(View.GONE);
			}


			holder.name.setText(elements.get(position).get("Name"));
			holder.add.setText(""); 

			// Address text: when both Address and Area are present and neither is "NULL" or empty,
			// it shows "Address,Area", for example "Road 1,Area 2". Otherwise it shows Address
			// alone if non-null, even when that is "NULL". Failing that, it shows Area followed
			// directly by Hint_Address, and a missing value prints as null through string
			// concatenation.
			if(elements.get(position).get("Address")!=null && 
					!elements.get(position).get("Address").equals("NULL") && !elements.get(position).get("Address").equals("") &&
					elements.get(position).get("Area")!=null && !elements.get(position).get("Area").equals("NULL") && !elements.get(position).get("Area").equals("")) {

					String temp = elements.get(position).get("Address")+","+
							elements.get(position).get("Area");
					holder.add.setText(temp);
			}else if(elements.get(position).get("Address")!=null){
				
				holder.add.setText(elements.get(position).get("Address"));
				
			}else{	
				System.out.println("address=="+elements.get(position).get("Area")+"-"+elements.get(position).get("Address"));
				System.out.println("address=="+elements.get(position).get("Hint_Address"));
				holder.add.setText(elements.get(position).get("Area")+elements.get(position).get("Hint_Address"));
			}
		
			
			// Price is hidden when it is missing or the literal "NULL".
			if(elements.get(position).get("PriceRange")!=null)
			{
				if(!elements.get(position).get("PriceRange").equals("NULL")){
					holder.price.setText(elements.get(position).get("PriceRange"));
					holder.price.setVisibility(View.VISIBLE);
				}else{
					holder.price.setVisibility(View.GONE);
				}
			}else{
				holder.price.setVisibility(View.GONE);
			}
			holder.dist.setText(elements.get(position).get("distance"));			

			convertView.setOnClickListener(new OnItemClickListener(position));
			return convertView;
		}

				
		/**
		 * Cached child views of one row.
		 */
		class ViewHolder {
			TextView name;			
			TextView add;
			TextView price;
			TextView dist;
			ImageButton addtrip;
			ImageButton deletetrip;
			
		}


		/**
		 * Opens the detail screen for the tapped row, reading its data from listforTab at the
		 * stored position.
		 */
		private class OnItemClickListener implements OnClickListener {
			private int mPosition;

			OnItemClickListener(int position) {
				mPosition = position;

			}

			@Override
			public void onClick(View arg0) {
				if (!(topAdd && mPosition==0))
				{   
					// Service rows carry their full details in extras. A non-null sub or
					// sub_nearby switches the target to Info_cusine1, which is sent no icon.
					// Category is always the original server extra, while server is the current
					// category, possibly one chosen by a tab.
					if(server != null){
						    System.out.println("server entring");
						    if(sub==null && sub_nearby==null)
		                    {
		                            System.out.println("sub else entring");
		                            Intent i_new = new Intent(PortAndLandListView.this, Info.class);
		                            i_new.putExtra("server", server);
		                            i_new.putExtra("Area",listforTab.get(mPosition).get("Area"));
		                            i_new.putExtra("Name",listforTab.get(mPosition).get("Name"));
		                            i_new.putExtra("Category", getIntent().getStringExtra("server"));

		                            i_new.putExtra("Address", listforTab.get(mPosition).get("Address"));
		                            i_new.putExtra("City",listforTab.get(mPosition).get("City"));
		                            i_new.putExtra("State",listforTab.get(mPosition).get("State"));
		                            i_new.putExtra("ZipCode",listforTab.get(mPosition).get("ZipCode"));
		                            i_new.putExtra("Phone",listforTab.get(mPosition).get("Phone"));

		                            i_new.putExtra("Latitude",listforTab.get(mPosition).get("Latitude"));         
		                            i_new.putExtra("Longitude", listforTab.get(mPosition).get("Longitude"));
		                            i_new.putExtra("id_of_selected_record", listforTab.get(mPosition).get("Id"));
		                            i_new.putExtra("icon", getIntent().getStringExtra("icon"));
		                            startActivity(i_new);

		                    }else{
		                            System.out.println("sub entring");
		                            Intent i = new Intent(PortAndLandListView.this, Info_cusine1.class);

		                            i.putExtra("server", server);
		                            i.putExtra("Area",listforTab.get(mPosition).get("Area"));
		                            i.putExtra("Name",listforTab.get(mPosition).get("Name"));
		                            i.putExtra("Category",getIntent().getStringExtra("server"));

		                            i.putExtra("Address",listforTab.get(mPosition).get("Address"));
		                            i.putExtra("City",listforTab.get(mPosition).get("City"));
		                            i.putExtra("State", listforTab.get(mPosition).get("State"));
		                            i.putExtra("ZipCode",listforTab.get(mPosition).get("ZipCode"));
		                            i.putExtra("Phone",listforTab.get(mPosition).get("Phone"));

		                            i.putExtra("Latitude", listforTab.get(mPosition).get("Latitude"));
		                            i.putExtra("Longitude", listforTab.get(mPosition).get("Longitude"));
		                            i.putExtra("id_of_selected_record", listforTab.get(mPosition).get("Id"));
		                            startActivity(i);
		                    }
					}
					else{
						System.out.println("direcr else entring");
						Intent i_new = new Intent(PortAndLandListView.this, Info.class);
						// Database rows send only the record id and a real table name. The d-
						// names map to the same tables that checkUpdate queries.
						if (tablename.equals("d-Nightlife")){
							i_new.putExtra("tablename","hyderabad_Nightlife");
						} else if(tablename.equals("d-NYC_Restaurant")){
							i_new.putExtra("tablename","hyderabad_Restaurants");
						}else if(tablename.equals("d-Wifi_Locations")){
							i_new.putExtra("tablename","Hyderabad_Wifi");
							
						} else if(tablename.equals("d-Coffee_Shops")){
							i_new.putExtra("tablename",Utils.COFFEE);
							
						}else if(tablename.equals("d-Things")){
							i_new.putExtra("tablename","NYC_Things_to_do");
							
						}else if(tablename.equals("d-Hotels")){
							i_new.putExtra("tablename","hyderabad_Hotel");
							
						}else {
							i_new.putExtra("tablename",tablename);
						}
						i_new.putExtra("id_of_selected_record", listforTab.get(mPosition).get("Id"));
						i_new.putExtra("icon", getIntent().getStringExtra("icon"));
						startActivity(i_new);
					}	
				}
			}
		}
		
		
		/**
		 * Adds the row to the current trip unless checkTrip finds it there already. The stored
		 * table is server with flag "1" for service rows, or tablename with flag "0" for database
		 * rows, and a null Address falls back to Hint_Address.
		 */
		private class OnAddTripClickListener implements OnClickListener{
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;
			ImageButton deleteTrip;		

			OnAddTripClickListener(int pos, ArrayList< HashMap<String, String> > newlist,ImageButton deletetrip) {


				mPosition = pos;
				mylist = newlist;
				deleteTrip = deletetrip;

			}


			@Override
			public void onClick(View arg0) {

				// The database is opened and closed around each call rather than kept open.
				myDbHelper.openDataBase();
				boolean flag = myDbHelper.checkTrip(mylist.get(mPosition).get("Id"),appConstant.getTripPkid(), server);
				myDbHelper.close();
				if(flag){					
					Toast.makeText(getApplicationContext(), "This is already found in your Trips", Toast.LENGTH_SHORT).show();
				}else{

					myDbHelper.openDataBase();
					long triprowid;
					if (server!=null){

						String serviceCallFlag="1";
						if(mylist.get(mPosition).get("Address")==null)
						{	

							triprowid = myDbHelper.insertIntoTripPlacesTable( mylist.get(mPosition).get("Name"),mylist.get(mPosition).get("Hint_Address"), mylist.get(mPosition).get("Latitude"),mylist.get(mPosition).get("Longitude"),mylist.get(mPosition).get("Id"), appConstant.getTripPkid(),server,serviceCallFlag,mylist.get(mPosition).get("City"),mylist.get(mPosition).get("State"),mylist.get(mPosition).get("ZipCode"),mylist.get(mPosition).get("Phone"));
						}else{
						
							triprowid = myDbHelper.insertIntoTripPlacesTable(mylist.get(mPosition).get("Name"),mylist.get(mPosition).get("Address"), mylist.get(mPosition).get("Latitude"),mylist.get(mPosition).get("Longitude"), mylist.get(mPosition).get("Id"), appConstant.getTripPkid(),server,serviceCallFlag,mylist.get(mPosition).get("City"),mylist.get(mPosition).get("State"),mylist.get(mPosition).get("ZipCode"),mylist.get(mPosition).get("Phone"));						
						}
					} else {

						 String serviceCallFlag="0";
						if(mylist.get(mPosition).get("Address")==null)
						{						
							triprowid = myDbHelper.insertIntoTripPlacesTable(mylist.get(mPosition).get("Name"),mylist.get(mPosition).get("Hint_Address"), mylist.get(mPosition).get("Latitude"),mylist.get(mPosition).get("Longitude"), mylist.get(mPosition).get("Id"), appConstant.getTripPkid(),tablename,serviceCallFlag,mylist.get(mPosition).get("City"),mylist.get(mPosition).get("State"),mylist.get(mPosition).get("ZipCode"),mylist.get(mPosition).get("Phone"));
						}else{					
							triprowid = myDbHelper.insertIntoTripPlacesTable( mylist.get(mPosition).get("Name"), mylist.get(mPosition).get("Address"),mylist.get(mPosition).get("Latitude"), mylist.get(mPosition).get("Longitude"), mylist.get(mPosition).get("Id"), appConstant.getTripPkid(),tablename,serviceCallFlag,mylist.get(mPosition).get("City"),mylist.get(mPosition).get("State"),mylist.get(mPosition).get("ZipCode"),mylist.get(mPosition).get("Phone"));
						}
					}
					myDbHelper.close();

					// An insert result of -1 means failure. Any other value is the new row id,
					// which is kept in pkid.
					if (triprowid== -1) {
						Toast.makeText(PortAndLandListView.this,R.string.toast_msg_for_exception,Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(PortAndLandListView.this,"The place has been successfully added to the trip" , Toast.LENGTH_SHORT).show();	
						pkid = triprowid;
					}
				}
			}
		}

	}

	// Fetches the next or previous page of records
	private class Task_Next15xmlparser extends AsyncTask<Void, Void, Void>{
		/**
		 * A non-cancelable dialog, so the user waits for the page to arrive.
		 */
		private final ProgressDialog dialog = new ProgressDialog(PortAndLandListView.this);
		/**
		 * Starts empty in every task, so start below is 0 and any returned row counts as growth.
		 * The result replaces orderByDistaceList, so one page is on screen at a time.
		 */
		ArrayList<HashMap<String, String>> orderByDistaceList_new = new ArrayList<HashMap<String, String>>();
		@Override
		protected void onPreExecute() {
			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			String url;
			try{				
				index = orderByDistaceList_new.size() - 1;
				// The database path has no paging here. Returning early still runs onPostExecute,
				// using the start and end left by the previous load.
				if(server == null)
				{
					return null;
				}

				String[] loc_array = getGPSForDB();
				if(orderByDistaceList_new!=null)
				{
					start = orderByDistaceList_new.size();

				}else{
					start =0;
				}
				// A subCat set by a nightlife tab is kept. Otherwise the subCategory extra is
				// used, and an empty string if that is missing too.
				if(subCat==null)
				{
					subCat = getIntent().getStringExtra("subCategory");
				}
				if(subCat==null)
				{
					subCat = "";					
					
				}
				// The URL branches mirror the first load, with page in place of 1. The nh branch
				// uses a local subCat from the extra, which appears as null in the URL when the
				// extra is absent. The FoodCategory and Hyderabad_Beauty_N_Spa branches overwrite
				// the subCat field from the extra.
				if (server.equals("fromNearby")) {
					url = Utils.JSONURL+ getIntent().getStringExtra("tabname")+"&page="+page+"&limit="+Utils.GENERAL_LIMIT +"&lat="+getIntent().getStringExtra("lat")+"&lon="+getIntent().getStringExtra("log")+"&sub_category="+subCat+ "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId();
					System.out.println("from near by");
				}else if(areaconten!=null){
					String subCat= getIntent().getStringExtra("subCategory");
		    		url = Utils.JSONURL+ server+"&page="+page+"&limit="+Utils.GENERAL_LIMIT +"&lat="+loc_array[0]+"&lon="+loc_array[1]+"&nh="+subCat+ "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId();
		    		System.out.println("This is coming from NH server"+url);
				}
			    else if(FoodCategory!=null){
				subCat= getIntent().getStringExtra("subCategory");
	    		url = Utils.JSONURL+ server+"&page="+page+"&limit="+Utils.GENERAL_LIMIT +"&lat="+loc_array[0]+"&lon="+loc_array[1]+"&sub_category="+subCat+ "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId();
	    		System.out.println("This is coming from Category and Food Type server"+url);
				}else if(server.equals("Hyderabad_Beauty_N_Spa")){
		    		subCat= getIntent().getStringExtra("subCategory");
		    		url = Utils.JSONURL+ server+"&page="+page+"&limit="+Utils.GENERAL_LIMIT +"&lat="+loc_array[0]+"&lon="+loc_array[1]+"&sub_category="+subCat+ "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId();
				}else {				
					url = Utils.JSONURL+ server+"&page="+page+"&limit="+Utils.GENERAL_LIMIT +"&lat="+loc_array[0]+"&lon="+loc_array[1]+"&sub_category="+subCat+ "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId();
				}
				System.out.println("720"+url);

				// The parser tag depends on the category the screen was opened with, not on a
				// tab's current server.
				if(getIntent().getStringExtra("server").equals(Utils.BEACHES))
				{
					System.out.println("beach entring ");
					jsonParser = new JsonParserForServiceCalls(Utils.GENERALBEACH,"item", "content", orderByDistaceList_new);
				}else{
					System.out.println("beach not entring ");
					jsonParser = new JsonParserForServiceCalls(Utils.GENERALTAG,"item", "content", orderByDistaceList_new);
				}
			}catch(Exception e){
				Log.v("DO_TAG", "error "+e);
				return null;
			}    		   		

			try {
				jsonParser.startParsingString(url);
				orderByDistaceList_new = jsonParser.getParseResult();
				orderByDistaceList = orderByDistaceList_new;
				end =orderByDistaceList.size();
				System.out.println("end value =="+ end + "  start value==" + start);
				System.out.println("page value== "+ page);
				// page moves on only when rows arrived. An empty or failed response leaves start
				// equal to end, and the same page is requested next time.
				if(end>start){
					page++;
				}
			} catch (Exception e) {

			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			
			// Nothing was returned: the load area and more button are hidden, and a toast says
			// there are no more records.
			if (start==end){
				((RelativeLayout) findViewById(R.id.b_load)).setVisibility(View.GONE);	
				moreButton.setVisibility(View.INVISIBLE);
				Toast.makeText(getApplicationContext(),
						R.string.newNoMoreRecords, Toast.LENGTH_SHORT).show();
			}
			else {
					// With a full page, a totalrecords of 15 marks the last page. Example with
					// 15-row pages and 40 records: page one sets 40; next gives 25 with 15 rows,
					// so more stays; next gives 10 with 10 rows, so the short-page branch hides
					// more. Previous stays visible in both last-page cases.
					if(orderByDistaceList.size()>=15 && orderByDistaceList.size()!=0){
						if(totalrecords==15)
						{
							RelativeLayout layout = (RelativeLayout) findViewById(R.id.b_load);
							moreButton.setVisibility(View.INVISIBLE);
							previousmoreButton.setVisibility(View.VISIBLE);
						}else{
						moreButton.setVisibility(View.VISIBLE);
						}
					}else{
						RelativeLayout layout = (RelativeLayout) findViewById(R.id.b_load);
						moreButton.setVisibility(View.INVISIBLE);
						previousmoreButton.setVisibility(View.VISIBLE);
						System.out.println("Entering the below list 15");
					
				}
			}
			// An empty page leaves the previous list on screen.
			if(orderByDistaceList.size()!=0)
			{
			upDateList(orderByDistaceList, index);		
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	// Reloads the list from the first page for the selected tab
	private class Task_xmlparser extends AsyncTask<Void, Void, Void>{
		/**
		 * The dialog blocks further taps until the first page arrives.
		 */
		private final ProgressDialog dialog = new ProgressDialog(PortAndLandListView.this);
		ArrayList<HashMap<String, String>> orderByDistaceList_new = new ArrayList<HashMap<String, String>>();
		@Override
		protected void onPreExecute() {
			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.show();
			// Paging controls are reset for a new category: more comes back and previous is
			// hidden.
			moreButton.setVisibility(View.VISIBLE);
			previousmoreButton.setVisibility(View.INVISIBLE);
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			try{
			
				String[] loc_array = getGPSForDB();
				System.out.println("size of the list==="+orderByDistaceList_new.size());
				// orderByDistaceList_new is new and empty here, so start is 0.
				if(orderByDistaceList_new!=null)
				{
					start = orderByDistaceList_new.size();
					System.out.println("Start size of the list==="+orderByDistaceList_new.size());
				}else{
					start =0;
				}
				if(subCat==null)
				{
					subCat = "";				
				}
				// page is reset to 2 because page one is fetched now.
				page=2; // Start from 2 
				
				if (server.equals("fromNearby")) {
		    		url = Utils.JSONURL+ getIntent().getStringExtra("tabname")+"&page=1"+"&limit="+Utils.GENERAL_LIMIT +"&lat="+loc_array[0]+"&lon="+loc_array[1]+"&sub_category="+subCat+ "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId();
		    	}else if(areaconten!=null){
		    		url = Utils.JSONURL+ server+"&page=1"+"&limit="+Utils.GENERAL_LIMIT +"&lat="+loc_array[0]+"&lon="+loc_array[1]+"&nh="+subCat+ "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId();
		    		System.out.println("This is coming from NH server"+url);
				}else {				
					url = Utils.JSONURL+ server+"&page=1"+"&limit="+Utils.GENERAL_LIMIT +"&lat="+loc_array[0]+"&lon="+loc_array[1]+"&sub_category="+subCat+ "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id="+ tm.getDeviceId();
				}
				System.out.println("task Next : "+url);
				// Requires the server extra. Beach categories use CommonParserforjson, which
				// leaves totalrecords as it was.
				if(getIntent().getStringExtra("server").equals(Utils.BEACHES))
				{					
					System.out.println("beach entring ");
					jsonparserbeach = new CommonParserforjson(Utils.GENERALBEACH, "item", "content",orderByDistaceList_new);
					try {
						jsonparserbeach.json_Parserlistview(PortAndLandListView.this, new URL(url));
						orderByDistaceList_new = jsonparserbeach.getParseResult();
						orderByDistaceList = orderByDistaceList_new;
						end =orderByDistaceList.size();						

					} catch (Exception e) {
						mHandler.post(showUpdate);
					}
				}else{
					System.out.println("beach not entring ");
					jsonParser = new JsonParserForServiceCalls(Utils.GENERALTAG,"item", "content", orderByDistaceList_new);
					try {
						jsonParser.startParsingString(url);
						orderByDistaceList_new = jsonParser.getParseResult();
						orderByDistaceList = orderByDistaceList_new;
						end =orderByDistaceList.size();
						// Throws on an empty result. The catch posts showUpdate, which then works
						// on orderByDistaceList.
						totalrecords = Integer.parseInt(orderByDistaceList.get(0).get("totalRecords"));
						System.out.println("End size of the list==="+orderByDistaceList_new.size());
						System.out.println("End size of the list==="+orderByDistaceList.size());

					} catch (Exception e) {
						mHandler.post(showUpdate);
					}
				}   		   		

			}catch(Exception e){
				Log.v("DO_TAG", "error "+e);
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			// Same paging rules as showUpdate, applied to this task's own list. When more pages
			// exist the load area is set visible again, undoing a hide from an earlier load.
			if(start==end){
				System.out.println("invisible if"+start+end);
				moreButton.setVisibility(View.INVISIBLE);
			}else if(orderByDistaceList_new.size()>=15 && orderByDistaceList_new.size()!=0){
				
				if(totalrecords==15)
				{
					RelativeLayout r=(RelativeLayout)findViewById(R.id.b_load);
					r.setVisibility(View.GONE);
					System.out.println("invisible els if"+start+end);
					moreButton.setVisibility(View.INVISIBLE);
				}else{
				System.out.println("visible els "+start+end);
				RelativeLayout r=(RelativeLayout)findViewById(R.id.b_load);
				r.setVisibility(View.VISIBLE);			
				moreButton.setVisibility(View.VISIBLE);
				}
			}
			else{
				RelativeLayout r=(RelativeLayout)findViewById(R.id.b_load);
				r.setVisibility(View.GONE);
				System.out.println("invisible els if"+start+end);
				moreButton.setVisibility(View.INVISIBLE);
			}

			if(isDBError){
				Toast.makeText(PortAndLandListView.this, R.string.newNoResults, Toast.LENGTH_LONG).show();
				finish();

			}else if(orderByDistaceList_new.size()==0){
				if (server.equals("hyderabad_Nightlife")) {
					Toast.makeText(PortAndLandListView.this, "No records found matching your search keyword", Toast.LENGTH_LONG).show();
				}else if (server.equals("hyderabad_Restaurants")) {
						Toast.makeText(PortAndLandListView.this, "No Restaurants found matching your search keyword", Toast.LENGTH_LONG).show();
					}else{
				Toast.makeText(PortAndLandListView.this, R.string.newNoResults, Toast.LENGTH_LONG).show();
				}
				finish();
			}
			else{
			upDateList(orderByDistaceList_new,0);

			}

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}


	}


}
