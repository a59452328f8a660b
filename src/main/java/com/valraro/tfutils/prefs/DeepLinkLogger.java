package com.valraro.tfutils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences store, one SharedPreferences file named at init (App: "mvs.prefs"):
 * settings, tokens and the pending deep link, read and written by key from anywhere in the app.
 */
public final class DeepLinkLogger {

    private static SharedPreferences preferences;

    private DeepLinkLogger() {
    }

    public static void init(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
