/*
 * Fetches a JSON document by HTTP GET and turns each entry of its top-level "Screens" array into a
 * map. Each map holds the screen name, the venue name from the top-level "Venue" object, the
 * joined show times and the joined rating codes. Maps accumulate in an instance list that is never
 * cleared, so repeated calls on one object append to the earlier results and return the same list.
 * A non-200 status adds nothing, and any exception is rethrown wrapped in a RuntimeException.
 */
package com.prilavel.movies;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserForShowTimes {
	/**
	 * This list is shared across calls. Use a new parser for each fresh result.
	 */
	private ArrayList<HashMap<String, String>> parseList_ = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> map =null;
	StringBuffer sb, pg;
	public ArrayList<HashMap<String, String>> getParsedResult(String url) {
		try {

			HttpClient client = new HttpClient();
			// The connection timeout is 20000 ms, which is 20 seconds.
			client.getParams().setParameter("http.connection.timeout",
					new Integer(20000));
			GetMethod method = new GetMethod();
			method.setURI(new URI(url, false));
			int statusCode = client.executeMethod(method);
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject obj = new JSONObject(method.getResponseBodyAsString());
				JSONObject root_obj = obj.getJSONObject("Venue");
				// "Screens" is read from the root object, alongside "Venue", not from inside it.
				JSONArray screen_array = obj.getJSONArray("Screens");
				for (int j = 0; j<screen_array.length(); j++) {
					
				JSONArray showtime_array = screen_array.getJSONObject(j).getJSONArray("ShowTime");
				
				map = new HashMap<String, String>();
				map.put("screen_name", screen_array.getJSONObject(j).getString("screen_name").toString());
				map.put("Venue_strName", root_obj
						.getString("Venue_strName").toString());
				// The capacity is only a starting size, and the buffers grow as text is appended.
				sb = new StringBuffer(showtime_array.length() + 1);
				pg = new StringBuffer(showtime_array.length() + 1);
				for (int i = 0; i < showtime_array.length(); i++) {
					sb.append(showtime_array.getJSONObject(i).getString("time")
							.toString());
					pg.append(showtime_array.getJSONObject(i).getString("PGroup_strCode")
							.toString());
					// Separators go between entries only, so times "10:00" and "13:00" with codes
					// "U" and "A" give "10:00 | 13:00" and "U,A". A screen with no show times gets
					// empty strings.
					if (i != showtime_array.length() - 1) {
						sb.append(" | ");
						pg.append(",");
					}
				}
				map.put("timings", sb.toString());
				map.put("PGroup_strCode", pg.toString());
				parseList_.add(map);
				}
			}
			// This is reached only when no exception was thrown above.
			method.releaseConnection();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return parseList_;
	}

}
