/*
 * Rewrites each PUT request as a POST with the same body and adds an X-HTTP-Method-Override header
 * naming PUT; requests with any other method pass through unchanged.
 */
package com.ixvoza.android.components.network.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MethodOverrideInterceptor implements Interceptor
{
    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException
    {
        Request original = chain.request();

        // The comparison is exact and case-sensitive, so only the string "PUT" triggers the
        // rewrite.
        if(original.method().equals("PUT"))
        {

            return chain.proceed(original.newBuilder().method("POST", original.body())
                    .header("X-HTTP-Method-Override", "PUT")
                    .build());
        }

        return chain.proceed(original);
    }
}
