package com.ibm.mce.sdk.api;

import static com.ibm.mce.sdk.MceTestSupport.app;
import static com.ibm.mce.sdk.MceTestSupport.awaitRegistration;
import static com.ibm.mce.sdk.MceTestSupport.received;
import static com.ibm.mce.sdk.MceTestSupport.registration;
import static com.ibm.mce.sdk.MceTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.mce.sdk.api.notification.MceNotificationActionRegistry;
import com.ibm.mce.sdk.notification.MceNotificationActionImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MceApplication.class)
public class MceApplicationTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startReadsTheConfigLoadsThePluginsAndRegisters() throws Exception {
        assertTrue(MceNotificationActionRegistry.getNotificationAction("dial") instanceof MceNotificationActionImpl);

        awaitRegistration();

        assertEquals("app-key", MceSdk.getRegistrationClient().getAppKey(app()));
        assertEquals("123456789012", MceSdk.getRegistrationClient().getSenderId(app()));
        // the push token reaches the server with the registration update that follows
        runUntil(() -> received(server, "/channels/" + registration().getChannelId() + "/admin")
                .contains("\"registrationId\":\"" + registration().getPushToken() + "\""));
    }
}
