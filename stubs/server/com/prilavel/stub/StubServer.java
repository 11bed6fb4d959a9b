// Stand-in for the app's back-end servers: one HTTP server on 127.0.0.1:80 that computes every answer from a JSON data file.
package com.prilavel.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * The server and what its areas share: data loading, query parsing, paging, distance, JSON and XML writing.
 * Each area ({@link Places}, {@link Movies}, {@link Deals}, {@link Tours}) answers its own paths.
 */
public final class StubServer {

	static final String STARTED = "stub.server.started";
	static final double CENTRE_LAT = 17.390614, CENTRE_LON = 78.484955;
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private static final Map<String, Function<Map<String, String>, String>> ROUTES = new HashMap<>();
	static {
		Places.routes(ROUTES);
		Movies.routes(ROUTES);
		Deals.routes(ROUTES);
		Tours.routes(ROUTES);
	}

	static JsonObject data;
	private static byte[] imagePng;

	private StubServer() {
	}

	/**
	 * Loads the data file (system property stub.data, else stubs/server/data.json) and serves it; once per JVM.
	 * The path named by system property stub.down answers 503, as a server that is down; the one named by
	 * stub.broken answers only the first half of its answer, as a connection cut short.
	 */
	public static void start() {
		synchronized (System.class) {
			if (System.getProperty(STARTED) != null) {
				return;
			}
			String file = System.getProperty("stub.data", "stubs/server/data.json");
			try (Reader in = Files.newBufferedReader(Path.of(file), StandardCharsets.UTF_8)) {
				data = JsonParser.parseReader(in).getAsJsonObject();
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				// one solid poster-sized placeholder for every image the data names
				BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
				Graphics2D fill = image.createGraphics();
				fill.setColor(new Color(0x8c9fb5));
				fill.fillRect(0, 0, 60, 80);
				ImageIO.write(image, "png", png);
				imagePng = png.toByteArray();
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
				server.createContext("/", StubServer::handle);
				server.setExecutor(Executors.newCachedThreadPool(task -> {
					Thread t = new Thread(task, "stub-server");
					t.setDaemon(true);
					return t;
				}));
				// the server's own dispatcher thread takes its daemon flag from the thread that starts it
				Thread starter = new Thread(server::start, "stub-server-start");
				starter.setDaemon(true);
				starter.start();
				starter.join();
			} catch (IOException e) {
				throw new UncheckedIOException("stub server (data " + file + ", port 80): " + e.getMessage(), e);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new IllegalStateException("stub server start interrupted", e);
			}
			System.setProperty(STARTED, "true");
		}
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath(), lower = path.toLowerCase(Locale.ROOT);
			Function<Map<String, String>, String> route = ROUTES.get(path);
			if (path.equals(System.getProperty("stub.down"))) {
				send(ex, 503, "text/plain", "Service unavailable".getBytes(StandardCharsets.UTF_8));
			} else if (lower.endsWith(".jpg") || lower.endsWith(".png")) {
				send(ex, 200, "image/png", imagePng);
			} else if (route == null) {
				send(ex, 404, "text/plain", ("No such service: " + path).getBytes(StandardCharsets.UTF_8));
			} else {
				String answer = route.apply(query(ex.getRequestURI().getRawQuery()));
				answer = path.equals(System.getProperty("stub.broken")) ? answer.substring(0, answer.length() / 2) : answer;
				String type = answer.startsWith("<") ? "text/xml; charset=utf-8" : "application/json; charset=utf-8";
				send(ex, 200, type, answer.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				q.putIfAbsent(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
		return q;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** A parameter, trimmed; "" when absent or the literal "null" a client wrote for a missing value. */
	static String param(Map<String, String> q, String key) {
		String v = q.getOrDefault(key, "").trim();
		return v.equals("null") ? "" : v;
	}

	static double number(Map<String, String> q, String key, double fallback) {
		try {
			return Double.parseDouble(param(q, key));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** Page {@code page} (1-based) of {@code limit} records; past the end, none. */
	static <T> List<T> page(List<T> all, Map<String, String> q, int defaultLimit) {
		long limit = (long) number(q, "limit", defaultLimit), page = (long) number(q, "page", 1);
		long from = (Math.max(1, page) - 1) * (limit > 0 ? limit : defaultLimit);
		long to = Math.min(all.size(), from + (limit > 0 ? limit : defaultLimit));
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList((int) from, (int) to));
	}

	static List<JsonObject> objects(JsonElement array) {
		List<JsonObject> list = new ArrayList<>();
		if (array != null && array.isJsonArray()) {
			for (JsonElement e : array.getAsJsonArray()) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	static List<JsonObject> objects(String key) {
		return objects(data.get(key));
	}

	static List<JsonObject> where(List<JsonObject> list, Predicate<JsonObject> test) {
		List<JsonObject> found = new ArrayList<>();
		list.forEach(o -> {
			if (test.test(o)) {
				found.add(o);
			}
		});
		return found;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
	}

	/** A new object with the given fields of {@code o}, those it has, in that order. */
	static JsonObject pick(JsonObject o, String... keys) {
		JsonObject out = new JsonObject();
		for (String k : keys) {
			if (o.has(k)) {
				out.add(k, o.get(k));
			}
		}
		return out;
	}

	static boolean contains(String text, String word) {
		return text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
	}

	/** Whether a comma-separated list holds the value, ignoring case. */
	static boolean holds(String list, String value) {
		return Arrays.stream(list.split(",")).anyMatch(v -> v.trim().equalsIgnoreCase(value));
	}

	/** Great-circle distance in km. */
	static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	/** {container: {totalRecords: total, item: [...]}}, the wrapper the app's JSON parsers read. */
	static String records(String container, String item, List<JsonObject> items, int total) {
		JsonArray array = new JsonArray();
		items.forEach(array::add);
		JsonObject inner = new JsonObject();
		inner.addProperty("totalRecords", total);
		inner.add(item, array);
		JsonObject root = new JsonObject();
		root.add(container, inner);
		return GSON.toJson(root);
	}

	/** &lt;root&gt;&lt;record&gt;&lt;field&gt;text&lt;/field&gt;...&lt;/record&gt;...&lt;/root&gt;, one child per plain field. */
	static String xml(String root, String record, List<JsonObject> rows) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<").append(root).append(">\n");
		for (JsonObject row : rows) {
			sb.append('<').append(record).append('>');
			for (Map.Entry<String, JsonElement> f : row.entrySet()) {
				if (f.getValue().isJsonPrimitive()) {
					sb.append('<').append(f.getKey()).append('>').append(escape(f.getValue().getAsString()))
							.append("</").append(f.getKey()).append('>');
				}
			}
			sb.append("</").append(record).append(">\n");
		}
		return sb.append("</").append(root).append(">\n").toString();
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
