/*
 * Stand-in for the servers the app and its SDKs talk to (the app's backend, the live chat, the MCE
 * server, the mPulse collector, the feedback form server, the coverage tiles): one small HTTP server
 * program on the loopback interface, one free port per service.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts every service on a free loopback port and points the app's settings (system properties,
 * each with the code's own URL as its default) at them.
 * Alone: {@code java -cp target/classes stubserver.StubServer} prints each setting with its URL.
 */
public final class StubServer {

    private final List<HttpServer> servers = new ArrayList<>();
    private final Map<String, String> urls = new LinkedHashMap<>();
    private final Map<String, HttpHandler> handlers = new LinkedHashMap<>();

    /** Each service: the setting that holds its base URL, and its handler. */
    private static Map<String, HttpHandler> services() {
        Map<String, HttpHandler> services = new LinkedHashMap<>();
        services.put("mpulse.serverUrl", new MPulseHandler());
        services.put("ubform.submitUrl", new FeedbackHandler());
        services.put("ixvoza.baseUrl", new BackendHandler());
        services.put("ixvoza.webBaseUrl", services.get("ixvoza.baseUrl"));
        services.put("ixvoza.liveChatBaseUrl", new LiveChatHandler());
        services.put("ixvoza.coverageTileUrl", new TileHandler());
        services.put("mce.baseUrl", new MceHandler());
        return services;
    }

    public static StubServer start() throws IOException {
        StubServer stub = new StubServer();
        for (Map.Entry<String, HttpHandler> service : services().entrySet()) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", service.getValue());
            server.start();
            stub.servers.add(server);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            stub.urls.put(service.getKey(), url);
            stub.handlers.put(service.getKey(), service.getValue());
            System.setProperty(service.getKey(), url);
        }
        return stub;
    }

    /** The base URL of the service behind a setting. */
    public String url(String setting) {
        return urls.get(setting);
    }

    /** The handler of the service behind a setting (a test reads the backend's outbox through it). */
    public HttpHandler handler(String setting) {
        return handlers.get(setting);
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start();
        for (Map.Entry<String, String> url : stub.urls.entrySet()) {
            System.out.println("-D" + url.getKey() + "=" + url.getValue());
        }
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The pairs of a form-encoded text ("a=1&b=2", as in a query or a form body), decoded. */
    public static Map<String, String> query(String encoded) {
        Map<String, String> pairs = new LinkedHashMap<>();
        try {
            for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
                int equals = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    pairs.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                            equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return pairs;
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
