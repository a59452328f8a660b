/*
 * Checks that starting the SDK registers its built-in "dial" notification action, reads the app
 * key and sender id from the configuration, and finishes registration. It then waits for the push
 * token to reach the mock server through the channel's admin update, which comes after the
 * registration.
 */
package com.ibm.mce.sdk.api;

import static com.ibm.mce.sdk.MceTestSupport.app;
import static com.ibm.mce.sdk.MceTestSupport.awaitRegistration;
import static com.ibm.mce.sdk.MceTestSupport.received;
import static com.ibm.mce.sdk.MceTestSupport.registration;
import static com.ibm.mce.sdk.MceTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.mce.sdk.MceTest;
import com.ibm.mce.sdk.api.notification.MceNotificationActionRegistry;
import com.ibm.mce.sdk.notification.MceNotificationActionImpl;

import org.junit.Test;

public class MceApplicationTest extends MceTest {

    @Test
    public void startReadsTheConfigLoadsThePluginsAndRegisters() throws Exception {
        assertTrue(MceNotificationActionRegistry.getNotificationAction("dial") instanceof MceNotificationActionImpl);

        // Waits for registration first, because the app key and sender id are read through the
        // registration client.
        awaitRegistration();

        assertEquals("app-key", MceSdk.getRegistrationClient().getAppKey(app()));
        assertEquals("123456789012", MceSdk.getRegistrationClient().getSenderId(app()));
        // the push token reaches the server with the registration update that follows
        runUntil(() -> received(server, "/channels/" + registration().getChannelId() + "/admin")
                .contains("\"registrationId\":\"" + registration().getPushToken() + "\""));
    }
}
