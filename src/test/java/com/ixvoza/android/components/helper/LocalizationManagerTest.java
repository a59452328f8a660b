/*
 * Checks the app's text store. Before any fetch, asking for a key returns the key itself. A
 * refresh with a server timestamp downloads the texts, keeps them, and records that timestamp in
 * preferences. A second manager built on the same API client then reads the kept texts, and a
 * refresh with the same timestamp completes at once without a fetch.
 */
package com.ixvoza.android.components.helper;

import static com.ixvoza.android.components.CoreTestSupport.await;
import static com.ixvoza.android.components.CoreTestSupport.startProcess;
import static com.ixvoza.android.components.CoreTestSupport.injected;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.messaging.DeeplinkResolver;
import com.valraro.tfutils.prefs.DeepLinkLogger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubserver.StubServer;

/** The app's texts: fetched from the backend when the server says they changed, kept on disk. */
@RunWith(RobolectricTestRunner.class)
public class LocalizationManagerTest {
    static StubServer stub;

    static {
        try {
            stub = StubServer.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Before
    public void start() throws Exception {
        startProcess();
    }

    @Test
    public void newerTextsAreFetchedAndKeptAndAMissingKeyShowsItself() throws Exception {
        DeeplinkResolver graph = new DeeplinkResolver();
        LocalizationManager strings = injected(graph, LocalizationManager.class);
        // With no texts loaded, a lookup falls back to returning its own key.
        assertEquals("general.error_message.http_500", strings.getString("general.error_message.http_500"));

        boolean[] done = new boolean[1];
        // The stored timestamp starts older than the one given, so this refresh fetches. It
        // completes asynchronously, hence the await.
        strings.refreshIfNeeded(1717200000L).subscribe(() -> done[0] = true);
        await(() -> done[0]);
        assertEquals("Something went wrong. Please try again later.", strings.getHttp500Message().toString());
        // A key missing from the fetched texts still returns itself.
        assertEquals("no.such.key", strings.getString("no.such.key"));
        assertEquals(1717200000L, DeepLinkLogger.getLong("pref_language_ts", 0));

        // A fresh manager proves the texts come from what was kept on disk, not from the first
        // manager's memory.
        LocalizationManager later = new LocalizationManager(injected(graph, ApiClient.class));
        assertEquals("Something went wrong. Please try again later.", later.getString("general.error_message.http_500"));
        boolean[] current = new boolean[1];
        later.refreshIfNeeded(1717200000L).subscribe(() -> current[0] = true);
        // The completion is checked without await: with an equal timestamp, refreshIfNeeded
        // completes during subscribe.
        assertTrue("texts as new as the server's are not fetched again", current[0]);
    }
}
