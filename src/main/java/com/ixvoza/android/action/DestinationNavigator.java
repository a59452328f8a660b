/*
 * Turns a destination into a started screen. buildIntent picks the API route or the usecase route,
 * starts a screen timer for tracked destinations, attaches an optional deeplink and records
 * tracking. navigate then launches that intent from the nearest activity. isActionable gates the
 * click binders, so views and dialog buttons navigate only when the destination can be routed.
 * timeoutFor maps a usecase type to a wait time in milliseconds, and the notification helpers
 * dismiss a notification before opening its destination.
 */
package com.ixvoza.android.action;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.UsecaseDestination;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.VFNotification;
import com.ixvoza.android.ui.notifications.NotificationActionListener;
import com.ixvoza.android.util.ActivityResultHelper;
import com.ixvoza.android.util.ContextUtils;
import com.ixvoza.android.util.ScreenTimerManager;

import timber.log.Timber;

@SuppressWarnings("PMD.GodClass")
public final class DestinationNavigator {

    /**
     * Builds with embedded set to true and no deeplink; navigate and the notification path both go
     * through here.
     */
    public static Intent createIntent(Context context, VFDestination destination, VFGradient gradient, AnalyticsTracker tracker) {
        return buildIntent(context, destination, gradient, tracker, null, true);
    }


    public static Intent buildIntent(Context context, VFDestination destination, VFGradient VFGradient, AnalyticsTracker tracker,
            String deeplink, boolean embedded) {
        Intent intent = null;
        // The fallback gradient is written into the caller's destination object, so it stays after
        // the call and later calls see the colors as already set.
        if (destination.colors == null) {
            destination.colors = VFGradient;
        }
        // The api part is checked first, so a destination with both an api and a usecase part is
        // routed as an API screen. When neither part is present the method returns null.
        if (destination.api != null) {
            //Api destination
            intent = ApiDestinations.createApiIntent(context, destination);
            if (destination.tracking != null) {
                ScreenTimerManager.startScreenTimer(destination.tracking.dalnonex, destination.api.path);
            }
        } else if (destination.usecase != null) {
            //Usecase destination
            intent = UsecaseIntentFactory.buildIntent(context, destination, embedded);
            // UsecaseIntentFactory puts this extra on intents whose screen is not named by the
            // meta URL, such as the map screens and the chatbot. Otherwise the full meta URL names
            // the screen for the timer, and with neither no timer starts.
            String instrumentationId = intent.getStringExtra(UsecaseIntentFactory.instrumentationIdExtra);
            if (instrumentationId == null) {
                instrumentationId = destination.usecase.getFullMetaUrl();
            }
            if (instrumentationId != null && destination.tracking != null) {
                ScreenTimerManager.startScreenTimer(destination.tracking.dalnonex, instrumentationId);
            }
        }
        if (intent != null && !TextUtils.isEmpty(deeplink)) {
            intent.putExtra("com.ixvoza.android.helpers.destination.key_deeplink", deeplink);
        }
        // Tracking is recorded whether or not an intent was produced. A null tracker skips this
        // step.
        if (tracker != null) {
            tracker.trackTracking(destination.tracking);
        }

        return intent;
    }

    /**
     * A null destination, or one whose api and usecase parts both fail their checks, is not
     * actionable.
     */
    public static boolean isActionable(VFDestination destination) {
        return destination != null && (ApiDestinations.isUsable(destination.api) || UsecaseIntentFactory.isValidUsecase(destination.usecase));

    }

