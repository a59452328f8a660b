/*
 * Stand-in for Google Play services' InstanceID (its client only talks to the Google Play services
 * app, which does not run here): ids and tokens are made on this machine and kept in the app's
 * preferences, one token per sender and scope until deleteInstanceID.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private static final String PREFS = "com.google.android.gms.iid.InstanceID";

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public synchronized String getId() {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }

    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (authorizedEntity == null || scope == null) {
            throw new IOException("INVALID_PARAMETERS");
        }
        String key = "token|" + authorizedEntity + "|" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = getId() + ":" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }

    public synchronized void deleteInstanceID() {
        prefs.edit().clear().apply();
    }
}
