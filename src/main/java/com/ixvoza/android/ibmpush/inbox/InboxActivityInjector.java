/*
 * Assigns the localization manager, analytics tracker and inbox manager onto an InboxActivity's
 * fields, one static setter per dependency; each setter writes the field directly, so it must run
 * before the activity reads that field.
 */
package com.ixvoza.android.ibmpush.inbox;

import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class InboxActivityInjector {

    public static void injectLocalizer(InboxActivity obj, LocalizationManager localizer) {
        obj.localizer = localizer;
    }

    public static void injectAnalyticsTracker(InboxActivity obj, AnalyticsTracker tracker) {
        obj.tracker = tracker;
    }

    public static void injectIbmPushController(InboxActivity obj, InboxManager ibmPushController) {
        obj.ibmPushController = ibmPushController;
    }
}
