/*
 * Stand-in for the live chat service (setting "ixvoza.liveChatBaseUrl"; its client is
 * components/network/api/ApiService with components/chat): base URI look-up, engagement session,
 * available slots, chat requests (answered with the Location of the new chat), info, events (read
 * from a "next" link, and sent), typing, transcript and exit survey. The agent's lines and the
 * survey come from livechat.json beside this file (the agent ends the chat on its "agentEndsOn" word);
 * what the visitor sends is kept per chat.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LiveChatHandler implements HttpHandler {

    private static final Pattern BASE_URI = Pattern.compile("/api/account/([^/]*)/service/([^/]+)/baseURI\\.json");
    private static final Pattern ENGAGEMENT = Pattern.compile("/api/account/[^/]*/app/engagement/visitors.*");
    private static final Pattern SLOTS = Pattern.compile("/api/account/[^/]*/chat/availableSlots");
    private static final Pattern REQUEST = Pattern.compile("/api/account/([^/]*)/chat/request");
    private static final Pattern CHAT = Pattern.compile("(/api/account/[^/]*/chat/([^/]+))/([^/]+)");

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final Map<String, Chat> chats = new HashMap<>();
    private int nextId = 1;
    private Chat latest;

    public LiveChatHandler() {
        data = JsonParser.parseReader(new InputStreamReader(
                LiveChatHandler.class.getResourceAsStream("livechat.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String method = override != null ? override : exchange.getRequestMethod();
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String body = StubServer.readBody(exchange);
        Matcher match;
        if ((match = BASE_URI.matcher(path)).matches()) {
            JsonObject account = new JsonObject();
            account.addProperty("service", match.group(2));
            account.addProperty("account", match.group(1));
            account.addProperty("baseURI", exchange.getRequestHeaders().getFirst("Host"));
            StubServer.sendJson(exchange, 200, gson.toJson(account));
        } else if (method.equals("POST") && ENGAGEMENT.matcher(path).matches()) {
            JsonObject session = new JsonObject();
            session.addProperty("sessionId", "S" + nextId++);
            session.addProperty("visitorId", "V" + nextId++);
            session.addProperty("status", data.get("available").getAsBoolean() ? "Available" : "NotAvailable");
            session.addProperty("pageId", "P" + nextId++);
            session.add("engagementDetails", data.get("engagement"));
            StubServer.sendJson(exchange, 200, gson.toJson(session));
        } else if (SLOTS.matcher(path).matches()) {
            StubServer.sendJson(exchange, 200, "{\"availableSlots\": " + data.get("availableSlots") + "}");
        } else if (method.equals("POST") && (match = REQUEST.matcher(path)).matches()) {
            Chat chat = new Chat(String.valueOf(nextId++));
            chat.sent.put("request", body);
            chat.add("state", null, null, "waiting");
            chat.add("state", null, null, "chatting");
            chat.add("line", "agent", data.get("greeting").getAsString(), null);
            chats.put(chat.id, chat);
            latest = chat;
            exchange.getResponseHeaders().set("Location", host + "/api/account/" + match.group(1) + "/chat/" + chat.id);
            StubServer.send(exchange, 201, "application/json", new byte[0]);
        } else if ((match = CHAT.matcher(path)).matches() && chats.containsKey(match.group(2))) {
            answer(exchange, method, chats.get(match.group(2)), host + match.group(1), match.group(3), body);
        } else {
            StubServer.sendJson(exchange, 404, "{}");
        }
    }

    private void answer(HttpExchange exchange, String method, Chat chat, String url, String resource, String body)
            throws IOException {
        if (resource.equals("info")) {
            JsonObject info = new JsonObject();
            info.addProperty("visitorId", Long.parseLong(chat.id));
            info.addProperty("rtSessionId", "RT" + chat.id);
            JsonArray links = new JsonArray();
            for (String rel : new String[]{"agent-typing", "visitor-typing", "events", "transcriptRequest",
                    "exitSurvey"}) {
                JsonObject link = new JsonObject();
                link.addProperty("rel", rel);
                link.addProperty("href", url + "/" + rel);
                links.add(link);
            }
            info.add("link", links);
            StubServer.sendJson(exchange, 200, "{\"info\": " + gson.toJson(info) + "}");
        } else if (resource.equals("events") && method.equals("GET")) {
            String query = exchange.getRequestURI().getQuery();
            Matcher from = Pattern.compile("from=(\\d+)").matcher(query == null ? "" : query);
            int first = from.find() ? Math.min(Integer.parseInt(from.group(1)), chat.events.size()) : 0;
            JsonObject next = new JsonObject();
            next.addProperty("@rel", "next");
            next.addProperty("@href", url + "/events?from=" + chat.events.size());
            JsonArray links = new JsonArray();
            links.add(next);
            JsonArray events = new JsonArray();
            for (JsonObject event : chat.events.subList(first, chat.events.size())) {
                events.add(event);
            }
            JsonObject page = new JsonObject();
            page.add("link", links);
            page.add("event", events);
            StubServer.sendJson(exchange, 200, "{\"events\": " + gson.toJson(page) + "}");
        } else if (resource.equals("events")) {
            JsonObject event = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("event");
            if (!"ended".equals(str(event, "state"))) {
                chat.add("line", "visitor", str(event, "text"), null);
                chat.add("line", "agent", reply(str(event, "text")), null);
            }
            if ("ended".equals(str(event, "state")) || String.valueOf(str(event, "text")).toLowerCase(Locale.ROOT)
                    .contains(data.get("agentEndsOn").getAsString())) {
                chat.add("line", "system", data.get("ended").getAsString(), null).addProperty("systemMessageId", "3");
                chat.add("state", null, null, "ended");
            }
            StubServer.send(exchange, 201, "application/json", new byte[0]);
        } else if (resource.equals("agent-typing")) {
            StubServer.sendJson(exchange, 200, "{\"agentTyping\": \"not-typing\"}");
        } else if (resource.equals("exitSurvey") && method.equals("GET")) {
            StubServer.sendJson(exchange, 200, gson.toJson(data.get("survey")));
        } else {
            // visitor-typing, transcriptRequest and the survey answers (PUT): kept as sent
            chat.sent.put(resource, body);
            StubServer.send(exchange, 200, "application/json", new byte[0]);
        }
    }

    /** What the visitor last sent to a resource of the latest chat (visitor-typing, transcriptRequest, exitSurvey). */
    public synchronized String sent(String resource) {
        return latest == null ? null : latest.sent.get(resource);
    }

    /** The agent's answer to a line: the first reply whose word it holds, else the fallback. */
    private String reply(String text) {
        String line = String.valueOf(text).toLowerCase(Locale.ROOT);
        for (JsonElement reply : data.getAsJsonArray("replies")) {
            if (line.contains(str(reply.getAsJsonObject(), "match"))) {
                return str(reply.getAsJsonObject(), "text");
            }
        }
        return data.get("fallback").getAsString();
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private final class Chat {
        final String id;
        final List<JsonObject> events = new ArrayList<>();
        final Map<String, String> sent = new HashMap<>();

        Chat(String id) {
            this.id = id;
        }

        JsonObject add(String type, String source, String text, String state) {
            JsonObject event = new JsonObject();
            event.addProperty("@id", events.size() + 1);
            event.addProperty("@type", type);
            event.addProperty("time", LocalDateTime.now().format(TIME));
            event.addProperty("source", source == null ? "system" : source);
            event.addProperty("by", "agent".equals(source) ? data.get("agent").getAsString()
                    : "visitor".equals(source) ? "You" : "info");
            event.addProperty("textType", "plain");
            event.addProperty("text", text);
            event.addProperty("state", state);
            events.add(event);
            return event;
        }
    }
}
