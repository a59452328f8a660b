/*
 * Tests the immediate and the queued events clients against the mock server. The immediate client
 * reports through a callback, and its event must appear in the server's uploads. The queued client
 * first stores the event in the local database. The test then advances the main looper by the
 * session interval so the stored event is sent, then deleted, and reported to the receiver.
 */
package com.ibm.mce.sdk.events;

import static com.ibm.mce.sdk.MceTestSupport.app;
import static com.ibm.mce.sdk.MceTestSupport.awaitRegistration;
import static com.ibm.mce.sdk.MceTestSupport.eventsReceived;
import static com.ibm.mce.sdk.MceTestSupport.runUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ibm.mce.sdk.MceTest;
import com.ibm.mce.sdk.RecordingReceiver;
import com.ibm.mce.sdk.SessionPreferences;
import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.OperationCallback;
import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.api.attribute.StringAttribute;
import com.ibm.mce.sdk.api.event.Event;

import org.junit.Test;

import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventsTest extends MceTest {

    /**
     * Each event is of type custom with the current date and one string attribute; the last two
     * constructor arguments are null.
     */
    private static Event event(String name) {
        return new Event("custom", name, new Date(),
                Collections.<Attribute>singletonList(new StringAttribute("customData1", "dashboard")), null, null);
    }

    @Test
    public void eventIsSentAtOnce() throws Exception {
        awaitRegistration();
        final List<String> results = new CopyOnWriteArrayList<>();

        MceSdk.getEventsClient(false).sendEvent(app(), event("billViewed"), new OperationCallback<Event>() {
            @Override
            public void onSuccess(Event event, OperationResult result) {
                results.add("success " + event.getName());
            }

            @Override
            public void onFailure(Event event, OperationResult result) {
                results.add("failure " + event.getName());
            }
        });
        // Waits for any outcome, so a failure ends the wait too and the assertion shows it.
        runUntil(() -> !results.isEmpty());

        assertTrue(results.toString(), results.contains("success billViewed"));
        assertTrue(eventsReceived(server).contains("\"name\":\"billViewed\""));
    }

    @Test
    public void queuedEventsAreSentOnTheEventsAlarm() throws Exception {
        RecordingReceiver receiver = RecordingReceiver.register();
        awaitRegistration();

        MceSdk.getQueuedEventsClient().sendEvent(app(), event("tipOpened"));
        // The queued client only stores the event; one stored row shows it arrived before any
        // sending.
        runUntil(() -> new EventsDataAccess(app()).getAllEvents().size() == 1);
        // Moving the looper forward by the session interval lets the scheduled send run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SessionPreferences.getInterval(app())));

        runUntil(() -> eventsReceived(server).contains("\"name\":\"tipOpened\""));
        // After a send the stored row is deleted and onEventsSend reports it as "event custom
        // tipOpened".
        runUntil(() -> new EventsDataAccess(app()).getAllEvents().isEmpty() && receiver.heard("event custom tipOpened"));
    }
}
