package com.ibm.mce.sdk;

import com.ibm.mce.sdk.api.MceApplication;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * A test of the SDK as the app starts it, against the stand-in MCE server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MceApplication.class)
public abstract class MceTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test is a new process: the SDK's singletons that hold the last one's context go.
     */
    @After
    public void endProcess() throws Exception {
        String[][] singletons = {
                {"com.ibm.mce.sdk.registration.RegistrationQueueStore", "queue"},
                {"com.ibm.mce.sdk.attributes.AttributesQueue", "storage"},
                {"com.ibm.mce.sdk.location.LocationEventsDatabase", "instance"},
                {"com.ibm.mce.sdk.location.GeofenceDatabase", "instance"},
                {"com.ibm.mce.sdk.location.GeofenceManager", "instance"},
                {"com.ibm.mce.sdk.location.LocationService", "updater"}};
        for (String[] singleton : singletons) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
