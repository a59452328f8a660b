/*
 * Stand-in for the mPulse collector server: answers the config request of an API key and keeps
 * the beacon batches posted to the beacon URL that the config gives.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * GET ?key=K: the config (beacon URL, beacon interval in seconds, page parameters).
 * POST /beacons: a batch of beacons, kept. GET /beacons: the batches kept so far, oldest first.
 */
final class MPulseHandler implements HttpHandler {

    private static final String BEACONS = "/beacons";

    private final JsonArray batches = new JsonArray();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        if (BEACONS.equals(path) && "POST".equals(method)) {
            JsonObject batch;
            try {
                batch = JsonParser.parseString(StubServer.readBody(exchange)).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                StubServer.send(exchange, 400, "text/plain", "not a beacon batch".getBytes(StandardCharsets.UTF_8));
                return;
            }
            synchronized (batches) {
                batches.add(batch);
            }
            StubServer.send(exchange, 204, "text/plain", new byte[0]);
        } else if (BEACONS.equals(path) && "GET".equals(method)) {
            synchronized (batches) {
                StubServer.sendJson(exchange, 200, batches.toString());
            }
        } else if ("GET".equals(method) && query != null && query.matches("(.*&)?key=[^&]+(&.*)?")) {
            StubServer.sendJson(exchange, 200,
                    "{\"beaconUrl\":\"" + BEACONS + "\",\"beaconInterval\":60,\"pageParams\":{\"customDimensions\":[]}}");
        } else {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
        }
    }
}
