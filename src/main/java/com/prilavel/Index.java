/*
 * Builds the home screen: forty tiles plus a search button and a location button, each tile given
 * a background image and a click handler that opens another screen. onCreate does all the setup in
 * order: it clears a flag on the shared application object, reads stored coordinates once into
 * gpsargs, may lock the orientation, then assigns images and handlers. Tiles open a dedicated
 * activity, PortAndLandListView with a server key and labels as string extras, Common_landingpage
 * with arrays from Utils, or WebViewForAUrl with a url and heading in a Bundle. onResume clears
 * two more application flags, and the back key finishes the activity.
 */
package com.prilavel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.prilavel.airports.AirPorts;
import com.prilavel.beauty.Beauty;
import com.prilavel.deals.DealsList;
import com.prilavel.dining.Dining;
import com.prilavel.generaldbcalls.PortAndLandListView;
import com.prilavel.generalwebviews.WebViewForAUrl;
import com.prilavel.movies.MovieList;
import com.prilavel.mystuff.MyStuff;
import com.prilavel.news.News;
import com.prilavel.settings.NewLocationSetting;
import com.prilavel.sports.Sports;
import com.prilavel.tourism.TourismLandingPage;

/**
 * Every handler is an anonymous class created in onCreate, so each one holds Index.this and reads
 * the gpsargs field only when it is clicked.
 */
public class Index extends Activity {

	/**
	 * Coordinates used in URLs: index 0 as latitude and index 1 as longitude. The array needs at
	 * least two entries, or the Events and deals tiles throw ArrayIndexOutOfBoundsException on
	 * click. It is assigned only in onCreate, so a later change is not seen by this instance.
	 */
	private String[] gpsargs;

	TelephonyManager tm;
	/**
	 * The application object cast to MyConstant; the cast throws ClassCastException if the app's
	 * Application class is not a MyConstant.
	 */
	MyConstant constant;

