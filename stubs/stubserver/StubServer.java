/*
 * Stand-in for the app's server (the mobile.do endpoint), run on 127.0.0.1 for the start command
 * and the tests. Each request names an act; the act's handler answers from an in-memory store
 * seeded from the JSON files in stubs/data and changes the store on writes. Answers are JSON
 * objects with "result" "1" on success, or "0" and a "msg" saying why not. Handlers come from the
 * area classes listed in AREAS, each registering its acts.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

	/** The area classes whose acts this server answers; one missing from the build is skipped. */
	static final String[] AREAS = { "StartActs", "HomeActs", "ShopActs", "CartActs", "AccountActs", "SellerActs",
			"TradeActs", "EnterpriseActs", "NewsActs", "ForumActs", "MoreActs", "InfoActs" };

	/** Answers one act: the request's parameters in, the answer's fields out. */
	public interface Act {
		ObjectNode handle(Map<String, String> params) throws ActException;
	}

	/** Ends an act with result "0" and the message. */
	public static class ActException extends Exception {
		public ActException(String message) {
			super(message);
		}
	}

	/** Serves a page (text/html) of the same server, for the acts that the app opens in a WebView. */
	public interface Page {
		String render(Map<String, String> params) throws ActException;
	}

	public static final ObjectMapper JSON = new ObjectMapper();

	public final Store store;
	private final Map<String, Act> acts = new HashMap<String, Act>();
	private final Map<String, Page> pages = new HashMap<String, Page>();
	private HttpServer http;

	public StubServer(File dataDir) throws IOException {
		store = new Store(dataDir);
		for (String area : AREAS) {
			try {
				Class.forName("stubserver." + area).getMethod("register", StubServer.class).invoke(null, this);
			} catch (ClassNotFoundException e) {
				// that area is not part of this build
			} catch (Exception e) {
				throw new IllegalStateException("area " + area, e);
			}
		}
	}

	public void act(String name, Act act) {
		acts.put(name, act);
	}

	public void page(String name, Page page) {
		pages.put(name, page);
	}

	/** Starts on 127.0.0.1; port 0 takes a free one. Returns the mobile.do address. */
	public String start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		return url();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/mobile.do";
	}

	public void stop() {
		http.stop(0);
	}

	public static ObjectNode ok() {
		ObjectNode answer = JSON.createObjectNode();
		answer.put("result", "1");
		answer.put("msg", "");
		return answer;
	}

	/** An ok answer whose "dataList" is the given list. */
	public static ObjectNode list(ArrayNode items) {
		ObjectNode answer = ok();
		answer.set("dataList", items);
		return answer;
	}

	/** Page number "currentPage" (from 1) of items, "rowCountPerPage" (default 10) a page, with "totalPage". */
	public static ObjectNode page(ArrayNode items, Map<String, String> params) {
		int size = number(params.get("rowCountPerPage"), 10);
		int current = number(params.get("currentPage"), 1);
		ArrayNode part = JSON.createArrayNode();
		for (int i = (current - 1) * size; i >= 0 && i < items.size() && i < current * size; i++) {
			part.add(items.get(i));
		}
		ObjectNode answer = list(part);
		answer.put("totalPage", Math.max(1, (items.size() + size - 1) / size));
		return answer;
	}

	/** The items whose field holds the keyword, or all of them when no keyword is given. */
	public static ArrayNode matching(ArrayNode items, String field, String keyword) {
		ArrayNode found = JSON.createArrayNode();
		for (JsonNode item : items) {
			if (keyword == null || item.path(field).asText().contains(keyword)) {
				found.add(item);
			}
		}
		return found;
	}

	public static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return otherwise;
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			decodeForm(query, params);
		}
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		// A field named both in the address and in the body (the act of a posted form) keeps the
		// address's value.
		Map<String, String> fields = new LinkedHashMap<String, String>();
		if (type != null && type.startsWith("multipart/form-data")) {
			Multipart.parse(body, type, fields);
		} else if (body.length > 0) {
			decodeForm(new String(body, "UTF-8"), fields);
		}
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (!params.containsKey(field.getKey())) {
				params.put(field.getKey(), field.getValue());
			}
		}
		String name = params.get("act");
		String contentType = "application/json; charset=UTF-8";
		String text;
		synchronized (store) {
			if (pages.containsKey(name)) {
				contentType = "text/html; charset=UTF-8";
				try {
					text = pages.get(name).render(params);
				} catch (ActException e) {
					text = "<html><body>" + e.getMessage() + "</body></html>";
				}
			} else {
				ObjectNode answer;
				Act act = acts.get(name);
				if (act == null) {
					answer = failure("unknown act: " + name);
				} else {
					try {
						answer = act.handle(params);
					} catch (ActException e) {
						answer = failure(e.getMessage());
					}
				}
				text = JSON.writeValueAsString(answer);
			}
		}
		byte[] out = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(200, out.length);
		OutputStream stream = exchange.getResponseBody();
		stream.write(out);
		stream.close();
	}

	private static ObjectNode failure(String message) {
		ObjectNode answer = JSON.createObjectNode();
		answer.put("result", "0");
		answer.put("msg", message);
		return answer;
	}

	private static void decodeForm(String form, Map<String, String> params) throws IOException {
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			params.put(key, params.containsKey(key) ? params.get(key) + "," + value : value);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Runs the server until the process ends: port from the first argument (default 8686). */
	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer(new File(System.getProperty("stub.data", "stubs/data")));
		System.out.println("server at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8686));
	}
}
