/*
 * Robolectric tests of SDK registration against the StubServer held in the inherited server field.
 * Each test waits for registration and then checks one of three things: what the server recorded
 * for the channel, what a phone-home call reads back, or when the retry alarm of a failed attempt
 * fires. The helpers channel() and retryDelay() read the recorded admin requests and the scheduled
 * alarms, and runUntil polls them until a condition holds.
 */
package com.ibm.mce.sdk.registration;

import static com.ibm.mce.sdk.MceTestSupport.app;
import static com.ibm.mce.sdk.MceTestSupport.awaitRegistration;
import static com.ibm.mce.sdk.MceTestSupport.received;
import static com.ibm.mce.sdk.MceTestSupport.registration;
import static com.ibm.mce.sdk.MceTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.ibm.mce.sdk.MceTest;
import com.ibm.mce.sdk.RecordingReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import stubserver.StubServer;

public class RegistrationTest extends MceTest {

    /**
     * Returns the text the server recorded for this channel's admin path. The channel id comes
     * from the current registration, so the result only means something after awaitRegistration.
     */
    private static String channel() throws Exception {
        return received(server, "/channels/" + registration().getChannelId() + "/admin");
    }

    @Test
    public void registersThenUpdatesPushTokenAndTimeZone() throws Exception {
        RecordingReceiver receiver = RecordingReceiver.register();

        awaitRegistration();
        // Polls instead of asserting once, so the check waits until the recorded admin text
        // carries the current push token as its registrationId.
        runUntil(() -> channel().contains("\"registrationId\":\"" + registration().getPushToken() + "\""));
        assertTrue(receiver.calls.toString(), receiver.heard("registered") && receiver.heard("deliveryChannelRegistered"));

        // A time zone change broadcast must lead to a PUT on the same admin path whose body starts
        // with timezoneId.
        app().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        runUntil(() -> channel().contains("{\"method\":\"PUT\",\"body\":{\"timezoneId\""));
    }

    @Test
    public void phoneHomeReadsTheIdsTheServerHolds() throws Exception {
        awaitRegistration();
        String channelId = registration().getChannelId();

        // phoneHome must report success and leave the stored channel id as it was before the call.
        assertTrue(PhoneHomeManager.phoneHome(app()));
        assertEquals(channelId, registration().getChannelId());
    }

    @Test
    public void failedRegistrationIsRetriedAfterTheBackOffDelay() throws Exception {
        // With the server down, registration fails. The test waits until the retry alarm is at
        // least a minute away, which also rules out the -1 that means no alarm.
        server.stop();
        runUntil(() -> retryDelay() >= 60 * 1000L);

        server = StubServer.start();
        // Advances the main looper's clock by exactly the remaining delay, for example 60000 ms,
        // so the alarm is due while the new server is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(retryDelay()));
        awaitRegistration();
    }

    /** How long until the registration queue's alarm fires, -1 when it has none. */
    private static long retryDelay() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Alarms are told apart by the listenerName extra of their saved PendingIntent. The
            // first alarm naming RegistrationIntentService is used, and its delay is measured
            // against elapsedRealtime.
            if (RegistrationIntentService.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("listenerName"))) {
                return alarm.triggerAtTime - SystemClock.elapsedRealtime();
            }
        }
        return -1;
    }
}
