/*
 * Builds the Authorization header for signed requests. buildAuthHeader parses the URL, takes a
 * timestamp from currentTimestamp, and signs the encoded path and sorted query parameters with
 * computeSignature, always including the session token. HeadersInterceptor reuses the three static
 * helpers with its own token choice and form-body parameters.
 */
package com.ixvoza.android.components.network;

import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.valraro.tfutils.utils.HashUtils;
import com.ixvoza.android.components.account.AccountSession;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

/**
 * Helper class which signs API requests with a SHA-256 hash over the path,
 * the parameters sorted by name and a timestamp
 */
public final class AuthSigner {

    public static Map<String, String> buildAuthHeader(String urlPath, AccountSession accountSession) {
        Map<String, String> headers = new HashMap<>();

        HttpUrl url = HttpUrl.parse(urlPath);
        String timestamp = currentTimestamp();
        String signature = computeSignature(accountSession, url.encodedPath(), queryParams(url), timestamp, true);

        // Format is TRISIG <signature>-<timestamp>-android3-<token>, so the header carries the
        // exact timestamp that was hashed.
        String headerValue = "TRISIG " + signature + "-" + timestamp + "-android3-" + accountSession.getAuthToken();
        headers.put("Authorization", headerValue);

        return headers;
    }

    static String computeSignature(AccountSession accountSession, String path, Map<String, String> params,
            String timestamp, boolean useToken) {
        // Example: path /v1/x, params {a=1, b=2}, timestamp 970 and useToken false hash
        // /v1/x.a=1&b=2.android3.<fixed constant>.970. With no params the string starts
        // /v1/x..android3. Map iteration order decides the string, so callers pass a TreeMap.
        StringBuilder sb = new StringBuilder();
        sb.append(path).append('.');
        if (!params.isEmpty()) {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
            sb.deleteCharAt(sb.length() - 1); // Delete the trailing '&'
        }
        sb.append('.').append("android3").append('.').append("YOUR_SIGNING_SECRET").append('.').append(timestamp);

        if (useToken) {
            sb.append('.');

            String authToken = accountSession.getAuthToken();
            sb.append(authToken);
        }

        return HashUtils.hash(HashUtils.HashAlgorithm.SHA256, sb.toString())
                .toLowerCase(Locale.getDefault());
    }

    /**
     * Epoch seconds minus the stored offset, with 0 passed as the default; clock 1000 s and offset
     * 30 give "970".
     */
    static String currentTimestamp() {
        long timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long offset = DeepLinkLogger.getLong("pref_servertime_offset", 0L);
        return String.valueOf(timestamp - offset);
    }

    /**
     * TreeMap sorts names for signing; for a repeated name, queryParameter yields only its first
     * value.
     */
    static Map<String, String> queryParams(HttpUrl url) {
        Map<String, String> params = new TreeMap<>();
        Set<String> queryParameterNames = url.queryParameterNames();
        for (String name : queryParameterNames) {
            params.put(name, url.queryParameter(name));
        }
        return params;
    }
}
