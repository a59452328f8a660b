package com.lorrovia.sdk.ubform.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lorrovia.sdk.ubform.utils.e;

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
        int before = FeedbackHandler.received().size();
        e.a(context).a(new a_2("good", "{\"id\":\"good\",\"data\":{\"m\":5}}"));
        e.a(context).a(new a_2("bad", "not json"));
        Intent submit = new Intent(context, FeedbackSubmitService.class).setAction("com.lorrovia.sdk.ubform.net.action.SUBMIT");
        Robolectric.buildService(FeedbackSubmitService.class, submit).create().startCommand(0, 1);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        List<a_2> left = e.a(context).a();
        for (int i = 0; i < 200 && left.size() > 1; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            left = e.a(context).a();
        }
        assertEquals(1, left.size());
        assertEquals("bad", left.get(0).a());
        List<String> received = FeedbackHandler.received();
        assertEquals(before + 1, received.size());
        assertEquals("{\"id\":\"good\",\"data\":{\"m\":5}}", received.get(received.size() - 1));
    }
}
