// Stand-in for the app's back-end servers: the tours service (isango): cities, activities, tours, a tour's details and itinerary.
package com.prilavel.stub;

import static com.prilavel.stub.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/** Cities are a destination's sub-destinations; a tour belongs to one city, one category and one sub-category. */
final class Tours {

	private static final String[] LISTED = { "product_id", "product_name", "short_description", "small_image",
			"from_price", "to_price", "tour_type_name" };

	private Tours() {
	}

	static void routes(Map<String, Function<Map<String, String>, String>> r) {
		r.put("/isango/getcities.php", Tours::cityList);
		r.put("/isango/getactivities_city_and.php", Tours::activities);
		r.put("/isango/getTours.php", Tours::tours);
		r.put("/isango/keyword_search.php", Tours::search);
		r.put("/isango/load_activity.php", Tours::detail);
		r.put("/isango/getiteneries.php", Tours::itinerary);
	}

	private static String cityList(Map<String, String> q) {
		List<JsonObject> destinations = objects("tour_destinations");
		return records("content", "item", destinations, destinations.size());
	}

	/**
	 * The tours in the place the query names: city= a city id (or a destination id, for all its cities), or
	 * destination_id= a destination id; all tours when it names none.
	 */
	private static List<JsonObject> inPlace(Map<String, String> q) {
		String id = param(q, "destination_id").isEmpty() ? param(q, "city") : param(q, "destination_id");
		Set<String> cities = new HashSet<>(Set.of(id));
		for (JsonObject d : where(objects("tour_destinations"), d -> str(d, "destination_id").equals(id))) {
			objects(d.get("sub_destinations")).forEach(c -> cities.add(str(c, "sub_destination_id")));
		}
		return where(objects("tours"), t -> id.isEmpty() || cities.contains(str(t, "city_id")));
	}

	/** The categories, and within each the sub-categories, that have tours in the place; a category without sub-categories comes without its array. */
	private static String activities(Map<String, String> q) {
		List<JsonObject> tours = inPlace(q);
		List<JsonObject> items = objects("tour_categories");
		items.replaceAll(c -> {
			JsonArray subs = new JsonArray();
			where(objects(c.get("sub_category")), s -> tours.stream().anyMatch(t -> str(t, "subcategory_id")
					.equals(str(s, "category_type_id")))).forEach(subs::add);
			JsonObject item = pick(c, "category_id", "category_name");
			if (c.has("sub_category")) {
				item.add("sub_category", subs);
			}
			return item;
		});
		items.removeIf(c -> tours.stream().noneMatch(t -> str(t, "category_id").equals(str(c, "category_id"))));
		return records("content", "item", items, items.size());
	}

	/** The tours in the place, of category_id and subcategory_id when given. */
	private static String tours(Map<String, String> q) {
		String category = param(q, "category_id"), sub = param(q, "subcategory_id");
		List<JsonObject> found = where(inPlace(q), t -> (category.isEmpty() || str(t, "category_id").equals(category))
				&& (sub.isEmpty() || str(t, "subcategory_id").equals(sub)));
		found.replaceAll(t -> pick(t, LISTED));
		return xml("content", "item", found);
	}

	/** The tours whose name holds the keyword. */
	private static String search(Map<String, String> q) {
		String word = param(q, "keyword");
		List<JsonObject> found = where(objects("tours"), t -> !word.isEmpty() && contains(str(t, "product_name"), word));
		found.replaceAll(t -> pick(t, LISTED));
		return xml("content", "item", found);
	}

	private static List<JsonObject> tour(Map<String, String> q) {
		return where(objects("tours"), t -> str(t, "product_id").equals(param(q, "activity")));
	}

	/** The tour's details under the names the app reads; "Name" is its category's name. */
	private static String detail(Map<String, String> q) {
		List<JsonObject> rows = tour(q);
		rows.replaceAll(t -> {
			JsonObject row = new JsonObject();
			where(objects("tour_categories"), c -> str(c, "category_id").equals(str(t, "category_id")))
					.forEach(c -> row.addProperty("Name", str(c, "category_name")));
			row.addProperty("activity_url", str(t, "activity_url"));
			row.addProperty("activity_name", str(t, "product_name"));
			JsonObject rest = pick(t, "small_image", "tour_information", "inclusions", "exclusions", "duration",
					"additional_info", "please_note", "do_dont");
			rest.entrySet().forEach(f -> row.add(f.getKey(), f.getValue()));
			row.addProperty("price_starts_from", str(t, "from_price"));
			row.addProperty("latitude", str(t, "latitude"));
			row.addProperty("longitude", str(t, "longitude"));
			return row;
		});
		return xml("content", "item", rows);
	}

	private static String itinerary(Map<String, String> q) {
		List<JsonObject> rows = tour(q);
		return xml("ActivityItineraries", "ActivityItinerary", rows.isEmpty() ? rows : objects(rows.get(0).get("itinerary")));
	}
}
