package com.ibm.mce.sdk.location;

import static com.ibm.mce.sdk.MceTestSupport.app;
import static com.ibm.mce.sdk.MceTestSupport.awaitRegistration;
import static com.ibm.mce.sdk.MceTestSupport.eventsReceived;
import static com.ibm.mce.sdk.MceTestSupport.runUntil;
import static com.ibm.mce.sdk.MceTestSupport.step;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.ibm.mce.sdk.RecordingReceiver;
import com.ibm.mce.sdk.api.MceApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MceApplication.class)
public class LocationTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void moveTo(double latitude, double longitude) throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        ShadowLocationManager gps = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        gps.simulateLocation(location);
        step();
    }

    @Test
    public void geofencesSyncedNearTheDeviceReportEnterDwellAndExit() throws Exception {
        RecordingReceiver receiver = RecordingReceiver.register();
        awaitRegistration();

        LocationSync.enableLocationSupport(app());
        step();
        moveTo(52.3760, 4.8950);
        runUntil(() -> {
            LocationSettings.LocationState state = LocationSettings.getCurrentLocationsState(app());
            return state.getLocation() != null && state.getToAddIds().isEmpty() && !state.isActive()
                    && receiver.heard("location");
        });

        moveTo(52.3791, 4.9003);
        runUntil(() -> receiver.heard("geofence enter station"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        moveTo(52.3792, 4.9004);
        runUntil(() -> receiver.heard("geofence dwell station"));
        moveTo(52.3600, 4.8800);
        runUntil(() -> receiver.heard("geofence exit station"));
        runUntil(() -> eventsReceived(server).matches(
                ".*\"type\":\"geofence\",\"name\":\"enter\".*\"key\":\"locationId\",\"value\":\"station\".*"));
    }
}
