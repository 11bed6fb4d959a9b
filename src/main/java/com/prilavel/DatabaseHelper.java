/*
 * Wraps the local SQLite database hyderabadv1 at version 1. On first creation it fills the
 * database by running the raw SQL script statement by statement. Callers construct the helper,
 * then call openDataBase before any query or write, because every data method uses myDataBase,
 * which stays null until then. Each query result is turned by rows() into a list of
 * column-name-to-string maps. The methods are grouped by table: place tables (nearest-first paging
 * and name search), favourites, saved locations, my places, trips and the places within trips.
 */
package com.prilavel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The local database hyderabadv1, created on first use from res/raw/hyderabadv1.sql
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "hyderabadv1";
	private static final String FAV_TABLE = "tableFAV";
	private static final String MYPLACES_TABLE = "tableMyPlaces";
	private static final String LOCATION_TABLE = "tableLocation";
	private static final String TRIPS_TABLE = "tableTrips";
	private static final String TRIPPLACES_TABLE = "tableTripPlaces";

	/* the place tables of the local search, with their captions */
	private static final String[] PLACE_TABLES = { Utils.COFFEE, Utils.HOTEL,
			Utils.NIGHTLIFE, Utils.RESTAURANT, Utils.WIFI };
	/**
	 * PLACE_CAPTIONS[i] labels the rows found in PLACE_TABLES[i], so the two arrays must keep the
	 * same order and length.
	 */
	private static final String[] PLACE_CAPTIONS = { "Coffee Shops", "Hotels",
			"Nightlife", "Restaurants", "WiFi" };

	private final Context myContext;
	/**
	 * Null until openDataBase assigns the writable handle.
	 */
	private SQLiteDatabase myDataBase;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The whole script is read into one string and split wherever a semicolon is followed by a
		// newline. A statement ending in ';' with no newline after it stays joined to the next
		// one.
		String script = Utils.convertStreamToString(myContext.getResources()
				.openRawResource(R.raw.hyderabadv1));
		for (String statement : script.split(";\n")) {
			// This skips blank pieces, such as the whitespace after the script's last statement.
			if (statement.trim().length() != 0) {
				db.execSQL(statement);
			}
		}
	}

	/**
	 * Empty, so raising the version passed in the constructor would not change an existing schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void createDataBase() throws IOException {
		// Opening the database runs onCreate the first time the file does not exist. The returned
		// handle is not kept here; openDataBase is what stores it.
		getWritableDatabase();
	}

	public void openDataBase() {
		myDataBase = getWritableDatabase();
	}

	/**
	 * Reads every column of every row with getString, keyed by column name, then closes the
	 * cursor. An empty result gives an empty list.
	 */
	private ArrayList<HashMap<String, String>> rows(Cursor c) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		while (c.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < c.getColumnCount(); i++) {
				map.put(c.getColumnName(i), c.getString(i));
			}
			list.add(map);
		}
		c.close();
		return list;
	}

	private double distance(String lat, String lon, HashMap<String, String> row,
			String latKey, String lonKey) {
		// All four coordinates are parsed from strings. A missing map key (null) or non-numeric
		// text throws from Double.parseDouble.
		return Utils.distanceInKm(Double.parseDouble(lat),
				Double.parseDouble(lon), Double.parseDouble(row.get(latKey)),
				Double.parseDouble(row.get(lonKey)));
	}

	/* ---------------- places ---------------- */

	public ArrayList<HashMap<String, String>> getNewGeneralDetails(
			final String lat, final String lon, String like,
			ArrayList<HashMap<String, String>> current, String table) {
		// Loads the entire table on every call, then sorts it and returns only the next page.
		ArrayList<HashMap<String, String>> all = rows(myDataBase.query(table,
				null, null, null, null, null, null));
		for (HashMap<String, String> row : all) {
			// Formatted to one decimal with the default locale, e.g. 2.36 becomes "2.4 km".
			row.put("distance", String.format("%.1f km",
					distance(lat, lon, row, "Latitude", "Longitude")));
		}
		Collections.sort(all, new Comparator<HashMap<String, String>>() {
			public int compare(HashMap<String, String> a, HashMap<String, String> b) {
				// Distances are recomputed from the coordinates rather than read from the
				// formatted string, which has lost precision and carries a suffix.
				return Double.compare(distance(lat, lon, a, "Latitude", "Longitude"),
						distance(lat, lon, b, "Latitude", "Longitude"));
			}
		});
		// The caller's list size is the offset of the next page. For example, with 20 rows already
		// shown, 45 in the table and a limit of 20, rows 20 to 39 are added; the next call adds 40
		// to 44; after that both bounds clamp to 45 and nothing is added. The same list object is
		// returned.
		int start = current.size();
		current.addAll(all.subList(Math.min(start, all.size()),
				Math.min(start + Utils.GENERAL_LIMIT, all.size())));
		return current;
	}

	public ArrayList<HashMap<String, String>> getNightDetails(String lat,
			String lon, String like, ArrayList<HashMap<String, String>> current) {
		// Shortcuts that run the paged nearest-first query on one fixed table each.
		return getNewGeneralDetails(lat, lon, like, current, Utils.NIGHTLIFE);
	}

	public ArrayList<HashMap<String, String>> getDiningDetails(String lat,
			String lon, String like, ArrayList<HashMap<String, String>> current) {
		return getNewGeneralDetails(lat, lon, like, current, Utils.RESTAURANT);
	}

	public HashMap<String, String> getPlaceById(String table, String id) {
		ArrayList<HashMap<String, String>> list = rows(myDataBase.query(table,
				null, "Id=?", new String[] { id }, null, null, null));
		// Returns the first row whose Id matches, or null when none does.
		return list.isEmpty() ? null : list.get(0);
	}

	/* one list for each place table with names holding the keyword */
	public ArrayList<ArrayList<HashMap<String, String>>> getSearchDetail2(
			String keyword) {
		// Each table is searched with a LIKE pattern, so % or _ typed in the keyword act as
		// wildcards. Matches are ordered by Name, and only the Id and Name columns are read.
		ArrayList<ArrayList<HashMap<String, String>>> result = new ArrayList<ArrayList<HashMap<String, String>>>();
		for (int i = 0; i < PLACE_TABLES.length; i++) {
			ArrayList<HashMap<String, String>> list = rows(myDataBase.query(
					PLACE_TABLES[i], new String[] { "Id", "Name" }, "Name LIKE ?",
					new String[] { "%" + keyword + "%" }, null, null, "Name"));
			for (HashMap<String, String> row : list) {
				// Tables without matches are left out of the result, so a list's index need not
				// equal its table index. Each row therefore carries its own table name and
				// caption.
				row.put("table", PLACE_TABLES[i]);
				row.put("subtitle", PLACE_CAPTIONS[i]);
				// The name and id are copied under lower-case keys alongside the original column
				// names.
				row.put("name", row.get("Name"));
				row.put("pkid", row.get("Id"));
			}
			if (!list.isEmpty()) {
				result.add(list);
			}
		}
		return result;
	}

	/* ---------------- favourites ---------------- */

	public long addFavorite(String name, String address, String lat,
			String lon, String id, String server, String serviceCallFlag,
			String city, String state, String zip, String phone) {
		// Returns the new row id, or -1 when the insert fails.
		return myDataBase.insert(FAV_TABLE, null, placeValues(name, address,
				lat, lon, id, server, serviceCallFlag, city, state, zip, phone));
	}

	/* the favourites, each with its distance in km from (lat, lon) */
	public ArrayList<HashMap<String, String>> getAllFavDetails(String lat,
			String lon, String table) {
		ArrayList<HashMap<String, String>> list = rows(myDataBase.query(table,
				null, null, null, null, null, null));
		for (HashMap<String, String> row : list) {
			// Here the distance is the raw km value as Double text, not the rounded "x.x km" form
			// used for place lists.
			row.put("distance", String.valueOf(distance(lat, lon, row,
					"Latitude", "Longitude")));
		}
		return list;
	}

	public boolean deleteFavoriteRecord(long pkid) {
		// Returns true when at least one favourite row was removed.
		return myDataBase.delete(FAV_TABLE, "favPkid=" + pkid, null) > 0;
	}

	/* ---------------- locations ---------------- */

	public int checkLocation(String lat, String lon) {
		// Matches the exact coordinate strings; longitude lives in the column "lag". Returns the
		// first matching id, or -1 when none matches.
		Cursor c = myDataBase.query(LOCATION_TABLE, new String[] { "id" },
				"lat=? AND lag=?", new String[] { lat, lon }, null, null, null);
		int id = c.moveToFirst() ? c.getInt(0) : -1;
		c.close();
		return id;
	}

	public long addLocation(String city, String state, String lat, String lon) {
		return myDataBase.insert(LOCATION_TABLE, null,
				locationValues(city, state, lat, lon));
	}

	public void updateLocation(long rowid, String city, String state,
			String lat, String lon) {
		myDataBase.update(LOCATION_TABLE, locationValues(city, state, lat, lon),
				"id=" + rowid, null);
	}

	public ArrayList<HashMap<String, String>> getAllLocations() {
		// Ordered newest first by id.
		return rows(myDataBase.query(LOCATION_TABLE, null, null, null, null,
				null, "id DESC"));
	}

	public void deleteLocation(long rowid) {
		myDataBase.delete(LOCATION_TABLE, "id=" + rowid, null);
	}

	private ContentValues locationValues(String city, String state,
			String lat, String lon) {
		ContentValues values = new ContentValues();
		values.put("city", city);
		values.put("state", state);
		values.put("lat", lat);
		values.put("lag", lon);
		return values;
	}

	/* ---------------- my places ---------------- */

	public ArrayList<HashMap<String, String>> getAllSavedMyPlaces(String lat,
			String lon) {
		// Ordered by name. No distance is added to these rows.
		return rows(myDataBase.query(MYPLACES_TABLE, null, null, null, null,
				null, "name"));
	}

	public long saveMyPlace(String name, String lat, String lon, String byMap) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("lat", lat);
		values.put("lag", lon);
		values.put("byMap", byMap);
		return myDataBase.insert(MYPLACES_TABLE, null, values);
	}

	/**
	 * Only the name changes. Returns true when a row with that id exists.
	 */
	public boolean updateMyPlace(long rowid, String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		return myDataBase.update(MYPLACES_TABLE, values, "id=" + rowid, null) > 0;
	}

	public void deleteMyPlace(long rowid) {
		myDataBase.delete(MYPLACES_TABLE, "id=" + rowid, null);
	}

	/* ---------------- trips ---------------- */

	public long addTrip(String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		return myDataBase.insert(TRIPS_TABLE, null, values);
	}

	public ArrayList<HashMap<String, String>> getAllTrips() {
		return rows(myDataBase.query(TRIPS_TABLE, null, null, null, null, null,
				"id"));
	}

	public ArrayList<HashMap<String, String>> getTripPlaces(long trip) {
		// Places come back in the order they were added (tripPlacePkid), filtered by the numeric
		// trip id.
		return rows(myDataBase.query(TRIPPLACES_TABLE, null, "trip_id=" + trip,
				null, null, null, "tripPlacePkid"));
	}

	/* true when the place is already in the trip */
	public boolean checkTrip(String id, long trip, String category) {
		// A place counts as already in the trip only when its Id, the trip id and its server
		// category all match.
		Cursor c = myDataBase.query(TRIPPLACES_TABLE, new String[] { "Id" },
				"Id=? AND trip_id=" + trip + " AND server=?", new String[] { id,
						category }, null, null, null);
		boolean found = c.getCount() > 0;
		c.close();
		return found;
	}

	public long insertIntoTripPlacesTable(String name, String address,
			String lat, String lon, String id, long trip, String server,
			String serviceCallFlag, String city, String state, String zip,
			String phone) {
		ContentValues values = placeValues(name, address, lat, lon, id, server,
				serviceCallFlag, city, state, zip, phone);
		// Same columns as a favourite, plus the owning trip id.
		values.put("trip_id", trip);
		return myDataBase.insert(TRIPPLACES_TABLE, null, values);
	}

	private ContentValues placeValues(String name, String address, String lat,
			String lon, String id, String server, String serviceCallFlag,
			String city, String state, String zip, String phone) {
		ContentValues values = new ContentValues();
		values.put("Name", name);
		values.put("Address", address);
		// These column names are the same keys that getAllFavDetails reads back to compute
		// distances.
		values.put("Latitude", lat);
		values.put("Longitude", lon);
		values.put("Id", id);
		values.put("server", server);
		values.put("serviceCallFlag", serviceCallFlag);
		values.put("city", city);
		values.put("state", state);
		values.put("zip", zip);
		values.put("phone", phone);
		return values;
	}
}
