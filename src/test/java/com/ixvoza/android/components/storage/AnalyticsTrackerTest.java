/*
 * Tests AnalyticsTracker after a user signs in against the stub server. The first test runs
 * onboarding twice, declining and then allowing cookies, and opens the bills screen each time.
 * Through the backend handler and the MCE test support, it checks that the pixel and the
 * bills_viewed event go out only for the run that allowed cookies, once each. The second test
 * feeds trackTracking a Tracking parsed from JSON and reads the Firebase Analytics lines from
 * ShadowLog. It serves the pixel from a local HttpServer to show the pixel is fetched only after
 * AccountPreferences allows cookies.
 */
package com.ixvoza.android.components.storage;

import static com.ixvoza.android.components.CoreTestSupport.await;
import static com.ixvoza.android.components.CoreTestSupport.injected;
import static com.ixvoza.android.components.CoreTestSupport.signIn;
import static com.ixvoza.android.components.CoreTestSupport.startProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.app.Activity;

import com.google.gson.Gson;
import com.ibm.mce.sdk.MceTestSupport;
import com.ixvoza.android.App;
import com.ixvoza.android.R;
import com.ixvoza.android.StartSteps;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.messaging.DeeplinkResolver;
import com.ixvoza.android.pojo.Tracking;
import com.ixvoza.android.ui.ScreenTestSupport;
import com.ixvoza.android.ui.onboarding.OnboardingActivity;
import com.ixvoza.android.ui.screen.ScreenActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendHandler;
import stubserver.StubServer;

/** A destination's tracking: a page view and an action to the analytics, and its pixel once cookies are allowed. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    /**
     * Started once per class before any test; the backend handler read in the first test belongs
     * to this server.
     */
    static StubServer stub;

    static {
        try {
            stub = StubServer.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private AnalyticsTracker tracker;
    private AccountPreferences preferences;

    @Before
    public void signInJan() throws Exception {
        startProcess();
        DeeplinkResolver graph = new DeeplinkResolver();
        tracker = injected(graph, AnalyticsTracker.class);
        AccountSession session = injected(graph, AccountSession.class);
        signIn(session, injected(graph, ApiClient.class), "jan@example.com", "Welkom2024!");
        // Built from the same AccountSession the sign-in used, so setCookiesAllowed below concerns
        // the signed-in account.
        preferences = new AccountPreferences(AccountManager.get(App.getInstance()), session);
    }

    @Test
    public void aScreensPixelAndMarketingCloudEventGoOutOnlyWithTheCookiesAllowedAtOnboarding() throws Exception {
        BackendHandler backend = (BackendHandler) stub.handler("ixvoza.baseUrl");
        MceTestSupport.awaitRegistration();
        onboardAndOpenTheBills(false);
        // Checked before the second run, so any pixel hit seen later belongs to the run that
        // allowed cookies.
        assertEquals(0, backend.pixelHits().size());
        onboardAndOpenTheBills(true);
        // Drives the SDK until both the event and the pixel have arrived, so the assertions below
        // see the final counts.
        MceTestSupport.runUntil(() -> MceTestSupport.eventsReceived(stub).contains("bills_viewed") && backend.pixelHits().size() > 0);
        assertEquals(Arrays.asList("/pixel/bills.gif?bc=1001"), backend.pixelHits());
        // Splitting on the event's name entry with limit -1 keeps trailing empty parts, so parts
        // minus one is the number of occurrences. One occurrence means the declining run sent
        // none.
        assertEquals(1, MceTestSupport.eventsReceived(stub).split("\"name\":\"bills_viewed\"", -1).length - 1);
    }

    private static void onboardAndOpenTheBills(boolean cookies) throws Exception {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Three clicks: secondary, then primary to allow cookies or secondary to decline, then
        // secondary. Only the middle button depends on the flag.
        for (int button : new int[]{R.id.onboarding_button_secondary, cookies ? R.id.onboarding_button_primary
                : R.id.onboarding_button_secondary, R.id.onboarding_button_secondary}) {
            StartSteps.run(1500);
            onboarding.findViewById(button).performClick();
        }
        // startForResult gives the screen a calling activity before setup, and waitFor drives the
        // main looper until the bill text is shown.
        Activity bills = ScreenTestSupport.startForResult(ScreenActivity.class, ScreenTestSupport.intent("{api:{object:'Screen',path:'/v3/bills/1001',title:'Bills',section:'bills'}}"));
        assertTrue(ScreenTestSupport.waitFor(() -> ScreenTestSupport.texts(bills.getWindow().getDecorView()).contains("Your May bill is ready.")));
    }

    @Test
    public void statesAndActionsAreLoggedAndThePixelFetchedOnlyWithCookies() throws Exception {
        // Server handler threads add to this list while the test thread reads it, hence the
        // copy-on-write list.
        List<String> pixels = new java.util.concurrent.CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pixel.gif", e -> {
            pixels.add(e.getRequestURI().getQuery());
            StubServer.send(e, 200, "image/gif", new byte[1]);
        });
        server.start();
        try {
            // n=1 marks the pixel request made before cookies are allowed and n=2 the one after,
            // so the recorded queries show which one reached the server.
            Tracking tracking = new Gson().fromJson("{\"state\":{\"name\":\"bills\",\"data\":[{\"key\":\"section\",\"value\":\"bills\"}]},"
                    + "\"action\":{\"name\":\"bill_opened\"},\"trackingPixelUrl\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/pixel.gif?n=1\"}", Tracking.class);
            // Cleared so that only the log lines of this trackTracking call are read below.
            ShadowLog.clear();
            tracker.trackTracking(tracking);
            List<String> events = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
                // The first word of each log line is taken as the event name.
                events.add(item.msg.split(" ")[0]);
            }
            // The state is expected to be logged as pageView, ahead of the action under its own
            // name.
            assertEquals(Arrays.asList("pageView", "bill_opened"), events);
            assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("pagename=bills"));

            preferences.setCookiesAllowed(true);
            tracking.trackingPixelUrl = tracking.trackingPixelUrl.replace("n=1", "n=2");
            tracker.trackTracking(tracking);
            // The test waits for n=2 and then asserts the whole list, so an n=1 hit recorded
            // before it would fail the test.
            await(() -> pixels.contains("n=2"));
            assertEquals(Arrays.asList("n=2"), pixels);
        } finally {
            server.stop(0);
        }
    }
}
