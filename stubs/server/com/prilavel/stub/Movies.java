// Stand-in for the app's back-end servers: the movie listings (BookMyShow): movies, session dates, show times, prices, regions.
package com.prilavel.stub;

import static com.prilavel.stub.StubServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/** A session in the data is a movie on a venue's screen, on days counted from today, so listings never go stale. */
final class Movies {

	private Movies() {
	}

	static void routes(Map<String, Function<Map<String, String>, String>> r) {
		r.put("/BookMyShow/getEventsJSON.php", Movies::events);
		r.put("/BookMyShow/getSessionJSON.php", Movies::sessionDates);
		r.put("/BookMyShow/getTheatersShowtime_movie_android.php", Movies::showTimes);
		r.put("/BookMyShow/getPriceJSON.php", Movies::prices);
		r.put("/BookMyShow/getRegions.php", Movies::regions);
	}

	private static JsonObject venue(JsonObject session) {
		List<JsonObject> v = where(objects("venues"), o -> str(o, "Venue_strCode").equals(str(session, "Venue_strCode")));
		return v.isEmpty() ? new JsonObject() : v.get(0);
	}

	/** The movie's sessions in the region ("" for any region). */
	private static List<JsonObject> sessions(String event, String region) {
		return where(objects("sessions"), s -> str(s, "Event_strCode").equals(event)
				&& (region.isEmpty() || str(venue(s), "region").equalsIgnoreCase(region)));
	}

	private static List<String> strings(JsonObject o, String key) {
		List<String> list = new ArrayList<>();
		o.getAsJsonArray(key).forEach(e -> list.add(e.getAsString()));
		return list;
	}

	/** The movies showing in the region, each with the first venue that shows it there, page by page. */
	private static String events(Map<String, String> q) {
		List<JsonObject> showing = new ArrayList<>();
		for (JsonObject movie : objects("movies")) {
			List<JsonObject> sessions = sessions(str(movie, "Event_strCode"), param(q, "region"));
			if (!sessions.isEmpty()) {
				JsonObject event = movie.deepCopy();
				event.addProperty("Venue_strCode", str(sessions.get(0), "Venue_strCode"));
				event.addProperty("Venue_strName", str(venue(sessions.get(0)), "Venue_strName"));
				showing.add(event);
			}
		}
		return records("Events", "Event", page(showing, q, 15), showing.size());
	}

	/** One session per date (yyyy-MM-dd) on which the movie shows at the venue (at any venue when none is given). */
	private static String sessionDates(Map<String, String> q) {
		String venue = param(q, "Venue_strCode");
		TreeMap<String, JsonObject> byDate = new TreeMap<>();
		for (JsonObject s : sessions(param(q, "Event_strCode"), "")) {
			if (venue.isEmpty() || str(s, "Venue_strCode").equals(venue)) {
				for (JsonElement day : s.getAsJsonArray("days")) {
					JsonObject session = pick(s, "Event_strCode", "Venue_strCode");
					session.addProperty("PGroup_strCode", strings(s, "pgroups").get(0));
					session.addProperty("Session_dtmRealShow", LocalDate.now().plusDays(day.getAsLong()).toString());
					byDate.putIfAbsent(str(session, "Session_dtmRealShow"), session);
				}
			}
		}
		return records("Sessions", "Session", new ArrayList<>(byDate.values()), byDate.size());
	}

	/** Days from today to a date written yyyy-M-d or yyyy-MM-dd (today when empty); null when unreadable. */
	private static Long dayOffset(String date) {
		try {
			String[] p = date.split("-");
			return date.isEmpty() ? 0L : ChronoUnit.DAYS.between(LocalDate.now(),
					LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The screens showing the movie in the region on Event_date: times, and price groups, each joined by "," with a trailing ",". */
	private static String showTimes(Map<String, String> q) {
		Long offset = dayOffset(param(q, "Event_date"));
		List<JsonObject> screens = new ArrayList<>();
		for (JsonObject s : sessions(param(q, "Event_strCode"), param(q, "region"))) {
			boolean onDate = false;
			for (JsonElement day : s.getAsJsonArray("days")) {
				onDate |= offset != null && day.getAsLong() == offset;
			}
			if (onDate) {
				JsonObject screen = new JsonObject();
				screen.addProperty("Venue_strName", str(venue(s), "Venue_strName"));
				screen.addProperty("Screen_strName", str(s, "Screen_strName"));
				screen.addProperty("Session_dtmRealShow", String.join(",", strings(s, "times")) + ",");
				screen.addProperty("PGroup_strCode", String.join(",", strings(s, "pgroups")) + ",");
				screen.addProperty("Venue_strCode", str(s, "Venue_strCode"));
				screens.add(screen);
			}
		}
		return xml("Screens", "Screen", screens);
	}

	/** The price classes of a venue's price group. */
	private static String prices(Map<String, String> q) {
		List<JsonObject> found = where(objects("prices"), p -> str(p, "Venue_strCode").equals(param(q, "Venue_strCode"))
				&& str(p, "PGroup_strCode").equals(param(q, "PGroup_strCode")));
		found.replaceAll(p -> pick(p, "Price_strDescription", "Price_curPrice"));
		return records("Prices", "Price", found, found.size());
	}

	/** The regions whose name holds search (all when not given), page by page. */
	private static String regions(Map<String, String> q) {
		List<JsonObject> found = where(objects("regions"), r -> contains(str(r, "Region_strName"), param(q, "search")));
		found.replaceAll(r -> pick(r, "Region_strName", "Region_strCode"));
		return xml("Regions", "Region", page(found, q, 15));
	}
}
