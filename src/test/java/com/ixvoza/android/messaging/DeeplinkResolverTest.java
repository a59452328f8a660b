/*
 * Signs a user in through the resolver's own account helper and API, makes the first billing
 * customer the active one, and then resolves links. What the callback receives is recorded in
 * fields. Resolution is asynchronous, so each test waits for the field its expected branch fills:
 * onResolved sets the intent and delay, onError the message. A known link should open
 * ScreenActivity with the link as an extra and a 2000 ms delay. An unknown one should give the
 * server's message and remove the link stored under deeplink_url.
 */
package com.ixvoza.android.messaging;

import static com.ixvoza.android.components.CoreTestSupport.await;
import static com.ixvoza.android.components.CoreTestSupport.startProcess;
import static com.ixvoza.android.components.CoreTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.ixvoza.android.App;
import com.ixvoza.android.ui.screen.ScreenActivity;
import com.valraro.tfutils.prefs.DeepLinkLogger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubserver.StubServer;

/** A deep link resolved by the backend for the active billing customer. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkResolverTest {
    /**
     * Started once per class before any test; a start failure stops class loading as a
     * RuntimeException.
     */
    static StubServer stub;

    static {
        try {
            stub = StubServer.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private DeeplinkResolver resolver;
    private Intent resolved;
    private int delay;
    private CharSequence error;

    /**
     * JUnit makes a new test instance per test method, so these fields and this callback start
     * empty in each test.
     */
    private final DeeplinkResolver.ResolveCallback callback = new DeeplinkResolver.ResolveCallback() {
        @Override
        public void onResolved(Intent intent, int timeoutMillis) {
            resolved = intent;
            delay = timeoutMillis;
        }

        @Override
        public void onError(CharSequence message) {
            error = message;
        }
    };

    @Before
    public void signInJan() throws Exception {
        startProcess();
        resolver = new DeeplinkResolver();
        signIn(resolver.accountHelper, resolver.api, "jan@example.com", "Welkom2024!");
        // The customer list comes from the sign-in; making its first entry the last used one gives
        // the resolver an active customer.
        resolver.userProvider.setLastUsedId(resolver.userProvider.getCustomers().get(0).getId());
    }

    @Test
    public void aLinkOpensTheScreenOfItsDestination() throws Exception {
        resolver.resolveDeeplink("https://www.example.nl/_app/link/bills", App.getInstance(), callback);
        await(() -> resolved != null);
        assertEquals(ScreenActivity.class.getName(), resolved.getComponent().getClassName());
        assertEquals("https://www.example.nl/_app/link/bills",
                resolved.getStringExtra("com.ixvoza.android.helpers.destination.key_deeplink"));
        assertEquals(2000, delay);
    }

    @Test
    public void anUnknownLinkGivesTheServerMessageAndForgetsTheStoredLink() throws Exception {
        // Stored first so the test can see the failed resolution remove it.
        DeepLinkLogger.putString("deeplink_url", "https://www.example.nl/nothing");
        resolver.resolveDeeplink("https://www.example.nl/nothing", App.getInstance(), callback);
        await(() -> error != null);
        assertEquals("This link can not be opened in the app.", error.toString());
        // The null default makes a removed key read as null.
        assertNull(DeepLinkLogger.getString("deeplink_url", null));
    }
}
