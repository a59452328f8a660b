/*
 * TEMPORARY, for this branch to build alone: the members the MCE SDK calls of a Google Play
 * services stand-in that the maps work (issue 10) writes in stubs/. Compiled only while
 * stubs/com/google/android/gms/common/api/GoogleApiClient.java is missing (profile
 * pending-maps in pom.xml); drop pending-merge/maps when that work is merged.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        for (ConnectionCallbacks callback : callbacks) {
            callback.onConnected(null);
        }
    }

    public void disconnect() {
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks);
        }
    }
}
