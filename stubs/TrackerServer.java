/*
 * A stand-in for the project tracker's web API, which can't be had here. It answers the calls
 * that the app makes, computed from a tab-separated data file (see tracker.tsv beside it).
 * The app keeps its URLs: point the JVM's proxy (http.proxyHost=127.0.0.1, http.proxyPort=PORT)
 * at this server, which answers by the request's path, whatever its host.
 *
 *     java stubs/TrackerServer.java PORT DATAFILE
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class TrackerServer {
	private final List<String[]> records = new ArrayList<>();
	// session id to user id
	private final Map<String, String> sessions = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("tracker stand-in listening on 127.0.0.1:" + args[0]);
	}

	public static HttpServer start(int port, Path data) throws IOException {
		TrackerServer tracker = new TrackerServer();
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				tracker.records.add(line.split("\t"));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", tracker::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		String user = sessions.get(query.getOrDefault("sessionId", query.getOrDefault("sessionid", "")));
		String id = query.get("id");
		String json = null;
		switch (path.substring(path.lastIndexOf('/') + 1)) {
		case "userLogin.php":
			json = login(query.get("username"), query.get("password"), base);
			break;
		case "getCountriesByUser.php":
			json = list("Countries", records.stream().filter(r -> r[0].equals("country"))
					.filter(c -> !projects(user, c[1]).isEmpty())
					.map(c -> object("CountryId", c[1], "CountryName", c[2], "CountryFlag", base + "/tracker/flags/" + c[1] + ".png")));
			break;
		case "getProjectsByUserAndCountry.php":
			json = list("Project", projects(user, query.get("countryId")).stream()
					.map(p -> object("Ident", p[1], "Project Name", p[4], "ChartCount", "" + where("chart", 2, p[1]).size())));
			break;
		case "getchartsforproject.php":
			json = list("Charts", charts(user, id).stream()
					.map(c -> object("Ident", c[1], "Name", c[3], "Milestones", "" + where("milestone", 1, c[1]).size(), "ShowMilestone", c[4])));
			break;
		case "getchart.php":
		case "getchart2.php":
			String[] chart = where("chart", 1, id).stream().filter(c -> !charts(user, c[2]).isEmpty()).findFirst().orElse(null);
			if (chart == null) {
				send(exchange, 404, "text/plain", "No such chart".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, "text/html; charset=utf-8", page(chart, "actual".equals(query.get("type"))).getBytes(StandardCharsets.UTF_8));
			}
			return;
		default:
			if (path.endsWith(".png")) {
				send(exchange, 200, "image/png", image(path));
			} else {
				send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			}
			return;
		}
		send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	private String login(String username, String password, String base) {
		for (String[] user : where("user", 2, username)) {
			if (user[3].equals(password)) {
				String session = UUID.randomUUID().toString().replace("-", "");
				sessions.put(session, user[1]);
				return "{\"User\":[" + object("UserId", user[1], "SessionId", session, "ClientLogo", base + "/tracker/logo/" + user[1] + ".png") + "]}";
			}
		}
		return "{\"User\":[\"Invalid Username or Password\"]}";
	}

	/** The records of a kind whose field (1 = the first after the kind) equals the value. */
	private List<String[]> where(String kind, int field, String value) {
		return records.stream().filter(r -> r[0].equals(kind) && r[field].equals(value)).collect(Collectors.toList());
	}

	private List<String[]> projects(String user, String country) {
		return where("project", 2, country).stream().filter(p -> p[3].equals(user)).collect(Collectors.toList());
	}

	/** The project's charts, when the user owns the project. */
	private List<String[]> charts(String user, String project) {
		boolean owned = where("project", 1, project).stream().anyMatch(p -> p[3].equals(user));
		return owned ? where("chart", 2, project) : List.of();
	}

	private String page(String[] chart, boolean actual) {
		StringBuilder html = new StringBuilder("<html><body><h1>" + chart[3] + (actual ? ": actual dates" : ": target dates") + "</h1><table>");
		for (String[] milestone : where("milestone", 1, chart[1])) {
			html.append("<tr><td>").append(milestone[2]).append("</td><td>").append(milestone[actual ? 4 : 3]).append("</td></tr>");
		}
		return html.append("</table></body></html>").toString();
	}

	/** A small PNG of one solid colour, taken from its path. */
	private static byte[] image(String path) throws IOException {
		BufferedImage image = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 32; x++) {
			for (int y = 0; y < 24; y++) {
				image.setRGB(x, y, path.hashCode() & 0xffffff);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private static String list(String key, java.util.stream.Stream<String> rows) {
		String joined = rows.collect(Collectors.joining(","));
		return "{\"" + key + "\":[" + (joined.isEmpty() ? "\"NULL\"" : joined) + "]}";
	}

	private static String object(String... pairs) {
		List<String> fields = new ArrayList<>();
		for (int i = 0; i < pairs.length; i += 2) {
			fields.add(quote(pairs[i]) + ":" + quote(pairs[i + 1]));
		}
		return "{" + String.join(",", fields) + "}";
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
