/*
 * Robolectric tests of MPulse's public calls against a StubServer. They check three things:
 * initialising with a key fetches its config and starts a session, a timer's record carries its
 * view group and duration, and metric, launch and error beacons travel together in one batch with
 * the device demographics. Each test starts the server in setUp, and start() waits for the
 * session. batches() shuts the SDK down and then reads the batches the server kept, and a test may
 * start the SDK again afterwards to produce a further batch.
 */
package com.dalnonex.mpulse.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;

import com.dalnonex.mpulse.android.beacons.MPAppErrorBeacon;
import com.dalnonex.mpulse.core.MPulseInternal;
import com.dalnonex.mpulse.core.beacons.collector.BeaconErrorSource;
import com.dalnonex.mpulse.core.beacons.collector.BeaconErrorVia;
import com.dalnonex.mpulse.core.config.MPConfig;
import com.dalnonex.mpulse.core.session.MPSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MPulseTest {

    /**
     * The Robolectric application serves as the context for every initialisation.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
    }

    @After
    public void tearDown() {
        // The SDK is shut down while the server still listens, so whatever the shutdown sends can
        // still reach it.
        MPulseInternal.shutdown(5);
        stub.stop();
    }

    private MPulse start(String apiKey) throws InterruptedException {
        MPulse.initializeWithAPIKey(apiKey, context);
        // Polls at most 200 times, 25 ms apart, so the session gets about five seconds to start
        // before the assertion below fails.
        for (int i = 0; i < 200 && !MPSession.sharedInstance().isStarted(); i++) {
            Thread.sleep(25);
        }
        assertTrue(MPSession.sharedInstance().isStarted());
        return MPulse.sharedInstance();
    }

    /** Flushes the collector, then reads back the batches that the stand-in collector kept. */
    private JsonArray batches() throws Exception {
        MPulseInternal.shutdown(5);
        // This is the same beacons address that the first test expects as the config's beacon URL.
        // A GET on it returns a JSON array of the batches in the order they came in, so index 1
        // below is the second launch.
        URL beacons = new URL(stub.url(MPulse.SERVER_URL_SETTING) + "beacons");
        return JsonParser.parseReader(new InputStreamReader(beacons.openStream(), "UTF-8")).getAsJsonArray();
    }

    /**
     * Keys each record by its "type". A second record of the same type replaces the first, which
     * is why the batch test checks the record count before using this map.
     */
    private static Map<String, JsonObject> recordsByType(JsonObject batch) {
        Map<String, JsonObject> records = new HashMap<>();
        for (JsonElement record : batch.getAsJsonArray("records")) {
            records.put(record.getAsJsonObject().get("type").getAsString(), record.getAsJsonObject());
        }
        return records;
    }

    @Test
    public void initializeFetchesTheConfigForTheKeyAndStartsTheSession() throws Exception {
        MPulse mPulse = start("key-1");
        assertEquals("key-1", mPulse.getAPIKey());
        assertEquals(stub.url(MPulse.SERVER_URL_SETTING) + "beacons", MPConfig.sharedInstance().getBeaconURL().toString());

        // A second initialisation with another key leaves the first key in place.
        MPulse.initializeWithAPIKey("key-2", context);
        assertEquals("key-1", mPulse.getAPIKey());
    }

    @Test
    public void aScreenTimerSendsItsDurationWithTheViewGroup() throws Exception {
        // Before any initialisation, startTimer returns an empty key instead of starting a timer.
        assertEquals("", MPulse.sharedInstance().startTimer("ScreenLoad"));

        MPulse mPulse = start("key");
        mPulse.setViewGroup("Dashboard");
        String key = mPulse.startTimer("ScreenLoad");
        assertTrue(key.startsWith("ScreenLoad-"));
        // Sleeping 30 ms makes the recorded value at least 30, as the assertion below requires.
        Thread.sleep(30);
        mPulse.stopTimer(key);

        JsonObject timer = recordsByType(batches().get(0).getAsJsonObject()).get("API_CUSTOM_TIMER");
        assertEquals("Dashboard", timer.get("view_group").getAsString());
        assertEquals("ScreenLoad", timer.getAsJsonObject("custom_timer_data").get("name").getAsString());
        assertTrue(timer.getAsJsonObject("custom_timer_data").get("value").getAsInt() >= 30);
    }

    @Test
    public void theBeaconsGoInOneBatchWithLaunchErrorAndDemographics() throws Exception {
        // Marks Wi-Fi as connected, so the demographics report "WiFi" as the connection type.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED));
        start("key").sendMetric("logins", 3);
        MPAppErrorBeacon.sendBeacon(1, 7, "boom", "run", "Main.java", 12, 0, "Main", "", "", "",
                BeaconErrorSource.APP, BeaconErrorVia.APP);

        JsonArray batches = batches();
        assertEquals(1, batches.size());
        JsonObject batch = batches.get(0).getAsJsonObject();
        assertEquals("key", batch.get("api_key").getAsString());
        JsonObject demographics = batch.getAsJsonObject("demographics");
        assertTrue(demographics.get("os_version").getAsString().startsWith("Android "));
        assertEquals("WiFi", demographics.get("connection_type").getAsString());
        // Exactly three records (launch, metric and error) means all the beacons landed in this
        // single batch.
        assertEquals(3, batch.getAsJsonArray("records").size());
        Map<String, JsonObject> records = recordsByType(batch);
        assertTrue(records.get("APP_LAUNCH").getAsJsonObject("app_launch_data").get("is_first_install").getAsBoolean());
        assertEquals(3, records.get("API_CUSTOM_METRIC").getAsJsonObject("custom_metric_data").get("value").getAsInt());
        JsonObject error = records.get("APP_ERROR").getAsJsonObject("app_error_data");
        assertEquals("boom", error.get("message").getAsString());
        assertEquals("APP", error.get("source").getAsString());

        // Starting again after batches() shut the SDK down is a second launch. It arrives as a
        // second batch whose launch record is not a first install.
        start("key");
        JsonObject secondLaunch = batches().get(1).getAsJsonObject();
        assertFalse(recordsByType(secondLaunch).get("APP_LAUNCH").getAsJsonObject("app_launch_data").get("is_first_install").getAsBoolean());
    }
}
