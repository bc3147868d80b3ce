// Stand-in for the bug-report server, which can't be had: a local HTTP server at the
// system property "instabug.server" (default http://localhost:8090). It takes device registrations
// (POST /devices, JSON), issues (POST /issues, multipart; numbered, reply {"id": n}) and artifacts
// (POST /issues/{id}/artifacts, multipart), and keeps what it received in memory for tests.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class BugReportServer {
    /** Device registration bodies (JSON text). */
    public static final List<String> DEVICES = new CopyOnWriteArrayList<>();
    /** Issue form fields, issue n at index n - 1. */
    public static final List<Map<String, String>> ISSUES = new CopyOnWriteArrayList<>();
    /** Artifact parts: "issue" id, part name -> file name, name + ".size" -> byte count. */
    public static final List<Map<String, String>> ARTIFACTS = new CopyOnWriteArrayList<>();
    private static final Pattern NAME = Pattern.compile("(?<!file)name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private static String base;
    private static int errorStatus;
    private static String errorBody;

    /**
     * Starts the server once per class copy. If the port is held (by the copy of an earlier
     * Robolectric sandbox, whose stores tests here can't read) it takes a free port instead; either
     * way "instabug.server" then points at this copy.
     */
    public static synchronized String start() {
        if (base == null) {
            URI uri = URI.create(System.getProperty("instabug.server", "http://localhost:8090"));
            try {
                HttpServer server;
                try {
                    server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
                } catch (BindException e) {
                    server = HttpServer.create(new InetSocketAddress(uri.getHost(), 0), 0);
                }
                server.createContext("/", BugReportServer::handle);
                server.start();
                base = "http://" + uri.getHost() + ":" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("instabug.server", base);
        return base;
    }

    /** The next request gets this status and body as its reply, and is not stored. */
    public static synchronized void failNext(int status, String body) {
        errorStatus = status;
        errorBody = body;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String reply;
        synchronized (BugReportServer.class) {
            if (errorStatus != 0) {
                status = errorStatus;
                reply = errorBody;
                errorStatus = 0;
            } else if (path.equals("/devices")) {
                DEVICES.add(new String(body, UTF_8));
                reply = "{\"registered\": true}";
            } else if (path.equals("/issues")) {
                ISSUES.add(parts(exchange, body));
                reply = "{\"id\": " + ISSUES.size() + "}";
            } else if (path.matches("/issues/\\d+/artifacts")) {
                Map<String, String> artifact = parts(exchange, body);
                artifact.put("issue", path.split("/")[2]);
                ARTIFACTS.add(artifact);
                reply = "{\"saved\": true}";
            } else {
                status = 404;
                reply = "Not found";
            }
        }
        byte[] out = reply.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    // The parts of a multipart body: text parts as name -> text, file parts as name -> file name
    // and name + ".size" -> byte count
    private static Map<String, String> parts(HttpExchange exchange, byte[] body) {
        Map<String, String> fields = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!boundary.find()) {
            return fields;
        }
        for (String part : new String(body, ISO_8859_1).split("--" + Pattern.quote(boundary.group(1)))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(start < 0 ? "" : part.substring(0, start));
            if (!name.find()) {
                continue;
            }
            String content = part.substring(start + 4, Math.max(start + 4, part.length() - 2));
            Matcher file = FILE.matcher(part.substring(0, start));
            if (file.find()) {
                fields.put(name.group(1), file.group(1));
                fields.put(name.group(1) + ".size", String.valueOf(content.length()));
            } else {
                fields.put(name.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
            }
        }
        return fields;
    }
}
