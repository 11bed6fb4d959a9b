/*
 * Lets the user pick places for a trip, either by typing a keyword or by browsing a fixed list of
 * place categories. onCreate reads the SubTripName extra, fills the list from getArrayList and
 * wires two toggle buttons that swap between the browse list and the search box. A search from the
 * keyboard or the search button starts JsonSearch with the trimmed keyword and SubTripName. A tap
 * on a category row starts PortAndLandListView with that category's extras, or Dining for one row.
 * Both paths call inTrips(true) on the shared MyConstant application object first, and the row
 * order in getArrayList must stay in step with the case numbers in the click switch.
 */
package com.prilavel.trips;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.Index;
import com.prilavel.MyConstant;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.commonsearch.JsonSearch;
import com.prilavel.dining.Dining;
import com.prilavel.generaldbcalls.PortAndLandListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A ListActivity, so getListView() returns the layout's list view and the category rows are shown
 * through it.
 */
public class SearchAndAddTripPlaces extends ListActivity {
    private String TAG;
    /**
     * Backing data for the category list; the SimpleAdapter built in onCreate keeps a reference to
     * this same list, so the row at index n here is the row reported as position n on click.
     */
    ArrayList<HashMap<String, String>> mynewslist = new ArrayList<HashMap<String, String>>();
    /**
     * Sub-trip name taken from the launching Intent and forwarded unchanged to JsonSearch;
     * getStringExtra yields null when the extra is absent, and that null is passed along as is.
     */
    String SubTripName;

