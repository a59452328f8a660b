/*
 * Adapts the inherited header handling to OkHttp's Interceptor contract. The constructor passes
 * the three stores up to HeadersInterceptor.
 */
package com.ixvoza.android.components.network;

import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor that hands every request to the header handling of {@link HeadersInterceptor}.
 */
public class ChainingInterceptor extends HeadersInterceptor implements Interceptor {

    public ChainingInterceptor(AccountSession settingsStore, BillingCustomerStore billingCustomerStore, AccountPreferences accountPreferences) {
        super(settingsStore, billingCustomerStore, accountPreferences);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The chain goes straight to addHeaders, and its response is returned as is. Nothing runs
        // before or after that call.
        return addHeaders(chain);
    }
}
