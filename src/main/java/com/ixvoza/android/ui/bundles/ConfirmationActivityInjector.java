/*
 * Sets the injected gson and tracker fields of ConfirmationActivity by direct assignment, one
 * static method per field.
 */
package com.ixvoza.android.ui.bundles;

import com.google.gson.Gson;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class ConfirmationActivityInjector {

    public static void injectGson(ConfirmationActivity target, Gson gson) {
        target.gson = gson;
    }

    public static void injectTracker(ConfirmationActivity target, AnalyticsTracker tracker) {
        target.tracker = tracker;
    }
}
