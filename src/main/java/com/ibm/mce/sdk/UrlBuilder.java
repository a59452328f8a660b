package com.ibm.mce.sdk;

/**
 * Builds the URLs of the MCE server's endpoints.
 */
public class UrlBuilder {

    public String getBaseUrl() {
        return Endpoint.getInstance().getEndpoint();
    }

    /**
     * Joins the parts with single slashes, e.g. ("http://host/", "3.0", "apps") gives
     * "http://host/3.0/apps". Empty parts are skipped and a part starting with "?" is appended
     * as the query.
     */
    public String buildUrl(String... parts) {
        StringBuilder url = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            if (part.startsWith("?") || url.length() == 0) {
                url.append(part);
            } else {
                if (url.charAt(url.length() - 1) != '/') {
                    url.append('/');
                }
                url.append(part.startsWith("/") ? part.substring(1) : part);
            }
        }
        return url.toString();
    }
}
