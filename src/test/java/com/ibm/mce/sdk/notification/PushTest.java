/*
 * Simulates GCM push broadcasts to the running SDK and checks what it does with them. push()
 * builds the RECEIVE intent with a sender id, an "mce" payload holding attribution and a mailing
 * id, and an optional alert JSON. The tests check the shown notification's title, text and icon,
 * and that tapping it starts the activity its action resolves to. They check that click events
 * carry the payload's attribution, that a message needing a layout the app lacks is reported
 * without a notification, and that messages from another sender are dropped. A message without an
 * alert is reported as illegal.
 */
package com.ibm.mce.sdk.notification;

import static com.ibm.mce.sdk.MceTestSupport.app;
import static com.ibm.mce.sdk.MceTestSupport.awaitRegistration;
import static com.ibm.mce.sdk.MceTestSupport.eventsReceived;
import static com.ibm.mce.sdk.MceTestSupport.runUntil;
import static com.ibm.mce.sdk.MceTestSupport.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ibm.mce.sdk.MceTest;
import com.ibm.mce.sdk.RecordingReceiver;
import com.ibm.mce.sdk.api.MceSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushTest extends MceTest {

    /**
     * Robolectric's shadow of the system notification manager, used to read the notifications
     * posted.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** A push message as GCM delivers it. */
    private static void push(String from, String alert) {
        // The category is the app's package, and the "mce" extra carries attribution "bills" and
        // mailing id "42", which later appear in click events.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app().getPackageName())
                .putExtra("from", from).putExtra("mce", "{\"attribution\":\"bills\",\"mailingId\":\"42\"}");
        // Leaving out the alert gives a message that the SDK reports as illegal.
        if (alert != null) {
            push.putExtra("alert", alert);
        }
        shadowOf(app()).grantPermissions("com.google.android.c2dm.permission.SEND");
        app().sendBroadcast(push);
    }

    @Test
    public void messageIsShownAndItsTapHandledByTheRegisteredAction() throws Exception {
        RecordingReceiver receiver = RecordingReceiver.register();
        awaitRegistration();
        // Sets the small icon that the posted notification must carry.
        MceSdk.getNotificationsClient().getNotificationsPreference().setIcon(app(), android.R.drawable.star_on);
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        // Makes the dial intent resolve to an activity; the dial action turns "111-222-3333" into
        // the number without dashes, tel:1112223333.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:1112223333")), dialer);

        push("123456789012", "{\"subject\":\"Your bill\",\"message\":\"It is ready\","
                + "\"notification-action\":{\"type\":\"dial\",\"name\":\"Call us\",\"value\":\"111-222-3333\"}}");
        // Waits for exactly one posted notification before reading it.
        runUntil(() -> notifications().getAllNotifications().size() == 1);

        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("Your bill", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("It is ready", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(android.R.drawable.star_on, notification.getSmallIcon().getResId());
        runUntil(() -> receiver.heard("message Your bill"));

        // Sending the content intent acts as the user's tap; step() runs the handling this queues.
        notification.contentIntent.send();
        step();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:1112223333", started.getDataString());
        // The click event is named phoneNumberClicked and carries the attribution and mailing id
        // from the push payload.
        runUntil(() -> eventsReceived(server).matches(".*\"name\":\"phoneNumberClicked\".*\"attribution\":\"bills\",\"mailingId\":\"42\".*"));
        // The notification id may be any integer, including a negative one, so the pattern allows
        // an optional minus sign.
        assertTrue(receiver.calls.toString(), receiver.calls.toString().matches(".*action -?\\d+ dial 111-222-3333.*"));
    }

    @Test
    public void messageWithACustomLayoutTheAppLacksIsStillReported() throws Exception {
        RecordingReceiver receiver = RecordingReceiver.register();
        awaitRegistration();

        // The custom expandable layout names a layout the app does not have, so no notification is
        // shown, yet onMessage is still called.
        push("123456789012", "{\"subject\":\"New offer\",\"expandable\":{\"type\":\"custom\",\"value\":\"offerLayout\"}}");
        runUntil(() -> receiver.heard("message New offer"));
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void messagesOfOtherSendersAreDroppedAndOthersThanMceReportedAsIllegal() throws Exception {
        RecordingReceiver receiver = RecordingReceiver.register();
        // Waits only for the sender id and not for full registration, so both pushes arrive while
        // the start is still running.
        runUntil(() -> !MceSdk.getRegistrationClient().getSenderId(app()).isEmpty());

        // Sender 999 is not the configured 123456789012, so this message is dropped without any
        // callback.
        push("999", "{\"subject\":\"Not ours\"}");
        // The right sender but no alert, which gives the illegal-notification callback.
        push("123456789012", null);
        runUntil(() -> receiver.heard("illegal com.google.android.c2dm.intent.RECEIVE"));
        awaitRegistration(); // the start ends before the next test's

        assertTrue(notifications().getAllNotifications().isEmpty());
        // Exactly one illegal or message entry shows that the push from the other sender produced
        // neither.
        assertEquals(receiver.calls.toString(), 1,
                receiver.calls.stream().filter(call -> call.startsWith("illegal") || call.startsWith("message")).count());
    }

    @Test
    public void customActionStartsItsIntentAndIsReported() throws Exception {
        RecordingReceiver receiver = RecordingReceiver.register();
        awaitRegistration();
        ResolveInfo screen = new ResolveInfo();
        screen.activityInfo = new ActivityInfo();
        screen.activityInfo.packageName = app().getPackageName();
        screen.activityInfo.name = "Offers";
        // The custom action's value is used as an intent action, resolved here to the app's own
        // Offers activity.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent("com.ixvoza.android.OFFERS"), screen);

        push("123456789012", "{\"subject\":\"New offer\",\"notification-action\":{\"type\":\"custom\",\"value\":\"com.ixvoza.android.OFFERS\"}}");
        runUntil(() -> notifications().getAllNotifications().size() == 1);
        notifications().getAllNotifications().get(0).contentIntent.send();
        step();

        assertEquals("com.ixvoza.android.OFFERS", shadowOf(app()).getNextStartedActivity().getAction());
        // The action is reported with type custom and the intent action as its string.
        runUntil(() -> receiver.calls.toString().matches(".*action -?\\d+ custom com.ixvoza.android.OFFERS.*"));
    }
}
