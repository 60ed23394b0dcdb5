/*
 * Serves every request under /api from one synchronized handler, so the in-memory state changes
 * one request at a time. handle merges the URL query with either the multipart fields, taking the
 * file part as the upload, or a form-encoded body. answer then picks the reply by the action
 * parameter. Uploads get ids 1, 2, 3 in order and keep their bytes for download. Rates raise a
 * level's likes or hates and record each player's vote by level id. A request that throws, an
 * unknown action included, gets a 400 with the exception text.
 */
package gameapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.RequestContext;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the game's web API server, on 127.0.0.1 at the port it is given (0: any free one).
 * It keeps levels in memory and starts empty. GET action=nonce, levels (uuid) and level (id); POST
 * action=vote (a multipart level upload: level, author, file) and rate (id, vote, player).
 */
public final class GameApiServer {
	private final HttpServer server;
	private final List<JSONObject> levels = new ArrayList<JSONObject>();
	private final Map<Long, byte[]> files = new HashMap<Long, byte[]>();
	private final Map<String, JSONObject> votes = new HashMap<String, JSONObject>();
	private int nonce;

	public GameApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api", this::handle);
		server.start();
	}

	/** Usage: GameApiServer [port] */
	public static void main(String[] args) throws IOException {
		System.out.println("Web API stand-in at " + new GameApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			final Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
			byte[] file = null;
			final String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/")) {
				final FileItemIterator items = new FileUpload().getItemIterator(context(exchange, type));
				while (items.hasNext()) {
					final FileItemStream item = items.next();
					final byte[] bytes = item.openStream().readAllBytes();
					if (item.isFormField()) {
						params.put(item.getFieldName(), new String(bytes, StandardCharsets.UTF_8));
					} else {
						file = bytes;
					}
				}
			} else {
				params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			}
			answer(exchange, params, file);
		} catch (Exception e) {
			send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void answer(HttpExchange exchange, Map<String, String> params, byte[] file) throws Exception {
		switch (String.valueOf(params.get("action"))) {
		case "nonce":
			json(exchange, new JSONObject().put("nonce", ++nonce));
			return;
		case "levels":
			final JSONObject player = votes.containsKey(params.get("uuid")) ? votes.get(params.get("uuid")) : new JSONObject();
			json(exchange, new JSONObject().put("levels", new JSONArray(levels)).put("player", new JSONObject().put("votes", player)));
			return;
		case "level":
			final byte[] data = files.get(Long.parseLong(params.get("id")));
			if (data == null) {
				send(exchange, 404, "text/plain", new byte[0]);
			} else {
				send(exchange, 200, "application/binary", data);
			}
			return;
		case "vote":
			if (file == null || params.get("level") == null || params.get("author") == null) {
				throw new IllegalArgumentException("level, author and file are needed");
			}
			final long id = levels.size() + 1;
			levels.add(new JSONObject().put("id", id).put("name", params.get("level")).put("author", params.get("author"))
					.put("date", String.valueOf(System.currentTimeMillis())).put("playCount", 0).put("likes", 0)
					.put("hates", 0).put("isOfficial", false).put("md5sum", DigestUtils.md5Hex(file)));
			files.put(id, file);
			json(exchange, new JSONObject().put("id", id));
			return;
		case "rate":
			final JSONObject level = levels.get(Integer.parseInt(params.get("id")) - 1);
			final boolean good = "1".equals(params.get("vote"));
			level.put(good ? "likes" : "hates", level.getInt(good ? "likes" : "hates") + 1);
			if (!votes.containsKey(params.get("player"))) {
				votes.put(params.get("player"), new JSONObject());
			}
			votes.get(params.get("player")).put(params.get("id"), good);
			json(exchange, new JSONObject().put("id", level.getLong("id")));
			return;
		default:
			throw new IllegalArgumentException("unknown action " + params.get("action"));
		}
	}

	private static Map<String, String> parse(String query) {
		final Map<String, String> params = new HashMap<String, String>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				final String[] parts = pair.split("=", 2);
				params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
						parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	private static RequestContext context(final HttpExchange exchange, final String type) {
		return new RequestContext() {
			public String getCharacterEncoding() {
				return "UTF-8";
			}

			public String getContentType() {
				return type;
			}

			public int getContentLength() {
				return -1;
			}

			public InputStream getInputStream() {
				return exchange.getRequestBody();
			}
		};
	}

	private static void json(HttpExchange exchange, JSONObject body) throws IOException {
		send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
