/*
 * Stand-in for the directory's server, which can't be had here. It answers the app's requests on
 * its four host names (stubs/hosts maps them to 127.0.0.1) over TLS on port 443, with the
 * self-signed certificate in stubs/server.p12, from a data file read on each request: the people
 * (stubs/directory.json) and the app versions it knows. Access tokens are not checked.
 *
 *   java stubs/DirectoryServer.java [data file] [port]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class DirectoryServer {

	/** Search field keys, where each is found in a person, and the reply's count names, in order. */
	static final String[][] FIELDS = { { "name", "name", "namecount" }, { "email", "email", "emailcount" },
			{ "gender", "gender", "gendercount" }, { "plb", "birthaddress", "placecount" },
			{ "graduation_year", "education.to", "yearcount" }, { "degree", "education.degree", "degreecount" },
			{ "dept", "education.department", "deptcount" }, { "peraddress", "permanentaddress", "permanentadcount" },
			{ "presentad", "presentaddress", "presentadcount" }, { "ofaddress", "workaddress", "officeadcount" },
			{ "curorg", "workhistory.company_name", "curorganizationcount" },
			{ "desig", "workhistory.designation", "designationcount" }, { "skills", "skills", "skillscount" },
			{ "bgroup", "bloodgroup", "bgroupcount" }, { "interests", "interests", "interestcount" },
			{ "language", "languages.name", "languagecount" }, { "mentor", "mentor_interests", "mentorinterestcount" },
			{ "mentee", "mentee_interests", "menteeinterestcount" }, { "favcolor", "favorite_color", "favcolorcount" },
			{ "mobnum", "mobilenumber", "mobnumcount" }, { "dob", "birthdate", "dobcount" } };

	static final String INVALID_VERSION = "{\"status\":200,\"message\":\"invalid App version\"}";

	public static void main(String[] args) throws Exception {
		Path data = Paths.get(args.length > 0 ? args[0] : "stubs/directory.json");
		start(data, Paths.get("stubs/server.p12"), args.length > 1 ? Integer.parseInt(args[1]) : 443);
		System.out.println("Stand-in directory server on port " + (args.length > 1 ? args[1] : "443") + ", data " + data);
	}

	public static HttpsServer start(final Path data, Path keystore, int port) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore.toFile())) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange -> {
			try {
				answer(exchange, data);
			} catch (Exception e) {
				send(exchange, 500, "text/plain", ("stand-in failed: " + e).getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		return server;
	}

	@SuppressWarnings("unchecked")
	static void answer(HttpExchange exchange, Path data) throws Exception {
		Map<String, Object> db = (Map<String, Object>) new Json(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).value();
		List<Object> people = (List<Object>) db.get("people");
		Map<String, Object> versions = (Map<String, Object>) db.get("versions");
		String path = exchange.getRequestURI().getPath();

		if (path.startsWith("/uploads/profile-pictures/") && path.endsWith(".png")) {
			Map<String, Object> person = find(people, path.substring(26, path.length() - 4));
			if (person == null || str(person, "profilepicture").isEmpty()) {
				send(exchange, 404, "text/plain", "no picture".getBytes(StandardCharsets.UTF_8));
				return;
			}
			// One plain colour a person
			BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((str(person, "id").hashCode() % 360) / 360f, 0.6f, 0.8f);
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					picture.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(picture, "png", png);
			send(exchange, 200, "image/png", png.toByteArray());
			return;
		}

		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String route = query.getOrDefault("r", "");
		Object version = versions.get(query.getOrDefault("appversion", ""));
		String reply;
		if (route.equals("app/versioncontroll")) {
			reply = version == null ? INVALID_VERSION : Json.write(version);
		} else if (route.equals("app/getuserdata")) {
			reply = version == null ? INVALID_VERSION : userData(find(people, query.getOrDefault("id", "")));
		} else if (route.equals("app/search")) {
			reply = search(people, query.getOrDefault("key", ""), query.getOrDefault("filter", ""));
		} else {
			send(exchange, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	static String userData(Map<String, Object> person) {
		if (person == null) {
			return "{\"status\":404,\"message\":\"no such user\"}";
		}
		Map<String, Object> user = new LinkedHashMap<>(person);
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("user", Arrays.asList(user));
		for (String list : new String[] { "education", "workhistory", "languages" }) {
			reply.put(list, user.remove(list));
		}
		return Json.write(reply);
	}

	/**
	 * The people whose chosen fields contain the key (all fields when the filter names none,
	 * everyone for an empty key), narrowed by the filter's tools. Filter forms: "#f1,f2" fields,
	 * "!#" no field, ";t1,t2" tools, "t1,t2:f1,f2" both, "t1,t2" tools.
	 */
	@SuppressWarnings("unchecked")
	static String search(List<Object> people, String key, String filter) {
		List<String> fields = null, tools = new ArrayList<>();
		if (filter.startsWith("!#")) {
			fields = new ArrayList<>();
		} else if (filter.startsWith("#")) {
			fields = words(filter.substring(1));
		} else if (filter.startsWith(";")) {
			tools = words(filter.substring(1));
		} else if (filter.contains(":")) {
			tools = words(filter.substring(0, filter.indexOf(':')));
			fields = words(filter.substring(filter.indexOf(':') + 1));
		} else {
			tools = words(filter);
		}
		if (fields != null && fields.isEmpty() && !filter.startsWith("!#")) {
			fields = null;
		}
		List<Object> result = new ArrayList<>();
		int[] counts = new int[FIELDS.length];
		for (Object p : people) {
			Map<String, Object> person = (Map<String, Object>) p;
			if (!hasTools(person, tools)) {
				continue;
			}
			boolean found = key.isEmpty();
			boolean[] matched = new boolean[FIELDS.length];
			for (int f = 0; f < FIELDS.length; f++) {
				for (String value : values(person, FIELDS[f][1])) {
					matched[f] |= !value.isEmpty() && value.toLowerCase().contains(key.toLowerCase());
				}
				found |= matched[f] && (fields == null || fields.contains(FIELDS[f][0]));
			}
			if (!found) {
				continue;
			}
			for (int f = 0; f < FIELDS.length; f++) {
				counts[f] += matched[f] ? 1 : 0;
			}
			List<String> work = values(person, "workhistory.designation");
			List<String> org = values(person, "workhistory.company_name");
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("id", str(person, "id"));
			row.put("details", str(person, "name") + "," + (work.isEmpty() ? "null" : work.get(0)) + ","
					+ (org.isEmpty() ? "null" : org.get(0)) + ",");
			row.put("profilepicture", str(person, "profilepicture"));
			result.add(row);
		}
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("status", 200);
		reply.put("result", result.isEmpty() ? "[NO DATA FOUND IN DATABASE]" : result);
		reply.put("totalcount", result.size());
		for (int f = 0; f < FIELDS.length; f++) {
			reply.put(FIELDS[f][2], counts[f]);
		}
		return Json.write(reply);
	}

	/**
	 * A person keeps in when, for each kind of tool named, one of its tools holds.
	 */
	static boolean hasTools(Map<String, Object> person, List<String> tools) {
		Map<String, Boolean> kinds = new HashMap<>();
		for (String tool : tools) {
			String kind, value;
			if (tool.equals("withphoto") || tool.equals("withoutphoto")) {
				kind = "profilepicture";
				value = str(person, kind).isEmpty() ? "withoutphoto" : "withphoto";
			} else if (tool.equals("open_for_proposal") || tool.equals("no_proposal")) {
				kind = "open_for_proposal";
				value = str(person, kind).equalsIgnoreCase("yes") ? "open_for_proposal" : "no_proposal";
			} else if (tool.startsWith("bloodgroup_")) {
				kind = "bloodgroup";
				value = "bloodgroup_" + str(person, kind).replace("+", "pv").replace("-", "nv");
			} else if (tool.equals("male") || tool.equals("female")) {
				kind = "gender";
				value = str(person, kind);
			} else if (tool.equals("married") || tool.equals("unmarried")) {
				kind = "marital_status";
				value = str(person, kind);
			} else if (tool.equals("employed") || tool.equals("unemployed") || tool.equals("never_employed")) {
				kind = "employment_status";
				value = str(person, kind);
			} else {
				continue;
			}
			kinds.put(kind, kinds.getOrDefault(kind, false) || value.equalsIgnoreCase(tool));
		}
		return !kinds.containsValue(false);
	}

	@SuppressWarnings("unchecked")
	static List<String> values(Map<String, Object> person, String where) {
		List<String> values = new ArrayList<>();
		int dot = where.indexOf('.');
		if (dot < 0) {
			values.add(str(person, where));
		} else {
			for (Object record : (List<Object>) person.get(where.substring(0, dot))) {
				values.add(str((Map<String, Object>) record, where.substring(dot + 1)));
			}
		}
		return values;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> find(List<Object> people, String id) {
		for (Object p : people) {
			if (str((Map<String, Object>) p, "id").equals(id)) {
				return (Map<String, Object>) p;
			}
		}
		return null;
	}

	static String str(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value == null ? "" : value.toString();
	}

	static List<String> words(String list) {
		List<String> words = new ArrayList<>();
		for (String word : list.split(",")) {
			if (!word.trim().isEmpty()) {
				words.add(word.trim());
			}
		}
		return words;
	}

	static void send(HttpExchange exchange, int code, String type, byte[] body) throws java.io.IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** A small JSON reader and writer: objects keep their key order. */
	static class Json {
		final String text;
		int at;

		Json(String text) {
			this.text = text;
		}

		Object value() {
			skip();
			char c = text.charAt(at);
			if (c == '{') {
				Map<String, Object> map = new LinkedHashMap<>();
				at++;
				while (skip() != '}') {
					String key = (String) value();
					skip();
					at++; // ':'
					map.put(key, value());
					if (skip() == ',') {
						at++;
					}
				}
				at++;
				return map;
			}
			if (c == '[') {
				List<Object> list = new ArrayList<>();
				at++;
				while (skip() != ']') {
					list.add(value());
					if (skip() == ',') {
						at++;
					}
				}
				at++;
				return list;
			}
			if (c == '"') {
				StringBuilder s = new StringBuilder();
				for (at++; text.charAt(at) != '"'; at++) {
					if (text.charAt(at) == '\\') {
						at++;
						char e = text.charAt(at);
						s.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'u' ? (char) Integer.parseInt(text.substring(at + 1, (at += 4) + 1), 16) : e);
					} else {
						s.append(text.charAt(at));
					}
				}
				at++;
				return s.toString();
			}
			int start = at;
			while (at < text.length() && ",}] \n\r\t".indexOf(text.charAt(at)) < 0) {
				at++;
			}
			String word = text.substring(start, at);
			if (word.equals("true") || word.equals("false")) {
				return Boolean.valueOf(word);
			}
			if (word.equals("null")) {
				return null;
			}
			if (!word.matches("-?[0-9.eE+-]+")) {
				throw new IllegalArgumentException("bad JSON at " + start);
			}
			return word.contains(".") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
		}

		char skip() {
			while (Character.isWhitespace(text.charAt(at))) {
				at++;
			}
			return text.charAt(at);
		}

		@SuppressWarnings("unchecked")
		static String write(Object value) {
			if (value instanceof Map) {
				StringBuilder s = new StringBuilder("{");
				for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
					s.append(s.length() > 1 ? "," : "").append(write(e.getKey())).append(':').append(write(e.getValue()));
				}
				return s.append('}').toString();
			}
			if (value instanceof List) {
				StringBuilder s = new StringBuilder("[");
				for (Object item : (List<Object>) value) {
					s.append(s.length() > 1 ? "," : "").append(write(item));
				}
				return s.append(']').toString();
			}
			if (value instanceof String) {
				StringBuilder s = new StringBuilder("\"");
				for (char c : ((String) value).toCharArray()) {
					s.append(c == '"' || c == '\\' ? "\\" + c : c == '\n' ? "\\n" : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
				}
				return s.append('"').toString();
			}
			return String.valueOf(value);
		}
	}
}
