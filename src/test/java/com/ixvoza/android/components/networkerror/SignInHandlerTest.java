/*
 * Signs a user in against the stub server and builds a SwitchAccountActivity so the component
 * graph can inject a SignInHandler into it. The test then hands that handler error responses and
 * reads the message of the login screen it starts. loginMessageAfter turns a status code into that
 * message: it waits for the shadow application to record a started activity and reads the message
 * extra. A 555 is expected to give a fixed logged-out message and keep the password and refresh
 * token. A 403 gives the server's own m field and keeps the password.
 */
package com.ixvoza.android.components.networkerror;

import static com.ixvoza.android.components.CoreTestSupport.await;
import static com.ixvoza.android.components.CoreTestSupport.startProcess;
import static com.ixvoza.android.components.CoreTestSupport.injected;
import static com.ixvoza.android.components.CoreTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;

import com.ixvoza.android.App;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.messaging.DeeplinkResolver;
import com.ixvoza.android.ui.login.switchaccount.SwitchAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import stubserver.StubServer;

/** A refused sign-in: which codes log out at the backend, which clear the credentials, and the login screen's message. */
@RunWith(RobolectricTestRunner.class)
public class SignInHandlerTest {
    /**
     * Started once per class in the static initializer, before any test, so every test's sign-in
     * reaches the same server; an IOException there aborts class loading as a RuntimeException.
     */
    static StubServer stub;

    static {
        try {
            stub = StubServer.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private SignInHandler handler;
    private AccountSession session;
    private Account account;

    @Before
    public void signInJan() throws Exception {
        startProcess();
        DeeplinkResolver graph = new DeeplinkResolver();
        session = injected(graph, AccountSession.class);
        signIn(session, injected(graph, ApiClient.class), "jan@example.com", "Welkom2024!");
        // Taken after signIn, so the later credential checks look at the account that sign-in
        // selected.
        account = session.getSelectedAccount();
        // Only built, not set up: the activity serves as an injection target without running its
        // lifecycle.
        SwitchAccountActivity screen = Robolectric.buildActivity(SwitchAccountActivity.class).get();
        AppComponentHolder.getComponent().inject(screen);
        handler = injected(screen, SignInHandler.class);
    }

    private String loginMessageAfter(int code) throws Exception {
        // The JSON body's m field carries the server message that the 403 case expects to see on
        // the login screen.
        handler.handleSignInFailure(App.getInstance(), Response.error(code, ResponseBody.create(
                MediaType.parse("application/json"), "{\"m\":\"Not now.\"}")), "test");
        // The login screen may be started after handleSignInFailure returns. The wait uses peek,
        // which leaves the intent queued, and getNextStartedActivity then takes it.
        await(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        Intent login = shadowOf(App.getInstance()).getNextStartedActivity();
        return login.getCharSequenceExtra("com.ixvoza.android.login.message").toString();
    }

    @Test
    public void aServerErrorLogsOutAndKeepsTheCredentials() throws Exception {
        assertEquals("You have been logged out.", loginMessageAfter(555));
        assertNotNull(session.getPassword(account));
        assertNotNull(session.getRefreshToken(account));
    }

    @Test
    public void anyOtherRefusalShowsItsOwnMessage() throws Exception {
        assertEquals("Not now.", loginMessageAfter(403));
        assertNotNull(session.getPassword(account));
    }
}
