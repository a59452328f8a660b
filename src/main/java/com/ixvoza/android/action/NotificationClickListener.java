/*
 * Carries a notification, and the objects needed to act on it, from bind time to click time. Each
 * click is handed to DestinationNavigator.handleNotificationClick, which does the dismissing,
 * tracking and launching.
 */
package com.ixvoza.android.action;

import android.content.Context;
import android.view.View;

import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.VFNotification;
import com.ixvoza.android.ui.notifications.NotificationActionListener;

final class NotificationClickListener implements View.OnClickListener {

    private final VFNotification notification;
    /**
     * The store whose dismissNotification is called when the notification's destination is
     * actionable.
     */
    private final BillingCustomerStore handler;
    private final AnalyticsTracker tracker;
    private final Context context;
    private final VFGradient gradient;
    private final NotificationActionListener callback;

    /**
     * Private, so instances come only through create, which
     * DestinationNavigator.bindNotificationClick uses.
     */
    private NotificationClickListener(VFNotification notification, BillingCustomerStore handler, AnalyticsTracker tracker, Context context,
            VFGradient gradient, NotificationActionListener callback) {
        this.notification = notification;
        this.handler = handler;
        this.tracker = tracker;
        this.context = context;
        this.gradient = gradient;
        this.callback = callback;
    }

    public static View.OnClickListener create(VFNotification notification, BillingCustomerStore handler, AnalyticsTracker tracker,
            Context context, VFGradient gradient, NotificationActionListener callback) {
        return new NotificationClickListener(notification, handler, tracker, context, gradient, callback);
    }

    @Override
    public void onClick(View v) {
        // All fields are passed on unchanged; the listener keeps no state of its own between
        // clicks.
        DestinationNavigator.handleNotificationClick(notification, handler, tracker, context, gradient, callback);
    }
}
