/*
 * start reads the rows of cities.tsv from the classpath, or else from the copy under the working
 * directory, skipping blank and # lines, and hands them to one handler that serves every path.
 * Only one server runs at a time, because start stops the previous one first. handle decodes the
 * query, picks a reply by path, answers 404 when that reply is null, and answers 400 when a
 * RuntimeException occurs, such as a missing or malformed number or a short row. Every reply is
 * UTF-8 JSON.
 */
package com.evrotia.weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * A stand-in for the weather and city server (not to be had): a small local HTTP server that
 * answers the app's requests from cities.tsv with JSON: /weather?cityId= (current weather and a
 * three-day forecast), /locate?lat=&lng= (the nearest city), /search?q=&page= (ten cities a page),
 * /popular (the popular cities) and /browse?country=&province= (countries, provinces, cities).
 * The app reaches it at the address in the string resource weather_server_url.
 * Run alone: java com.evrotia.weatherserver.WeatherServer [port].
 */
public final class WeatherServer implements HttpHandler {

	private static HttpServer server;

	private final List<String[]> cities = new ArrayList<String[]>();

	// columns of cities.tsv
	private static final int ID = 0, NAME = 1, PROVINCE = 2, COUNTRY = 3, ZONE = 4, LAT = 5, LNG = 6,
			TEMP = 7, HIGH = 8, LOW = 9, TYPE = 10, TEXT = 11, HUMIDITY = 12, POPULAR = 13;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
	}

	public static synchronized void start(int port) throws IOException {
		stop();
		InputStream in = WeatherServer.class.getResourceAsStream("cities.tsv");
		if (in == null) {
			in = new FileInputStream(new File(System.getProperty("user.dir"), "stubs/com/evrotia/weatherserver/cities.tsv"));
		}
		WeatherServer handler = new WeatherServer();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		for (String line; (line = reader.readLine()) != null;) {
			if (line.length() > 0 && !line.startsWith("#")) {
				handler.cities.add(line.split("\t"));
			}
		}
		reader.close();
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", handler);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		String body;
		try {
			if ("/weather".equals(path)) {
				String[] city = find(q.get("cityId"));
				body = city == null ? null : weather(city);
			} else if ("/locate".equals(path)) {
				body = city(nearest(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng"))));
			} else if ("/search".equals(path)) {
				body = search(q.get("q") == null ? "" : q.get("q"), q.get("page") == null ? 1 : Integer.parseInt(q.get("page")));
			} else if ("/popular".equals(path)) {
				List<String[]> list = new ArrayList<String[]>();
				for (String[] c : cities) {
					if ("1".equals(c[POPULAR])) list.add(c);
				}
				body = "{\"cities\":" + cityArray(list) + "}";
			} else if ("/browse".equals(path)) {
				body = browse(q.get("country"), q.get("province"));
			} else {
				body = null;
			}
			if (body == null) {
				status = 404;
				body = "{\"error\":\"not found\"}";
			}
		} catch (RuntimeException e) {
			status = 400;
			body = "{\"error\":\"bad request\"}";
		}
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String[] find(String id) {
		for (String[] c : cities) {
			if (c[ID].equals(id)) return c;
		}
		return null;
	}

	private String[] nearest(double lat, double lng) {
		String[] best = null;
		double bestDistance = Double.MAX_VALUE;
		for (String[] c : cities) {
			double dLat = Double.parseDouble(c[LAT]) - lat;
			double dLng = (Double.parseDouble(c[LNG]) - lng) * Math.cos(Math.toRadians(lat));
			double distance = dLat * dLat + dLng * dLng;
			if (distance < bestDistance) {
				bestDistance = distance;
				best = c;
			}
		}
		return best;
	}

	/** The city's current weather and a three-day forecast that goes on from today's. */
	private String weather(String[] c) {
		long now = System.currentTimeMillis();
		StringBuilder daily = new StringBuilder("[");
		for (int i = 1; i <= 3; i++) {
			daily.append(i > 1 ? "," : "").append("{\"date\":").append(quote(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now + i * 86400000L))))
					.append(",\"weatherText\":").append(quote(c[TEXT])).append(",\"type\":").append(c[TYPE])
					.append(",\"high\":").append(Integer.parseInt(c[HIGH]) + i - 2).append(",\"low\":").append(Integer.parseInt(c[LOW]) + i - 2).append("}");
		}
		return "{\"cityId\":" + quote(c[ID]) + ",\"cityName\":" + quote(c[NAME]) + ",\"updateTime\":"
				+ quote(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now))) + ",\"current\":{\"weatherText\":"
				+ quote(c[TEXT]) + ",\"type\":" + c[TYPE] + ",\"temperature\":" + c[TEMP] + ",\"high\":" + c[HIGH]
				+ ",\"low\":" + c[LOW] + ",\"humidity\":" + c[HUMIDITY] + "},\"daily\":" + daily + "]}";
	}

	private String search(String text, int page) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] c : cities) {
			if (c[NAME].toLowerCase().contains(text.toLowerCase())) found.add(c);
		}
		int pages = Math.max(1, (found.size() + 9) / 10);
		List<String[]> shown = found.subList(Math.min(found.size(), (page - 1) * 10), Math.min(found.size(), page * 10));
		return "{\"page\":" + page + ",\"pages\":" + pages + ",\"cities\":" + cityArray(shown) + "}";
	}

	private String browse(String country, String province) {
		TreeSet<String> names = new TreeSet<String>();
		List<String[]> list = new ArrayList<String[]>();
		for (String[] c : cities) {
			if (country == null) {
				names.add(c[COUNTRY]);
			} else if (c[COUNTRY].equals(country)) {
				if (province == null) names.add(c[PROVINCE]);
				else if (c[PROVINCE].equals(province)) list.add(c);
			}
		}
		if (province != null) {
			return "{\"cities\":" + cityArray(list) + "}";
		}
		StringBuilder children = new StringBuilder("[");
		for (String name : names) {
			children.append(children.length() > 1 ? "," : "").append(quote(name));
		}
		return "{\"children\":" + children + "]}";
	}

	private static String city(String[] c) {
		return "{\"cityId\":" + quote(c[ID]) + ",\"cityName\":" + quote(c[NAME]) + ",\"province\":" + quote(c[PROVINCE])
				+ ",\"country\":" + quote(c[COUNTRY]) + ",\"timezone\":" + quote(c[ZONE]) + "}";
	}

	private static String cityArray(List<String[]> list) {
		StringBuilder out = new StringBuilder("[");
		for (String[] c : list) {
			out.append(out.length() > 1 ? "," : "").append(city(c));
		}
		return out.append("]").toString();
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
