/*
 * Covers web screens reached through DestinationNavigator. The cases are a plain web page under
 * its title, an unknown usecase that is routed to UnSupportedActivity, a portal whose loaded url
 * starts with its portal url, and a hybrid screen whose web app is served on localhost. The stub
 * server starts once for the class, and before each test ScreenSteps points the app at it.
 * idleUntil polls the looper until the WebView shadow reports a loaded url, since loading happens
 * after setup.
 */
package com.ixvoza.android.ui.web;

import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.UnSupportedActivity;
import com.ixvoza.android.ui.login.switchaccount.ScreenSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    static final StubServer stub = ScreenSteps.startStub();

    @Before
    public void pointAtStub() {
        ScreenSteps.pointAt(stub);
    }

    @Test
    public void aWebScreenLoadsItsPageUnderItsTitle() throws Exception {
        ScreenSteps.signIn("jan@example.com", "Welkom2024!");
        String url = stub.url("ixvoza.baseUrl") + "web/privacy.html";
        Activity screen = Robolectric.buildActivity(WebActivity.class, WebActivity.createIntent(
                RuntimeEnvironment.getApplication(), url, "Privacy", null)).setup().get();
        WebView web = screen.findViewById(R.id.web_webview);
        // equals demands exactly this url, so the page must load with nothing appended.
        assertTrue(idleUntil(() -> url.equals(shadowOf(web).getLastLoadedUrl())));
        assertEquals("Privacy", screen.getTitle().toString());
    }

    @Test
    public void anUnknownUsecaseOpensTheUnsupportedScreen() {
        VFDestination destination = new Gson().fromJson(
                "{\"usecase\":{\"type\":\"somethingnew\"},\"api\":{\"title\":\"Nieuw\"}}", VFDestination.class);
        Intent intent = DestinationNavigator.createIntent(RuntimeEnvironment.getApplication(), destination, null, null);
        assertEquals(UnSupportedActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(UnSupportedActivity.class, intent).setup().get();
        assertEquals("Nieuw", screen.getTitle().toString());
    }

    @Test
    public void aPortalLoadsTheSessionUrlItsApiHandsOut() throws Exception {
        ScreenSteps.signIn("jan@example.com", "Welkom2024!");
        String portal = stub.url("ixvoza.baseUrl") + "web/portal.html";
        VFDestination destination = new Gson().fromJson("{\"usecase\":{\"type\":\"portalurlopenid\",\"meta\":["
                + "{\"key\":\"apiUrl\",\"value\":\"/v3/portal/1001/session\"},{\"key\":\"portalUrl\",\"value\":\""
                + portal + "\"},{\"key\":\"title\",\"value\":\"Web portal\"}]}}", VFDestination.class);
        // The portal url is spliced into the JSON without escaping, so it must hold no quotes.
        Intent intent = DestinationNavigator.createIntent(RuntimeEnvironment.getApplication(), destination, null, null);
        assertEquals(PortalWebActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(PortalWebActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.web_webview);
        assertTrue(idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null));
        // Only the prefix is checked, leaving whatever the screen appends after the portal url
        // open; the loaded url serves as the failure message.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(portal));
    }

    @Test
    public void aHybridScreenServesItsWebAppLocallyWithTheSessionUrl() throws Exception {
        ScreenSteps.signIn("jan@example.com", "Welkom2024!");
        VFDestination destination = new Gson().fromJson("{\"usecase\":{\"type\":\"hybridwebview\",\"meta\":["
                + "{\"key\":\"url\",\"value\":\"/index.html?\"},{\"key\":\"title\",\"value\":\"Hybrid\"}]}}",
                VFDestination.class);
        Intent intent = DestinationNavigator.createIntent(RuntimeEnvironment.getApplication(), destination, null, null);
        assertEquals(HybridWebActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept, not just the activity, so the screen can be paused once the
        // checks are done.
        org.robolectric.android.controller.ActivityController<HybridWebActivity> controller =
                Robolectric.buildActivity(HybridWebActivity.class, intent).setup();
        WebView web = controller.get().findViewById(R.id.web_webview);
        assertTrue(idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null));
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://localhost:4400/index.html?session_url="));
        // Requesting the loaded url over HTTP shows that the local server really answers with
        // status 200; the connection is then released.
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(loaded).openConnection();
        assertEquals(200, page.getResponseCode());
        page.disconnect();
        controller.pause();
    }
}