    public static void bindClick(final View view, final VFDestination destination, final VFGradient gradient, final Context context,
            final AnalyticsTracker tracker) {
        // When the destination is not actionable no listener is set, so any listener the view
        // already had stays in place.
        if (DestinationNavigator.isActionable(destination)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DestinationNavigator.navigate(destination, gradient, context, tracker);
                }
            });
        }
    }

    public static DialogInterface.OnClickListener clickListener(final VFDestination destination, final VFGradient gradient,
            final Context context, final AnalyticsTracker tracker) {
        // Returns null instead of a listener when the destination is not actionable.
        return isActionable(destination) ? new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DestinationNavigator.navigate(destination, gradient, context, tracker);
            }
        } : null;
    }

    public static void navigate(final VFDestination destination, final VFGradient gradient, Context context,
            AnalyticsTracker tracker) {
        Activity activity = ContextUtils.findActivity(context);
        // The intent is built, and tracking recorded, before the launch path is chosen.
        Intent intent = createIntent(context, destination, gradient, tracker);
        //No activity found for this context: start the intent directly
        if (activity == null) {
            ActivityResultHelper.startActivityWithTransition(intent, context);
            Timber.w("Activity cannot be located from context");
        } else {
            ActivityResultHelper.startDetailActivity(activity, intent, destination);
        }
    }

    public static void bindNotificationClick(View view, VFNotification notification, VFGradient gradient, Context context,
            BillingCustomerStore customerStore, NotificationActionListener callback, AnalyticsTracker tracker) {
        view.setOnClickListener(NotificationClickListener.create(notification, customerStore, tracker, context, gradient, callback));
    }

    static void handleNotificationClick(VFNotification notification, BillingCustomerStore customerStore, AnalyticsTracker tracker,
            Context context, VFGradient gradient, NotificationActionListener callback) {
        // Non-actionable notifications are ignored entirely: nothing is dismissed, tracked or
        // reported to the callback.
        if (isActionable(notification.destination)) {
            customerStore.dismissNotification(notification);
            tracker.trackTracking(notification.destination.tracking);
            // A null tracker is passed because the tracking was recorded just above; passing
            // tracker would record it a second time.
            context.startActivity(createIntent(context, notification.destination, gradient, null));
            // The callback runs after the activity start is requested, on every actionable click.
            callback.onSurveyDismissed(notification);
        }
    }


    /**
     * The default is 8000 ms. A destination without a usecase type gets 2000. confirmationaction
     * gets 1000, supportchat 3000, changesubscriptionname 7000 and changeavatar 9000.
     * maplongpress, reloadscreen and containerupdate keep 8000, and any other usecase type gets
     * 2000. So a downloadpdf destination returns 1000 while a qr destination returns 2000.
     */
    public static int timeoutFor(VFDestination destination) {
        int timeout = 8 * 1000;
        if (destination.usecase != null && destination.usecase.type != null) {
            if (isConfirmationLike(destination)) {
                timeout = 1000;
            } else if (isSupportChat(destination)) {
                timeout = 3000;
            } else if (isChangeSubscriptionName(destination)) {
                timeout = 7 * 1000;
            } else if (isChangeAvatar(destination)) {
                timeout = 9 * 1000;
            } else if (!(isMapLongPress(destination) || isReloadScreen(destination) || isContainerUpdate(destination))) {
                timeout = 2 * 1000;
            }
        } else {
            timeout = 2 * 1000;
        }
        return timeout;
    }

    private static boolean isContainerUpdate(VFDestination destination) {
        return destination.usecase.type == UsecaseDestination.UsecaseDestinationType.containerupdate;
    }

    /**
     * Four types share the shortest timeout: confirmation actions, adding a mobile product via
     * bearer, API-destination usecases and PDF downloads.
     */
    private static boolean isConfirmationLike(VFDestination destination) {
        return destination.usecase.type == UsecaseDestination.UsecaseDestinationType.confirmationaction
                || destination.usecase.type == UsecaseDestination.UsecaseDestinationType.productregistrationmobileaddviabearer
                || destination.usecase.type == UsecaseDestination.UsecaseDestinationType.apidestination
                || destination.usecase.type == UsecaseDestination.UsecaseDestinationType.downloadpdf;
    }

    private static boolean isSupportChat(VFDestination destination) {
        return destination.usecase.type == UsecaseDestination.UsecaseDestinationType.supportchat;
    }

    private static boolean isChangeSubscriptionName(VFDestination destination) {
        return destination.usecase.type == UsecaseDestination.UsecaseDestinationType.changesubscriptionname;
    }

    private static boolean isReloadScreen(VFDestination destination) {
        return destination.usecase.type == UsecaseDestination.UsecaseDestinationType.reloadscreen;
    }

    private static boolean isChangeAvatar(VFDestination destination) {
        return destination.usecase.type == UsecaseDestination.UsecaseDestinationType.changeavatar;
    }

    private static boolean isMapLongPress(VFDestination destination) {
        return destination.usecase.type == UsecaseDestination.UsecaseDestinationType.maplongpress;
    }

    public static Intent buildIntentWithSuffix(Context context, VFDestination destination, VFGradient xtePalette, String suffix, AnalyticsTracker tracker) {
        // A copy of its own, so the suffix written below does not land in destination itself,
        // whose next use would append it again.
        VFDestination updatedDestination = new Gson().fromJson(new Gson().toJson(destination), VFDestination.class);
        //Append the suffix to the url and the api path
        if (updatedDestination.usecase != null) {
            // The suffix is appended as given, with no separator, so it must carry its own; unlike
            // copyWithPathSuffix, no slash is inserted. A missing url key leaves the usecase meta
            // unchanged.
            String url = updatedDestination.usecase.getValueForKey("url");
            if (url != null) {
                String newUrl = url + suffix;
                updatedDestination.usecase.addOrUpdateKeyValue("url", newUrl);
            }
        }
        if (updatedDestination.api != null && updatedDestination.api.path != null) {
            // The same suffix also goes on the api path, so a destination with both parts gets it
            // once in each.
            updatedDestination.api.path += suffix;
        }
        // The copy, not destination, flows into createIntent, so the colors fallback in
        // buildIntent also lands on the copy only.
        return createIntent(context, updatedDestination, xtePalette, tracker);
    }



}
