// Stand-in for the app's back-end servers: the deals service (deals nearby and one deal's details).
package com.prilavel.stub;

import static com.prilavel.stub.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** A deal in the data ends a number of days from today ("ends_in_days", below 0 for one that has ended), whatever the date. */
final class Deals {

	private static final DateTimeFormatter END = DateTimeFormatter.ofPattern("yyyy-MM-dd 23:59:59");

	private Deals() {
	}

	static void routes(Map<String, Function<Map<String, String>, String>> r) {
		r.put("/Android/india_deals/getDealsNearby.php", Deals::nearby);
		r.put("/Android/deals/getDealsDetails.php", Deals::details);
		r.put("/Android/india_deals/getDealsDetails.php", Deals::details);
	}

	/** The deals of city_id (all when not given), page by page. */
	private static String nearby(Map<String, String> q) {
		String city = param(q, "city_id");
		List<JsonObject> found = where(objects("deals"), d -> city.isEmpty() || str(d, "city_id").equals(city));
		found.replaceAll(Deals::deal);
		return records("content", "item", page(found, q, 15), found.size());
	}

	private static String details(Map<String, String> q) {
		List<JsonObject> found = where(objects("deals"), d -> str(d, "deal_id").equals(param(q, "deal_id")));
		found.replaceAll(Deals::deal);
		return records("content", "item", found, found.size());
	}

	/** The deal as the app reads it: its plain fields, the end dates, and each section in the service's own shape. */
	private static JsonObject deal(JsonObject d) {
		JsonObject out = new JsonObject();
		d.entrySet().forEach(f -> {
			if (f.getValue().isJsonPrimitive() && !f.getKey().equals("ends_in_days")) {
				out.add(f.getKey(), f.getValue());
			}
		});
		String end = LocalDate.now().plusDays(d.get("ends_in_days").getAsLong()).format(END);
		out.addProperty("deal_validupto", end);
		out.addProperty("deal_endtime", end);
		out.add("deal_finePrint_names", named(d.getAsJsonArray("fine_print"), "deal_finePrint_name"));
		out.add("deal_highlight_names", named(d.getAsJsonArray("highlights"), "deal_highlight_name"));
		out.add("reviews", wrap("review", d.getAsJsonArray("reviews")));
		out.add("outlets", wrap("outlet", d.getAsJsonArray("outlets")));
		JsonArray images = new JsonArray();
		images.add(str(d, "deal_image"));
		out.add("deal_images", wrap("image", named(images, "deal_image")));
		return out;
	}

	/** ["a", ...] as [{key: "a"}, ...]. */
	private static JsonArray named(JsonArray values, String key) {
		JsonArray out = new JsonArray();
		if (values != null) {
			for (JsonElement v : values) {
				JsonObject o = new JsonObject();
				o.add(key, v);
				out.add(o);
			}
		}
		return out;
	}

	private static JsonObject wrap(String key, JsonArray array) {
		JsonObject o = new JsonObject();
		o.add(key, array == null ? new JsonArray() : array);
		return o;
	}
}
