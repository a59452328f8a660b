/*
 * Adds app headers to an outgoing OkHttp request and, when asked, a signature, then proceeds the
 * chain. Callers mark requests with internal headers. AUTH=true adds a signed Authorization
 * header. TOKEN=true also puts the session token into the hash and header. NOTIFICATIONS=true adds
 * the dismissed notification IDs. These markers are read from the original request and stripped
 * from the copy that is sent.
 */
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Version;
import okio.Buffer;
import timber.log.Timber;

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

    Response addHeaders(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Taken once up front so the value hashed and the value placed in the header are
        // identical.
        String timestamp = AuthSigner.currentTimestamp();

        // adds headers
        builder.addHeader("X-VF-APP-VERSION", "5.31.1");

        builder.addHeader("X-VF-APP-ROAMING", Boolean.toString(NetUtils.isRoaming()));
        // header() replaces any User-Agent already present, unlike the addHeader calls, which
        // append.
        builder.header("User-Agent", userAgent());

        // The header lists the disabled push categories. Both off gives general,tips; only
        // notification pushes off gives general; only commercial off gives tips; with both on no
        // header is added.
        if (!accountPreferences.isNotificationPushesEnabled() && !accountPreferences.isCommercialPushesEnabled()) {
            builder.addHeader("X-VF-APP-NOTIFICATION-SETTINGS", "general,tips");
        } else if (!accountPreferences.isNotificationPushesEnabled()) {
            builder.addHeader("X-VF-APP-NOTIFICATION-SETTINGS", "general");
        } else if (!accountPreferences.isCommercialPushesEnabled()) {
            builder.addHeader("X-VF-APP-NOTIFICATION-SETTINGS", "tips");
        }

        if (requiresAuth(chain)) {
            Map<String, String> queryOrFormParams = queryOrFormParams(chain.request());
            boolean token = requiresToken(chain);

            // A token-signed call with no account is only logged to Crashlytics; the request still
            // goes ahead with whatever getAuthToken returns.
            if (token && !accountSession.hasAccounts()) {
                logUnauthenticatedCall(chain.request().url().encodedPath());
            }
            // computes the "signature"
            String signature = AuthSigner.computeSignature(accountSession, chain.request().url().encodedPath(),
                    queryOrFormParams,
                    timestamp, token);

            // Without TOKEN the value ends at -android3, matching the token-less hash, for example
            // TRISIG abc-970-android3.
            String headerValue = "TRISIG " + signature + "-" + timestamp + "-android3" + (token
                    ? "-" + accountSession.getAuthToken() : "");
            builder.addHeader("Authorization", headerValue);
        }

        // parseBoolean accepts only "true" in any case, so an absent marker adds nothing; an empty
        // dismissed list sends an empty header value.
        if (Boolean.parseBoolean(chain.request().header("NOTIFICATIONS"))) {
            List<String> dismissedNotificationIds = billingCustomerStore.getDismissedNotificationIds();
            String dismissedNotificationIdHeaderValue = TextUtils.join(",", dismissedNotificationIds);
            builder.addHeader("X-VF-APP-NOTIFICATION-IDS", dismissedNotificationIdHeaderValue);
        }

        // remove internal headers
        removeInternalHeaders(builder);

        // The built request has the markers removed, so later interceptors and the server never
        // see AUTH, TOKEN or NOTIFICATIONS.
        return chain.proceed(builder.build());
    }

    private void logUnauthenticatedCall(String url) {
        Crashlytics.log(String.format("Performing authenticated call without an account on url %s", url));
    }

    boolean requiresAuth(Interceptor.Chain chain) {
        String auth = chain.request().header("AUTH");
        return Boolean.parseBoolean(auth);
    }

    boolean requiresToken(Interceptor.Chain chain) {
        String token = chain.request().header("TOKEN");
        return Boolean.parseBoolean(token);
    }

    /**
     * The %d fields use no grouping, so build 17282 prints as 17282; OkHttp's own agent string is
     * appended last.
     */
    private String userAgent() {
        return String.format(Locale.GERMAN, "My Vodafone/%s (%s; build:%d; Android:%d) %s",
                "5.31.1", "com.ixvoza.android", 17282,
                Build.VERSION.SDK_INT,
                Version.userAgent());
    }

    private void removeInternalHeaders(Request.Builder builder) {
        builder.removeHeader("AUTH");
        builder.removeHeader("TOKEN");
        builder.removeHeader("NOTIFICATIONS");
    }

    /**
     * Only a GET with a non-empty query or a POST with a body yields parameters; other methods
     * sign an empty map.
     */
    private Map<String, String> queryOrFormParams(Request request) {
        Map<String, String> queryOrFromParams = new TreeMap<>();

        if ("GET".equals(request.method()) && !TextUtils.isEmpty(request.url().query())) {
            queryOrFromParams = AuthSigner.queryParams(request.url());
        } else if ("POST".equals(request.method()) && request.body() != null) {
            String body = readBody(request.body());
            queryOrFromParams = parseFormBody(body);
        }
        return queryOrFromParams;
    }

    /**
     * On IOException it logs and returns "", which parseFormBody turns into an empty map.
     */
    private String readBody(RequestBody requestBody) {
        String body = "";
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
            body = buffer.readUtf8();
        } catch (IOException e) {
            Timber.w("Error reading request body into buffer");
        } finally {
            buffer.close();
        }
        return body;
    }

    /**
     * Example: b=2&a%20b=1&flag gives {a b=1, b=2}. flag is dropped for lacking '=', and a
     * repeated key keeps its last value.
     */
    private Map<String, String> parseFormBody(String body) {
        Map<String, String> params = new TreeMap<>();
        String[] parameterValues = body.split("&");

        for (String p : parameterValues) {
            int separatorIndex = p.indexOf('=');
            if (separatorIndex != -1) {
                try {
                    String key = URLDecoder.decode(p.substring(0, separatorIndex), "UTF-8");
                    String value = URLDecoder.decode(p.substring(separatorIndex + 1), "UTF-8");
                    params.put(key, value);
                } catch (UnsupportedEncodingException e) {
                    Timber.v("cannot decode parameter: %s", p);
                }
            }
        }
        return params;
    }

}
