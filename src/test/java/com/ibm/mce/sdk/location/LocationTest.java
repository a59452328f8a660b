/*
 * Tests geofence tracking by feeding simulated GPS fixes through Robolectric's location manager.
 * After registration, location support is turned on and a first fix lets the location sync load
 * nearby geofences; the test waits until that state settles. Later fixes move into the geofence
 * "station", stay there after 61 seconds of looper time, and move away, giving enter, dwell and
 * exit and an uploaded enter event. A separate test checks the size of a 1000 m bounding box.
 */
package com.ibm.mce.sdk.location;

import static com.ibm.mce.sdk.MceTestSupport.app;
import static com.ibm.mce.sdk.MceTestSupport.awaitRegistration;
import static com.ibm.mce.sdk.MceTestSupport.eventsReceived;
import static com.ibm.mce.sdk.MceTestSupport.runUntil;
import static com.ibm.mce.sdk.MceTestSupport.step;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.ibm.mce.sdk.MceTest;
import com.ibm.mce.sdk.RecordingReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

public class LocationTest extends MceTest {

    /**
     * The fix is stamped with the current time so it counts as fresh; step() then runs the work
     * the fix queued.
     */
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
        // The sync is done when a location is stored, no geofences wait to be added, the state is
        // not active, and the receiver has heard a location update.
        runUntil(() -> {
            LocationSettings.LocationState state = LocationSettings.getCurrentLocationsState(app());
            return state.getLocation() != null && state.getToAddIds().isEmpty() && !state.isActive()
                    && receiver.heard("location");
        });

        // A fix about 500 m from the first one, inside the geofence "station".
        moveTo(52.3791, 4.9003);
        runUntil(() -> receiver.heard("geofence enter station"));
        // 61 seconds of looper time pass inside the geofence before the next fix, so that fix is
        // reported as a dwell.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        moveTo(52.3792, 4.9004);
        runUntil(() -> receiver.heard("geofence dwell station"));
        // A fix well outside the geofence, which gives the exit.
        moveTo(52.3600, 4.8800);
        runUntil(() -> receiver.heard("geofence exit station"));
        // The enter event must carry the locationId attribute set to "station".
        runUntil(() -> eventsReceived(server).matches(
                ".*\"type\":\"geofence\",\"name\":\"enter\".*\"key\":\"locationId\",\"value\":\"station\".*"));
    }

    @Test
    public void boundingBoxSpansTheRadiusOnBothAxes() {
        LocationUtils.BoundingBox box = LocationUtils.createBoundingBox(52f, 4.9f, 1000);

        // 1000 m is 0.00899 degrees of latitude, and 0.0146 of longitude at 52 degrees north
        assertEquals(2 * 0.00899, box.getMaxLatitude() - box.getMinLatitude(), 0.0002);
        // The longitude span is the latitude span divided by cos 52°, about 0.616: 0.00899 / 0.616
        // ≈ 0.0146 degrees per side; the tolerance is a little wider than on latitude.
        assertEquals(2 * 0.0146, box.getMaxLongitude() - box.getMinLongitude(), 0.0003);
    }
}
