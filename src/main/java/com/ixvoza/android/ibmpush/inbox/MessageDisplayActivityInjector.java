/*
 * Writes the localization manager and analytics tracker directly onto a MessageDisplayActivity's
 * injected fields, one static setter each, so the activity can be filled without its own inject
 * call.
 */
package com.ixvoza.android.ibmpush.inbox;

import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class MessageDisplayActivityInjector {

    public static void injectLocalizer(MessageDisplayActivity obj, LocalizationManager localizer) {
        obj.localizer = localizer;
    }

    public static void injectAnalyticsTracker(MessageDisplayActivity obj, AnalyticsTracker analyticsTracker) {
        obj.analyticsTracker = analyticsTracker;
    }
}
