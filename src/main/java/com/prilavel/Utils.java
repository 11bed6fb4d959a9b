/*
 * Holds the app's shared constants and a few static helpers. Most fields are category keys written
 * like hyderabad_ATM, along with address prefixes that end in category_name= or another open query
 * parameter so that a key or value can be appended. Parallel arrays line up each landing-screen
 * entry's title, label, category key and drawable by index. getColName and getTitleName build a
 * fresh map on every call, from a category key to five detail column names and their five display
 * titles. The remaining helpers read the stored location from SharedPreferences, check
 * connectivity, test for blank text, read a stream into a string and compute great-circle
 * distance.
 */
package com.prilavel;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * This class is used to define all the Project level Constatnts and varibales
 */
public class Utils {
	/**
	 * Latitude bounds used by gPSArrayForNYCOnly, with the longitude bounds on the next lines.
	 * Each bound lies exactly 1.0 degree from its default. For example, 17.390614 - 1 = 16.390614
	 * and 78.484955 + 1 = 79.484955, so the box is the default point plus or minus one degree.
	 * These fields are not final, so any code can move the box at run time, and later checks will
	 * see the new values.
	 */
	public static double l_lat = 16.390614;
	public static double u_lat = 18.390614;
	public static double l_lag = 77.484955;
	public static double u_lag = 79.484955;

	/**
	 * Unlike most keys here, this one is not final. It is read from the field at run time rather
	 * than inlined as a constant, so reassigning it changes every later lookup that reads it, such
	 * as the maps built by getColName.
	 */
	public static String BEACHES = "Extra_hyderabad_Beaches";

	public static final String CHARITIES = "hyderabad_Charitable_Trusts";
	public static final String HELPLINE = "hyderabad_Helplines";
	public static final String STATIONERY = "hyderabad_Shopping_Stationery";

	public static final String FOREING_EXAG = "hyderabad_Foreign_Exchange";
	public static final String TENNIS = "hyderabad_Tennis";
	public static final String MARTIALARTS = "hyderabad_Recreation_Martial_Arts";
	public static final String RESORTS = "hyderabad_Resorts";
	public static final String FISH_AQUARIUMS = "hyderabad_Fish_Aquariums";

	/**
	 * The default coordinates are kept as strings because both GPS helpers pass them straight to
	 * SharedPreferences.getString. The helpers then return them in the same String array as values
	 * that were stored.
	 */
	public static final String default_lat = "17.390614";
	public static final String default_lag = "78.484955";
	public static final String default_state = "AP";
	public static final String default_city = "Hyderabad";

