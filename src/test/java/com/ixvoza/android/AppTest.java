/*
 * Checks what App sets up when Robolectric creates the application: the singleton, the SDK's app
 * key, the component graph, a logging tree, the preferences file DeepLinkLogger writes to, and the
 * notification icon. A StubServer starts once, when the class loads. After each test, endProcess
 * clears App's instance so the next test's App starts its libraries again.
 */
package com.ixvoza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.mce.sdk.api.MceSdk;
import com.ixvoza.android.components.AppComponentHolder;
import com.valraro.tfutils.prefs.DeepLinkLogger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    static StubServer stub;

    static {
        try {
            // Started when the class loads, before any test. A start failure fails class
            // initialization, with the cause wrapped.
            stub = StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void endProcess() throws Exception {
        // Clears App's static instance by reflection, as a process end on a device would.
        StartSteps.endProcess();
    }

    @Test
    public void onCreateStartsTheSdkTheGraphTheLogsAndThePreferences() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(app, App.getInstance());
        // the MCE SDK read its config at its start
        assertEquals("app-key", MceSdk.getRegistrationClient().getAppKey(app));
        assertNotNull(AppComponentHolder.getComponent());
        // The tree is found by the suffix of its class name only.
        assertTrue(Timber.forest().stream().anyMatch(tree -> tree.getClass().getName().endsWith("CrashlyticsTree")));
        DeepLinkLogger.putString("deeplink_url", "https://m.carrier.example/x");
        // The value must land in the mvs.prefs file, opened with mode 0, which is MODE_PRIVATE.
        assertEquals("https://m.carrier.example/x", app.getSharedPreferences("mvs.prefs", 0).getString("deeplink_url", null));
        assertEquals(R.drawable.ic_notification, MceSdk.getNotificationsClient().getNotificationsPreference().getIcon(app));
    }
}
