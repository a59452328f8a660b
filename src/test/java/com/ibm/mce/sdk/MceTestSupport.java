package com.ibm.mce.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.registration.RegistrationDetails;
import com.ibm.mce.sdk.util.HttpHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Runs the device for the SDK's tests: fires the alarms that are due, delivers the broadcasts and
 * runs the services they start, as Android would, until a condition holds.
 */
public final class MceTestSupport {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void runUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1200; i++) {
            step();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("Condition not met in time");
    }

    /** Fires the due alarms, delivers the broadcasts and runs the started services. */
    public static void step() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            boolean elapsed = alarm.type == AlarmManager.ELAPSED_REALTIME || alarm.type == AlarmManager.ELAPSED_REALTIME_WAKEUP;
            // the SDK reads the wall clock from the JVM, which idleFor does not move: wall-clock
            // alarms are due by the time the test let pass as well
            if (alarm.triggerAtTime <= (elapsed ? SystemClock.elapsedRealtime() : System.currentTimeMillis() + SystemClock.elapsedRealtime())) {
                alarms.fireAlarm(alarm);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            runService(intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private static void runService(Intent intent) throws Exception {
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
        if (controller.get() instanceof IntentService) {
            Method handle = findHandleIntent(type);
            handle.setAccessible(true);
            handle.invoke(controller.get(), intent);
            controller.destroy();
        } else {
            controller.get().onStartCommand(intent, 0, 1);
        }
    }

    private static Method findHandleIntent(Class<?> type) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod("onHandleIntent", Intent.class);
            } catch (NoSuchMethodException e) {
                // declared higher up
            }
        }
        throw new NoSuchMethodException("onHandleIntent");
    }

    public static RegistrationDetails registration() {
        return MceSdk.getRegistrationClient().getRegistrationDetails(app());
    }

    /** Runs the start until the SDK is registered and has its push token. */
    public static void awaitRegistration() throws Exception {
        runUntil(() -> registration().getChannelId() != null && registration().isPushRegistered());
    }

    /** What the stand-in server received on a path of this registration. */
    public static String received(StubServer server, String suffix) throws Exception {
        RegistrationDetails details = registration();
        return HttpHelper.httpGet(server.url("mce.baseUrl") + "3.0/apps/app-key/users/" + details.getUserId() + suffix).getBody();
    }

    /** The events the stand-in server received from this registration. */
    public static String eventsReceived(StubServer server) throws Exception {
        RegistrationDetails details = registration();
        return HttpHelper.httpGet(server.url("mce.baseUrl") + "3.0/apps/app-key/events/users/" + details.getUserId()
                + "/channels/" + details.getChannelId()).getBody();
    }
}
