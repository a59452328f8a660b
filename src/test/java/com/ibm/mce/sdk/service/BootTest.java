package com.ibm.mce.sdk.service;

import static com.ibm.mce.sdk.MceTestSupport.app;
import static com.ibm.mce.sdk.MceTestSupport.awaitRegistration;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ibm.mce.sdk.api.MceApplication;
import com.ibm.mce.sdk.events.EventsAlarmListener;
import com.ibm.mce.sdk.registration.PhoneHomeIntentService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Set;
import java.util.TreeSet;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MceApplication.class)
public class BootTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Set<String> scheduledListeners() {
        Set<String> names = new TreeSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            names.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("listenerName"));
        }
        return names;
    }

    @Test
    public void bootCompletedSchedulesTheKeptAlarmsAgain() throws Exception {
        awaitRegistration();
        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            alarmManager.cancel(alarm.operation);
        }
        assertEquals(0, scheduledListeners().size());

        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        Set<String> listeners = scheduledListeners();
        assertTrue(listeners.toString(), listeners.contains(EventsAlarmListener.class.getName())
                && listeners.contains(PhoneHomeIntentService.class.getName()));
    }
}
