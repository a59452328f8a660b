/*
 * Stand-in for the IBM MCE server that the app's MCE SDK talks to (registration, attributes,
 * events, locations, inbox). It keeps what it receives, and answers the location and inbox
 * requests from its data files mce-locations.json and mce-inbox.json. A GET on a path that
 * takes attributes or events, or on a channel's admin path, gives back what that path received.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps every registration and every received body only in memory for the life of the handler, so
 * a new handler knows no channels. User and channel ids are random UUIDs, and the app id in a path
 * is never checked. The inbox answer is the same fixed content for every channel. A location sync
 * filters the fixed list only by haversine distance from the posted point, always reports no
 * deleted locations, and stamps lastSynced with the stub's own clock. Timezone, attribute and
 * event posts are stored and acknowledged without being applied to anything.
 */
public final class MceHandler implements HttpHandler {

    private static final Pattern REGISTRATION = Pattern.compile("/3\\.0/registration/gcm/([^/]+)");
    private static final Pattern CHANNEL = Pattern.compile("/3\\.0/apps/[^/]+/users/([^/]+)/channels/([^/]+)/(timezoneId|admin|inbox)");
    private static final Pattern ATTRIBUTES = Pattern.compile("/3\\.0/apps/[^/]+/users/([^/]+)(/channels/([^/]+))?/attributes");
    private static final Pattern EVENTS = Pattern.compile("/3\\.0/apps/[^/]+/events/users/([^/]+)/channels/([^/]+)");
    private static final Pattern LOCATIONS = Pattern.compile("/dla/1\\.0/apps/[^/]+/users/([^/]+)/channels/([^/]+)/locations");
    private static final Pattern LOCATION = Pattern.compile("\\{[^{}]*\\}");

    /** channel id -> user id of each registration */
    private final Map<String, String> channels = new ConcurrentHashMap<>();
    /** path (for a registration: its channel id) -> what it received */
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = StubServer.readBody(exchange);
        Matcher m;
        if ((m = REGISTRATION.matcher(path)).matches() && method.equals("POST")) {
            String userId = UUID.randomUUID().toString();
            String channelId = UUID.randomUUID().toString();
            channels.put(channelId, userId);
            keep(channelId, method, body);
            StubServer.sendJson(exchange, 200, "{\"userId\":\"" + userId + "\",\"channelId\":\"" + channelId + "\"}");
        } else if (m.matches() && method.equals("PUT")) {
            String channelId = field(body, "channelId");
            if (channelId == null || !channels.containsKey(channelId)) {
                StubServer.sendJson(exchange, 400, "{\"message\":\"Unknown channel\"}");
            } else {
                keep(channelId, method, body);
                StubServer.send(exchange, 204, "application/json", new byte[0]);
            }
        } else if ((m = CHANNEL.matcher(path)).matches()) {
            if (!m.group(1).equals(channels.get(m.group(2)))) {
                StubServer.sendJson(exchange, 404, "{\"message\":\"Unknown channel\"}");
            } else if (m.group(3).equals("timezoneId")) {
                keep(m.group(2), method, body);
                StubServer.sendJson(exchange, 202, "{}");
            } else if (m.group(3).equals("admin")) {
                StubServer.sendJson(exchange, 200, "{\"userId\":\"" + m.group(1) + "\",\"channelId\":\"" + m.group(2)
                        + "\",\"received\":" + kept(m.group(2)) + "}");
            } else {
                StubServer.sendJson(exchange, 200, data("mce-inbox.json"));
            }
        } else if ((m = ATTRIBUTES.matcher(path)).matches() || (m = EVENTS.matcher(path)).matches()) {
            String channelId = m.groupCount() == 3 ? m.group(3) : m.group(2);
            if (!channels.containsValue(m.group(1)) || (channelId != null && !m.group(1).equals(channels.get(channelId)))) {
                StubServer.sendJson(exchange, 404, "{\"message\":\"Unknown user or channel\"}");
            } else if (method.equals("GET")) {
                StubServer.sendJson(exchange, 200, kept(path));
            } else {
                keep(path, method, body);
                StubServer.sendJson(exchange, 202, "{}");
            }
        } else if ((m = LOCATIONS.matcher(path)).matches() && method.equals("POST")) {
            if (!m.group(1).equals(channels.get(m.group(2)))) {
                StubServer.sendJson(exchange, 404, "{\"message\":\"Unknown channel\"}");
                return;
            }
            keep(path, method, body);
            StubServer.sendJson(exchange, 200, locationsWithin(body));
        } else {
            StubServer.sendJson(exchange, 404, "{\"message\":\"Not found: " + method + " " + path + "\"}");
        }
    }

    private void keep(String key, String method, String body) {
        received.computeIfAbsent(key, k -> new ArrayList<>())
                .add("{\"method\":\"" + method + "\",\"body\":" + (body.isEmpty() ? "null" : body) + "}");
    }

    private String kept(String key) {
        List<String> list = received.get(key);
        return list == null ? "[]" : "[" + String.join(",", list) + "]";
    }

    /**
     * The locations of the data file within the radius (m) of the position asked about.
     */
    private static String locationsWithin(String request) throws IOException {
        double latitude = Double.parseDouble(field(request, "latitude"));
        double longitude = Double.parseDouble(field(request, "longitude"));
        double radius = Double.parseDouble(field(request, "radius"));
        List<String> found = new ArrayList<>();
        Matcher location = LOCATION.matcher(data("mce-locations.json"));
        while (location.find()) {
            String json = location.group();
            if (distance(latitude, longitude, Double.parseDouble(field(json, "latitude")),
                    Double.parseDouble(field(json, "longitude"))) <= radius) {
                found.add(json);
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date());
        return "{\"locations\":[" + String.join(",", found) + "],\"deletedLocationIds\":[],\"lastSynced\":\"" + now + "\"}";
    }

    /** Metres between two positions (haversine). */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The value of a top-level string or number field of flat JSON, or null. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"([^\"]*)\"|[-0-9.eE+]+)").matcher(json);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
    }

    private static String data(String name) throws IOException {
        try (InputStream in = MceHandler.class.getResourceAsStream(name);
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
