/*
 * Stand-in for Google Play services' GoogleCloudMessaging (com.google.android.gms:play-services-gcm,
 * not served by Maven Central; the real client talks to the Play services app, which does not run
 * here). Registration is answered on this device: each sender id gets a token that is kept until
 * the app's data is cleared.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static GoogleCloudMessaging instance;

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context);
        }
        return instance;
    }

    /**
     * The registration token for the senders; the same one on every call.
     */
    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0 || senderIds[0] == null || senderIds[0].trim().isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        String key = "token." + TextUtils.join(",", senderIds);
        SharedPreferences tokens = context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
        String token = tokens.getString(key, null);
        if (token == null) {
            token = "gcm-" + UUID.randomUUID().toString().replace("-", "");
            tokens.edit().putString(key, token).apply();
        }
        return token;
    }

    /**
     * The message_type extra of a received message; plain messages have none and are "gcm".
     */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
