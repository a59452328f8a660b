package com.ixvoza.android.components.network.api;

import d.aa;
import d.ac;
import d.u;

import java.io.IOException;

/**
 * Puts Accept and Content-Type set to application/json on every request before passing it down the
 * chain.
 */
public class JsonHeaderInterceptor implements u
{

    public JsonHeaderInterceptor()
    {

    }

    @Override
    public ac a(final a_2 chain) throws IOException
    {

        final aa original = chain.a();

        // Request customization: add request headers
        return chain.a(original.e()
                .a("Accept", "application/json")
                .a("Content-Type", "application/json")
                .a(original.b(), original.d())
                .a());
    }
}
