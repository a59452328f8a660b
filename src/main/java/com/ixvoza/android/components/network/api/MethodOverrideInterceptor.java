package com.ixvoza.android.components.network.api;

import d.aa;
import d.ac;
import d.u;

import java.io.IOException;

public class MethodOverrideInterceptor implements u
{
    @Override
    public ac a(final a_2 chain) throws IOException
    {
        aa original = chain.a();

        // Only an exact, case-sensitive "PUT" is rewritten, to POST plus X-HTTP-Method-Override:
        // PUT. Every other request passes through unchanged.
        if(original.b().equals("PUT"))
        {

            return chain.a(original.e().a("POST", original.d())
                    .a("X-HTTP-Method-Override", "PUT")
                    .a());
        }

        return chain.a(original);
    }
}
