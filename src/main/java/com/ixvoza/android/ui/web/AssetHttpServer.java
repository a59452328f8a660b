/*
 * Serves files from the app's bundled assets over local HTTP on port 4400, reading each one from
 * basePath plus the request path. The owner must call setBasePath before requests arrive, because
 * serve joins basePath and the uri as plain strings. serve turns "/" into "/index.html" and runs
 * staysInsideBase on the path before opening anything. A rejected path and any IOException both
 * become an empty 404, so a missing asset and a refused path look the same to the caller.
 */
package com.ixvoza.android.ui.web;

import android.content.Context;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import timber.log.Timber;

/**
 * {@link NanoHTTPD} that serves app assets from a configurable base path
 */
public class AssetHttpServer extends NanoHTTPD {

    /**
     * Used only to reach the AssetManager in serve.
     */
    private final Context appContext;

    /**
     * Prefix joined directly to the request uri, so its trailing slash decides the result: with
     * "www" and "/index.html" the asset path is "www/index.html".
     */
    private String basePath;

    public AssetHttpServer(Context context) {
        super(4400);
        this.appContext = context;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    @Override
    public Response serve(String uri, Method method, Map<String, String> headers, Map<String, String> parms, Map<String, String> files) {
        InputStream assetInputStream;
        Response assetResponse;
        try {

                // Only the bare root path is rewritten, so "/sub/" still opens "sub/" under the
                // base and usually fails with 404.
                if ("/".equals(uri)) {
                    uri = "/index.html";
                    Timber.i("falling back to index.html");
                }

                // The path is checked before it reaches the AssetManager, so a request such as
                // "/../x" never opens anything outside basePath.
                if (!staysInsideBase(uri)) {
                    return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, null, "");
                }

                assetInputStream = appContext.getAssets().open(basePath + uri);
                // Streams the asset in chunks with no MIME type set, so the body length never has
                // to be known in advance.
                assetResponse = NanoHTTPD.newChunkedResponse(Response.Status.OK, null, assetInputStream);

                assetResponse.addHeader("Access-Control-Allow-Origin", "*");


        } catch (IOException e) {
            // The IOException from open, usually a missing asset, is logged at debug level and
            // answered with an empty 404.
            Timber.d(e, "error serving %s%s", basePath, uri);
            assetResponse = NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, null, "");
        }
        return assetResponse;

    }

    /**
     * Walks the path segments, splitting on both '/' and '\', and tracks how deep below the base
     * each one goes; empty and "." segments are skipped. "/a/../../b" gives a=1, ..=0, ..=-1 and
     * is rejected, while "/a/./b/.." ends at depth 1 and passes. A null uri is rejected.
     */
    private static boolean staysInsideBase(String uri) {
        if (uri == null) {
            return false;
        }
        int depth = 0;
        for (String segment : uri.split("[/\\\\]")) {
            if (segment.isEmpty() || ".".equals(segment)) {
                continue;
            }
            if ("..".equals(segment)) {
                depth--;
                if (depth < 0) {
                    return false;
                }
            } else {
                depth++;
            }
        }
        return true;
    }
}
