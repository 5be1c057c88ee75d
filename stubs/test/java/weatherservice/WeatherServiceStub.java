/*
 * Stand-in for the weather service, a server that cannot be had here. It answers from a small
 * table of cities that it keeps, on a free port of this machine:
 *   GET /weather?id=   the city's current weather and forecast (Fahrenheit)
 *   GET /nearest?lat=&lon=   the city nearest the position
 *   GET /search?q=&page=   a page of the cities whose name holds q
 * Every request may carry lang, which this stand-in names no cities in but English.
 */
package weatherservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WeatherServiceStub {
	public static final int PAGE_SIZE = 3;

	/** id|name|country|state|zone|lat|lon|type,temp,high,low,pop|then a day each: type,high,low,pop */
	private static final String[] CITIES = {
		"2151849|Shanghai|China|Shanghai|Asia/Shanghai|31.23|121.47|3,68,72,61,20|7,70,62,60|7,66,59,80|1,73,60,0",
		"2151330|Beijing|China|Beijing|Asia/Shanghai|39.90|116.41|1,59,66,48,0|4,61,50,10|5,35,28,70|1,55,41,0",
		"2161838|Guangzhou|China|Guangdong|Asia/Shanghai|23.13|113.26|8,82,88,75,90|7,86,74,70|3,89,76,20|2,90,77,0",
		"2161853|Shenzhen|China|Guangdong|Asia/Shanghai|22.54|114.06|7,79,84,73,60|7,83,74,70|3,85,75,20|1,86,76,0",
		"2459115|New York|United States|New York|America/New_York|40.71|-74.01|4,50,55,44,30|7,52,41,60|1,58,45,0|6,50,40,10",
		"44418|London|United Kingdom|England|Europe/London|51.51|-0.13|6,46,50,41,20|7,48,40,80|4,50,42,30|3,52,43,10",
		"30079|Newcastle|United Kingdom|England|Europe/London|54.97|-1.61|5,33,36,29,60|5,34,27,70|4,39,30,20|3,41,32,10",
		"2295019|New Delhi|India|Delhi|Asia/Kolkata|28.61|77.21|2,86,93,72,0|2,94,73,0|3,91,71,10|1,92,72,0",
		"1105779|Sydney|Australia|New South Wales|Australia/Sydney|-33.87|151.21|1,77,81,68,0|8,79,67,80|3,80,66,20|1,83,69,0",
	};

	private HttpServer server;

	/** Starts on a free port of this machine and returns the address to give the app. */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::answer);
		server.start();
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String body = null;
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/weather")) {
				body = weather(query.get("id"));
			} else if (path.equals("/nearest")) {
				body = city(nearest(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon"))));
			} else if (path.equals("/search")) {
				body = search(query.get("q"), query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1);
			}
		} catch (RuntimeException e) {
			body = null;
		}
		byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String[] find(String id) {
		for (String row : CITIES) {
			if (row.startsWith(id + "|")) {
				return row.split("\\|");
			}
		}
		return null;
	}

	private static String city(String[] row) {
		return String.format("{\"id\":\"%s\",\"name\":\"%s\",\"country\":\"%s\",\"state\":\"%s\",\"zone\":\"%s\"}",
				row[0], row[1], row[2], row[3], row[4]);
	}

	private static String weather(String id) {
		String[] row = find(id);
		if (row == null) {
			return null;
		}
		String[] now = row[7].split(",");
		StringBuilder json = new StringBuilder(String.format(
				"{\"id\":\"%s\",\"current\":{\"type\":%s,\"temp\":%s,\"high\":%s,\"low\":%s,\"pop\":%s},\"forecasts\":[",
				id, now[0], now[1], now[2], now[3], now[4]));
		Calendar day = Calendar.getInstance();
		for (int i = 8; i < row.length; i++) {
			String[] f = row[i].split(",");
			day.add(Calendar.DAY_OF_YEAR, 1);
			json.append(i > 8 ? "," : "").append(String.format(
					"{\"type\":%s,\"high\":%s,\"low\":%s,\"pop\":%s,\"week\":\"%s\"}", f[0], f[1], f[2], f[3],
					day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US)));
		}
		return json.append("]}").toString();
	}

	private static String[] nearest(double lat, double lon) {
		String[] best = null;
		double bestDistance = Double.MAX_VALUE;
		for (String line : CITIES) {
			String[] row = line.split("\\|");
			double dLat = Double.parseDouble(row[5]) - lat;
			double dLon = (Double.parseDouble(row[6]) - lon) * Math.cos(Math.toRadians(lat));
			double distance = dLat * dLat + dLon * dLon;
			if (distance < bestDistance) {
				bestDistance = distance;
				best = row;
			}
		}
		return best;
	}

	private static String search(String q, int page) {
		List<String> found = new ArrayList<String>();
		for (String line : CITIES) {
			String[] row = line.split("\\|");
			if (row[1].toLowerCase(Locale.US).contains(q.toLowerCase(Locale.US))) {
				found.add(city(row));
			}
		}
		int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		List<String> shown = found.subList(Math.min((page - 1) * PAGE_SIZE, found.size()),
				Math.min(page * PAGE_SIZE, found.size()));
		return "{\"page\":" + page + ",\"pages\":" + pages + ",\"cities\":[" + String.join(",", shown) + "]}";
	}
}
