/*
 * Supplies Retrofit callbacks that ignore both the response and any failure.
 */
package com.ixvoza.android.components.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callbacks for fire-and-forget calls, whose outcome nobody waits for.
 */
public final class EmptyCallbacks {

    private EmptyCallbacks() {
    }

    /**
     * Returns a new anonymous instance on each call, typed to the call's body.
     */
    public static <T> Callback<T> create() {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
            }
        };
    }
}
