/*
 * Gives the server address, where a system property takes precedence over the address set at
 * runtime. It also wraps one private SharedPreferences file for typed reads and writes. The
 * getPreference and setPreference overloads only forward to the typed helpers by argument type, so
 * a value written through one name can be read through the other.
 */
package com.ibm.mce.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The MCE server address, and the SDK's stored settings: one preferences file, read and written
 * through the static helpers that the settings classes extending this one use.
 */
public class Endpoint {

    private static final String PREFERENCES = "MCE";

    /**
     * Made eagerly, so getInstance needs no locking.
     */
    private static final Endpoint INSTANCE = new Endpoint();

    /**
     * Volatile, so an address set on one thread is seen by getEndpoint on another.
     */
    private volatile String customEndpoint;

    public static Endpoint getInstance() {
        return INSTANCE;
    }

    /**
     * The server address from the configuration ("baseUrl").
     */
    public void setCustomEndpoint(String url) {
        customEndpoint = url;
    }

    /**
     * The setting mce.baseUrl when it is set (the stand-in server of the tests), else the
     * configured address.
     */
    public String getEndpoint() {
        // The property is read on each call, and when neither the property nor the address is set
        // the result is null.
        return System.getProperty("mce.baseUrl", customEndpoint);
    }

    private static SharedPreferences preferences(Context context) {
        // Every helper opens this same file by name, so they all share one key space. Reading a
        // key with a type other than the one it was stored with makes the typed getter throw
        // ClassCastException.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a following get
        // sees the value even before it is saved.
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void setInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return preferences(context).getLong(key, defaultValue);
    }

    public static void setLong(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).apply();
    }

    /**
     * The overload is chosen at compile time by the default's type: getPreference(c, k, 0L) reads
     * a long while getPreference(c, k, 0) reads an int, and the stored value must have that type.
     */
    public static String getPreference(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static boolean getPreference(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public static int getPreference(Context context, String key, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public static long getPreference(Context context, String key, long defaultValue) {
        return getLong(context, key, defaultValue);
    }

    public static void setPreference(Context context, String key, String value) {
        setString(context, key, value);
    }

    public static void setPreference(Context context, String key, boolean value) {
        setBoolean(context, key, value);
    }

    /**
     * An int literal picks this overload, so setPreference(c, k, 5) stores an int that the
     * long-default getPreference cannot read.
     */
    public static void setPreference(Context context, String key, int value) {
        setInt(context, key, value);
    }

    public static void setPreference(Context context, String key, long value) {
        setLong(context, key, value);
    }
}
