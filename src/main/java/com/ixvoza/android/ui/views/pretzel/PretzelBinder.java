/*
 * Gives code outside Pretzel a way to set its package-private tracker field.
 */
package com.ixvoza.android.ui.views.pretzel;

import com.ixvoza.android.components.storage.AnalyticsTracker;

public final class PretzelBinder {

    public static void setTracker(Pretzel object, AnalyticsTracker tracker) {
        object.tracker = tracker;
    }
}