	/**
	 * setContentView must come first, because every findViewById below searches the index layout
	 * and would find nothing before it is set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);

		tm = (TelephonyManager) getBaseContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		tm.getDeviceId();

		constant = (MyConstant) getApplicationContext();
		// Set to false only here, once per creation. Coming back to an existing instance does not
		// reset it, unlike the two flags cleared in onResume.
		constant.setBackToSearchOrAddPlaces(false);
		// Must run before any click can happen, because the Events and deals handlers build their
		// URLs from this array; the values read now serve every later click.
		gpsargs = getGPSForNYCOnly();

		// Lock medium-density screens to portrait
		DisplayMetrics metrices = new DisplayMetrics();
		// Fills metrices from the default display so densityDpi can be compared.
		getWindowManager().getDefaultDisplay().getMetrics(metrices);
		int density = metrices.densityDpi;
		// DENSITY_DEFAULT is 160 dpi, so a 240 or 320 dpi screen skips the lock and keeps its
		// normal orientation behaviour.
		if (density == DisplayMetrics.DENSITY_DEFAULT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Images are set by id from index_1 to index_40, and each id gets its handler in the
		// matching block below. Adding a tile needs entries in both places and a view with that id
		// in the layout; otherwise findViewById returns null and the call throws
		// NullPointerException.
		findViewById(R.id.index_1).setBackgroundResource(R.drawable.cities);
		findViewById(R.id.index_2).setBackgroundResource(
				R.drawable.home_mystuff);
		findViewById(R.id.index_3).setBackgroundResource(
				R.drawable.home_tourism);
		findViewById(R.id.index_4).setBackgroundResource(R.drawable.home_dining);
		findViewById(R.id.index_5).setBackgroundResource(
				R.drawable.home_nightlife);
		findViewById(R.id.index_6).setBackgroundResource(R.drawable.home_hotels);
		findViewById(R.id.index_7).setBackgroundResource(R.drawable.home_coffee);
		findViewById(R.id.index_8).setBackgroundResource(
				R.drawable.home_things_to_do);
		findViewById(R.id.index_9).setBackgroundResource(R.drawable.home_wifi);
		findViewById(R.id.index_10).setBackgroundResource(
				R.drawable.home_deals);
		findViewById(R.id.index_11).setBackgroundResource(
				R.drawable.home_beauty);
		findViewById(R.id.index_12).setBackgroundResource(
				R.drawable.home_events);
		findViewById(R.id.index_13).setBackgroundResource(
				R.drawable.home_movies);
		findViewById(R.id.index_14).setBackgroundResource(
				R.drawable.home_quickbites);
		findViewById(R.id.index_15).setBackgroundResource(
				R.drawable.home_airports);
		findViewById(R.id.index_16).setBackgroundResource(
				R.drawable.home_shopping);
		findViewById(R.id.index_17).setBackgroundResource(
				R.drawable.home_services);

		findViewById(R.id.index_18).setBackgroundResource(
				R.drawable.home_grocery);

		findViewById(R.id.index_19).setBackgroundResource(
				R.drawable.home_weather);
		findViewById(R.id.index_20).setBackgroundResource(R.drawable.home_banks);
		findViewById(R.id.index_21).setBackgroundResource(R.drawable.home_taxis);
		findViewById(R.id.index_22).setBackgroundResource(
				R.drawable.home_fuelstation);
		findViewById(R.id.index_23)
				.setBackgroundResource(R.drawable.home_news);
		findViewById(R.id.index_24).setBackgroundResource(
				R.drawable.home_paanshops);
		findViewById(R.id.index_25).setBackgroundResource(
				R.drawable.home_medicalservices);
		findViewById(R.id.index_26).setBackgroundResource(
				R.drawable.home_pharmacy);
		findViewById(R.id.index_27).setBackgroundResource(
				R.drawable.home_religiousplaces);
		findViewById(R.id.index_28).setBackgroundResource(R.drawable.home_kids);
		findViewById(R.id.index_29).setBackgroundResource(
				R.drawable.home_shipping);
		findViewById(R.id.index_30).setBackgroundResource(R.drawable.home_health);
		findViewById(R.id.index_31).setBackgroundResource(
				R.drawable.home_art_galleries);
		findViewById(R.id.index_32).setBackgroundResource(R.drawable.home_agents);
		findViewById(R.id.index_33).setBackgroundResource(R.drawable.home_sport);
		findViewById(R.id.index_34).setBackgroundResource(R.drawable.home_safety);
		findViewById(R.id.index_35).setBackgroundResource(R.drawable.home_estate);
		findViewById(R.id.index_36).setBackgroundResource(R.drawable.home_jobs);
		findViewById(R.id.index_37).setBackgroundResource(R.drawable.home_clubs);
		findViewById(R.id.index_38).setBackgroundResource(
				R.drawable.home_classifieds);
		findViewById(R.id.index_39).setBackgroundResource(
				R.drawable.home_florists);
		findViewById(R.id.index_40).setBackgroundResource(
				R.drawable.ebay_deals);

		// Each handler builds a fresh Intent on every click, so extras from one tile never carry
		// over to another. Tiles with no extras open their activity directly.
		findViewById(R.id.index_1).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						startActivity(new Intent(Index.this, cities.class));
					}
				});

		findViewById(R.id.index_2).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						startActivity(new Intent(Index.this, MyStuff.class));
					}
				});

		findViewById(R.id.index_3).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						startActivity(new Intent(Index.this,
								TourismLandingPage.class));
					}
				});

		findViewById(R.id.index_4).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						startActivity(new Intent(Index.this, Dining.class));
					}
				});

		findViewById(R.id.index_5).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						// List tiles pass a server key, event names and a list title as string
						// extras. This one sets tab_event and, unlike most list tiles, puts no
						// like extra.
						Intent i = new Intent(Index.this,
								PortAndLandListView.class);
						i.putExtra("server", "hyderabad_Nightlife");
						i.putExtra("flurry_event", "NIGHTLIFE-NEARBY");
						i.putExtra("tab_event", "NIGHTLIFE-NEARBY");
						i.putExtra("listtitle", "Nightlife");
						startActivity(i);
					}
				});

		findViewById(R.id.index_6).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent i = new Intent(Index.this,
								PortAndLandListView.class);
						i.putExtra("server", "hyderabad_Hotel");
						i.putExtra("flurry_event", "HOTEL");
						i.putExtra("like", "NONE");
						i.putExtra("listtitle", "Hotels");
						i.putExtra("icon", "coffee");
						startActivity(i);
					}
				});

		findViewById(R.id.index_7).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent i = new Intent(Index.this,
								PortAndLandListView.class);
						// The server key comes from a Utils constant instead of a literal. The
						// quick bites, grocery, banks and art tiles do the same.
						i.putExtra("server", Utils.COFFEE);
						i.putExtra("flurry_event", "COFFEE");
						i.putExtra("like", "NONE");
						i.putExtra("listtitle", "Coffee Shops");
						i.putExtra("icon", "coffee");
						startActivity(i);
					}
				});

		findViewById(R.id.index_8).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent i = new Intent(Index.this,
								Common_landingpage.class);
						// Landing-page tiles pass four Utils values under icons, icon_url, title
						// and label, plus a listtitle string. The shopping, services, medical and
						// shipping tiles use the same extra names.
						i.putExtra("icons", Utils.THINGS_LANDING_ICONS);
						i.putExtra("icon_url", Utils.THINGS_URL);
						i.putExtra("title", Utils.THINGS_TITLS);
						i.putExtra("label", Utils.THINGS_LABELS);
						i.putExtra("listtitle", "Things To Do");
						startActivity(i);
					}
				});

		findViewById(R.id.index_9).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						Intent ik = new Intent(Index.this,
								PortAndLandListView.class);
						ik.putExtra("server", "Hyderabad_Wifi");
						ik.putExtra("flurry_event", "WIFI");
						ik.putExtra("like", "NONE");
						ik.putExtra("listtitle", "WiFi");
						startActivity(ik);
					}
				});

		findViewById(R.id.index_10).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						startActivity(new Intent(Index.this, DealsList.class));
					}
				});

		findViewById(R.id.index_11).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						startActivity(new Intent(Index.this, Beauty.class));
					}
				});

		findViewById(R.id.index_12).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						Intent msg = new Intent(Index.this,
								WebViewForAUrl.class);
						// Web tiles put url and heading into a Bundle and attach it with
						// putExtras, which adds those entries to the intent's extras.
						Bundle bd = new Bundle();
						// gpsargs values are joined as they are, so ["17.38","78.48"] gives
						// lat=17.38&lon=78.48. The city is fixed, and date_from, date_to and
						// category are sent empty.
						bd.putString(
								"url",
								"http://content.example/HTML5/Android_New/Events/index.php?lat="
										+ gpsargs[0] + "&lon=" + gpsargs[1]
										+ "&city=hyderabad&date_from=&date_to=&category=&dateTxt=This%20Week");
						bd.putString("heading", "Events");
						msg.putExtras(bd);
						startActivity(msg);
					}
				});

		findViewById(R.id.index_13).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						startActivity(new Intent(Index.this, MovieList.class));
					}
				});

		findViewById(R.id.index_14).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent their = new Intent(Index.this,
								PortAndLandListView.class);

						their.putExtra("server", Utils.ICE);
						their.putExtra("tab_event", "ICECREAM");
						their.putExtra("flurry_event", "ICECREAM");
						their.putExtra("like", "NONE");
						their.putExtra("listtitle", "Quick Bites");
						startActivity(their);

					}
				});

		findViewById(R.id.index_15).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						startActivity(new Intent(Index.this, AirPorts.class));
					}
				});

		findViewById(R.id.index_16).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent ikl = new Intent(Index.this,
								Common_landingpage.class);
						ikl.putExtra("icons", Utils.SHOPPING_ICON);
						ikl.putExtra("icon_url", Utils.SHOPPING_URL);
						ikl.putExtra("title", Utils.SHOPING_TITLS);
						ikl.putExtra("label", Utils.SHOPING_LABELS);
						ikl.putExtra("listtitle", "Shopping");
						startActivity(ikl);
					}
				});

		findViewById(R.id.index_17).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						Intent their = new Intent(Index.this,
								Common_landingpage.class);

						// Same extra names as Things To Do, put in a different order, which does
						// not matter because extras are looked up by key.
						their.putExtra("icons", Utils.SERVICE_LANDING_ICON);
						their.putExtra("icon_url", Utils.SERVICE_URL);
						their.putExtra("listtitle", "Services");
						their.putExtra("title", Utils.SERVICE_TITLS);
						their.putExtra("label", Utils.SERVICE_LABELS);

						startActivity(their);
					}
				});


		findViewById(R.id.index_18).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent ikk = new Intent(Index.this,
								PortAndLandListView.class);
						ikk.putExtra("server", Utils.GROCERY);
						ikk.putExtra("flurry_event", "GROCERY");
						ikk.putExtra("like", "NONE");
						ikk.putExtra("listtitle", "Groceries");
						startActivity(ikk);
					}
				});

		findViewById(R.id.index_19).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						Intent msg = new Intent(Index.this,
								WebViewForAUrl.class);
						Bundle bd = new Bundle();
						// The weather URL comes from Utils as a whole, and no coordinates are
						// added to it.
						bd.putString("url", Utils.WEATHERURL);
						bd.putString("heading", "Weather");
						msg.putExtras(bd);
						startActivity(msg);
					}
				});

		findViewById(R.id.index_20).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						Intent their = new Intent(Index.this,
								PortAndLandListView.class);
						their.putExtra("server", Utils.BANK);
						their.putExtra("tab_event", "BANK");
						their.putExtra("flurry_event", "BANK");
						their.putExtra("like", "NONE");
						their.putExtra("listtitle", "Banks & ATMs");
						startActivity(their);

					}
				});

		findViewById(R.id.index_21).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						Intent their = new Intent(Index.this,
								PortAndLandListView.class);
						their.putExtra("server", "hyderabad_Taxi");
						their.putExtra("flurry_event", "TAXI");
						their.putExtra("like", "NONE");
						their.putExtra("listtitle", "Taxis");
						startActivity(their);

					}
				});

		findViewById(R.id.index_22).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent their = new Intent(Index.this,
								PortAndLandListView.class);
						their.putExtra("server", "hyderabad_Petrol_Pumps");
						their.putExtra("flurry_event", "FUEL_STATIONS");
						their.putExtra("like", "NONE");
						their.putExtra("listtitle", "Fuel Stations");
						startActivity(their);
					}
				});

		findViewById(R.id.index_23).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent i = new Intent(Index.this, News.class);
						startActivity(i);
					}
				});

		findViewById(R.id.index_24).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						Intent their = new Intent(Index.this,
								PortAndLandListView.class);

						// Literal server keys are passed exactly as written, including their
						// capitalisation, which varies between tiles: Hyderabad_Pan_Shops here,
						// hyderabad_Pharmacy below.
						their.putExtra("server", "Hyderabad_Pan_Shops");

						their.putExtra("flurry_event", "PANSHOPS");
						their.putExtra("like", "NONE");
						their.putExtra("listtitle", "Paan Shops");
						startActivity(their);

					}
				});

		findViewById(R.id.index_25).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent their = new Intent(Index.this,
								Common_landingpage.class);
						their.putExtra("icons", Utils.MEDICAL_ICON);
						their.putExtra("icon_url", Utils.MEDICAL_URL);
						their.putExtra("title", Utils.MEDICAL_TITLS);
						their.putExtra("label", Utils.MEDICAL_LABELS);
						their.putExtra("listtitle", "Medical Services");

						startActivity(their);

					}
				});

		findViewById(R.id.index_26).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						Intent their = new Intent(Index.this,
								PortAndLandListView.class);
						their.putExtra("server", "hyderabad_Pharmacy");
						their.putExtra("flurry_event", "PHARMACY");
						their.putExtra("like", "NONE");
						their.putExtra("listtitle", "Pharmacies");
						startActivity(their);

					}
				});

		findViewById(R.id.index_27).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						Intent their = new Intent(Index.this,
								PortAndLandListView.class);
						their.putExtra("server",
								"hyderabad_Sacred_Places_Churches");
						their.putExtra("tab_event", "RELIGIOUS_CHURCHES");
						their.putExtra("flurry_event", "SACREED_CHURUCH");
						their.putExtra("like", "NONE");
						their.putExtra("listtitle", "Religious Places");
						startActivity(their);

					}
				});

		findViewById(R.id.index_28).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent their = new Intent(Index.this,
								PortAndLandListView.class);
						their.putExtra("server", "hyderabad_Kids_Stores");
						their.putExtra("flurry_event", "KIDS_STORE");
						their.putExtra("tab_event", "KIDS_STORE");
						their.putExtra("like", "NONE");
						their.putExtra("listtitle", "Kids");
						startActivity(their);
					}
				});

		findViewById(R.id.index_29).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent ikk = new Intent(Index.this,
								Common_landingpage.class);
						ikk.putExtra("icons", Utils.SHIPING_ICON);
						ikk.putExtra("icon_url", Utils.SHIPING_URL);
						ikk.putExtra("title", Utils.SHIPING_TITLS);
						ikk.putExtra("listtitle", "Shipping");
						ikk.putExtra("label", Utils.SHIPING_LABELS);
						startActivity(ikk);

					}
				});

		findViewById(R.id.index_30).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent their = new Intent(Index.this,
								PortAndLandListView.class);
						their.putExtra("server", "hyderabad_Fitness_Yoga");
						their.putExtra("tab_event", "YOGA");
						their.putExtra("flurry_event", "YOGA");
						their.putExtra("like", "NONE");
						their.putExtra("listtitle", "Health Clubs");
						startActivity(their);

					}
				});

		findViewById(R.id.index_31).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent their = new Intent(Index.this,
								PortAndLandListView.class);
						their.putExtra("server", Utils.ART);
						their.putExtra("flurry_event", "ART_GALLERIES");
						their.putExtra("like", "NONE");
						their.putExtra("listtitle", "Art Galleries");
						startActivity(their);
					}
				});

		findViewById(R.id.index_32).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent their = new Intent(Index.this,
								PortAndLandListView.class);
						their.putExtra("server", "Hyderabad_Travel_agent");
						their.putExtra("tab_event", "TRAVEL_AGENTS");
						their.putExtra("flurry_event", "TRAVEL_AGENTS");
						their.putExtra("like", "NONE");
						their.putExtra("listtitle", "Agents");
						startActivity(their);

					}
				});

		findViewById(R.id.index_33).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						startActivity(new Intent(Index.this, Sports.class));
					}
				});

		findViewById(R.id.index_34).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent their = new Intent(Index.this,
								PortAndLandListView.class);
						their.putExtra("server", "hyderabad_Blood_Bank");
						their.putExtra("tab_event", "BLOODBANK");
						their.putExtra("flurry_event", "BLOODBANK");
						their.putExtra("like", "NONE");
						their.putExtra("listtitle", "Safety");
						startActivity(their);

					}
				});

		findViewById(R.id.index_35).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						Intent ijj = new Intent(Index.this,
								WebViewForAUrl.class);
						Bundle bd = new Bundle();
						// A fixed address that already contains the city; unlike the Events and
						// deals tiles, no coordinates are added.
						bd.putString("url",
								"http://www.99acres.com/do/99mobile/home?location=Hyderabad");
						bd.putString("heading", "Real Estate");
						ijj.putExtras(bd);
						startActivity(ijj);
					}
				});

		findViewById(R.id.index_36).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						Intent msg = new Intent(Index.this,
								WebViewForAUrl.class);
						Bundle bd = new Bundle();
						bd.putString("url", "http://m.naukri.com/");
						bd.putString("heading", "Jobs");
						msg.putExtras(bd);
						startActivity(msg);
					}
				});

		findViewById(R.id.index_37).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						Intent their = new Intent(Index.this,
								PortAndLandListView.class);
						their.putExtra("server", "hyderabad_Clubs");
						their.putExtra("flurry_event", "CLUBS");
						their.putExtra("like", "NONE");
						their.putExtra("listtitle", "Clubs");
						their.putExtra("icon", "clubs");
						startActivity(their);

					}
				});

		findViewById(R.id.index_38).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						Intent ike = new Intent(Index.this, WebViewForAUrl.class);
						Bundle bd = new Bundle();
						bd.putString("url", "http://hyderabad.quikr.com");
						bd.putString("heading", "Classifieds");
						ike.putExtras(bd);
						startActivity(ike);
					}
				});

		findViewById(R.id.index_39).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent their = new Intent(Index.this,
								PortAndLandListView.class);
						their.putExtra("server", "hyderabad_Florists");
						their.putExtra("flurry_event", "FLORIST");
						their.putExtra("like", "NONE");
						their.putExtra("listtitle", "Florists");
						startActivity(their);

					}
				});

		findViewById(R.id.index_40).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						Intent i = new Intent(Index.this, WebViewForAUrl.class);
						Bundle bd = new Bundle();
						// This URL names its parameters latitude and longitude, while the Events
						// URL uses lat and lon, so the two query strings cannot be swapped.
						bd.putString(
								"url",
								"http://content.example/HTML5/Android/eBayNew/index.php?latitude="
										+ gpsargs[0] + "&longitude="
										+ gpsargs[1]);
						bd.putString("heading", "eBay Deals");
						i.putExtras(bd);
						startActivity(i);
					}
				});

		findViewById(R.id.sc_button).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						// The search screen receives next set to the string "1".
						Intent i = new Intent(Index.this, SearchByName.class);
						i.putExtra("next", "1");
						startActivity(i);
					}
				});
		// Opens the location setting without extras. Because gpsargs is read only in onCreate,
		// coordinates changed there reach the Events and deals URLs only after this activity is
		// created again.
		findViewById(R.id.loc_button).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						startActivity(new Intent(Index.this,
								NewLocationSetting.class));
					}
				});

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Runs during teardown. It forwards to super and then requests a collection.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A request to the runtime to collect garbage; the runtime may treat it as a hint only.
		System.gc();
	}

	/**
	 * The returned boolean tells the system whether the key press was consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts as consumed; only the back key keeps true.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// finish() closes this screen directly instead of using the default back handling.
			finish();
			break;
		default:
			// Other keys return false, and super.onKeyDown is never called for them, so the
			// activity's default key handling is skipped as well.
			result = false;
			break;
		}
		return result;
	}

	/**
	 * Opens the private preferences file twitprefsbangaluru and passes it to
	 * Utils.gPSArrayForNYCOnly, which builds the array. Callers use indexes 0 and 1.
	 */
	private String[] getGPSForNYCOnly() {
		SharedPreferences sett = getSharedPreferences("twitprefsbangaluru",
				Context.MODE_PRIVATE);
		String[] gpsargs = Utils.gPSArrayForNYCOnly(sett);
		return gpsargs;
	}

	@Override
	public void onResume() {
		// Runs on every return to the foreground, including right after onCreate, so each visit to
		// this screen starts with inFav and inTrips set to false.
		super.onResume();
		((MyConstant) getApplicationContext()).inFav(false);
		((MyConstant) getApplicationContext()).inTrips(false);
	}

	/**
	 * Reads the same preferences file and makes the same Utils call as getGPSForNYCOnly, so it
	 * returns the same kind of array from the same stored values.
	 */
	private String[] getGPSForSFOnly() {

		SharedPreferences sett = getSharedPreferences("twitprefsbangaluru",
				Context.MODE_PRIVATE);
		String[] gpsargs = Utils.gPSArrayForNYCOnly(sett);
		return gpsargs;
	}

}
