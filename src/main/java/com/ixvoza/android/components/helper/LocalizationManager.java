/*
 * Keeps a map from label keys to UI text, read from the "ls.json" file when constructed and
 * replaced from ApiClient when refreshIfNeeded sees a newer timestamp. A successful fetch stores
 * the caller's timestamp under "pref_language_ts", writes the file, then swaps the in-memory map.
 * Each lookup first reloads from disk if the map is null. Plain and HTML lookups return the key
 * itself when the map or the key is missing, and report that through Crashlytics or Answers; the
 * formatted lookup logs through Timber instead.
 */
package com.ixvoza.android.components.helper;

import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.valraro.tfutils.storage.JsonStore;
import com.ixvoza.android.App;
import com.ixvoza.android.components.network.ApiClient;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Completable;
import timber.log.Timber;

public class LocalizationManager {
    /**
     * Lookups treat a null map as a failed load, not as an empty label set.
     */
    protected Map<String, String> strings;
    private ApiClient apiClient;

    public LocalizationManager(ApiClient apiClient) {
        this.apiClient = apiClient;
        // Runs synchronously, so cached labels can be used before any network refresh completes.
        readFromDisk();
    }

    // Only fetches again when the given timestamp is newer than the stored one or nothing is loaded
    public Completable refreshIfNeeded(long lastTimestamp) {
        long timestamp = DeepLinkLogger.getLong("pref_language_ts", 0L);
        // Example: with 100 stored and a map loaded, a call with 100 completes at once and a call
        // with 150 fetches. With no map loaded, it fetches even for an older timestamp.
        if (lastTimestamp <= timestamp && strings != null) {
            return Completable.complete();
        } else {
            return fetchLanguage(lastTimestamp);
        }
    }

    private void loadIfMissing() {
        if (strings == null) {
            readFromDisk();
        }
    }

    protected void readFromDisk() {
        strings = (Map) JsonStore.load(App.getInstance(), Map.class, "ls.json");
    }

    protected void writeToDisk(Map<String, String> strings) {
        JsonStore.save(App.getInstance(), strings, "ls.json");
    }

    private Completable fetchLanguage(long timestamp) {
        // Nothing is saved unless the request succeeds; errors reach the subscriber of the
        // returned Completable and leave the stored timestamp, file and map unchanged.
        return apiClient.getLsAndroidLabels()
                .doOnSuccess(languageStrings -> saveLanguage(timestamp, languageStrings))
                .ignoreElement();
    }

    private void saveLanguage(long timestamp, Map<String, String> strings) {
        // Storing the caller's timestamp makes a later refreshIfNeeded with the same value skip
        // the fetch.
        DeepLinkLogger.putLong("pref_language_ts", timestamp);
        writeToDisk(strings);
        this.strings = strings;
    }

    public String getString(String key) {
        loadIfMissing();
        // The key itself is the fallback text, so a missing label still shows something, such as
        // "general.error_message.no_connection".
        String val = key;
        if (strings == null) {
            reportLoadFailure();
            logMissingKey(key);
        } else if (strings.containsKey(key)) {
            val = strings.get(key);
        } else {
            logMissingKey(key);
        }
        return val;
    }

    public Spanned getHtml(String key) {
        loadIfMissing();
        Spanned val;
        if (strings == null) {
            reportLoadFailure();
            logMissingKey(key);
            val = SpannedString.valueOf(key);
        } else if (strings.containsKey(key)) {
            // drop escape backslashes before parsing as HTML
            String changed = strings.get(key).replace("\\", "");
            val = Html.fromHtml(changed);
        } else {
            logMissingKey(key);
            val = SpannedString.valueOf(key);
        }
        return val;
    }

    public Spanned getFormatted(String key, Object... params) {
        loadIfMissing();
        Spanned val;
        if (strings == null) {
            reportLoadFailure();
            // Unlike getString and getHtml, this path sends no Answers event; it only logs through
            // Timber.
            Timber.e("key: %s does not exist", key);
            val = SpannedString.valueOf(key);
        } else if (strings.containsKey(key)) {
            try {
                // Arguments are formatted with the device's default locale before HTML parsing.
                // For example, "%1$d items" with params {3} gives "3 items". Unlike getHtml,
                // backslashes are kept.
                String text = String.format(Locale.getDefault(), strings.get(key), params);
                val = Html.fromHtml(text);
            } catch (IllegalFormatException e) {
                Timber.e("format in string with key: %s does not match provided parameters", key);
                val = SpannedString.valueOf(key);
            }
        } else {
            Timber.e("key: %s does not exist", key);
            val = SpannedString.valueOf(key);
        }
        return val;
    }


    public CharSequence getDashboardNoConnectionText() {
        // Each getter below is a fixed-key getHtml lookup, so it shares that method's fallback to
        // the key.
        return getHtml("general.error_message.dashboard.no_connection.text");
    }

    public CharSequence getDashboardNoConnectionTitle() {
        return getHtml("general.error_message.dashboard.no_connection.title");
    }

    public CharSequence getNoConnectionMessage() {
        return getHtml("general.error_message.no_connection");
    }

    public CharSequence getDashboardHttp500Text() {
        return getHtml("general.error_message.dashboard.http_500.text");
    }

    public CharSequence getDashboardHttp500Title() {
        return getHtml("general.error_message.dashboard.http_500.title");
    }

    public CharSequence getHttp500Message() {
        return getHtml("general.error_message.http_500");
    }

    private void reportLoadFailure() {
        // This only records the failure; the caller still returns the key as fallback text.
        Crashlytics.logException(new Exception("LS map was not loaded correctly"));
    }

    private void logMissingKey(String key) {
        String message = String.format("key %s does not exist", key);
        // The key is part of the event name, so every missing key produces a separate custom
        // event.
        Answers.getInstance().logCustom(new CustomEvent(message));
    }
}
