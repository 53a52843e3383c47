package stub.server;

import com.dallelin.consumer.utils.SignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A small working replacement of the app's server, which can't be had: plain HTTP on
 * 127.0.0.1, its state in memory (see {@link Store}), seeded from the data folder
 * ("stubs/server/data", or the system property "sswine.data"). Lists answer
 * {"result":[...]}, actions {"response":{"code":..,"msg":..,"extra":..}}; signed requests go to
 * "router/rest" with their method in "method" and are refused when the signature is wrong.
 * The session cookie SID, set at login, names the user. It also serves the place search, the
 * images (one placeholder PNG), the app's download, and, for tests and tries only, the last
 * SMS or captcha code at "debug/code?mobile=..." ("captcha" for the captcha).
 */
public final class StubServer implements HttpHandler {
	private final HttpServer http;
	private final File data = new File(System.getProperty("sswine.data", "stubs/server/data"));
	/** The one image served for every picture. */
	private final byte[] placeholder;
	private Store store;
	private final Map<String, Map<String, String>> lastRequests = new HashMap<String, Map<String, String>>();

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this);
		placeholder = Files.readAllBytes(new File(data, "placeholder.png").toPath());
		reset();
		http.start();
	}

	/** Starts the server on the port, 0 for a free one. */
	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/** Back to the seed data; every session is dropped. */
	public synchronized void reset() {
		try {
			store = new Store(url(), data);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		lastRequests.clear();
	}

	/** The fields of the last request to the route (a path, or a signed method), for tests. */
	public synchronized Map<String, String> lastRequest(String route) {
		return lastRequests.get(route);
	}

	/** A field of a user's row, e.g. "push" (the push flags that users/push/set keeps), for tests. */
	public synchronized String userField(String userId, String key) {
		return store.userField(userId, key);
	}

	/** The last SMS code sent to the phone, or the captcha's answer for "captcha"; null if none. */
	public synchronized String debugCode(String mobile) {
		return store.codes.get(mobile);
	}

	/** For tests: one of the app.tsv values (e.g. "buildnum", "version") until the next reset. */
	public synchronized void setAppValue(String key, String value) {
		store.app.put(key, value);
	}

	/** Ships the open order with that number, as its shop would (status 0 → 1), for tests. */
	public synchronized boolean ship(String orderCode) {
		return store.ship(orderCode);
	}

	public static void main(String[] args) {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.url());
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			if (path.startsWith("img/")) {
				send(exchange, 200, "image/png", placeholder);
				return;
			} else if (path.startsWith("download/")) {
				send(exchange, 200, "application/vnd.android.package-archive",
						"stand-in package".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Store.Req r = new Store.Req();
			parse(exchange.getRequestURI().getRawQuery(), r);
			parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r);
			Object reply;
			synchronized (this) {
				r.user = store.user(cookie(exchange.getRequestHeaders().getFirst("Cookie")));
				String route = path;
				if (path.equals(Routes.ROUTER)) {
					route = signed(r) ? r.get("method") : "";
				}
				Map<String, String> fields = new LinkedHashMap<String, String>();
				for (String[] f : r.fields) {
					fields.put(f[0], f[1]);
				}
				if (!route.isEmpty()) {
					lastRequests.put(route, fields);
				}
				if (path.equals(Routes.DEBUG_CODE)) {
					String code = store.codes.get(r.get("mobile"));
					send(exchange, code == null ? 404 : 200, "text/plain; charset=UTF-8",
							(code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
					return;
				}
				reply = path.equals(Routes.ROUTER) && route.isEmpty() ? Json.map("msg", "签名错误")
						: path.equals(Routes.PLACE_SEARCH) ? store.places(r) : store.handle(route, r);
			}
			if (r.session != null) {
				exchange.getResponseHeaders().add("Set-Cookie", "SID=" + r.session + "; Path=/");
			}
			if (reply == null) {
				send(exchange, 404, "text/plain; charset=UTF-8", "no such route".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, "application/json; charset=UTF-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Checks the "sign" field against the other fields, as the app's SignUtils makes it. */
	private static boolean signed(Store.Req r) {
		TreeMap<String, String> fields = new TreeMap<String, String>();
		for (String[] f : r.fields) {
			if (!f[0].equals("sign")) {
				fields.put(f[0], f[1]);
			}
		}
		return !r.get("method").isEmpty() && r.get("sign").equals(SignUtils.sign(fields, Routes.SECRET));
	}

	/** Adds the form's fields; a name without "=" has the value "". */
	private static void parse(String form, Store.Req r) throws IOException {
		if (form == null) {
			return;
		}
		for (String pair : form.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				r.fields.add(new String[] { URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8") });
			}
		}
	}

	private static String cookie(String header) {
		if (header != null) {
			for (String part : header.split(";")) {
				if (part.trim().startsWith("SID=")) {
					return part.trim().substring(4);
				}
			}
		}
		return null;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
