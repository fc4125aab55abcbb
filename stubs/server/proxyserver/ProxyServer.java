package proxyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the game's proxy server, which is the maker's own and can't be had here: the JDK's
 * HttpServer on 127.0.0.1 at a free port. A POST to /game_agent/queryYYB or to
 * /game_agent/yyb/{channel}/{productCode} is answered with a JSON object holding "ret":0 and every
 * form field it received, for the second path also the channel and product code; anything else
 * gets 404.
 */
public class ProxyServer {
	private static final Pattern PAY = Pattern.compile("/game_agent/yyb/([^/]+)/([^/]+)");
	private final HttpServer server;

	public ProxyServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Matcher pay = PAY.matcher(path);
		byte[] answer = new byte[0];
		int status = 404;
		if ("POST".equals(exchange.getRequestMethod()) && (path.equals("/game_agent/queryYYB") || pay.matches())) {
			try {
				JSONObject json = new JSONObject().put("ret", 0);
				for (String field : body.split("&")) {
					String[] pair = field.split("=", 2);
					if (pair.length == 2) {
						json.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
					}
				}
				if (pay.matches()) {
					json.put("channel", pay.group(1)).put("productCode", pay.group(2));
				}
				answer = json.toString().getBytes(StandardCharsets.UTF_8);
				status = 200;
			} catch (JSONException e) {
				status = 500;
			}
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}
}
