/*
 * Callback receiving a request's package, response code, error, body bytes and headers.
 */
package com.google.android.gms.b;

import java.util.List;
import java.util.Map;

interface db {

    public void a(String targetPackage, final int responseCode,
                  final Throwable throwable, final byte[] inputBuffer,
                  final Map<String, List<String>> headers);
}
