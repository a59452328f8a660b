/*
 * Checks how DestinationNavigator turns destinations, parsed from JSON by Gson, into intents. The
 * tests cover which screen each destination opens, whether a usecase is actionable, how a relative
 * web url and a deeplink travel, how an options value is added to an api path, and which wait each
 * kind of destination gets. A StubServer starts once for the class, and startProcess runs before
 * each test.
 */
package com.ixvoza.android.action;

import static com.ixvoza.android.components.CoreTestSupport.startProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.gson.Gson;
import com.ixvoza.android.App;
import com.ixvoza.android.ibmpush.inbox.InboxActivity;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.UnSupportedActivity;
import com.ixvoza.android.ui.dashboard.DashboardActivity;
import com.ixvoza.android.ui.web.WebActivity;
import com.ixvoza.android.util.ColorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubserver.StubServer;

/** Destinations (api objects and usecase types) to the screens that show them. */
@RunWith(RobolectricTestRunner.class)
public class DestinationNavigatorTest {
    static StubServer stub;

    static {
        // Started when the class loads. An IOException fails class initialization.
        try {
            stub = StubServer.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses the JSON and builds the intent with the default color and the fixed remaining
     * arguments. Returns the target class name, or null when no intent is built.
     */
    private static String screenOf(String destination) {
        Intent intent = DestinationNavigator.buildIntent(App.getInstance(), new Gson().fromJson(destination, VFDestination.class),
                ColorUtils.getDefaultColor(), null, null, true);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Before
    public void start() throws Exception {
        startProcess();
    }

    @Test
    public void apiObjectsAndUsecaseTypesOpenTheirScreensAndTheRestTheUnsupportedOne() {
        // An api destination is routed by its object name, and a usecase destination by its type.
        assertEquals(DashboardActivity.class.getName(), screenOf("{\"api\":{\"object\":\"Dashboard\",\"path\":\"/v3/d\"}}"));
        assertEquals(InboxActivity.class.getName(), screenOf("{\"usecase\":{\"type\":\"ibminbox\",\"meta\":[]}}"));
        // Unknown object names and usecase types get the unsupported screen rather than no intent;
        // only an empty destination gives null.
        assertEquals(UnSupportedActivity.class.getName(), screenOf("{\"api\":{\"object\":\"Hologram\",\"path\":\"/v3/d\"}}"));
        assertEquals(UnSupportedActivity.class.getName(), screenOf("{\"usecase\":{\"type\":\"teleport\",\"meta\":[]}}"));
        assertNull(screenOf("{}"));
    }

    @Test
    public void aUsecaseWithoutTheMetaItsTypeNeedsIsNotActionable() {
        // An internalwebview usecase with no meta list must not count as actionable.
        assertFalse(DestinationNavigator.isActionable(new Gson().fromJson(
                "{\"usecase\":{\"type\":\"internalwebview\"}}", VFDestination.class)));
    }

    @Test
    public void aRelativeWebUrlIsOnTheMobileSite() {
        Intent intent = DestinationNavigator.buildIntent(App.getInstance(), new Gson().fromJson(
                "{\"usecase\":{\"type\":\"internalwebview\",\"meta\":[{\"key\":\"url\",\"value\":\"/web/shop.html\"}]}}",
                VFDestination.class), ColorUtils.getDefaultColor(), null, "https://www.example.nl/x", true);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The expected url is the base from the stub server followed by web/shop.html, so the
        // leading slash of /web/shop.html is not doubled.
        assertEquals(stub.url("ixvoza.webBaseUrl") + "web/shop.html", intent.getStringExtra("com.ixvoza.android.ui.url_key"));
        // The deeplink passed in travels as its own extra, next to the web url.
        assertEquals("https://www.example.nl/x", intent.getStringExtra("com.ixvoza.android.helpers.destination.key_deeplink"));
    }

    @Test
    public void anOptionsValueGoesOnItsIntentAndNotOnTheDestination() {
        VFDestination buy = new Gson().fromJson("{\"api\":{\"object\":\"Screen\",\"path\":\"/v3/actions/1001/extra-data/\"}}", VFDestination.class);
        // The first call with 1GB must leave buy unchanged. The second call's path therefore ends
        // in 2GB alone, not 1GB2GB.
        DestinationNavigator.buildIntentWithSuffix(App.getInstance(), buy, ColorUtils.getDefaultColor(), "1GB", null);
        Intent again = DestinationNavigator.buildIntentWithSuffix(App.getInstance(), buy, ColorUtils.getDefaultColor(), "2GB", null);
        assertEquals("/v3/actions/1001/extra-data/2GB", again.getStringExtra("com.ixvoza.android.screen.apipath"));
    }

    @Test
    public void waitsFitTheKindOfDestination() {
        // Each kind gets its own wait. An api Screen destination has no usecase and still gets
        // 2000.
        assertEquals(1000, DestinationNavigator.timeoutFor(new Gson().fromJson("{\"usecase\":{\"type\":\"confirmationaction\"}}", VFDestination.class)));
        assertEquals(3000, DestinationNavigator.timeoutFor(new Gson().fromJson("{\"usecase\":{\"type\":\"supportchat\"}}", VFDestination.class)));
        assertEquals(8000, DestinationNavigator.timeoutFor(new Gson().fromJson("{\"usecase\":{\"type\":\"reloadscreen\"}}", VFDestination.class)));
        assertEquals(2000, DestinationNavigator.timeoutFor(new Gson().fromJson("{\"api\":{\"object\":\"Screen\"}}", VFDestination.class)));
    }
}
