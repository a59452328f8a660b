/*
 * Checks that a boot-completed broadcast schedules the SDK's alarms again and clears the stored
 * location state. After registration the test cancels every alarm and stores a state holding a
 * location. It then sends the broadcast and idles the main looper. Finally it reads the
 * listenerName extras of the scheduled alarms through scheduledListeners() and checks that the
 * stored location is gone.
 */
package com.ibm.mce.sdk.service;

import static com.ibm.mce.sdk.MceTestSupport.app;
import static com.ibm.mce.sdk.MceTestSupport.awaitRegistration;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.ibm.mce.sdk.MceTest;
import com.ibm.mce.sdk.events.EventsAlarmListener;
import com.ibm.mce.sdk.location.Location2;
import com.ibm.mce.sdk.location.LocationSettings;
import com.ibm.mce.sdk.registration.PhoneHomeIntentService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class BootTest extends MceTest {

    /**
     * Collects the listenerName extra of each scheduled alarm's saved intent. The TreeSet drops
     * duplicates, so two alarms for one listener count once.
     */
    private static Set<String> scheduledListeners() {
        Set<String> names = new TreeSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            names.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("listenerName"));
        }
        return names;
    }

    @Test
    public void bootCompletedSchedulesTheKeptAlarmsAgainAndDropsTheLocationState() throws Exception {
        awaitRegistration();
        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // Every alarm set during registration is cancelled first, so any alarm found after the
        // broadcast was set by the boot handling.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            alarmManager.cancel(alarm.operation);
        }
        assertEquals(0, scheduledListeners().size());
        LocationSettings.LocationState located = new LocationSettings.LocationState();
        // A state holding a gps Location, so the null check after the boot shows that the boot
        // cleared it.
        located.update(new Location("gps"), 2000, Collections.<Location2>emptyList());
        LocationSettings.setCurrentLocationsState(app(), located);

        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // idle runs the work the broadcast posted to the main looper before the alarms are read.
        shadowOf(Looper.getMainLooper()).idle();

        Set<String> listeners = scheduledListeners();
        // Only these two listeners are required; other alarms may be scheduled as well.
        assertTrue(listeners.toString(), listeners.contains(EventsAlarmListener.class.getName())
                && listeners.contains(PhoneHomeIntentService.class.getName()));
        // the location state of before the boot is dropped
        assertNull(LocationSettings.getCurrentLocationsState(app()).getLocation());
    }
}
