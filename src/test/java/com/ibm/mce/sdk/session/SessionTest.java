/*
 * Follows one session through an activity's lifecycle. Resuming the activity starts the session
 * and pausing it marks the session service active. Advancing the looper past the max age ends the
 * session with a positive length and marks the service inactive. After one more interval, the
 * server must have received sessionStarted and then sessionEnded.
 */
package com.ibm.mce.sdk.session;

import static com.ibm.mce.sdk.MceTestSupport.app;
import static com.ibm.mce.sdk.MceTestSupport.awaitRegistration;
import static com.ibm.mce.sdk.MceTestSupport.eventsReceived;
import static com.ibm.mce.sdk.MceTestSupport.runUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ibm.mce.sdk.MceTest;
import com.ibm.mce.sdk.RecordingReceiver;
import com.ibm.mce.sdk.SessionPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class SessionTest extends MceTest {

    @Test
    public void sessionStartsOnResumeAndEndsOnTheTrackingAlarmAfterThePause() throws Exception {
        RecordingReceiver receiver = RecordingReceiver.register();
        awaitRegistration();

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        runUntil(() -> receiver.heard("sessionStart"));
        // This sleep is real time, while the end of the session comes later from advancing the
        // looper's clock.
        Thread.sleep(1100);
        activity.pause();
        // Waits until the pause has marked the service active, so that its later turn to inactive
        // shows the session ended.
        runUntil(() -> SessionPreferences.isServiceActive(app()));

        // Advancing by the max age plus one minute puts the tracking alarm past due, whatever its
        // exact time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SessionPreferences.getMaxAge(app()) + 60 * 1000));
        // the length is at least the second slept, more when a loaded machine runs the pause late
        runUntil(() -> receiver.calls.stream().anyMatch(call -> call.matches("sessionEnd [1-9][0-9]*")));
        assertTrue(!SessionPreferences.isServiceActive(app()));
        // One more interval lets the queued events be sent before the server's event log is
        // matched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SessionPreferences.getInterval(app())));
        // The pattern requires sessionStarted to appear before sessionEnded in the received text.
        runUntil(() -> eventsReceived(server).matches(".*\"name\":\"sessionStarted\".*\"name\":\"sessionEnded\".*"));
    }
}