    /**
     * Builds the whole screen in one pass: layout, list data, orientation lock, button listeners,
     * keyword handling and the category adapter with its click switch, so every listener below
     * closes over state set up here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.search_and_add_trips);
        
        // Replaces the empty list created at field initialisation with the 64 category rows,
        // positions 0 to 63, before the adapter is created further down.
        mynewslist = getArrayList();
        
        // The metrics are filled only so densityDpi can be compared against the default density
        // just below.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        SubTripName = getIntent().getStringExtra("SubTripName");
        Log.i(TAG,"SubTribName"+SubTripName);
        // Lock medium-density screens to portrait
        if (displaymetrics.densityDpi==android.util.DisplayMetrics.DENSITY_DEFAULT) {   	
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         }
        
    	// Returns to Index; FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above an
    	// existing Index in the task, this one included, rather than stacking another Index on
    	// top.
    	findViewById(R.id.home).setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SearchAndAddTripPlaces.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
				startActivity(i);
				
			}
		});
        
        // Switches to browse mode. Each mode has an _on and an _off view, and only the _on views
        // get listeners here, so after a tap exactly one tappable _on button, that of the other
        // mode, is showing, and the list holder replaces the search holder.
        findViewById(R.id.bybrowse_on).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				findViewById(R.id.bybrowse_on).setVisibility(View.GONE);
				findViewById(R.id.bybrowse_off).setVisibility(View.VISIBLE);
				findViewById(R.id.bysearch_on).setVisibility(View.VISIBLE);
				findViewById(R.id.bysearch_off).setVisibility(View.GONE);
				findViewById(R.id.listholder).setVisibility(View.VISIBLE);
				findViewById(R.id.searchholder).setVisibility(View.GONE);
				
			}
		});
        
        // Mirror of the browse toggle: hides the list holder, shows the search holder and makes
        // the browse _on button tappable again.
        findViewById(R.id.bysearch_on).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				findViewById(R.id.bysearch_on).setVisibility(View.GONE);
				findViewById(R.id.bysearch_off).setVisibility(View.VISIBLE);
				findViewById(R.id.bybrowse_on).setVisibility(View.VISIBLE);
				findViewById(R.id.bybrowse_off).setVisibility(View.GONE);
				findViewById(R.id.listholder).setVisibility(View.GONE);
				findViewById(R.id.searchholder).setVisibility(View.VISIBLE);
				
			}
		});
        
        // Handles the keyboard's action key for the keyword field; the search button below
        // launches the same JsonSearch screen with the same extras.
        EditText searchEditText = (EditText) findViewById(R.id.keyword);
    	searchEditText.setOnEditorActionListener(
    			new TextView.OnEditorActionListener() {
    				
    				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {    
    					// The soft keyboard is hidden for every editor action, before the action
    					// id is checked, so even a non-search action closes it.
    					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    					imm.hideSoftInputFromWindow(findViewById(R.id.keyword).getWindowToken(), 0);
    					// Only the IME search action starts a search; any other action id just
    					// hides the keyboard and falls through to return false.
    					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
    						// TextUtils.getTrimmedLength ignores leading and trailing whitespace,
    						// so input such as "   " counts as empty here and only the empty-field
    						// toast is shown.
    						if (TextUtils.getTrimmedLength(((EditText)findViewById(R.id.keyword)).getText()) == 0) {
    							Toast.makeText(getApplicationContext(), R.string.toast_msg_no_empty_field, Toast.LENGTH_SHORT).show();
    						} 
    						else if (((EditText)findViewById(R.id.keyword)).getText().length() == 0) {
    							Toast.makeText(SearchAndAddTripPlaces.this, R.string.newAllMenuSearch, Toast.LENGTH_LONG).show();
    						} else {
    							// The keyword is trimmed before it is sent, so "  atm " reaches
    							// JsonSearch as "atm".
    							String searchby = ((EditText)findViewById(R.id.keyword)).getText().toString().trim();
    							// The cast of getApplicationContext() on the next line requires
    							// the app's Application class to be MyConstant, otherwise it
    							// throws ClassCastException; inTrips(true) is set before
    							// startActivity so the flag is already set when JsonSearch starts.
    							Intent i = new Intent(SearchAndAddTripPlaces.this, JsonSearch.class);
    							((MyConstant) getApplicationContext()).inTrips(true);
    							i.putExtra("keyword", searchby);
    							i.putExtra("SubTripName",SubTripName);
    							startActivity(i);	
    							}
    					}
    					// Returning false reports the action as not consumed, so the framework may
    					// still run its default handling for the key after this listener.
    					return false;
    				}
    				
    			});
    	
    	
        // Button-driven search: it hides the keyboard, then launches JsonSearch with the trimmed
        // keyword and SubTripName when the keyword field is not empty.
        findViewById(R.id.search).setOnClickListener(new OnClickListener() {

			@Override
			public 
			void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				
				// The window token taken from the search button belongs to the same window as the
				// keyword field, which is enough for hideSoftInputFromWindow to close the
				// keyboard.
				imm.hideSoftInputFromWindow(findViewById(R.id.search).getWindowToken(), 0);
				// This check uses the raw text length, unlike the keyboard path above, which
				// checks the trimmed length.
				if(((EditText)findViewById(R.id.keyword)).getText().length() == 0) {
					Toast.makeText(SearchAndAddTripPlaces.this, R.string.newAllMenuSearch, Toast.LENGTH_LONG).show();
				} else {
					String searchby = ((EditText)findViewById(R.id.keyword)).getText().toString().trim();
					Intent i = new Intent(SearchAndAddTripPlaces.this, JsonSearch.class);
					((MyConstant) getApplicationContext()).inTrips(true);
					i.putExtra("keyword", searchby);
					i.putExtra("SubTripName",SubTripName);
					startActivity(i);	
					}
			}
		});

        
        
        // Only the "like" key of each row map is bound, into the R.id.tone view of
        // smaller_height_row, so the text shown for a row is its "like" value.
        SimpleAdapter mSchedule = new SimpleAdapter(this, mynewslist, R.layout.smaller_height_row, new String[] {"like"}, new int[] {R.id.tone});
		
		getListView().setAdapter(mSchedule);
		// Row taps are dispatched purely by position; no row data is read, so the position-to-case
		// mapping below is the only link between the visible label and the screen that opens.
		getListView().setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Runs Utils.gPSArrayForNYCOnly against the stored preferences before any category
				// screen is opened, for every row including Dining.
				getGPSForNYCOnly();
				((MyConstant) getApplicationContext()).inTrips(true);
				((MyConstant) getApplicationContext()).setBackToSearchOrAddPlaces(true);
				// Case n handles list position n from getArrayList, positions 0 to 63. Inserting
				// or removing a row there shifts every later position, so the matching case must
				// move too. For example, Dining is row 18 and case 18.
				switch(position) {
					// Most cases follow one pattern: start PortAndLandListView with "server",
					// "flurry_event", "like" set to "NONE" and "listtitle". Some cases add
					// "tab_event" or "icon", or send "subCategory" instead of "like".
					case 0: 
						Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						// The "server" extra is either a Utils constant, as here, or a string
						// literal, as in case 2; both are passed as plain strings.
						i.putExtra("server", Utils.ATM);
						i.putExtra("flurry_event", "ATM");
						i.putExtra("like", "NONE");
						// "listtitle" is a separate literal from the row's "like" label in
						// getArrayList. The two need not match, so editing one does not change the
						// other.
						i.putExtra("listtitle", "ATMs");
						startActivity(i);
						break;
					case 1:
						Intent i1 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i1.putExtra("server", Utils.AMUSEMENT_PARKS);
						i1.putExtra("flurry_event", "AMUSEMENT_PARKS");
						i1.putExtra("like", "NONE");
						i1.putExtra("listtitle", "Amusement Parks");
						startActivity(i1);
						break;
					case 2:
						Intent i2 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						// From here on, many "server" values are inline literals rather than Utils
						// constants, so renaming one means editing the case itself.
						i2.putExtra("server", "hyderabad_Services_Architects");
						i2.putExtra("flurry_event", "SERVICE_ARCHITECTS");
						i2.putExtra("like", "NONE");
						i2.putExtra("listtitle", "Architects");
						startActivity(i2);
						break;
					case 3:
						Intent i3 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i3.putExtra("server", Utils.ART);
						i3.putExtra("flurry_event", "ART_GALLERIES");
						i3.putExtra("like", "NONE");
						i3.putExtra("listtitle", "Art Galleries");
						startActivity(i3);
						break;
					case 4:
						Intent i4 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i4.putExtra("server", Utils.ATTRACTION);
						i4.putExtra("flurry_event", "ATTRACTION");
						i4.putExtra("like", "NONE");
						i4.putExtra("listtitle", "Attractions");
						startActivity(i4);
						break;
					case 5:
						Intent i5 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i5.putExtra("server", "hyderabad_Service_Automobile_Part_Dealers");
						// Automobiles is one of the cases that also sends a "tab_event" extra. In
						// the shown code this extra appears only in cases 5, 28, 39, 54 and 59.
						i5.putExtra("tab_event", "AUTOMOBILES_PARTS");
						i5.putExtra("flurry_event", "AUTOMOBILES_PARTS");
						i5.putExtra("like", "NONE");
						i5.putExtra("listtitle", "Automobiles");
						startActivity(i5);
						break;
					case 6:
						Intent i6 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i6.putExtra("server", Utils.BANK);
						i6.putExtra("flurry_event", "BANK");
						i6.putExtra("like", "NONE");
						i6.putExtra("listtitle", "Banks");
						startActivity(i6);
						break;
					case 7:	
						Intent i7 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i7.putExtra("server", "Hyderabad_Shopping_Books");
						i7.putExtra("flurry_event", "SHOP_BOOK");
						i7.putExtra("like", "NONE");
						i7.putExtra("listtitle", " Book Stores");
						startActivity(i7);
						break;
						
					case 8:	
						Intent i8 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i8.putExtra("server", "hyderabad_Services_Caterers");
						i8.putExtra("flurry_event", "SHOP_CATERS");
						i8.putExtra("like", "NONE");
						i8.putExtra("listtitle", "Caterers");
						startActivity(i8);
						break;
						
					case 9:
						Intent i9 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i9.putExtra("server", "hyderabad_Clubs");
						i9.putExtra("flurry_event", "CLUBS");
						i9.putExtra("like", "NONE");
						i9.putExtra("listtitle", "Clubs");
						// Only cases 9 and 10 send an "icon" extra, with the values "clubs" and
						// "coffee".
						i9.putExtra("icon", "clubs");
						startActivity(i9);
						break;
					case 10:
						Intent i10 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i10.putExtra("server", Utils.COFFEE);
						i10.putExtra("flurry_event", "COFFEE");
						i10.putExtra("like", "NONE");
						i10.putExtra("listtitle", "Coffee Shops");
						i10.putExtra("icon", "coffee");
						startActivity(i10);
						break;
						
					case 11:
						Intent i11 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i11.putExtra("server", "Hyderabad_Shopping_Computer_Stores");
						i11.putExtra("flurry_event", "SHOP_COMPUTER");
						i11.putExtra("like", "NONE");
						i11.putExtra("listtitle", "Computer Stores");
						startActivity(i11);
						break;
					case 12:
						Intent i12 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i12.putExtra("server", "hyderabad_Shopping_Cosmetics_N_Beauty");
						i12.putExtra("flurry_event", "SHOP_COSMETICS");
						i12.putExtra("like", "NONE");
						i12.putExtra("listtitle", "Cosmetics");
						startActivity(i12);
						break;
					case 13:
						Intent i13 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i13.putExtra("server", "hyderabad_Services_Courier");
						i13.putExtra("flurry_event", "COURIER_SERVICES");
						i13.putExtra("like", "NONE");
						i13.putExtra("listtitle", "Courier Services");
						startActivity(i13);
						break;
					case 14:
						Intent i14 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i14.putExtra("server", "hyderabad_Recreation_Martial_Arts");
						i14.putExtra("flurry_event", "MARTIAL_ARTS");
						i14.putExtra("like", "NONE");
						i14.putExtra("listtitle", "Martial Arts");
						startActivity(i14);
						break;
					case 15:
						Intent i15 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i15.putExtra("server", "E_Hyderabad_DHL_N_Fedex");
						i15.putExtra("flurry_event", "FEDEX");
						i15.putExtra("like", "NONE");
						i15.putExtra("listtitle", "FedEx");
						startActivity(i15);
						break;
					case 16:	
						Intent i16 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i16.putExtra("server", "Hyderabad_Shopping_DVD_Stores");
						i16.putExtra("flurry_event", "SHOP_DVD_STORES");
						i16.putExtra("like", "NONE");
						i16.putExtra("listtitle", "DVD Stores");
						startActivity(i16);
						break;
					case 17:
						Intent i17 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i17.putExtra("server", "Hyderabad_Departmental_Stores");
						i17.putExtra("flurry_event", "SHOP_DEPARTMENTAL");
						i17.putExtra("like", "NONE");
						i17.putExtra("listtitle", "Departmental Stores");
						startActivity(i17);
						break;
						
					case 18:
						// Dining opens its own activity with no extras, so it gets neither a
						// "server" value nor a title from this screen.
						Intent i18 = new Intent(SearchAndAddTripPlaces.this, Dining.class);
						startActivity(i18);
						break;
						
					case 19:
						Intent i19 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i19.putExtra("server", "M_hyderabad_Shopping_Electronics");
						i19.putExtra("flurry_event", "SHOP_ELECTRONIS");
						i19.putExtra("like", "NONE");
						i19.putExtra("listtitle", "Electronics");
						startActivity(i19);
						break;
						
					case 20:
						Intent i20 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i20.putExtra("server", "hyderabad_Shopping_Furnitures");
						i20.putExtra("flurry_event", "SHOP_FURNITURE");
						i20.putExtra("like", "NONE");
						i20.putExtra("listtitle", "Furnitures");
						startActivity(i20);
						break;
						
					case 21:
						Intent i21 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i21.putExtra("server", "Hyderabad_Shopping_Fashion");
						i21.putExtra("flurry_event", "SHOP_FASHION_STORES");
						i21.putExtra("like", "NONE");
						i21.putExtra("listtitle", "Fashion Stores");
						startActivity(i21);
						break;
					case 22:
						Intent i22 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i22.putExtra("server", "Hyderabad_Wifi");
						i22.putExtra("flurry_event", "WIFI");
						i22.putExtra("like", "NONE");
						i22.putExtra("listtitle", "WiFi");
						startActivity(i22);
						break;
					case 23:
						Intent i23 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i23.putExtra("server", "hyderabad_Florists");
						i23.putExtra("flurry_event", "FLORIST");
						i23.putExtra("like", "NONE");
						i23.putExtra("listtitle", "Florists");
						startActivity(i23);
						break;
					case 24:
						Intent i24 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);						
						i24.putExtra("server", "hyderabad_Petrol_Pumps");
						i24.putExtra("flurry_event", "FUEL_STATIONS");
						i24.putExtra("like", "NONE");
						i24.putExtra("listtitle", "Fuel Stations");
						startActivity(i24);
						break;
					case 25:
						Intent i25 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);						
						i25.putExtra("server", "Hyderabad_Shopping_Gift_Shops");
						i25.putExtra("flurry_event", "SHOP_GIFTS");
						i25.putExtra("like", "NONE");
						i25.putExtra("listtitle", "Gift Shops");
						startActivity(i25);
						break;
						
					case 26:
						Intent i26 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);						
						i26.putExtra("server", "M_hyderabad_Recreation_Golf_Courses");
						i26.putExtra("flurry_event", "GOLF");
						i26.putExtra("like", "NONE");
						i26.putExtra("listtitle", "Golf Courses");
						startActivity(i26);
						break;
					
					case 27:
						// The "server" value for Groceries comes from Utils.GROCERY, like the
						// other Utils-backed cases 0, 1, 3, 4, 6, 10, 33, 51 and 56.
						Intent i28 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);						
						i28.putExtra("server", Utils.GROCERY);
						i28.putExtra("flurry_event", "GROCERY");
						i28.putExtra("like", "NONE");
						i28.putExtra("listtitle", "Groceries");
						startActivity(i28);
						break;
					case 28: 
						Intent i29 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i29.putExtra("server", "hyderabad_Fitness_Yoga");
						i29.putExtra("tab_event", "YOGA");
						i29.putExtra("flurry_event", "YOGA");
						i29.putExtra("like", "NONE");
						i29.putExtra("listtitle", "Health Clubs");
						startActivity(i29);
						break;
					case 29:
						Intent i30 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i30.putExtra("server", "Hyderabad_Shopping_Home_Appliance");
						i30.putExtra("flurry_event", "SHOP_HOME_APPLIANCES");
						i30.putExtra("like", "NONE");
						i30.putExtra("listtitle", "Home Appliances");
						startActivity(i30);
						break;
					case 30:
						Intent i31 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i31.putExtra("server", "hyderabad_Hospitals");
						i31.putExtra("flurry_event", "HOSPITALS");
						i31.putExtra("like", "NONE");
						i31.putExtra("listtitle", "Hospitals");
						startActivity(i31);
						break;
						
					case 31:			
						Intent i32 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i32.putExtra("server", "Hyderabad_Services_Interior_Decoration");
						i32.putExtra("flurry_event", "INTERIOR_DECORATORS");
						i32.putExtra("like", "NONE");
						i32.putExtra("listtitle", "Interior Decorators");
						startActivity(i32);
						break;
					case 32:
						Intent i33 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i33.putExtra("server", "hyderabad_Jewellery");
						i33.putExtra("flurry_event", "SHOP_JEWELRY");
						i33.putExtra("like", "NONE");
						i33.putExtra("listtitle", "Jewellery Shops");
						startActivity(i33);
						break;
					case 33:
						Intent i34 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i34.putExtra("server", Utils.KARATE);
						i34.putExtra("flurry_event", "KARATE");
						i34.putExtra("like", "NONE");
						i34.putExtra("listtitle", "Karate Classes");
						startActivity(i34);
						break;
					case 34:
						Intent i35 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i35.putExtra("server", "hyderabad_Dry_Cleaners");
						i35.putExtra("flurry_event", "LAUNDRY");
						i35.putExtra("like", "NONE");
						i35.putExtra("listtitle", "Dry Cleaners");
						startActivity(i35);
						break;
					case 35:
						Intent i36 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i36.putExtra("server", "Hyderabad_Shopping_Leather");
						i36.putExtra("flurry_event", "SHOP_LEATHER");
						i36.putExtra("like", "NONE");
						i36.putExtra("listtitle", "Leather");
						startActivity(i36);
						break;
					case 36:
						Intent i37 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i37.putExtra("server", "hyderabad_Libraries");
						i37.putExtra("flurry_event", "LIBRARY");
						i37.putExtra("like", "NONE");
						i37.putExtra("listtitle", "Libraries");
						startActivity(i37);
						break;
					case 37:
						Intent i38 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i38.putExtra("server", "hyderabad_Museums");
						i38.putExtra("flurry_event", "MUSUEM");
						i38.putExtra("like", "NONE");
						i38.putExtra("listtitle", "Museums");
						startActivity(i38);
						break;
					case 38:
						Intent i39 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i39.putExtra("server", "Hyderabad_Shopping_Music");
						i39.putExtra("flurry_event", "SHOP_MUSIC");
						i39.putExtra("like", "NONE");
						i39.putExtra("listtitle", "Music");
						startActivity(i39);
						break;
					case 39:
						Intent i40 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i40.putExtra("server", "hyderabad_Nightlife");
						// Nightlife sends "tab_event" and sets no "like" extra, unlike most other
						// cases.
						i40.putExtra("flurry_event", "NIGHTLIFE-NEARBY");
						i40.putExtra("tab_event", "NIGHTLIFE-NEARBY");
						i40.putExtra("listtitle", "Nightlife");
						startActivity(i40);
						break;
					case 40:
						Intent i41 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i41.putExtra("server", "Hyderabad_Pan_Shops");
						i41.putExtra("flurry_event", "PANSHOPS");
						i41.putExtra("like", "NONE");
						i41.putExtra("listtitle", "Paan Shops");
						startActivity(i41);
						break;
					case 41:
						Intent i42 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i42.putExtra("server", "hyderabad_Packers_N_Movers");
						i42.putExtra("flurry_event", "PACKERS_MOVERS");
						i42.putExtra("like", "NONE");
						i42.putExtra("listtitle", "Packers and Movers");
						startActivity(i42);
						break;
					case 42:
						Intent i43 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i43.putExtra("server", "hyderabad_Park");
						i43.putExtra("flurry_event", "PARKS");
						i43.putExtra("like", "NONE");
						i43.putExtra("listtitle", "Parks");
						startActivity(i43);
						break;
					case 43:
						Intent i44 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i44.putExtra("server", "Hyderabad_Beauty_N_Spa");
						i44.putExtra("flurry_event", "PARLOURS");
						// Cases 43, 49 and 52 share the "server" value "Hyderabad_Beauty_N_Spa"
						// and tell categories apart only by "subCategory": "parlours", "Hair" and
						// "Massage". None of the three puts a "like" extra.
						i44.putExtra("subCategory", "parlours");
						i44.putExtra("listtitle", "Parlours");
						startActivity(i44);
						break;
					case 44:
						Intent i45 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i45.putExtra("server", "hyderabad_Pets");
						i45.putExtra("flurry_event", "PETS");
						i45.putExtra("like", "NONE");
						i45.putExtra("listtitle", "Pet Shops & Aquariums");
						startActivity(i45);
						break;
					case 45:
						Intent i46 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i46.putExtra("server", "hyderabad_Pharmacy");
						i46.putExtra("flurry_event", "PHARMACY");
						i46.putExtra("like", "NONE");
						i46.putExtra("listtitle", "Pharmacies");
						startActivity(i46);
						break;
					case 46:
						Intent i47 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i47.putExtra("server", "Hyderabad_Services_Photography");
						i47.putExtra("flurry_event", "SERVICE_PHOTOGRAPHY");
						i47.putExtra("like", "NONE");
						i47.putExtra("listtitle", "Photo Studios");
						startActivity(i47);
						break;
					case 47:
						Intent i48 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i48.putExtra("server", "E_hyderabad_Post_Office");
						i48.putExtra("flurry_event", "POST_OFFICE");
						i48.putExtra("like", "NONE");
						i48.putExtra("listtitle", "Post Offices");
						startActivity(i48);
						break;
					case 48:
						Intent i49 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i49.putExtra("server", "hyderabad_Ayurvedic_Medicine_Shops");
						i49.putExtra("flurry_event", "AYURVEDIC_MEDICINE");
						i49.putExtra("like", "NONE");
						i49.putExtra("listtitle", "Ayurvedic Medicines");
						startActivity(i49);
						break;
					case 49:
						Intent i50 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i50.putExtra("server", "Hyderabad_Beauty_N_Spa");
						i50.putExtra("flurry_event", "SALONS");
						i50.putExtra("subCategory", "Hair");
						i50.putExtra("listtitle", "Salons");
						startActivity(i50);
						break;
					case 50:
						Intent i51 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i51.putExtra("server", "Hyderabad_Shopping_Shoes");
						i51.putExtra("flurry_event", "SHOP_SHOE");
						i51.putExtra("like", "NONE");
						i51.putExtra("listtitle", "Shoes");
						startActivity(i51);
						break;
					case 51:
						Intent i52 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i52.putExtra("server", Utils.SHOP_SHOP);
						i52.putExtra("flurry_event", "SHOPPING");
						i52.putExtra("like", "NONE");
						i52.putExtra("listtitle", "Shopping Centers");
						startActivity(i52);
						break;
					case 52:
						Intent i53 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i53.putExtra("server", "Hyderabad_Beauty_N_Spa");
						i53.putExtra("flurry_event", "SPAS");
						i53.putExtra("subCategory", "Massage");
						i53.putExtra("listtitle", "Spas");
						startActivity(i53);
						break;
					case 53:
						Intent i54 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i54.putExtra("server", "hyderabad_Shopping_Stationery");
						i54.putExtra("flurry_event", "STATIONERY");
						i54.putExtra("like", "NONE");
						i54.putExtra("listtitle", "Stationery");
						startActivity(i54);
						break;
					case 54:
						Intent i55 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i55.putExtra("server", "hyderabad_Kids_Stores");
						i55.putExtra("flurry_event", "KIDS_STORE");
						i55.putExtra("tab_event", "KIDS_STORE");
						i55.putExtra("like", "NONE");
						i55.putExtra("listtitle", "Kids");
						startActivity(i55);
						break;
					case 55:	
						 Intent i56 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						 i56.putExtra("server", "Hyderabad_Shopping_Super_Markets");
						 i56.putExtra("flurry_event", "SHOP_SUPER_MARKET");
						 i56.putExtra("like", "NONE");
						 i56.putExtra("listtitle", "Supermarkets");
						startActivity(i56);
						break;
					case 56: 
						 Intent i57 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						 i57.putExtra("server", Utils.SHOP_SAREE);
						 i57.putExtra("flurry_event", "SHOP_SAREE");
						 i57.putExtra("like", "NONE");
						 i57.putExtra("listtitle", "Sarees");
						 startActivity(i57);
						 break;
						 
					case 57: 
						Intent i58 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i58.putExtra("server", "hyderabad_Recreation_Swimming_Pools");
						i58.putExtra("flurry_event", "SWIMMING_POOLS");
						i58.putExtra("like", "NONE");
						i58.putExtra("listtitle", "Swimming Pools");
						startActivity(i58);
						break;
					
					case 58: 
						Intent i59 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i59.putExtra("server", "hyderabad_Taxi");
						i59.putExtra("flurry_event", "TAXI");
						i59.putExtra("like", "NONE");
						i59.putExtra("listtitle", "Taxis");
						startActivity(i59);
						break;
						
					case 59: 
						Intent i60 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i60.putExtra("server", "hyderabad_Sacred_Places_Churches");
						// Religious Places sends "tab_event" "RELIGIOUS_CHURCHES" together with
						// its "flurry_event", so this case carries both keys.
						i60.putExtra("tab_event", "RELIGIOUS_CHURCHES");
						i60.putExtra("flurry_event", "SACREED_CHURUCH");
						i60.putExtra("like", "NONE");
						i60.putExtra("listtitle", "Religious Places");
						startActivity(i60);
						break;
					
					case 60: 
						Intent i61 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i61.putExtra("server", "hyderabad_Tennis");
						i61.putExtra("flurry_event", "TENNIS");
						i61.putExtra("like", "NONE");
						i61.putExtra("listtitle", "Tennis Clubs");
						startActivity(i61);
						break;
					
					case 61: 
						Intent i62 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i62.putExtra("server", "hyderabad_Shopping_Toy_Shops");
						i62.putExtra("flurry_event", "TOY_STORES");
						i62.putExtra("like", "NONE");
						i62.putExtra("listtitle", "Toy Shops");
						startActivity(i62);
						break;
						
					case 62: 
						Intent i63 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						i63.putExtra("server", "Hyderabad_Travel_agent");
						i63.putExtra("flurry_event", "TRAVEL_AGENT");
						i63.putExtra("like", "NONE");
						i63.putExtra("listtitle", "Agents");
						startActivity(i63);
						break;
						
					case 63: 
						Intent i64 = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
						// Case 63 is the last row built by getArrayList. A position with no case
						// would open nothing, though the flags above would still have been set.
						i64.putExtra("server", "M_hyderabad_Zoos_N_Aquariums");
						i64.putExtra("flurry_event", "ZOOS");
						i64.putExtra("like", "NONE");
						i64.putExtra("listtitle", "Zoos & Aquariums");
						startActivity(i64);
						break;
				}
			}			
		});
		
       
	}
    /**
     * Opens the private preferences file under the name given on the next line and returns
     * Utils.gPSArrayForNYCOnly computed from it. Each call reopens the preferences rather than
     * caching the result.
     */
    private String[] getGPSForNYCOnly() {
		// This file name must match the one used wherever these preferences are written, or the
		// method reads an empty preferences set.
		SharedPreferences twitSharedPreferecnes = getSharedPreferences("twitprefsbangaluru", Context.MODE_PRIVATE);
		return Utils.gPSArrayForNYCOnly(twitSharedPreferecnes);
	}
    /**
     * Builds a new list on each call, with one map per category row in display order. Each map has
     * a "like" label, which the adapter shows, and a "splitnumber" value. The result has 64
     * entries, and the index of each entry is the switch case that handles a tap on it.
     */
    public ArrayList<HashMap<String, String>> getArrayList() {
		ArrayList<HashMap<String,String>> newslist = new ArrayList<HashMap<String, String>>();
		// The map variable is reassigned to a new HashMap before each row. Reusing one map
		// instance would make every list entry the same object showing the last label.
		HashMap<String,String> map = null;
		
		map = new HashMap<String, String>();
		map.put("like", "ATMs");
		// "splitnumber" is stored in each row but not bound by the adapter in onCreate, so
		// changing it does not affect what the list displays.
		map.put("splitnumber", "at");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Amusement Parks");
		map.put("splitnumber", "ap");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Architects");
		map.put("splitnumber", "ar");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Art Galleries");
		map.put("splitnumber", "ag");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Attractions");
		map.put("splitnumber", "att");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Automobiles");
		map.put("splitnumber", "au");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Banks");
		map.put("splitnumber", "bk");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Book Stores");
		map.put("splitnumber", "bs");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Caterers");
		map.put("splitnumber", "ct");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Clubs");
		// Values of "splitnumber" repeat, for example "ni" on Clubs and on every row from Courier
		// Services onward. They cannot identify a row; only list position does that.
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Coffee Shops");
		map.put("splitnumber", "cs");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Computer Stores");
		map.put("splitnumber", "ps");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Cosmetics");
		map.put("splitnumber", "cm");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Courier Services");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Martial Arts");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "FedEx");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "DVD Stores");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Departmental Stores");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		// Dining is entry 18, which case 18 maps to the Dining activity rather than to
		// PortAndLandListView.
		map.put("like", "Dining");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Electronics");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Furnitures");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Fashion Stores");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "WiFi");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Florists");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Fuel Stations");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		// The row label "Gifts" is shown in the list, while case 25 passes "Gift Shops" as
		// "listtitle". This is an example of the two literals differing.
		map.put("like", "Gifts");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Golf Courses");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Groceries");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Health Clubs");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Home Appliances");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Hospitals");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Interior Decorators");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Jewellery Shops");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Karate Classes");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Dry Cleaners");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Leather");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Libraries");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Museums");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Music");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Nightlife");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Paan Shops");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Packers & Movers");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Parks");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		// Parlours at position 43, Salons at 49 and Spas at 52 all open the same "server" value
		// and differ only by the "subCategory" each case sends.
		map.put("like", "Parlours");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Pet Shops & Aquariums");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Pharmacies");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Photo Studios");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Post Offices");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Ayurvedic Medicine");
		map.put("splitnumber", "ni");
		newslist.add(map);
	
		map = new HashMap<String, String>();
		map.put("like", "Salons");
		map.put("splitnumber", "ni");
		newslist.add(map);
	
		map = new HashMap<String, String>();
		map.put("like", "Shoes");
		map.put("splitnumber", "ni");
		newslist.add(map);

		map = new HashMap<String, String>();
		map.put("like", "Shopping Centers");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Spas");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Stationery");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Kids");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Supermarkets");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Sarees");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Swimming Pools");
		map.put("splitnumber", "ni");
		newslist.add(map);
				
		map = new HashMap<String, String>();
		map.put("like", "Taxis");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Religious Places");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Tennis Clubs");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Toy Shops");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		map.put("like", "Agents");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		map = new HashMap<String, String>();
		// Zoos & Aquariums is entry 63, the last position; a row appended after it would need a
		// new case 64 in the click switch.
		map.put("like", "Zoos & Aquariums");
		map.put("splitnumber", "ni");
		newslist.add(map);
		
		// The caller keeps this list as the adapter's data, so rows added to it later would not be
		// shown until the adapter is notified.
		return newslist;
	}	
	
}
