package com.valraro.tfutils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences store, one SharedPreferences file named at init (App: "mvs.prefs"):
 * settings, tokens and the pending deep link, read and written by key from anywhere in the app.
 * The app's files call it under several method names (the get/set/save/load names below); all
 * reach this one file.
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

    public static String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static String getValue(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static String load(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static String getDeepLink(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static void setValue(String key, String value) {
        putString(key, value);
    }

    public static void setValue(String key, long value) {
        putLong(key, value);
    }

    public static void save(String key, String value) {
        putString(key, value);
    }

    public static void clearDeepLink(String key) {
        remove(key);
    }

    public static void log(String key) {
        remove(key);
    }
}
