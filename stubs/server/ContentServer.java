// Stand-in for the app's content server, which can't be had: serves the languages reply, the paged
// content replies and the attachment files from stubs/server/content.json on this machine (localhost).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET /languages/{ui}            [{"langsymbol","langtranslation"}...], names in the UI language
 * GET /content/{ui}/{source}[?page=N]  {"links":{"next":url or ""},"data":[items]}, PAGE_SIZE a page
 * GET /items/{id}                one item (the api_url of an item, the link that is shared)
 * GET /files/{name}              a small placeholder file
 * content.json holds one language or one item per line; items carry their pair as "ui"/"source",
 * and "$SERVER" in it stands for this server's address.
 */
public class ContentServer {
	static final int PAGE_SIZE = 5;
	static final String DATA = System.getProperty("content.data", "stubs/server/content.json");
	private static String base;
	private static List<String> lines;

	public static synchronized String start() {
		if (base != null)
			return base;
		base = System.getProperty("content.server", "http://localhost:8089");
		try {
			lines = Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8);
			HttpServer server = HttpServer.create(new InetSocketAddress(URI.create(base).getHost(), URI.create(base).getPort()), 0);
			server.createContext("/", ContentServer::handle);
			server.start();
		} catch (BindException e) {
			// already served, e.g. by an earlier sandbox of this JVM
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return base;
	}

	public static void main(String[] args) {
		System.out.println("Content server stand-in at " + start());
	}

	static String field(String line, String key) {
		Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\": *\"([^\"]*)\"").matcher(line);
		return m.find() ? m.group(1) : null;
	}

	static String entry(String line) {
		line = line.trim().replace("$SERVER", base);
		return line.endsWith(",") ? line.substring(0, line.length() - 1) : line;
	}

	static void handle(HttpExchange ex) throws IOException {
		String[] path = ex.getRequestURI().getPath().split("/");
		String query = ex.getRequestURI().getQuery();
		String body = null, type = "application/json; charset=utf-8";
		if (path.length == 3 && path[1].equals("languages")) {
			List<String> out = new ArrayList<>();
			for (String line : lines)
				if (field(line, "langsymbol") != null)
					out.add("{\"langsymbol\": \"" + field(line, "langsymbol") + "\", \"langtranslation\": \""
							+ (field(line, path[2]) != null ? field(line, path[2]) : field(line, "en")) + "\"}");
			body = "[" + String.join(",\n", out) + "]";
		} else if (path.length == 4 && path[1].equals("content")) {
			List<String> items = new ArrayList<>();
			for (String line : lines)
				if (path[2].equals(field(line, "ui")) && path[3].equals(field(line, "source")))
					items.add(entry(line));
			int page = query != null && query.matches("page=\\d+") ? Integer.parseInt(query.substring(5)) : 1;
			int from = Math.min((page - 1) * PAGE_SIZE, items.size()), to = Math.min(from + PAGE_SIZE, items.size());
			String next = to < items.size() ? base + "/content/" + path[2] + "/" + path[3] + "?page=" + (page + 1) : "";
			body = "{\"links\": {\"next\": \"" + next + "\"}, \"data\": [" + String.join(",\n", items.subList(from, to)) + "]}";
		} else if (path.length == 3 && path[1].equals("items")) {
			for (String line : lines)
				if (field(line, "ui") != null && line.contains("\"id\": " + path[2] + ","))
					body = entry(line);
		} else if (path.length == 3 && path[1].equals("files")) {
			body = "Stand-in file " + path[2];
			type = "application/octet-stream";
		}
		byte[] bytes = (body != null ? body : "{\"message\": \"not found\"}").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
