/*
 * Stand-in for the feedback form server (com.lorrovia.sdk.ubform): takes the payloads of finished
 * forms at POST /feedback/submit and keeps them.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes a JSON object and answers 200 with the number of payloads kept; anything else gets 400,
 * another method 405, another path 404.
 */
public final class FeedbackHandler implements HttpHandler {

    private static final List<String> RECEIVED = new ArrayList<>();

    /** The payloads received so far, oldest first. */
    public static List<String> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/feedback/submit")) {
            StubServer.sendJson(exchange, 404, "{\"error\":\"not found\"}");
        } else if (!exchange.getRequestMethod().equals("POST")) {
            StubServer.sendJson(exchange, 405, "{\"error\":\"method not allowed\"}");
        } else {
            String body = StubServer.readBody(exchange).trim();
            if (!body.startsWith("{") || !body.endsWith("}")) {
                StubServer.sendJson(exchange, 400, "{\"error\":\"not a JSON object\"}");
                return;
            }
            int count;
            synchronized (RECEIVED) {
                RECEIVED.add(body);
                count = RECEIVED.size();
            }
            StubServer.sendJson(exchange, 200, "{\"received\":" + count + "}");
        }
    }
}
