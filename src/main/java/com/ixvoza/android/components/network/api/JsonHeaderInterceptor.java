/*
 * Rebuilds every outgoing request so that it declares JSON in both its Accept and Content-Type
 * headers, then passes it on down the chain.
 */
package com.ixvoza.android.components.network.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class JsonHeaderInterceptor implements Interceptor
{

    public JsonHeaderInterceptor()
    {

    }

    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException
    {

        // Because header() replaces any existing value with the same name, these two headers end
        // up with exactly one value each; the method and body are copied over as they are.
        final Request original = chain.request();

        // Request customization: add request headers
        return chain.proceed(original.newBuilder()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .method(original.method(), original.body())
                .build());
    }
}
