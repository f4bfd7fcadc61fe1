// Stand-in for the game's servers on 127.0.0.1 (the JDK's HTTP server): the login check, order
// creation and, on any other path, the picture upload. It prints and keeps the last form posted to each path.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class GameServer {
	public final Map<String, Map<String, String>> received = new ConcurrentHashMap<String, Map<String, String>>();
	private final AtomicInteger orders = new AtomicInteger();
	private final HttpServer server;

	public GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = parse(exchange.getRequestHeaders().getFirst("Content-Type"),
				new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1));
		received.put(path, form);
		System.out.println("game server " + path + " " + form);
		String answer;
		if (path.equals("/nbg/bglogin")) {
			answer = has(form, "openid", "token")
					? "{\"code\":\"0\",\"data\":{\"account\":\"" + form.get("openid") + "\"}}" : "{\"code\":\"1001\"}";
		} else if (path.equals("/sg/creareorder")) {
			answer = has(form, "uid", "serverid", "giftid") ? "{\"code\":1,\"orderid\":\"" + form.get("serverid")
					+ "-" + form.get("uid") + "-" + form.get("giftid") + "-" + orders.incrementAndGet() + "\"}" : "{\"code\":-1}";
		} else {
			answer = has(form, "uid", "serverid", "file") ? "{\"code\":0}" : null;
		}
		byte[] bytes = (answer == null ? "{\"code\":-1}" : answer).getBytes(UTF_8);
		exchange.sendResponseHeaders(answer == null ? 400 : 200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private static boolean has(Map<String, String> form, String... names) {
		for (String name : names) {
			if (form.get(name) == null || form.get(name).isEmpty()) {
				return false;
			}
		}
		return true;
	}

	// a urlencoded form, or a multipart one whose file parts are kept as their size
	private static Map<String, String> parse(String type, String body) {
		Map<String, String> form = new TreeMap<String, String>();
		Matcher boundary = Pattern.compile("boundary=(\\S+)").matcher(type == null ? "" : type);
		if (!boundary.find()) {
			for (String pair : body.split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) {
					form.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
				}
			}
			return form;
		}
		for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
			int start = part.indexOf("\r\n\r\n");
			Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=)?").matcher(start < 0 ? "" : part.substring(0, start));
			if (m.find()) {
				String value = part.substring(start + 4, part.length() - 2);
				form.put(m.group(1), m.group(2) != null ? value.length() + " bytes" : new String(value.getBytes(ISO_8859_1), UTF_8));
			}
		}
		return form;
	}
}