	/**
	 * Zero-based: index 0 is Jan and index 11 is Dec.
	 */
	public static final String[] strMonths = new String[] { "Jan", "Feb",
			"Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov",
			"Dec" };
	/**
	 * Zero-based, starting on Sunday: index 0 is Sunday and index 6 is Saturday. A day number that
	 * starts at 1 for Sunday must have 1 subtracted before indexing.
	 */
	public static final String[] strDays = new String[] { "Sunday", "Monday",
			"Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };

	public static String Movies_region_code = "HYD";

	/**
	 * HOSPITAL further down holds this same text, and so do the literal "hyderabad_Hospitals" keys
	 * in the maps. Map entries keyed by any of them land on one key, and whichever put runs last
	 * wins.
	 */
	public static final String HOSPITALS = "hyderabad_Hospitals";
	public static final String RELIGIOUS_TEMPLES = "hyderabad_Sacred_Places_Temples";
	public static final String RELIGIOUS_CHURCHES = "hyderabad_Sacred_Places_Churches";
	public static final String RELIGIOUS_MOSQUE = "M_hyderabad_Sacred_Places_Mosque";
	public static final String TRAVEL_AGENTS = "Hyderabad_Travel_agent";
	public static final String SHOP_SUPER_MARKETS = "Hyderabad_Shopping_Super_Markets";
	public static final String SHOP_BOOK = "Hyderabad_Shopping_Books";
	public static final String SHOP_COMPUTER = "Hyderabad_Shopping_Computer_Stores";
	public static final String SHOP_DVD = "Hyderabad_Shopping_DVD_Stores";
	public static final String SHOP_ELECTRONICS = "M_hyderabad_Shopping_Electronics";
	public static final String SHOP_HOME_APPLIANCE = "Hyderabad_Shopping_Home_Appliance";
	public static final String SHOP_GIFT_SHOP = "Hyderabad_Shopping_Gift_Shops";
	public static final String SHOP_FASHION = "Hyderabad_Shopping_Fashion";
	public static final String SHOP_COSMETICS = "hyderabad_Shopping_Cosmetics_N_Beauty";
	public static final String SHOP_SHOE = "Hyderabad_Shopping_Shoes";
	public static final String SHOP_DEPARTMENTAL = "Hyderabad_Departmental_Stores";
	public static final String SHOP_MUSIC = "Hyderabad_Shopping_Music";
	public static final String SHOP_FURNITURE = "hyderabad_Shopping_Furnitures";
	public static final String SHOP_CLOTHING = "Hyderabad_Shopping_Clothing";
	public static final String SHOP_SPORTS = "Hyderabad_Shopping_Sports_Shops";
	public static final String SHOP_LEATHER = "Hyderabad_Shopping_Leather";
	public static final String SHOP_HANDICRAFT = "Hyderabad_Handicraft";

	public static final String TRANSPORTER = "hyderabad_Transporter";
	/**
	 * The prefix ends with "?", so query parameters can be appended directly without adding a
	 * separator. The two deal prefixes below follow the same pattern.
	 */
	public static final String TRAFFIC_GEN_URL = "http://cams.trafficfeed.example/los_vegas/camera/camerarss_updated_nearby.php?";
	public static final String DEAL_LIST_URL = "http://api.cityguide.example/Android/india_deals/getDealsNearby.php?";
	public static final String DEAL_DETAIL_URL = "http://api.cityguide.example/Android/india_deals/getDealsDetails.php?";

	public static final String SERVICE_DECORATION = "Hyderabad_Services_Interior_Decoration";
	public static final String SERVICE_PHOTOGRAPHY = "Hyderabad_Services_Photography";

	public static final String HOSTELS = "Hyderabad_Hostels";
	public static final String PACKERS_MOVERS = "hyderabad_Packers_N_Movers";
	public static final String SERVICE_REALESTATE = "hyderabad_Services_Real_Estate";
	public static final String SERVICES_PETS = "hyderabad_Pets";
	public static final String CONSTRUC_COMPY = "hyderabad_Services_Construction_Companies";
	public static final String ENT_VENUES = "W_hyderabad_Entertainment_Venues";
	public static final String OUTDOOR = "W_hyderabad_Outdoor_Activities";
	public static final String NIGHTLIFE = "hyderabad_Nightlife";
	public static final String DENTISTS = "hyderabad_Dentists";
	public static final String ZOMOTO_RESTAURANT = "Hyderabad_Zomato_Restaurant";
	public static final String AUTOMOBILES_PARTS = "hyderabad_Service_Automobile_Part_Dealers";
	public static final String SERVICE_AUTOPARTS = "hyderabad_Service_Automobile";
	public static final String LAUNDRY = "hyderabad_Dry_Cleaners";

	public static final String SPOTS_CLUBS = "hyderabad_Recreation_Sports_Clubs";
	public static final String SHOP_JEWELLERY = "hyderabad_Jewellery";
	public static final String SHOP_SWEET = "hyderabad_Sweet_Shops";
	public static String ATM = "hyderabad_ATM";
	public static String BANK = "hyderabad_Banks";
	public static String ART = "hyderabad_Art_Gallery";
	public static String ATTRACTION = "hyderabad_Attractions";
	public static final String KINDERGARTENS = "hyderabad_Kids_PlaySchool";
	public static String COFFEE = "hyderabad_Coffee_Shop";
	public static final String CLUBS = "hyderabad_Clubs";
	public static final String HOSPITAL = "hyderabad_Hospitals";
	public static final String BLOODBANK = "hyderabad_Blood_Bank";
	public static final String SHOP_TOYS = "hyderabad_Shopping_Toy_Shops";

	public static String AMUSEMENT_PARKS = "hyderabad_Amusement_Parks";
	public static String Apartment_Hotels = "hyderabad_Apartment_Hotels";

	public static String AIRPORT_LOCATIONS = "Hyderabad_Airports";
	public static String AIRPORT_SERVICES = "Hyderabad_Airport_Services";
	public static String AIRPORT_AIRLINES = "Hyderabad_Airport_Airlines";
	public static String AIRPORT_FOOD_SHOPPING = "Hyderabad_Airport_Food_N_Shopping";
	public static String AIRPORT_GROUND_TRANSPORT = "hyderabad_Airport_Ground_Transportation";
	public static String AIRPORT_HOTELS = "Hyderabad_Airport_Hotels";
	public static String AIRPORT_PARKING = "Hyderabad_Airport_Parking";
	public static String AIRPORT_TAXI = "Hyderabad_Airport_Car_Taxi";
	public static String AIR_TICKET = "hyderabad_Air_Ticketing_Agents";

	public static final String TAXI = "hyderabad_Taxi";
	public static final String HOTEL = "hyderabad_Hotel";
	public static final String THEATERS = "hyderabad_Theaters";
	public static String BAKERIES = "hyderabad_Bakeries";
	public static String GROCERY = "Hyderabad_Grocery";
	public static final String FLORIST = "hyderabad_Florists";
	public static final String AUTOMOBILES_DEALERS = "Hyderabad_Service_Autobile_Dealer";
	public static final String AUTOMOBILES_REPAIRS = "M_Hyderabad_Services_Automobile_Repair";
	public static String GYM = "hyderabad_Gym";
	public static String SHOP_SAREE = "hyderabad_Saree_Shop";
	/**
	 * Ends with an open category_name= parameter. Appending a key yields a complete request for
	 * that category: for example, GENERALURL + ATM ends in category_name=hyderabad_ATM.
	 * GENERALIDURL and the JSON prefixes below end the same way.
	 */
	public static String GENERALURL = "http://api.localdata.example/Android/lv/service/update_all_by_category.php?category_name=";
	public static String GENERALIDURL = "http://api.localdata.example/Android/lv/service/update_all_by_category_id.php?category_name=";
	public static String WEATHERURL = "http://api.cityguide.example/HTML5/Android_New/PrilaVel/Weather/index.php";

	public static String JSONURL = "http://api.cityguide.example/prilavel_svc/get_all_item_by_category.php?category_name=";
	public static String JSONIDURL = "http://api.cityguide.example/prilavel_svc/get_item_by_category_id.php?category_name=";
	/**
	 * Holds the same text as JSONIDURL. Changing one of them does not change the other.
	 */
	public static String JSONIDURL1 = "http://api.cityguide.example/prilavel_svc/get_item_by_category_id.php?category_name=";
	public static String JSONSEARCHURL = "http://api.cityguide.example/prilavel_svc/overall_search_service.php?key_word=";
	/**
	 * Fixes the code parameter and leaves category= open at the end. AIRPORTURL instead fixes
	 * format=json and also ends with category=.
	 */
	public static String AIRPORTURLJSON = "http://api.cityguide.example/prilavel_svc/get_item_by_code.php?code=BOM&category=";
	public static String AIRPORTURL = "http://api.cityguide.example/prilavel_svc/get_item_by_code.php?format=json&category=";
	public static String SERVICEURL = "http://api.localdata.example/chicago_localize/localize_service.php?category_name=";
	public static final String MUSEUMS = "hyderabad_Museums";
	public static final String PARKS = "hyderabad_Park";
	public static final String REC_SWIM = "hyderabad_Recreation_Swimming_Pools";
	public static final String ZOOS = "M_hyderabad_Zoos_N_Aquariums";
	public static final String REC_BOWLING = "M_hyderabad_Recreation_Bowling";
	public static final String BEAUTY = "Hyderabad_Beauty_N_Spa";
	public static final String KIDS_CAMPS = "hyderabad_Summer_Camp";
	public static final String KIDS_STORE = "hyderabad_Kids_Stores";
	public static final String REC_DANCE = "hyderabad_Recreation_Dance_Classes";
	public static final String RESTAURANT = "hyderabad_Restaurants";

	public static final String AUDITORIUM = "hyderabad_Auditoriums";
	public static final String BANGUET = "hyderabad_Banquet_Halls";
	public static final String AYURVEDIC_MEDICINE = "hyderabad_Ayurvedic_Medicine_Shops";
	public static final String PHARMACY = "hyderabad_Pharmacy";
	public static final String DIAGNOSTIC_CENTER = "hyderabad_Diagnostic_Centres";
	public static final String WIFI = "Hyderabad_Wifi";

	/**
	 * Same text as TRAVEL_AGENTS. Both names refer to one map key, so in getColName and
	 * getTitleName the later put for either name replaces the earlier one.
	 */
	public static final String TRAVEL_AGENT = "Hyderabad_Travel_agent";
	public static final String DETECTIVES = "hyderabad_Detective_Agencies";
	public static final String IPL = "hyderabad_IPL_Ticketing_Agents";

	public static final String FOREIGNEXCHANGE = "hyderabad_Foreign_Exchange_Agents";
	public static final String SERVICE_AUTO = "hyderabad_Services_Automobile_Dealers";
	public static final String SERVICE_AUTOREPAIR = "hyderabad_Services_Automobile_Repair";
	public static final String ACSERVICES = "Hyderabad_services_AC";
	public static final String SERVICE_COURIER = "hyderabad_Services_Courier";
	public static final String SERVICE_LOGISTIC = "hyderabad_Services_Logistic_Services";
	/**
	 * Same value as SERVICE_LOGISTIC, which SERVICE_URL uses.
	 */
	public static final String LOGISTIC = "hyderabad_Services_Logistic_Services";
	public static final String SERVICE_ARCHITECTS = "hyderabad_Services_Architects";
	public static final String SERVICE_CARPENTERS = "hyderabad_Service_Carpenters";
	public static final String SERVICE_CA = "hyderabad_Service_CA";
	public static final String RAILWAY_AGENTS = "hyderabad_Railway_Ticketing_Agents";

	public static final String LIBRARY = "hyderabad_Libraries";
	/**
	 * BANQUETHALL and AUDITORIUMS repeat the values of BANGUET and AUDITORIUM. Either name refers
	 * to the same key.
	 */
	public static final String BANQUETHALL = "hyderabad_Banquet_Halls";
	public static final String AUDITORIUMS = "hyderabad_Auditoriums";

	public static final String MAIL_POST = "E_hyderabad_Post_Office";
	public static final String FEDEX = "E_Hyderabad_DHL_N_Fedex";
	public static final String POLICE_STATIONS = "E_hyderabad_Police_Stations";

	public static final String SHIPPING_COMPANY = "hyderabad_Shipping_Companies";
	public static final String DHL = "hyderabad_Dhl";
	public static final String PETROL_PUMPS = "hyderabad_Petrol_Pumps";

	public static final String BUILDERS = "hyderabad_Builders";

	/**
	 * Field-name keys, matched case-sensitively as written. GEN_LAT, GEN_LOG, GEN_ADD and GEN_NAME
	 * hold the same text as the matching FAV_ keys below.
	 */
	public static final String GEN_LAT = "Latitude";
	public static final String GEN_LOG = "Longitude";
	public static final String GEN_ADD = "Address";
	public static final String GEN_PHONE = "Phone";
	public static final String GEN_AREA = "Area";
	public static final String GEN_CITY = "City";
	public static final String GEN_HOURS = "Hours";
	public static final String GEN_WEBSITE = "Website";
	public static final String GEN_State = "State";
	public static final String GEN_NAME = "Name";
	public static final String GEN_ID = "Id";
	public static final String GEN_ZIPCODE = "ZipCode";
	public static final String GEN_FEATURES = "Feature";

	public static String JUICE = "hyderabad_Juice_Bar";
	public static String ICE = "hyderabad_Ice_Cream";
	public static String BADMINTON = "Extra_hyderabad_Recreation_Badminton";
	public static String KARATE = "hyderabad_Karate_Classes";
	public static final String REC_KICKBOXING = "M_hyderabad_Recreation_Kick_Boxing";
	public static final String YOGA = "hyderabad_Fitness_Yoga";
	public static String HEALTH_CLUB = "hyderabad_Health_Clubs";

	public static final String REC_CRICKET_COACHING = "hyderabad_Recreation_Cricket_Coaching";
	public static final String GOLF = "M_hyderabad_Recreation_Golf_Courses";

	public static final String SHOP_ACCESSORY = "hyderabad_Shopping_Accessory_Stores";
	public static final String SHOP_CATERS = "hyderabad_Services_Caterers";
	public static final String SHOP_MOBILE = "hyderabad_Shopping_Mobile";
	public static String SHOP_SHOP = "M_Hyderabad_Shopping_Shopping_Centers";

	/**
	 * Differs from DIAGNOSTIC_CENTER only in letter case. String keys in a HashMap are
	 * case-sensitive, so the two are separate entries in getColName and getTitleName.
	 */
	public static final String PATHOLOGY = "hyderabad_DIAGNOSTIC_CENTRES";
	public static final String PHYSICIANS = "hyderabad_Physicians";
	public static final String PANSHOP = "Hyderabad_Pan_Shops";
	/**
	 * Same value as SERVICES_PETS and as the literal "hyderabad_Pets" used in the maps.
	 */
	public static final String PETS = "hyderabad_Pets";

	public static String TRANSIT_STOP_URL = "http://api.cityguide.example/india_transit/hyderabad/getnextstopsinsequenceforroute.php?";
	public static String TRANSIT_STOP_DETAIL = "http://api.cityguide.example/india_transit/hyderabad/getstopdetails_service_direction.php?";
	/**
	 * Unlike the other transit prefixes, this one has no trailing "?" and takes no appended query.
	 */
	public static final String TRANSIT_ALL_URL = "http://api.cityguide.example/india_transit/hyderabad/getallroutes_services.php";
	public static String TRANSIT_NEARBY_URL = "http://api.cityguide.example/india_transit/hyderabad/getstopsnearbylatlon.php?";
	public static String JSONSHOWTIME_URL = "http://api.cityguide.example/BookMyShow/getTheatersShowtime_movie_android.php?";
	/**
	 * Four strings in Java package-name form. No method in this class reads them.
	 */
	public static final String Chennai_App = "com.chennaiway";
	public static final String Mumbai_App = "com.mumbaiway";
	public static final String Delhi_App = "com.delhiway";
	public static final String Bengaluru_App = "com.bangaloreway";

	public static final String ITINERARY = "Itinerary_Content";
	public static final String ITINERARY_DAY = "Itinerary_Day";
	public static final String MORE_INFO_NAMES = "array_of_moreInfo_coulmn_names";
	public static final String MORE_INFO_TITLES = "array_of_titles_for_moreInfo_coulmn";

	/**
	 * Four of these keys match the GEN_ keys exactly. FAV_PHONE, FAV_CITY, FAV_STATE and FAV_ZIP
	 * are lowercase or differently named, while GEN_PHONE is "Phone", GEN_CITY is "City",
	 * GEN_State is "State" and GEN_ZIPCODE is "ZipCode". The two families are not interchangeable
	 * for case-sensitive lookups.
	 */
	public static final String FAV_LAT = "Latitude";
	public static final String FAV_LOG = "Longitude";
	public static final String FAV_ADD = "Address";
	public static final String FAV_PHONE = "phone";
	public static final String FAV_NAME = "Name";
	public static final String FAV_ROWID = "tablerowid";
	public static final String FAV_ZIP = "zip";
	public static final String FAV_CITY = "city";
	public static final String FAV_STATE = "state";
	public static final String FAV_TABLE_NAME = "tableFAV";
	public static final String FAV_SERVICE_CALL_FLAG = "ServiceCallFlag";
	public static final String FAV_PKID = "Id";
	public static final String FAV_SELECTED_TABLENAME = "tableName";

	public static final String[] direction_tile = { "Driving" };
	public static final String[] directions = { "driving", "walking" };

	/**
	 * Mutable static flags. Any code can flip them at run time, and no method in this class reads
	 * them.
	 */
	public static boolean DEBUG_MODE = true;
	public static boolean DEBUG_ERRORS = false;
	/* TABLE COLUMN NAME */
	public static final String PKID = "Id";
	public static final String ADDRESS = "Address";
	public static final String PHONE = "Phone";
	public static final String WEBSITE = "Website";

	public static final String NO_CITYSEARCH_PLACE = "noCitySearchPlace";

	public static final String SUBWAY_MOREINFO = "MoreInfo";
	public static final String SUBWAY_MOREINFO1 = "MoreInfo1";
	public static final String CITY = "City";
	public static final String ZIPCODE = "ZipCode";
	public static final String TABLENAME = "tablename";
	public static final String EMPORIUM = "";

	public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";

	/**
	 * Sixteen field names. Both "distance" and "Distance" are listed because string matching is
	 * case-sensitive, so each spelling is a separate name.
	 */
	public static String[] GENERALTAG = new String[] { "category",
			"table_name", "Area", "Id", "Name", "Hint_Address", "City",
			"State", "ZipCode", "Phone", "Latitude", "Longitude",
			"Neighbourhood", "distance", "Distance", "PriceRange" };

	/**
	 * GENERALBEACH_DETAIL, below, drops Phone and distance from this list and adds Description.
	 */
	public static String[] GENERALBEACH = new String[] { "category", "Id",
			"Name", "Hint_Address", "Area", "City", "Latitude", "Longitude",
			"Phone", "distance" };

	public static String[] GENERALBEACH_DETAIL = new String[] {
			"category", "Id", "Name", "Hint_Address", "Area", "City",
			"Latitude", "Longitude", "Description" };

	/**
	 * EXTRATAG uses the full Address field, while the list-style arrays use Hint_Address.
	 */
	public static String[] EXTRATAG = new String[] { "Id", "Name",
			"Address", "Website", "Phone" };
	public static String[] ZOMTO_EXTRATAG = new String[] { "Name",
			"Address", "Id", "City", "Phone", "Latitude", "Longitude",
			"Timings", "Cost_for_Two", "Bar", "Pure_Vegetarian", "Buffet",
			"Delivery", "Dine_In", "Credit_Cards_Accepted", "rating_editor_food",
			"rating_editor_service", "rating_editor_ambience",
			"rating_editor_overall", "WAP_Menu_Link" };
	/**
	 * The longest tag list here, with 34 names. It includes both Address and Hint_Address, and
	 * both Phone and Phone2.
	 */
	public static String[] EXTRATAG1 = new String[] { "category",
			"table_name", "Id", "Name", "Hint_Address", "Address", "Timings",
			"Category", "Bar", "Pure_Vegetarian", "Delivery", "Dine_In",
			"Credit_Cards_Accepted", "Buffet", "Cost_for_Two",
			"rating_editor_food", "rating_editor_service",
			"rating_editor_ambience", "rating_editor_overall",
			"Neighborhood", "City", "Phone", "Phone2", "Latitude", "Longitude",
			"menu_flag", "review_editor", "review_1", "review_2",
			"WAP_Menu_Link", "Neighbourhood_Map", "Area", "total_likes",
			"isLike" };

	/**
	 * The detail variant of GENERALTAG. It carries Address instead of Hint_Address and drops Area,
	 * State, distance and Distance.
	 */
	public static String[] GENERALTAG_DETAILS = new String[] {
			"category", "table_name", "Address", "Id", "Name", "City",
			"ZipCode", "Phone", "Latitude", "Longitude", "Neighbourhood",
			"PriceRange" };
	/**
	 * Airport tag lists. The list arrays carry Location, Airport and Airport_Code, while the hotel
	 * detail array keeps only six fields.
	 */
	public static String[] GENERALTAGJSON_FORAIRLIST = new String[] {
			"Id", "Name", "Location", "Terminal", "Phone", "Website",
			"Airport", "Airport_Code", "Latitude", "Longitude" };
	public static String[] GENERALTAG_AIRLOCATION = new String[] { "Id",
			"Name", "Location", "City", "State", "ZipCode", "Phone", "Latitude",
			"Longitude", "Airport_Code", "Website", "Inetrnational_Terminal",
			"Domestic_Terminal", "Airport" };
	public static String[] GENERALTAGJSON_FORAIRHOTELLIST = new String[] {
			"Id", "Name", "Location", "Phone", "Website", "Airport",
			"Airport_Code", "category" };
	public static String[] GENERALTAGJSON_FORAIRHOTEL = new String[] {
			"Id", "Name", "Phone", "Website", "Airport", "Airport_Code" };

	public static int GENERAL_LIMIT = 15;

	public static final String WEBVIEW_TITLE = "heading";
	public static final String WEBVIEW_URL = "url";
	public static final String PKID_OF_SELECTED_RECORD = "id_of_selected_record";
	public static final String SECTION_WITHOUT_LANDING_PAGE = "isFromIndexPage";

	public static final String ADDS_ONLY_AT_BOTTOM = "only_bottom_adds";

	public static final String RESERVE_BOOK = "Product_Url";

	public static final String TABLE_WITH_RESERVE_COLUMN = "Munich_Restaurant_Toptable";

	/**
	 * Builds a new HashMap on every call, mapping a category key to five column names. Slot 0 is
	 * always "Hours", and slot 1 is either "Description" or "Category". The keys of the non-final
	 * fields, such as COFFEE or ATM, are read at call time, so reassigning them changes the keys.
	 * HashMap.put replaces on a duplicate key, so when two puts share a key the later one decides
	 * the result. Changing one map without making the same change in getTitleName breaks the index
	 * pairing with the titles.
	 */
	public static HashMap<String, String[]> getColName() {
		HashMap<String, String[]> getColumnName = new HashMap<String, String[]>();

		// A literal key is the same key as any constant with the same text. "hyderabad_Nightlife"
		// equals NIGHTLIFE, and "hyderabad_Museums" equals MUSEUMS.
		getColumnName.put("hyderabad_Nightlife", new String[] { "Hours",
				"Description", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(COFFEE, new String[] { "Hours", "Description",
				"Neighbourhood_Map", "Landmark", "Email" });

		getColumnName.put("hyderabad_Museums", new String[] { "Hours",
				"Description", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put("hyderabad_Park", new String[] { "Hours",
				"Description", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put("M_hyderabad_Recreation_Bowling", new String[] {
				"Hours", "Description", "Neighbourhood_Map", "Landmark",
				"Email" });
		getColumnName.put("W_hyderabad_Entertainment_Venues", new String[] {
				"Hours", "Description", "Neighbourhood_Map", "Landmark",
				"Email" });
		getColumnName.put(AMUSEMENT_PARKS, new String[] { "Hours",
				"Description", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put("hyderabad_Recreation_Swimming_Pools", new String[] {
				"Hours", "Description", "Neighbourhood_Map", "Landmark",
				"Email" });
		getColumnName.put("hyderabad_Libraries", new String[] { "Hours",
				"Description", "Neighbourhood_Map", "Landmark", "Email" });
		// This Description-style entry is replaced further down by the put for SERVICES_PETS,
		// which has the same text. The map ends with "Category" in slot 1 for this key.
		getColumnName.put("hyderabad_Pets", new String[] { "Hours",
				"Description", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put("M_hyderabad_Zoos_N_Aquariums", new String[] {
				"Hours", "Description", "Neighbourhood_Map", "Landmark",
				"Email" });
		// The first entry in this map whose slot 1 is "Category" rather than "Description".
		// getTitleName mirrors that choice.
		getColumnName.put("Hyderabad_Beauty_N_Spa", new String[] { "Hours",
				"Category", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put("hyderabad_Clubs", new String[] { "Hours",
				"Description", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put("hyderabad_Dentists", new String[] { "Hours",
				"Description", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put("hyderabad_Ayurvedic_Medicine_Shops", new String[] {
				"Hours", "Description", "Neighbourhood_Map", "Landmark",
				"Email" });
		getColumnName.put("hyderabad_Diagnostic_Centres", new String[] {
				"Hours", "Description", "Neighbourhood_Map", "Landmark",
				"Email" });
		// HOSPITALS, put later with "Category" in slot 1, has this same text. The later put
		// replaces this entry, so the returned map holds the Category version.
		getColumnName.put("hyderabad_Hospitals", new String[] { "Hours",
				"Description", "Neighbourhood_Map", "Landmark", "Email" });

		// TRAVEL_AGENT is put later with the same text, so this Description-style entry is
		// replaced by the Category-style one.
		getColumnName.put(TRAVEL_AGENTS, new String[] { "Hours", "Description",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(RAILWAY_AGENTS, new String[] { "Hours",
				"Description", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(ATTRACTION, new String[] { "Hours", "Description",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(HOTEL, new String[] { "Hours", "Description",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(ICE, new String[] { "Hours", "Description",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(JUICE, new String[] { "Hours", "Description",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(BAKERIES, new String[] { "Hours", "Description",
				"Neighbourhood_Map", "Landmark", "Email" });
		// SHOP_CATERS is put again further down with an identical array. The second put replaces
		// this one, and the content does not change.
		getColumnName.put(SHOP_CATERS, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_TOYS, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_JEWELLERY, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_SUPER_MARKETS, new String[] { "Hours",
				"Category", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_ELECTRONICS, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_COMPUTER, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_DVD, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_BOOK, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_HOME_APPLIANCE, new String[] { "Hours",
				"Category", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_GIFT_SHOP, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_FASHION, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_COSMETICS, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_SAREE, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_SHOE, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_DEPARTMENTAL, new String[] { "Hours",
				"Category", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(STATIONERY, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_MUSIC, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_SWEET, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_LEATHER, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_CLOTHING, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_SPORTS, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SERVICE_PHOTOGRAPHY, new String[] { "Hours",
				"Category", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SHOP_CATERS, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(LAUNDRY, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SERVICE_AUTOPARTS, new String[] { "Hours",
				"Category", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SERVICE_REALESTATE, new String[] { "Hours",
				"Category", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SERVICE_ARCHITECTS, new String[] { "Hours",
				"Category", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SERVICE_DECORATION, new String[] { "Hours",
				"Category", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SERVICES_PETS, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(TRAVEL_AGENT, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(GROCERY, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(BANK, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(ATM, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(TAXI, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(PETROL_PUMPS, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(FLORIST, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(PANSHOP, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(HOSPITALS, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(PHYSICIANS, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		// PATHOLOGY differs in letter case from the "hyderabad_Diagnostic_Centres" key above, so
		// both entries survive as separate keys.
		getColumnName.put(PATHOLOGY, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(PHARMACY, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(RELIGIOUS_CHURCHES, new String[] { "Hours",
				"Category", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(RELIGIOUS_MOSQUE, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(RELIGIOUS_TEMPLES, new String[] { "Hours",
				"Category", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(KIDS_STORE, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(KIDS_CAMPS, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(KINDERGARTENS, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(MAIL_POST, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(FEDEX, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(SERVICE_COURIER, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(DHL, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(PACKERS_MOVERS, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(HEALTH_CLUB, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(YOGA, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(ART, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(REC_CRICKET_COACHING, new String[] { "Hours",
				"Category", "Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(GOLF, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(TENNIS, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(KARATE, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(BLOODBANK, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(POLICE_STATIONS, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		getColumnName.put(HELPLINE, new String[] { "Hours", "Category",
				"Neighbourhood_Map", "Landmark", "Email" });
		// A second put for SERVICE_REALESTATE with an identical array. It replaces the earlier
		// entry without changing the result.
		getColumnName.put(SERVICE_REALESTATE, new String[] { "Hours",
				"Category", "Neighbourhood_Map", "Landmark", "Email" });
		return getColumnName;
	}

	/**
	 * Builds a fresh map over the same category keys as getColName, holding display titles instead
	 * of column names. The title at each index labels the column at the same index. For example,
	 * for hyderabad_Museums, index 2 pairs column "Neighbourhood_Map" with title "Neighbourhood".
	 * The same duplicate keys occur here, so the last put wins in the same places as in
	 * getColName.
	 */
	public static HashMap<String, String[]> getTitleName() {
		HashMap<String, String[]> getTitle = new HashMap<String, String[]>();

		getTitle.put("hyderabad_Nightlife", new String[] { "Hours",
				"Description", "Neighbourhood", "Landmark", "Email" });

		getTitle.put(COFFEE, new String[] { "Hours", "Description",
				"Neighbourhood", "Landmark", "Email" });

		getTitle.put("hyderabad_Museums", new String[] { "Hours", "Description",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put("hyderabad_Park", new String[] { "Hours", "Description",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put("M_hyderabad_Recreation_Bowling", new String[] { "Hours",
				"Description", "Neighbourhood", "Landmark", "Email" });
		getTitle.put("W_hyderabad_Entertainment_Venues", new String[] {
				"Hours", "Description", "Neighbourhood", "Landmark", "Email" });
		getTitle.put(AMUSEMENT_PARKS, new String[] { "Hours", "Description",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put("hyderabad_Recreation_Swimming_Pools", new String[] {
				"Hours", "Description", "Neighbourhood", "Landmark", "Email" });
		getTitle.put("hyderabad_Libraries", new String[] { "Hours",
				"Description", "Neighbourhood", "Landmark", "Email" });
		getTitle.put("hyderabad_Pets", new String[] { "Hours", "Description",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put("M_hyderabad_Zoos_N_Aquariums", new String[] { "Hours",
				"Description", "Neighbourhood", "Landmark", "Email" });
		getTitle.put(ATTRACTION, new String[] { "Hours", "Description",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(HOTEL, new String[] { "Hours", "Description",
				"Neighbourhood", "Landmark", "Email" });

		// Keeps "Category" at index 1, in step with the column array for this key in getColName.
		getTitle.put("Hyderabad_Beauty_N_Spa", new String[] { "Hours",
				"Category", "Neighbourhood", "Landmark", "Email" });

		getTitle.put("hyderabad_Clubs", new String[] { "Hours", "Description",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(ICE, new String[] { "Hours", "Description",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(JUICE, new String[] { "Hours", "Description",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(BAKERIES, new String[] { "Hours", "Description",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put("hyderabad_Dentists", new String[] { "Hours",
				"Description", "Neighbourhood", "Landmark", "Email" });
		getTitle.put("hyderabad_Ayurvedic_Medicine_Shops", new String[] {
				"Hours", "Description", "Neighbourhood", "Landmark", "Email" });
		getTitle.put("hyderabad_Diagnostic_Centres", new String[] { "Hours",
				"Description", "Neighbourhood", "Landmark", "Email" });
		getTitle.put("hyderabad_Hospitals", new String[] { "Hours",
				"Description", "Neighbourhood", "Landmark", "Email" });
		getTitle.put(TRAVEL_AGENTS, new String[] { "Hours", "Description",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(RAILWAY_AGENTS, new String[] { "Hours", "Description",
				"Neighbourhood", "Landmark", "Email" });

		getTitle.put(SHOP_CATERS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_TOYS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_JEWELLERY, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_SUPER_MARKETS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_ELECTRONICS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_COMPUTER, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_DVD, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_BOOK, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_HOME_APPLIANCE, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_GIFT_SHOP, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_FASHION, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_COSMETICS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_SAREE, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_SHOE, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_DEPARTMENTAL, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(STATIONERY, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_MUSIC, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_SWEET, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_LEATHER, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_CLOTHING, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_SPORTS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SERVICE_PHOTOGRAPHY, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SHOP_CATERS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(LAUNDRY, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SERVICE_AUTOPARTS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SERVICE_REALESTATE, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SERVICE_ARCHITECTS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SERVICE_DECORATION, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SERVICES_PETS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(TRAVEL_AGENT, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(GROCERY, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(BANK, new String[] { "Hours", "Category", "Neighbourhood",
				"Landmark", "Email" });
		getTitle.put(ATM, new String[] { "Hours", "Category", "Neighbourhood",
				"Landmark", "Email" });
		getTitle.put(TAXI, new String[] { "Hours", "Category", "Neighbourhood",
				"Landmark", "Email" });
		getTitle.put(PETROL_PUMPS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(FLORIST, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(PANSHOP, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		// Shares its text with the literal "hyderabad_Hospitals" put earlier. This later put
		// replaces that entry, so the title at index 1 becomes "Category".
		getTitle.put(HOSPITALS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(PHYSICIANS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(PATHOLOGY, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(PHARMACY, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(RELIGIOUS_CHURCHES, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(RELIGIOUS_MOSQUE, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(RELIGIOUS_TEMPLES, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(KIDS_STORE, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(KIDS_CAMPS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(KINDERGARTENS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(MAIL_POST, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(FEDEX, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SERVICE_COURIER, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(DHL, new String[] { "Hours", "Category", "Neighbourhood",
				"Landmark", "Email" });
		getTitle.put(PACKERS_MOVERS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(HEALTH_CLUB, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(YOGA, new String[] { "Hours", "Category", "Neighbourhood",
				"Landmark", "Email" });
		getTitle.put(ART, new String[] { "Hours", "Category", "Neighbourhood",
				"Landmark", "Email" });
		getTitle.put(REC_CRICKET_COACHING, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(GOLF, new String[] { "Hours", "Category", "Neighbourhood",
				"Landmark", "Email" });
		getTitle.put(TENNIS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(KARATE, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(BLOODBANK, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(POLICE_STATIONS, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(HELPLINE, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		getTitle.put(SERVICE_REALESTATE, new String[] { "Hours", "Category",
				"Neighbourhood", "Landmark", "Email" });
		return getTitle;
	}

	/**
	 * Returns a new, empty map on every call. Entries a caller adds to it are not kept between
	 * calls.
	 */
	public static HashMap<String, Integer> getCrime() {
		HashMap<String, Integer> icons = new HashMap<String, Integer>();
		return icons;
	}

	/**
	 * An instance field, so it is created only when a Utils object is constructed. The static
	 * members never touch it.
	 */
	GettingDeviceId device = new GettingDeviceId();

	/**
	 * Empty. Constructing an instance only runs the field initializer above.
	 */
	public Utils() {

	}

	/**
	 * Returns the stored "lat" and "long" preference strings, falling back to default_lat and
	 * default_lag for missing keys. The returned array keeps the same latitude-then-longitude
	 * order.
	 */
	public static String[] gPSArray(SharedPreferences shp) {
		String[] gpsResult = new String[] {
				shp.getString("lat", Utils.default_lat),
				shp.getString("long", Utils.default_lag) };

		if (gpsResult[0] != null && gpsResult[1] != null) {
			// The Double.valueOf calls still parse the values, so a stored string that is not a
			// number throws NumberFormatException here. Otherwise the branch leaves gpsResult as
			// it was read.
			if (Double.valueOf(gpsResult[0]) < Utils.l_lat
					|| Double.valueOf(gpsResult[0]) > Utils.u_lat
					|| Double.valueOf(gpsResult[1]) > Utils.l_lag
					|| Double.valueOf(gpsResult[1]) < Utils.u_lag) {
				// out-of-range coordinates are returned unchanged
			}
		}

		return gpsResult;
	}

	/**
	 * Returns true only when there is an active network that reports itself both available and
	 * connected. The ConnectivityManager query needs the ACCESS_NETWORK_STATE permission.
	 */
	public static boolean isDataConnected(Context ctx) {
		ConnectivityManager conMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The null test comes first, so the later calls run only when the first call returned a
		// network. Each condition queries the active network again.
		if (conMgr.getActiveNetworkInfo() == null
				|| !conMgr.getActiveNetworkInfo().isAvailable()
				|| !conMgr.getActiveNetworkInfo().isConnected()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns true for null, for an empty sequence, and for one made only of whitespace. For
	 * example, "  \t" gives true, while " a " gives false as soon as index 1 is reached.
	 */
	public static boolean isBlank(final CharSequence str) {
		final int strLen;
		// strLen is assigned inside the condition, and the null test short-circuits first.
		// length() is therefore never called on null, and the loop reuses the stored length.
		if (str == null || (strLen = str.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if (Character.isWhitespace(str.charAt(i)) == false) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads the whole stream line by line with the platform default charset and returns the text.
	 * The stream is consumed and closed in every case.
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			// readLine strips each line terminator, and the loop then adds "\n". A "\r\n" ending
			// therefore becomes "\n", and non-empty output always ends with a newline. For
			// example, "a\r\nb" becomes "a\nb\n", and an empty stream gives "".
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A read failure is printed and rethrown unchecked, so callers get a RuntimeException
			// instead of partial text.
			throw new RuntimeException(e);
		} finally {
			// Runs after success or failure. A failure to close is only printed and does not
			// replace the result or the rethrown exception.
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Reads the same "lat" and "long" preferences as gPSArray, but replaces both values with the
	 * defaults when the point lies outside the l_lat..u_lat and l_lag..u_lag box.
	 */
	public static String[] gPSArrayForNYCOnly(SharedPreferences shp) {
		String[] gpsResult = new String[] {
				shp.getString("lat", Utils.default_lat),
				shp.getString("long", Utils.default_lag) };

		if (gpsResult[0] != null && gpsResult[1] != null) {
			// The comparisons are strict, so a point exactly on a bound is kept. As with gPSArray,
			// a non-numeric stored value throws NumberFormatException. For example, lat "19.0" is
			// greater than 18.390614, so both values are reset.
			if (Double.valueOf(gpsResult[0]) < Utils.l_lat
					|| Double.valueOf(gpsResult[0]) > Utils.u_lat
					|| Double.valueOf(gpsResult[1]) < Utils.l_lag
					|| Double.valueOf(gpsResult[1]) > Utils.u_lag) {
				// Both values are replaced together, so the result is never a mix of one stored
				// and one default coordinate. For example, a stored "19.0","78.5" comes back as
				// "17.390614","78.484955".
				gpsResult[0] = Utils.default_lat;
				gpsResult[1] = Utils.default_lag;
			}
		}

		return gpsResult;
	}

	public static final String SHORT_APP_NAME = "PrilaVel";
	public static final String SHORT_CITY_NAME = "Hyderabad";

	/**
	 * The title and label arrays hold identical text but are separate arrays. Each has 22 entries,
	 * in the same order as SHOPPING_URL and SHOPPING_ICON.
	 */
	public static String[] SHOPING_TITLS = { "Shopping Centers",
			"Toy Stores", "Jewellery Shops", "Supermarkets", "Book Stores",
			"Computer Stores", "DVD Stores", "Electronics", "Home Appliances",
			"Gift Shops", "Fashion Stores", "Cosmetics", "Sarees", "Shoes",
			"Departmental Stores", "Stationery", "Music", "Furnitures",
			"Clothing", "Sports Shops", "Leather", "Handicrafts", };

	public static String[] SHOPING_LABELS = { "Shopping Centers",
			"Toy Stores", "Jewellery Shops", "Supermarkets", "Book Stores",
			"Computer Stores", "DVD Stores", "Electronics", "Home Appliances",
			"Gift Shops", "Fashion Stores", "Cosmetics", "Sarees", "Shoes",
			"Departmental Stores", "Stationery", "Music", "Furnitures",
			"Clothing", "Sports Shops", "Leather", "Handicrafts", };

	/**
	 * Category keys, not addresses, aligned by index with the titles. For example, index 3
	 * "Supermarkets" pairs with SHOP_SUPER_MARKETS. SHOP_SHOP and SHOP_SAREE are not final, so
	 * their values are copied when the class initializes. Reassigning them later does not change
	 * this array, and moving the array above their declarations would make it capture null.
	 */
	public static String[] SHOPPING_URL = { SHOP_SHOP, SHOP_TOYS,
			SHOP_JEWELLERY, SHOP_SUPER_MARKETS, SHOP_BOOK, SHOP_COMPUTER,
			SHOP_DVD, SHOP_ELECTRONICS, SHOP_HOME_APPLIANCE, SHOP_GIFT_SHOP,
			SHOP_FASHION, SHOP_COSMETICS, SHOP_SAREE, SHOP_SHOE,
			SHOP_DEPARTMENTAL, STATIONERY, SHOP_MUSIC, SHOP_FURNITURE,
			SHOP_CLOTHING, SHOP_SPORTS, SHOP_LEATHER, SHOP_HANDICRAFT };

	/**
	 * Drawable resource ids in the same 22-slot order. Inserting an entry means inserting at the
	 * same index in the titles, labels, keys and icons.
	 */
	public static int[] SHOPPING_ICON = new int[] { R.drawable.shopping_shopping,
			R.drawable.shopping_toystores, R.drawable.shopping_jewelleries,
			R.drawable.shopping_supermarkets, R.drawable.shopping_bookstores,
			R.drawable.shopping_computerstores, R.drawable.shopping_dvdstores,
			R.drawable.shopping_electronics, R.drawable.shopping_homeappliances,
			R.drawable.shopping_gifs, R.drawable.shopping_fashionstores,
			R.drawable.shopping_cosmetics, R.drawable.shopping_sarees, R.drawable.shopping_shoe,
			R.drawable.shopping_departmentalstores, R.drawable.shopping_stationery,
			R.drawable.shopping_music, R.drawable.shopping_furitures,
			R.drawable.shopping_clothing, R.drawable.shopping_sports_shops,
			R.drawable.shopping_leather, R.drawable.shopping_handicraft};

	/**
	 * Four medical entries. Titles, labels, keys and icons share indexes, so index 3 "Hospitals"
	 * pairs with HOSPITALS and its icon.
	 */
	public static String[] MEDICAL_TITLS = { "Dentists",
			"Ayurvedic Medicines", "Diagnostic Centres", "Hospitals" };
	public static String[] MEDICAL_LABELS = { "Dentists",
			"Ayurvedic Medicines", "Diagnostic Centres", "Hospitals" };
	public static String[] MEDICAL_URL = { DENTISTS,
			AYURVEDIC_MEDICINE, DIAGNOSTIC_CENTER, HOSPITALS };

	public static int[] MEDICAL_ICON = new int[] { R.drawable.dentists,
			R.drawable.ayurvedic_medicine_shops,
			R.drawable.diagnostic_centres, R.drawable.hospitals };

	/**
	 * Four shipping entries, aligned by index with SHIPING_URL and SHIPING_ICON.
	 */
	public static String[] SHIPING_TITLS = { "Post Offices", "FedEx",
			"Courier Services", "Packers and Movers" };

	public static String[] SHIPING_LABELS = { "Post Offices", "FedEx",
			"Courier Services", "Packers and Movers" };

	public static String[] SHIPING_URL = { MAIL_POST, FEDEX,
			SERVICE_COURIER, PACKERS_MOVERS };

	public static int[] SHIPING_ICON = new int[] { R.drawable.shipping_postoffices,
			R.drawable.shipping_fedex, R.drawable.shipping_courier,
			R.drawable.shipping_packersmovers };

	/**
	 * Fourteen icons, in the same order as SERVICE_URL, SERVICE_TITLS and SERVICE_LABELS.
	 */
	public static int[] SERVICE_LANDING_ICON = new int[] {
			R.drawable.photo_studios, R.drawable.caterers, R.drawable.laundries,
			R.drawable.automobiles, R.drawable.hostels,
			R.drawable.architects, R.drawable.interior_decorators,
			R.drawable.pets, R.drawable.banquet_halls,
			R.drawable.auditoriums, R.drawable.construction_companies,
			R.drawable.foreign_exchange, R.drawable.logistic_services,
			R.drawable.ac_services };

	/**
	 * Index 3, titled "Automobiles", uses AUTOMOBILES_PARTS. Index 11 uses FOREING_EXAG rather
	 * than FOREIGNEXCHANGE, whose value ends in _Agents, so the two reach different keys.
	 */
	public static String[] SERVICE_URL = new String[] { SERVICE_PHOTOGRAPHY,
			SHOP_CATERS, LAUNDRY, AUTOMOBILES_PARTS,
			HOSTELS, SERVICE_ARCHITECTS,
			SERVICE_DECORATION, SERVICES_PETS, BANQUETHALL ,
			AUDITORIUMS, CONSTRUC_COMPY,
			FOREING_EXAG, SERVICE_LOGISTIC,
			ACSERVICES };

	/**
	 * Titles and labels for the services screen. Both hold 14 entries in the order of SERVICE_URL.
	 */
	public static String[] SERVICE_TITLS = new String[] {"Photo Studios", "Caterers",
			"Dry Cleaners", "Automobiles", "Hostels",
			"Architects", "Interior Decorators",
			"Pets", "Banquet Halls",
			"Auditoriums", "Construction Companies",
			"Foreign Exchange", "Logistic Services",
			"A/C Services" };

	public static String[] SERVICE_LABELS = {"Photo Studios",
		"Caterers", "Dry Cleaners",
		"Automobiles", "Hostels", "Architects",
		"Interior Decorators", "Pets",
		"Banquet Halls", "Auditoriums",
		"Construction Companies", "Foreign Exchange",
		"Logistic Services", "A/C Services" };

	/* Things To Do start */

	public static int[] THINGS_LANDING_ICONS = new int[] {
			R.drawable.thingstodo_museums, R.drawable.thingstodo_parks,
			R.drawable.thingstodo_bowling, R.drawable.thingstodo_danceclass,
			R.drawable.thingstodo_zoos, R.drawable.thingstodo_amusement,
			R.drawable.thingstodo_swimmingpools, R.drawable.thingstodo_libraries,
			R.drawable.thingstodo_petshops };

	/**
	 * Nine keys, aligned by index with THINGS_LANDING_ICONS, THINGS_TITLS and THINGS_LABELS.
	 * AMUSEMENT_PARKS is not final, so its value is captured when the class initializes.
	 */
	public static String[] THINGS_URL = new String[] { MUSEUMS, PARKS,
			REC_BOWLING, REC_DANCE, ZOOS, AMUSEMENT_PARKS,
			REC_SWIM, LIBRARY, SERVICES_PETS };

	/**
	 * Index 8 is titled "Pet Shops & Aquariums" and pairs with SERVICES_PETS.
	 */
	public static String[] THINGS_TITLS = new String[] { "Museums", "Parks",
			"Bowling", "Dance Classes", "Zoos", "Amusement Parks",
			"Swimming Pools", "Libraries", "Pet Shops & Aquariums" };

	public static String[] THINGS_LABELS = { "Museums", "Parks",
		"Bowling", "Dance Classes", "Zoos", "Amusement Parks",
		"Swimming Pools", "Libraries", "Pet Shops & Aquariums" };

	/* Things To Do end */

	public static String NDTVURL = "http://m.ndtv.com";
	public static String IBNLIVEURL = "http://m.ibnlive.com";
	public static String TOIURL = "http://m.timesofindia.com";
	public static String ONEINDIAURL = "http://news.oneindia.mobi";
	public static String HINDUURL = "http://m.thehindu.com";

	/* the distance in km between two points, by the haversine formula */
	public static double distanceInKm(double lat1, double lon1, double lat2,
			double lon2) {
		// Inputs are in degrees. Only the differences and the two latitudes' cosines are converted
		// to radians.
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		// The haversine term, which lies between 0 and 1. It is 0 for identical points and 1 for
		// antipodal points.
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// 6371 is the Earth's mean radius in kilometres, and 2·atan2 turns the term into the
		// central angle. For example, from (17.390614, 78.484955) to (18.390614, 78.484955), a ≈
		// 7.6152e-5, the angle ≈ 0.0174533 rad, and the result ≈ 111.19 km. Antipodal points give
		// 6371·π ≈ 20015 km.
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
