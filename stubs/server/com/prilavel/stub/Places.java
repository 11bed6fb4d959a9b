// Stand-in for the app's back-end servers: the place listings (prilavel_svc) and the address geocoder.
package com.prilavel.stub;

import static com.prilavel.stub.StubServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/** Places by category, id or name, nearest first; and localities by name for the geocoder. */
final class Places {

	private Places() {
	}

	static void routes(Map<String, Function<Map<String, String>, String>> r) {
		r.put("/prilavel_svc/get_all_item_by_category.php", Places::byCategory);
		r.put("/prilavel_svc/get_item_by_category_id.php", Places::byId);
		r.put("/prilavel_svc/overall_search_service.php", Places::byName);
		r.put("/prilavel_svc/get_item_by_code.php", Places::airport);
		r.put("/MapsService/V1/geocode", Places::geocode);
	}

	/** Every place, flattened from {category: [place...]}, each with its category and the data's place_defaults. */
	static List<JsonObject> all() {
		JsonObject defaults = data.has("place_defaults") ? data.getAsJsonObject("place_defaults") : new JsonObject();
		List<JsonObject> all = new ArrayList<>();
		for (Map.Entry<String, JsonElement> category : data.getAsJsonObject("places").entrySet()) {
			for (JsonObject place : objects(category.getValue())) {
				JsonObject p = new JsonObject();
				p.addProperty("category", category.getKey());
				place.entrySet().forEach(f -> p.add(f.getKey(), f.getValue()));
				defaults.entrySet().forEach(d -> {
					if (!p.has(d.getKey())) {
						p.add(d.getKey(), d.getValue());
					}
				});
				all.add(p);
			}
		}
		return all;
	}

	private static List<JsonObject> inCategory(String category) {
		return where(all(), p -> str(p, "category").equals(category));
	}

	/** km from the query's lat/lon (the city centre when absent); infinity for a place without coordinates. */
	private static double distance(JsonObject p, Map<String, String> q) {
		try {
			return km(number(q, "lat", CENTRE_LAT), number(q, "lon", CENTRE_LON),
					Double.parseDouble(str(p, "Latitude")), Double.parseDouble(str(p, "Longitude")));
		} catch (NumberFormatException e) {
			return Double.POSITIVE_INFINITY;
		}
	}

	/** The places as the {content: {totalRecords, item}} answer, each with its "distance" (e.g. "1.2 km"). */
	private static String answer(List<JsonObject> shown, Map<String, String> q, int total) {
		for (JsonObject p : shown) {
			double d = distance(p, q);
			if (!Double.isInfinite(d)) {
				p.addProperty("distance", String.format(Locale.ROOT, "%.1f km", d));
			}
		}
		return records("content", "item", shown, total);
	}

	/** Places of category_name (of sub_category, or of neighbourhood nh, when given), nearest first, page by page. */
	private static String byCategory(Map<String, String> q) {
		String sub = param(q, "sub_category"), nh = param(q, "nh");
		List<JsonObject> found = where(inCategory(param(q, "category_name")), p ->
				(sub.isEmpty() || holds(str(p, "sub_category"), sub)) && (nh.isEmpty() || holds(str(p, "Neighbourhood"), nh)));
		found.sort(Comparator.comparingDouble(p -> distance(p, q)));
		return answer(page(found, q, 15), q, found.size());
	}

	private static String byId(Map<String, String> q) {
		List<JsonObject> found = where(inCategory(param(q, "category_name")), p -> str(p, "Id").equals(param(q, "id")));
		return answer(found, q, found.size());
	}

	/** Places of any category whose name holds key_word, by name. */
	private static String byName(Map<String, String> q) {
		String word = param(q, "key_word");
		List<JsonObject> found = where(all(), p -> !word.isEmpty() && contains(str(p, "Name"), word));
		found.sort(Comparator.comparing(p -> str(p, "Name").toLowerCase(Locale.ROOT)));
		return answer(page(found, q, Integer.MAX_VALUE), q, found.size());
	}

	/** The airport places of a category, in data order, page by page. */
	private static String airport(Map<String, String> q) {
		List<JsonObject> found = inCategory(param(q, "category"));
		return records("content", "item", page(found, q, 15), found.size());
	}

	private static String geocode(Map<String, String> q) {
		String location = param(q, "location");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject g : where(objects("gazetteer"), g -> !location.isEmpty() && contains(str(g, "name"), location))) {
			rows.add(pick(g, "Latitude", "Longitude", "City", "State"));
		}
		return xml("ResultSet", "Result", rows);
	}
}
