/*
 * Stand-in for the app's backend (setting "ixvoza.baseUrl"): every endpoint of the app's Retrofit
 * service (components/network/VodafoneApiService), answered in the envelope {"m": message, "o":
 * object}. The answers come from backend.json beside this file: test customers with their
 * accounts, screens, texts and maps. The work is done in memory: sign-in sessions, registration
 * by SMS PIN, password and e-mail changes, products, push tokens, maintenance subscriptions, and
 * the form posts and confirmation actions that later answers reflect. The SMS and e-mails it
 * "sends" go to its outbox (and to the console). An account still to be moved signs in with the
 * URL of the move's page, whose button moves it. Tracking pixels get a 1x1 image, and their hits are kept.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class BackendHandler implements HttpHandler {

    /** A ${name} in the data, innermost first, so "${${bc}.alias}" resolves in two passes. */
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^${}]*)}");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final List<Route> routes = new ArrayList<>();
    private final List<JsonObject> accounts = new ArrayList<>();
    private final List<Grant> grants = new ArrayList<>();
    private final Map<String, Flow> flows = new HashMap<>();
    private final Map<String, Map<String, String>> mailTokens = new HashMap<>();
    private final Map<String, String> state = new HashMap<>();
    private final Set<String> dismissable = new HashSet<>();
    private final Set<String> dismissed = new HashSet<>();
    private final Set<String> dismissedIds = new HashSet<>();
    private final Map<JsonObject, JsonArray> subscriptions = new HashMap<>();
    private final Map<JsonObject, Set<String>> pushTokens = new HashMap<>();
    private final Set<String> authorizedSsids = new HashSet<>();
    private final List<String> outbox = new ArrayList<>();
    private final List<String> pixelHits = new ArrayList<>();
    private int nextId = 1;

    public BackendHandler() {
        data = JsonParser.parseReader(new InputStreamReader(
                BackendHandler.class.getResourceAsStream("backend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            accounts.add(account.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("state").entrySet()) {
            state.put(entry.getKey(), entry.getValue().getAsString());
        }
        routes();
    }

    /** The SMS and e-mails sent so far, each as "to: text". */
    public synchronized List<String> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The tracking pixels fetched so far, each as its path and query. */
    public synchronized List<String> pixelHits() {
        return new ArrayList<>(pixelHits);
    }

    private void routes() {
        on("GET", "/v3/general/appstartup", r -> {
            JsonObject config = render(data.get("config"), r.vars).getAsJsonObject();
            config.addProperty("serverTimeInUtc", System.currentTimeMillis() / 1000);
            return config;
        });
        on("GET", "/v3/general/ls/android/[^/]+", r -> data.get("strings"));
        on("GET", "/v3/general/whatsnew", r -> {
            // The items for one of the roles and one of the segments sent (roles[]=...&segments[]=...).
            List<String> sent = new ArrayList<>();
            for (String pair : String.valueOf(r.exchange.getRequestURI().getRawQuery()).split("&")) {
                sent.add(java.net.URLDecoder.decode(pair, "UTF-8"));
            }
            JsonArray items = new JsonArray();
            for (JsonElement item : render(data.get("whatsNew"), r.vars).getAsJsonArray()) {
                if (sentOneOf(item, "roles", sent) && sentOneOf(item, "segments", sent)) {
                    items.add(item);
                }
            }
            return items;
        });
        on("POST", "/v3/account/signinopenid", r -> {
            JsonObject account = account(r.param("username"));
            if (account == null || !r.param("password").equals(str(account, "password"))) {
                throw refusal(401, "wrongCredentials", r.vars);
            }
            return signIn(account, r.vars);
        });
        on("POST", "/v3/account/signinrefresh", r -> {
            Grant grant = grant(r.param("refreshToken"));
            if (grant == null || !str(grant.account, "username").equalsIgnoreCase(r.param("username"))) {
                throw refusal(401, "sessionExpired", r.vars);
            }
            grants.remove(grant);
            return signIn(grant.account, r.vars);
        });
        on("DELETE", "/v3/account/logoutopenid/(.+)", r -> {
            grants.remove(grant(r.match.group(1)));
            return message("loggedOut", r.vars);
        });
        on("POST", "/v3/account/online/password/requestReset", r -> {
            JsonObject account = account(r.param("username"));
            if (account != null) {
                mail(str(account, "username"), "reset", account, null, "resetMail", r.vars);
            }
            return message("resetRequested", r.vars);
        });
        on("POST", "/v3/account/online/password/reset", r -> {
            String password = strongPassword(r, "newPassword"); // a refused password leaves the link usable
            JsonObject account = mailed(r, "reset");
            account.addProperty("password", password);
            grants.removeIf(grant -> grant.account == account);
            return result("passwordResetTitle", "passwordResetMessage", "signIn", signIn(account, r.vars), r.vars);
        });
        on("POST", "/v3/account/online/confirmation/resend", r -> {
            JsonObject account = caller(r);
            if (account.get("confirmationRequired").getAsBoolean()) {
                mail(str(account, "username"), "registration", account, null, "registrationMail", r.vars);
            }
            return message("confirmationResent", r.vars);
        });
        on("POST", "/v3/account/ssid/authorize", r -> {
            caller(r);
            if (r.param("ssid").isEmpty()) {
                throw refusal(400, "ssidInvalid", r.vars);
            }
            authorizedSsids.add(r.param("ssid"));
            return message("ssidAuthorized", r.vars);
        });
        on("POST", "/v3/account/sessions/revoke/all", r -> {
            JsonObject account = checkedCaller(r, "password");
            grants.removeIf(grant -> grant.account == account);
            return signIn(account, r.vars);
        });
        on("POST", "/v3/account/email/change", r -> {
            JsonObject account = checkedCaller(r, "password");
            String email = newUsername(r, "newEmail");
            mail(email, "email", account, email, "emailChangeMail", r.vars);
            r.vars.put("email", email);
            return message("emailChangeRequested", r.vars);
        });
        on("POST", "/v3/account/online/password/changeopenid", r -> {
            JsonObject account = checkedCaller(r, "oldPassword");
            account.addProperty("password", strongPassword(r, "newPassword"));
            JsonObject signIn = signIn(account, r.vars);
            return result("passwordChangedTitle", "passwordChangedMessage", "sso", signIn.get("sso"), r.vars);
        });
        on("GET", "/v3/settings/sso/activesessions/destination", r -> {
            caller(r);
            return render(server().get("activeSessionsDestination"), r.vars);
        });
        on("POST", "/v3/registration/sms/send", r -> {
            Flow flow = newFlow(r.param("phoneNumber"), false, r);
            return flow("validatePin", flow, r.vars);
        });
        on("GET", "/v3/registration/password", r -> {
            int strength = strength(r.param("password"));
            JsonObject result = new JsonObject();
            result.addProperty("minimumStrength", minimumStrength());
            result.addProperty("strength", strength);
            result.addProperty("message", messages().getAsJsonArray("passwordStrength").get(strength).getAsString());
            result.addProperty("isValid", strength >= minimumStrength());
            return result;
        });
        on("GET", "/v3/registration/admin/verify", r -> {
            Flow flow = verifiedFlow(r);
            JsonObject customer = customer(flow.customerId);
            if (!flow.customerId.equals(r.param("billingCustomerId"))
                    || !r.param("dateOfBirth").equals(str(customer, "adminDateOfBirth"))) {
                throw refusal(400, "verifyFailed", r.vars);
            }
            flow.adminVerified = true;
            return flow("createAccount", flow, r.vars);
        });
        on("POST", "/v3/registration/sms/validate", r -> {
            Flow flow = flow(r.param("flowToken"), r);
            JsonObject wrong = checkPin(flow, r);
            return wrong != null ? wrong : withDestination(flow, registrationStep(flow, r.vars));
        });
        on("POST", "/v3/registration/account/create", r -> {
            Flow flow = verifiedFlow(r);
            if (customer(flow.customerId).getAsJsonArray("subscribers").size() > 1 && !flow.adminVerified) {
                throw refusal(401, "flowExpired", r.vars);
            }
            JsonObject account = new JsonObject();
            account.addProperty("username", newUsername(r, "username"));
            account.addProperty("password", strongPassword(r, "password"));
            account.addProperty("partyId", "P-" + (9000 + nextId++));
            JsonArray customers = new JsonArray();
            customers.add(flow.customerId);
            account.add("billingCustomers", customers);
            account.addProperty("confirmationRequired", true);
            accounts.add(account);
            flows.remove(flow.token);
            mail(str(account, "username"), "registration", account, null, "registrationMail", r.vars);
            r.vars.put("username", str(account, "username"));
            JsonElement pending = render(data.getAsJsonObject("flows").get("confirmationPending"), r.vars);
            JsonObject answer = withDestination(flow, pending);
            answer.add("signIn", signIn(account, r.vars));
            return answer;
        });
        on("POST", "/v3/registration/confirm", r -> {
            Map<String, String> token = mailTokens.get(r.param("confirmationToken"));
            boolean email = token != null && "email".equals(token.get("kind"));
            JsonObject account = mailed(r, email ? "email" : "registration");
            String title = "registrationConfirmedTitle";
            String text = "registrationConfirmedMessage";
            if (email) {
                account.addProperty("username", token.get("email"));
                title = "emailChangedTitle";
                text = "emailChangedMessage";
            }
            account.addProperty("confirmationRequired", false);
            r.vars.put("username", str(account, "username"));
            return result(title, text, "signIn", signIn(account, r.vars), r.vars);
        });
        on("GET", "/v3/registration/invite", r -> {
            JsonElement customerId = data.getAsJsonObject("invitations").get(r.param("invitationCode"));
            if (customerId == null) {
                throw refusal(404, "invitationUnknown", r.vars);
            }
            JsonObject customer = customer(customerId.getAsString());
            JsonObject subscriber = customer.getAsJsonArray("subscribers").get(0).getAsJsonObject();
            Flow flow = newFlow(str(subscriber, "msisdn"), true, r);
            flow.adminVerified = true;
            JsonObject answer = new JsonObject();
            answer.add("informationDestination", flow("inviteInformation", flow, r.vars));
            answer.add("registrationDestination", flow("createAccount", flow, r.vars));
            answer.add("addProductDestination", flow("inviteAddProduct", flow, r.vars));
            return answer;
        });
        on("GET", "/v3/msisdn/resolve(/.+)?", r -> {
            Flow flow = newFlow(str(server(), "mobileNetworkMsisdn"), true, r);
            String useCase = r.params.containsKey("useCase") ? r.param("useCase") : "sso";
            JsonObject answer = new JsonObject();
            // A path after resolve (the donation's number) takes the flow token as its last segment.
            answer.addProperty("url", r.match.group(1) != null ? r.match.group(1) + "/" + flow.token
                    : useCase.startsWith("/") ? useCase + "?flowToken=" + flow.token
                    : "/v3/msisdn/" + useCase + "/" + flow.token);
            return answer;
        });
        on("GET", "/v3/msisdn/sso/(.+)", r -> registrationStep(verifiedFlow(r.match.group(1), r), r.vars));
        on("GET", "/v3/msisdn/registerproduct/(.+)", r ->
                flow("productBearer", verifiedFlow(r.match.group(1), r), r.vars));
        on("GET", "/v3/account/product/options", r -> {
            caller(r);
            return server().get("productOptions");
        });
        on("POST", "/v3/account/product/mobile/via-sms", r -> {
            caller(r);
            notOwned(customerOf(r.param("phoneNumber"), false, r), r);
            return flow("productPin", newFlow(r.param("phoneNumber"), false, r), r.vars);
        });
        on("POST", "/v3/account/product/mobile/validate", r -> {
            Flow flow = flow(r.param("flowToken"), r);
            JsonObject wrong = checkPin(flow, r);
            return wrong != null ? wrong : addProduct(caller(r), flow.customerId, r);
        });
        on("POST", "/v3/account/product/mobile/via-bearer", r -> addProduct(caller(r), verifiedFlow(r).customerId, r));
        on("POST", "/v3/account/product/invite/accept", r -> addProduct(caller(r), verifiedFlow(r).customerId, r));
        on("POST", "/v3/account/product/fixed/add", r -> {
            JsonObject account = caller(r);
            JsonObject customer = data.getAsJsonObject("billingCustomers").getAsJsonObject(r.param("customerId"));
            JsonObject address = customer == null ? null : customer.getAsJsonObject("address");
            if (address == null || !squeeze(str(address, "postalCode")).equals(squeeze(r.param("postalCode")))
                    || !str(address, "houseNumber").equals(r.param("houseNumber"))) {
                throw refusal(404, "productNotFound", r.vars);
            }
            return addProduct(account, r.param("customerId"), r);
        });
        on("POST", "/v3/notification/pushtoken/([^/]+)/(.+)", r -> {
            tokens(caller(r)).add(r.match.group(1) + "/" + r.match.group(2));
            return message("pushRegistered", r.vars);
        });
        on("DELETE", "/v3/notification/pushtoken/unregister/([^/]+)/(.+)", r -> {
            for (Set<String> tokens : pushTokens.values()) {
                tokens.remove(r.match.group(1) + "/" + r.match.group(2));
            }
            return message("pushUnregistered", r.vars);
        });
        on("GET", "/v3/maintenance/getcoveragemaplabels", r -> maps().get("coverageLayers"));
        on("GET", "/v3/maintenance/getmaintenancemaplabels", r -> maps().get("maintenanceLayers"));
        on("GET", "/v3/maintenance/getrolloutmaplabels", r -> maps().get("rolloutLayers"));
        on("GET", "/v3/maintenance/getmapmarkers/([^/]+)/([^/]+)/([^/]+)/([^/]+)", r -> {
            double reach = 20000 / Math.pow(2, Integer.parseInt(r.match.group(3)));
            JsonArray markers = new JsonArray();
            for (JsonElement marker : maps().getAsJsonArray("markers")) {
                JsonObject m = marker.getAsJsonObject();
                double distance = distanceKm(r.match.group(1), r.match.group(2), m.get("latitude").getAsDouble(),
                        m.get("longitude").getAsDouble());
                if (layers(r.match.group(4)).contains(str(m, "layerId")) && distance <= reach) {
                    markers.add(m);
                }
            }
            return markers;
        });
        on("GET", "/v3/maintenance/getmapinformation/([^/]+)/([^/]+)/([^/]+)/([^/]+)", r -> {
            for (JsonElement area : maps().getAsJsonArray("areas")) {
                JsonObject a = area.getAsJsonObject();
                boolean layer = false;
                for (JsonElement id : a.getAsJsonArray("layers")) {
                    layer |= layers(r.match.group(3)).contains(id.getAsString());
                }
                if (layer && distanceKm(r.match.group(1), r.match.group(2), a.get("latitude").getAsDouble(),
                        a.get("longitude").getAsDouble()) <= a.get("radiusKm").getAsDouble()) {
                    return a.get("information");
                }
            }
            throw refusal(404, "noMapInfo", r.vars);
        });
        on("GET", "/v3/maintenance/subscribe/([^/]+)/([^/]+)/([^/]+)", r -> {
            JsonObject subscription = new JsonObject();
            subscription.addProperty("latitude", Double.parseDouble(r.match.group(1)));
            subscription.addProperty("longitude", Double.parseDouble(r.match.group(2)));
            subscription.addProperty("id", nextId++);
            subscriptions(caller(r)).add(subscription);
            JsonObject answer = new JsonObject();
            answer.add("maintenanceSubscriptions", subscriptions(caller(r)));
            return answer;
        });
        on("GET", "/v3/maintenance/unsubscribe/(\\d+)", r -> {
            Iterator<JsonElement> subscription = subscriptions(caller(r)).iterator();
            while (subscription.hasNext()) {
                if (subscription.next().getAsJsonObject().get("id").getAsString().equals(r.match.group(1))) {
                    subscription.remove();
                    return message("unsubscribed", r.vars);
                }
            }
            throw refusal(404, "subscriptionMissing", r.vars);
        });
        on("GET", "/v3/maintenance/getsubscriptions", r -> subscriptions(caller(r)));
        on("GET", "/v3/maintenance/geocode/(.+)", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement address : maps().getAsJsonArray("addresses")) {
                JsonObject a = address.getAsJsonObject();
                if ((str(a, "street") + " " + str(a, "city")).toLowerCase(Locale.ROOT)
                        .contains(r.match.group(1).trim().toLowerCase(Locale.ROOT))) {
                    found.add(a);
                }
            }
            return found;
        });
        on("GET", "/v3/hybrid/hawaii", r -> {
            caller(r);
            r.vars.put("token", newToken());
            return render(server().get("hybridSessionPage"), r.vars);
        });
        on("GET", "/v3/hybrid/([^/]+)/portal(openid)?", r -> {
            caller(r);
            String url = r.param("url");
            return url + (url.contains("?") ? "&" : "?") + "customer=" + r.match.group(1);
        });
        on("GET", "/v3/family/[^/]+", r -> {
            // Each member as last saved by the family action (state "<bc>.family.<postValue>"); a
            // member saved otherwise than the data has is being switched.
            JsonObject family = ((JsonElement) page(r)).getAsJsonObject();
            for (JsonElement subscriber : family.getAsJsonArray("subscribers")) {
                JsonObject member = subscriber.getAsJsonObject();
                String saved = state.get(r.vars.get("bc") + ".family." + str(member, "postValue"));
                if (saved != null && Boolean.parseBoolean(saved) != member.get("isConnected").getAsBoolean()) {
                    member.addProperty("isConnected", Boolean.parseBoolean(saved));
                    for (JsonElement bundle : member.getAsJsonArray("bundles")) {
                        bundle.getAsJsonObject().addProperty("status", Boolean.parseBoolean(saved) ? "pendingOn" : "pendingOff");
                    }
                }
            }
            return family;
        });
        on("GET", "/v3/deeplink/details", r -> {
            Map<String, String> link = query(r.param("url"));
            JsonObject detail = new JsonObject();
            JsonObject owner = owner(link.get("bc"));
            if (owner != null) {
                detail.addProperty("username", str(owner, "username"));
                detail.addProperty("partyId", str(owner, "partyId"));
                detail.addProperty("billingCustomerId", link.get("bc"));
            }
            return detail;
        });
        on("GET", "/v3/deeplink/?", r -> deepLink(r, null));
        on("GET", "/v3/deeplink/([^/]+)/?", r -> deepLink(r, r.match.group(1)));
        on("GET", "/v3/donation/([^/]+)/stream", r ->
                new Raw("application/octet-stream", new byte[server().get("donationStreamBytes").getAsInt()]));
        on("GET", "/images/(.+)\\.png", r -> {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((r.match.group(1).hashCode() & 0xff) / 255f, 0.6f, 0.8f);
            for (int i = 0; i < 64 * 64; i++) {
                image.setRGB(i % 64, i / 64, color.getRGB());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new Raw("image/png", png.toByteArray());
        });
        on("GET", "/web/migration/move", r -> {
            // The move page's button: the signed-in account is moved (its sign-in no longer asks
            // for the move), and the page goes on to the end marker that the app's web view reads.
            Grant grant = grant(r.param("session"));
            if (grant == null) {
                throw refusal(401, "sessionExpired", r.vars);
            }
            grant.account.remove("migrationUrl");
            return java.net.URI.create(render(server().get("migrationEndUrl"), r.vars).getAsString());
        });
        on("GET", "/pixel/[^/]+\\.gif", r -> {
            pixelHits.add(r.exchange.getRequestURI().toString());
            ByteArrayOutputStream gif = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), "gif", gif);
            return new Raw("image/gif", gif.toByteArray());
        });
        on("GET", ".*", this::page);
        on("POST", ".*", r -> {
            Object answer = chatbot(r);
            if (answer == null && dismissable.contains(r.path)) {
                dismissed.add(r.path);
                answer = "OK";
            }
            return answer != null ? answer : action(r);
        });
        on("PUT", ".*", this::action);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            String ids = exchange.getRequestHeaders().getFirst("X-VF-APP-NOTIFICATION-IDS");
            dismissedIds.clear();
            dismissedIds.addAll(Arrays.asList(String.valueOf(ids).split(",")));
            for (Route route : routes) {
                Matcher match = route.pattern.matcher(request.path);
                if (route.method.equals(exchange.getRequestMethod()) && match.matches()) {
                    request.match = match;
                    Object answer = route.answer.answer(request);
                    if (answer instanceof java.net.URI) {
                        exchange.getResponseHeaders().set("Location", answer.toString());
                        StubServer.send(exchange, 303, "text/plain", new byte[0]);
                    } else if (answer instanceof Raw) {
                        StubServer.send(exchange, 200, ((Raw) answer).type, ((Raw) answer).body);
                    } else {
                        JsonObject envelope = new JsonObject();
                        envelope.add("o", gson.toJsonTree(answer));
                        StubServer.sendJson(exchange, 200, gson.toJson(envelope));
                    }
                    return;
                }
            }
            throw refusal(404, "notFound", new HashMap<>());
        } catch (Refusal refusal) {
            refuse(exchange, refusal.status, refusal.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            refuse(exchange, 400, message("badRequest", new HashMap<>()));
        }
    }

    private void refuse(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("m", message);
        StubServer.sendJson(exchange, status, gson.toJson(envelope));
    }

    // ---- content from the data

    /** GET of a path the data serves: screens, lists, destinations, PDF, web pages, raw JSON. */
    private Object page(Request r) {
        JsonElement page = lookup(data.getAsJsonObject("pages"), r.path, r.vars);
        if (page == null) {
            throw refusal(404, "notFound", r.vars);
        }
        Flow flow = flows.get(r.vars.get("flowToken"));
        if (flow != null) {
            r.vars.put("phoneNumber", flow.msisdn);
        }
        JsonElement answer = render(page, r.vars);
        if (r.path.endsWith(".pdf")) {
            return new Raw("application/pdf", pdf(answer.getAsJsonArray()));
        } else if (r.path.endsWith(".html")) {
            return new Raw("text/html; charset=utf-8", answer.getAsString().getBytes(StandardCharsets.UTF_8));
        } else if (r.path.endsWith(".json")) {
            return new Raw("application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
        return answer;
    }

    /** POST {path} starts a chatbot conversation; POST {path}/{messageId} answers a chosen option. */
    private Object chatbot(Request r) {
        JsonObject chatbots = data.getAsJsonObject("chatbots");
        JsonElement chatbot = lookup(chatbots, r.path, r.vars);
        if (chatbot != null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("chatEndpoint", r.path + "/");
            answer.add("conversation", render(chatbot.getAsJsonObject().get("start"), r.vars));
            answer.addProperty("sessionExpireTime",
                    System.currentTimeMillis() / 1000 + server().get("chatbotSessionSeconds").getAsLong());
            return answer;
        }
        int slash = r.path.lastIndexOf('/');
        chatbot = lookup(chatbots, r.path.substring(0, Math.max(slash, 0)), r.vars);
        JsonElement reply = chatbot == null ? null
                : chatbot.getAsJsonObject().getAsJsonObject("replies").get(r.path.substring(slash + 1));
        return reply == null ? null : render(reply, r.vars);
    }

    /** A form post or confirmation action: keeps the fields sent, or the values it sets, or flips a switch, in the state. */
    private Object action(Request r) {
        JsonElement found = lookup(data.getAsJsonObject("actions"), r.path, r.vars);
        if (found == null) {
            throw refusal(404, "notFound", r.vars);
        }
        JsonObject action = found.getAsJsonObject();
        if (action.has("store")) {
            String prefix = render(action.get("store"), r.vars).getAsString();
            for (Map.Entry<String, String> field : r.fields.entrySet()) {
                state.put(prefix + field.getKey(), field.getValue());
            }
        }
        if (action.has("set")) {
            for (Map.Entry<String, JsonElement> value : render(action.get("set"), r.vars).getAsJsonObject().entrySet()) {
                state.put(value.getKey(), value.getValue().getAsString());
            }
        }
        if (action.has("flip")) {
            String key = render(action.get("flip"), r.vars).getAsString();
            state.put(key, String.valueOf(!Boolean.parseBoolean(state.get(key))));
        }
        return render(action.get("response"), r.vars);
    }

    /** The destination of a link from the data, with the link's query (and its mail token) as values. */
    private Object deepLink(Request r, String billingCustomerId) {
        String url = r.param("url");
        r.vars.putAll(query(url));
        if (billingCustomerId != null) {
            r.vars.put("bc", billingCustomerId);
        }
        Map<String, String> token = mailTokens.get(r.vars.get("token"));
        if (token != null) {
            r.vars.putAll(token);
        }
        for (JsonElement link : data.getAsJsonArray("deeplinks")) {
            if (url.contains(str(link.getAsJsonObject(), "match"))) {
                return render(link.getAsJsonObject().get("destination"), r.vars);
            }
        }
        throw refusal(404, "unknownLink", r.vars);
    }

    /**
     * The entry of a section for a path: by the exact path, or by a key whose "{name}" segments
     * take any segment ("{bc}" only a known billing customer), which are then values to render.
     */
    private JsonElement lookup(JsonObject section, String path, Map<String, String> vars) {
        if (section.has(path)) {
            return section.get(path);
        }
        String[] segments = path.split("/", -1);
        for (Map.Entry<String, JsonElement> entry : section.entrySet()) {
            String[] key = entry.getKey().split("/", -1);
            Map<String, String> bound = new HashMap<>();
            boolean matches = key.length == segments.length;
            for (int i = 0; matches && i < key.length; i++) {
                if (key[i].startsWith("{")) {
                    String name = key[i].substring(1, key[i].length() - 1);
                    matches = !name.equals("bc") || data.getAsJsonObject("billingCustomers").has(segments[i]);
                    bound.put(name, segments[i]);
                } else {
                    matches = key[i].equals(segments[i]);
                }
            }
            if (matches) {
                vars.putAll(bound);
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * A copy of data with each ${name} replaced by a value of the request or the kept state, and
     * without the notifications the user dismissed (posted to their endpoint, or named in the
     * request's X-VF-APP-NOTIFICATION-IDS).
     */
    private JsonElement render(JsonElement template, Map<String, String> vars) {
        String text = gson.toJson(template);
        for (int pass = 0; pass < 3; pass++) {
            Matcher variable = VARIABLE.matcher(text);
            StringBuffer out = new StringBuffer();
            boolean found = false;
            while (variable.find()) {
                found = true;
                String name = variable.group(1);
                String value = vars.containsKey(name) ? vars.get(name) : state.getOrDefault(name, "");
                String escaped = gson.toJson(value == null ? "" : value);
                variable.appendReplacement(out, Matcher.quoteReplacement(escaped.substring(1, escaped.length() - 1)));
            }
            variable.appendTail(out);
            text = out.toString();
            if (!found) {
                break;
            }
        }
        return dropDismissed(JsonParser.parseString(text));
    }

    private JsonElement dropDismissed(JsonElement element) {
        if (element.isJsonArray()) {
            Iterator<JsonElement> items = element.getAsJsonArray().iterator();
            while (items.hasNext()) {
                JsonElement item = items.next();
                JsonElement endpoint = item.isJsonObject()
                        ? item.getAsJsonObject().get("trackingDismissedEndpoint") : null;
                if (endpoint != null && endpoint.isJsonPrimitive()) {
                    dismissable.add(endpoint.getAsString());
                    JsonElement id = item.getAsJsonObject().get("id");
                    if (dismissed.contains(endpoint.getAsString())
                            || id != null && dismissedIds.contains(id.getAsString())) {
                        items.remove();
                        continue;
                    }
                }
                dropDismissed(item);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                dropDismissed(entry.getValue());
            }
        }
        return element;
    }

    /** A one-page PDF with a line per entry. */
    private static byte[] pdf(JsonArray lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 790 Td 20 TL");
        for (JsonElement line : lines) {
            text.append(" (").append(line.getAsString().replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
                    .replace("\u20ac", "\\200"))
                    .append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                    + " /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- accounts and sessions

    private JsonObject signIn(JsonObject account, Map<String, String> requestVars) {
        Map<String, String> vars = new HashMap<>(requestVars);
        Grant grant = new Grant(account);
        grants.add(grant);
        JsonObject user = new JsonObject();
        user.addProperty("username", str(account, "username"));
        user.addProperty("partyId", str(account, "partyId"));
        user.addProperty("accessToken", grant.access);
        user.addProperty("tokenExpires",
                System.currentTimeMillis() / 1000 + server().get("tokenLifetimeSeconds").getAsLong());
        JsonObject sso = new JsonObject();
        sso.addProperty("accessToken", grant.sso);
        sso.addProperty("refreshToken", grant.refresh);
        JsonArray customers = new JsonArray();
        for (JsonElement id : account.getAsJsonArray("billingCustomers")) {
            vars.put("bc", id.getAsString());
            JsonObject customer = render(customer(id.getAsString()), vars).getAsJsonObject();
            customer.remove("adminDateOfBirth");
            customer.remove("address");
            customers.add(customer);
        }
        JsonObject signIn = new JsonObject();
        signIn.add("confirmationRequired", account.get("confirmationRequired"));
        signIn.add("sso", sso);
        signIn.add("user", user);
        signIn.add("billingCustomers", customers);
        if (account.has("migrationUrl")) {
            vars.put("token", grant.sso);
            signIn.add("migrationUrl", render(account.get("migrationUrl"), vars));
        }
        return signIn;
    }

    /** The signed-in account behind the request's token (Authorization "...-android3-token" or ssoAccessToken). */
    private JsonObject caller(Request r) {
        String authorization = r.exchange.getRequestHeaders().getFirst("Authorization");
        int at = authorization == null ? -1 : authorization.indexOf("-android3-");
        Grant grant = grant(at < 0 ? r.param("ssoAccessToken") : authorization.substring(at + 10));
        if (grant == null) {
            throw refusal(401, "sessionExpired", r.vars);
        }
        return grant.account;
    }

    private JsonObject checkedCaller(Request r, String passwordField) {
        JsonObject account = caller(r);
        if (!r.param(passwordField).equals(str(account, "password"))) {
            throw refusal(403, "wrongPassword", r.vars);
        }
        return account;
    }

    private Grant grant(String token) {
        for (Grant grant : grants) {
            if (grant.access.equals(token) || grant.sso.equals(token) || grant.refresh.equals(token)) {
                return grant;
            }
        }
        return null;
    }

    private JsonObject account(String username) {
        for (JsonObject account : accounts) {
            if (str(account, "username").equalsIgnoreCase(username)) {
                return account;
            }
        }
        return null;
    }

    private JsonObject owner(String id) {
        for (JsonObject account : accounts) {
            if (account.getAsJsonArray("billingCustomers").contains(new JsonPrimitive(String.valueOf(id)))) {
                return account;
            }
        }
        return null;
    }

    private String newUsername(Request r, String field) {
        String username = r.param(field).trim();
        if (!username.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw refusal(400, "invalidEmail", r.vars);
        }
        if (account(username) != null) {
            throw refusal(409, "usernameTaken", r.vars);
        }
        return username;
    }

    private String strongPassword(Request r, String field) {
        if (strength(r.param(field)) < minimumStrength()) {
            throw refusal(400, "weakPassword", r.vars);
        }
        return r.param(field);
    }

    /** 0 to 4: one point each for 8 characters, mixed case, a digit and a sign. */
    private static int strength(String password) {
        int points = (password.length() >= 8 ? 1 : 0)
                + (password.matches(".*[a-z].*") && password.matches(".*[A-Z].*") ? 1 : 0)
                + (password.matches(".*\\d.*") ? 1 : 0) + (password.matches(".*[^A-Za-z0-9].*") ? 1 : 0);
        return password.length() < 6 ? Math.min(points, 1) : points;
    }

    /** Keeps a one-time token for the account and mails its link (in the message text). */
    private void mail(String to, String kind, JsonObject account, String email, String text, Map<String, String> vars) {
        String token = newToken();
        Map<String, String> values = new HashMap<>();
        values.put("kind", kind);
        values.put("username", str(account, "username"));
        values.put("partyId", str(account, "partyId"));
        values.put("email", email);
        mailTokens.put(token, values);
        vars.put("token", token);
        send(to, message(text, vars));
    }

    /** The account of a mailed token of the given kind, which is used up. */
    private JsonObject mailed(Request r, String kind) {
        Map<String, String> token = mailTokens.get(r.param("confirmationToken"));
        if (token == null || !kind.equals(token.get("kind")) || account(token.get("username")) == null) {
            throw refusal(422, "tokenInvalid", r.vars);
        }
        mailTokens.remove(r.param("confirmationToken"));
        return account(token.get("username"));
    }

    // ---- registration and products

    /** A flow for a number; one checked by the mobile network is verified, else a PIN goes out by SMS. */
    private Flow newFlow(String phoneNumber, boolean verified, Request r) {
        String msisdn = msisdn(phoneNumber);
        Flow flow = new Flow(newToken(), msisdn, customerOf(phoneNumber, verified, r));
        flow.verified = verified;
        flows.put(flow.token, flow);
        if (!verified) {
            flow.pin = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            r.vars.put("pin", flow.pin);
            send(msisdn, message("smsText", r.vars));
        }
        return flow;
    }

    private String customerOf(String phoneNumber, boolean network, Request r) {
        for (Map.Entry<String, JsonElement> customer : data.getAsJsonObject("billingCustomers").entrySet()) {
            for (JsonElement subscriber : customer.getValue().getAsJsonObject().getAsJsonArray("subscribers")) {
                if (msisdn(phoneNumber).equals(str(subscriber.getAsJsonObject(), "msisdn"))) {
                    return customer.getKey();
                }
            }
        }
        throw refusal(404, network ? "noMobileNetwork" : "unknownNumber", r.vars);
    }

    /** "+31 6 1234 5678" and "0612345678" are the same number. */
    private static String msisdn(String phoneNumber) {
        return phoneNumber.replaceAll("\\D", "").replaceFirst("^(0031|31)(?=6)", "0");
    }

    private Flow flow(String token, Request r) {
        Flow flow = flows.get(token);
        if (flow == null) {
            throw refusal(401, "flowExpired", r.vars);
        }
        return flow;
    }

    private Flow verifiedFlow(Request r) {
        return verifiedFlow(r.param("flowToken"), r);
    }

    private Flow verifiedFlow(String token, Request r) {
        Flow flow = flow(token, r);
        if (!flow.verified) {
            throw refusal(401, "flowExpired", r.vars);
        }
        return flow;
    }

    /** Null for the right PIN; else the answer that asks again (three tries, then the flow ends). */
    private JsonObject checkPin(Flow flow, Request r) {
        if (flow.pin != null && flow.pin.equals(r.param("pin"))) {
            flow.verified = true;
            return null;
        }
        flows.remove(flow.token);
        if (++flow.attempts >= 3) {
            throw refusal(401, "flowExpired", r.vars);
        }
        flow.token = newToken();
        flows.put(flow.token, flow);
        JsonObject answer = new JsonObject();
        answer.addProperty("isPinCorrect", false);
        answer.addProperty("flowToken", flow.token);
        answer.addProperty("message", message("wrongPin", r.vars));
        return answer;
    }

    /** What comes after a verified number: its account, the contract holder's check, or a new account. */
    private JsonElement registrationStep(Flow flow, Map<String, String> vars) {
        JsonObject owner = owner(flow.customerId);
        if (owner != null) {
            vars.put("username", str(owner, "username"));
            return flow("linkedAccount", flow, vars);
        }
        boolean multi = customer(flow.customerId).getAsJsonArray("subscribers").size() > 1;
        return flow(multi && !flow.adminVerified ? "multiCtn" : "createAccount", flow, vars);
    }

    private JsonElement flow(String step, Flow flow, Map<String, String> vars) {
        vars.put("flowToken", flow.token);
        vars.put("phoneNumber", flow.msisdn);
        return render(data.getAsJsonObject("flows").get(step), vars);
    }

    private JsonObject withDestination(Flow flow, JsonElement destination) {
        JsonObject answer = new JsonObject();
        answer.addProperty("isPinCorrect", true);
        answer.addProperty("flowToken", flow.token);
        answer.add("destination", destination);
        return answer;
    }

    private void notOwned(String billingCustomerId, Request r) {
        if (owner(billingCustomerId) != null) {
            throw refusal(409, "productAlreadyAdded", r.vars);
        }
    }

    private JsonObject addProduct(JsonObject account, String billingCustomerId, Request r) {
        notOwned(billingCustomerId, r);
        account.getAsJsonArray("billingCustomers").add(billingCustomerId);
        flows.values().removeIf(flow -> flow.customerId.equals(billingCustomerId));
        r.vars.put("label", str(customer(billingCustomerId), "label"));
        JsonObject answer = new JsonObject();
        answer.addProperty("isPinCorrect", true);
        answer.addProperty("message", message("productAdded", r.vars));
        answer.add("signIn", signIn(account, r.vars));
        return answer;
    }

    // ---- helpers

    private JsonObject result(String title, String text, String key, JsonElement value, Map<String, String> vars) {
        JsonObject result = new JsonObject();
        result.addProperty("title", message(title, vars));
        result.addProperty("message", message(text, vars));
        result.add(key, value);
        return result;
    }

    private String message(String key, Map<String, String> vars) {
        return render(messages().get(key), vars).getAsString();
    }

    private Refusal refusal(int status, String key, Map<String, String> vars) {
        return new Refusal(status, message(key, vars));
    }

    private void send(String to, String text) {
        outbox.add(to + ": " + text);
        System.out.println("[backend] to " + to + ": " + text);
    }

    private JsonArray subscriptions(JsonObject account) {
        return subscriptions.computeIfAbsent(account, a -> new JsonArray());
    }

    private Set<String> tokens(JsonObject account) {
        return pushTokens.computeIfAbsent(account, a -> new HashSet<>());
    }

    private static List<String> layers(String mapIds) {
        List<String> layers = new ArrayList<>();
        for (String id : mapIds.split(",")) {
            layers.add(id.trim());
        }
        return layers;
    }

    private static double distanceKm(String latitude, String longitude, double toLatitude, double toLongitude) {
        double lat = Double.parseDouble(latitude);
        double x = Math.toRadians(toLongitude - Double.parseDouble(longitude))
                * Math.cos(Math.toRadians((lat + toLatitude) / 2));
        double y = Math.toRadians(toLatitude - lat);
        return Math.sqrt(x * x + y * y) * 6371;
    }

    private static String squeeze(String text) {
        return text.replace(" ", "").toUpperCase(Locale.ROOT);
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private int minimumStrength() {
        return server().get("minimumPasswordStrength").getAsInt();
    }

    private JsonObject customer(String id) {
        return data.getAsJsonObject("billingCustomers").getAsJsonObject(id);
    }

    private JsonObject server() {
        return data.getAsJsonObject("server");
    }

    private JsonObject messages() {
        return data.getAsJsonObject("messages");
    }

    private JsonObject maps() {
        return data.getAsJsonObject("maps");
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Whether the request sent one of the values of the item's list (as "list[]=value"). */
    private static boolean sentOneOf(JsonElement item, String list, List<String> sent) {
        for (JsonElement value : item.getAsJsonObject().getAsJsonArray(list)) {
            if (sent.contains(list + "[]=" + value.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The query of a URL, decoded. */
    private static Map<String, String> query(String url) {
        return StubServer.query(url == null || !url.contains("?") ? null : url.substring(url.indexOf('?') + 1));
    }

    private void on(String method, String path, Answer answer) {
        routes.add(new Route(method, Pattern.compile(path), answer));
    }

    private interface Answer {
        Object answer(Request request) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Answer answer;

        Route(String method, Pattern pattern, Answer answer) {
            this.method = method;
            this.pattern = pattern;
            this.answer = answer;
        }
    }

    /** What a request sent: its path, query and form fields (params), a JSON body, and the values to render with. */
    private static final class Request {
        final HttpExchange exchange;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, String> vars = new HashMap<>();
        Matcher match;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            path = exchange.getRequestURI().getPath();
            params.putAll(StubServer.query(exchange.getRequestURI().getRawQuery()));
            String body = StubServer.readBody(exchange);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(StubServer.query(body));
            }
            fields.putAll(params);
            if (type.startsWith("application/json") && body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    fields.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString()
                            : entry.getValue().toString());
                }
            }
            vars.putAll(params);
            vars.put("base", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
            LocalDateTime now = LocalDateTime.now();
            vars.put("secondsToMidnight", String.valueOf(now.until(now.toLocalDate().plusDays(1).atStartOfDay(),
                    ChronoUnit.SECONDS)));
        }

        /** A sent value; a missing one counts as empty. */
        String param(String name) {
            return params.containsKey(name) ? params.get(name) : "";
        }
    }

    private static final class Flow {
        String token;
        final String msisdn;
        final String customerId;
        String pin;
        boolean verified;
        boolean adminVerified;
        int attempts;

        Flow(String token, String msisdn, String customerId) {
            this.token = token;
            this.msisdn = msisdn;
            this.customerId = customerId;
        }
    }

    /** One sign-in: the app's token, the OpenID access token and the refresh token. */
    private final class Grant {
        final JsonObject account;
        final String access = newToken();
        final String sso = newToken();
        final String refresh = newToken();

        Grant(JsonObject account) {
            this.account = account;
        }
    }

    private static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
