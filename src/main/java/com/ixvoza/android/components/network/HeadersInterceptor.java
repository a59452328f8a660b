package com.ixvoza.android.components.network;

import android.os.Build;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.util.NetUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okio.Buffer;
import timber.log.Timber;

/**
 * Adds the app's standard headers, signs requests whose AUTH marker is "true", and strips the
 * internal AUTH, TOKEN and NOTIFICATIONS markers before the request goes out.
 */
public class HeadersInterceptor {
    protected final AccountSession accountSession;
    protected final BillingCustomerStore billingCustomerStore;
    protected final AccountPreferences accountPreferences;

    HeadersInterceptor(AccountSession accountSession,
            BillingCustomerStore billingCustomerStore,
            AccountPreferences accountPreferences) {
        this.accountSession = accountSession;
        this.billingCustomerStore = billingCustomerStore;
        this.accountPreferences = accountPreferences;
    }

    d.ac addHeaders(d.u.a_2 chain) throws IOException {
        d.aa.a_2 builder = chain.a().e();
        // The timestamp is read once, so the value that is signed and the value placed in the
        // header are identical.
        String timestamp = AuthSigner.currentTimestamp();

        // adds headers
        builder.b("X-VF-APP-VERSION", "5.31.1");

        builder.b("X-VF-APP-ROAMING", Boolean.toString(NetUtils.isRoaming()));
        builder.a("User-Agent", userAgent());

        // The header lists the disabled push categories. When both categories are enabled, the
        // header is not set at all.
        if (!accountPreferences.isNotificationPushesEnabled() && !accountPreferences.isCommercialPushesEnabled()) {
            builder.b("X-VF-APP-NOTIFICATION-SETTINGS", "general,tips");
        } else if (!accountPreferences.isNotificationPushesEnabled()) {
            builder.b("X-VF-APP-NOTIFICATION-SETTINGS", "general");
        } else if (!accountPreferences.isCommercialPushesEnabled()) {
            builder.b("X-VF-APP-NOTIFICATION-SETTINGS", "tips");
        }

        // The signature covers the query params for GET, the decoded form body for POST, and an
        // empty map for any other method.
        if (requiresAuth(chain)) {
            Map<String, String> queryOrFormParams = queryOrFormParams(chain.a());
            boolean token = requiresToken(chain);

            // A missing account is only logged. The call is still signed and sent with whatever
            // getAuthToken returns.
            if (token && !accountSession.hasAccounts()) {
                logUnauthenticatedCall(chain.a().a().h());
            }
            // computes the "signature"
            String signature = AuthSigner.computeSignature(accountSession, chain.a().a().h(),
                    queryOrFormParams,
                    timestamp, token);

            // Without a token the value ends in "-android3" with no trailing dash. This must stay
            // consistent with the useToken flag passed to computeSignature.
            String headerValue = "TRISIG " + signature + "-" + timestamp + "-android3" + (token
                    ? "-" + accountSession.getAuthToken() : "");
            builder.b("Authorization", headerValue);
        }

        // parseBoolean yields false when the marker is missing or is anything other than "true",
        // case-insensitively.
        if (Boolean.parseBoolean(chain.a().a("NOTIFICATIONS"))) {
            String[] dismissedNotificationIds = billingCustomerStore.getDismissedNotificationIds();
            String dismissedNotificationIdHeaderValue = TextUtils.join(",", dismissedNotificationIds);
            builder.b("X-VF-APP-NOTIFICATION-IDS", dismissedNotificationIdHeaderValue);
        }

        // remove internal headers
        removeInternalHeaders(builder);

        return chain.a(builder.a());
    }

    private void logUnauthenticatedCall(String url) {
        Crashlytics.log(String.format("Performing authenticated call without an account on url %s", url));
    }

    /**
     * The marker header must be exactly "true", ignoring case. A missing header means the request
     * is not signed.
     */
    private boolean requiresAuth(d.u.a_2 chain) {
        String auth = chain.a().a("AUTH");
        return Boolean.parseBoolean(auth);
    }

    boolean requiresToken(d.u.a_2 chain) {
        String token = chain.a().a("TOKEN");
        return Boolean.parseBoolean(token);
    }

    private String userAgent() {
        // A fixed locale keeps the %d numbers in ASCII digits whatever the device language is.
        return String.format(Locale.GERMAN, "My Vodafone/%s (%s; build:%d; Android:%d) %s",
                "5.31.1", "com.ixvoza.android", 17282,
                Build.VERSION.SDK_INT,
                d.a.d_2.a());
    }

    /**
     * The markers are read from the original request, so removing them from the builder does not
     * affect the checks above.
     */
    private void removeInternalHeaders(d.aa.a_2 builder) {
        builder.b("AUTH");
        builder.b("TOKEN");
        builder.b("NOTIFICATIONS");
    }

    private Map<String, String> queryOrFormParams(d.aa request) {
        Map<String, String> queryOrFromParams = new TreeMap<>();

        // A GET with an empty query, or a POST without a body, signs over an empty map.
        if ("GET".equals(request.b()) && !TextUtils.isEmpty(request.a().l())) {
            queryOrFromParams = AuthSigner.queryParams(request.a());
        } else if ("POST".equals(request.b()) && request.d() != null) {
            String body = readBody(request.d());
            queryOrFromParams = parseFormBody(body);
        }
        return queryOrFromParams;
    }

    /**
     * If writing the body fails, the empty string is returned, and the request is signed as if it
     * had no form params.
     */
    private String readBody(d.ab requestBody) {
        String body = "";
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
            body = buffer.readUtf8();
        } catch (IOException e) {
            Timber.d("Error reading request body into buffer");
        } finally {
            buffer.close();
        }
        return body;
    }

    private Map<String, String> parseFormBody(String body) {
        Map<String, String> params = new TreeMap<>();
        // An empty body splits to a single empty piece and yields no params.
        String[] parameterValues = body.split("&");

        for (String p : parameterValues) {
            int separatorIndex = p.indexOf('=');
            // Pieces without '=' are skipped, a repeated key keeps its last value, and URLDecoder
            // turns '+' into a space.
            if (separatorIndex != -1) {
                try {
                    String key = URLDecoder.decode(p.substring(0, separatorIndex), "UTF-8");
                    String value = URLDecoder.decode(p.substring(separatorIndex + 1), "UTF-8");
                    params.put(key, value);
                } catch (UnsupportedEncodingException e) {
                    Timber.a("cannot decode parameter: %s", p);
                }
            }
        }
        return params;
    }

}
