/*
 * Puts two pending items in the store, one with a JSON payload and one without, then starts
 * FeedbackSubmitService with the submit action and sends a connectivity change. It then polls the
 * store until the service has worked through the queue. The test expects the server to have
 * received only the good payload, unchanged, and the refused item to stay queued. A StubServer is
 * started before each test and stopped after it.
 */
package com.lorrovia.sdk.ubform.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lorrovia.sdk.ubform.utils.PendingFeedbackStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.FeedbackHandler;
import stubserver.StubServer;

/** The queue submitted by the service, once online, to the feedback server (the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSubmitServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void onlineTheQueueGoesToTheServerAndARefusedItemStays() throws Exception {
        // The received list is read through a static call, so its size is taken first; the check
        // below looks for growth by one rather than an absolute count.
        int before = FeedbackHandler.received().size();
        PendingFeedbackStore.from(context).add(new PendingFeedback("good", "{\"id\":\"good\",\"data\":{\"m\":5}}"));
        PendingFeedbackStore.from(context).add(new PendingFeedback("bad", "not json"));
        // The same action string is expected by FormActivityTest on the service the form starts.
        Intent submit = new Intent(context, FeedbackSubmitService.class).setAction("com.lorrovia.sdk.ubform.net.action.SUBMIT");
        Robolectric.buildService(FeedbackSubmitService.class, submit).create().startCommand(0, 1);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        List<PendingFeedback> left = PendingFeedbackStore.from(context).getAll();
        // Up to 200 rounds, 25 ms apart (about 5 s), idling the main looper each time so posted
        // work runs. The loop stops once at most one item is left, so an empty store also ends it
        // and fails the first check.
        for (int i = 0; i < 200 && left.size() > 1; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            left = PendingFeedbackStore.from(context).getAll();
        }
        assertEquals(1, left.size());
        assertEquals("bad", left.get(0).getId());
        List<String> received = FeedbackHandler.received();
        assertEquals(before + 1, received.size());
        // The last body received must equal the queued payload character for character.
        assertEquals("{\"id\":\"good\",\"data\":{\"m\":5}}", received.get(received.size() - 1));
    }
}
