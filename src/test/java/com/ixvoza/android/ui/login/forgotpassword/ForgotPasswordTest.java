/*
 * Robolectric tests of the password reset flow against a StubServer kept in a static final field,
 * with ScreenSteps pointing the app at it before each test. The request screen's button starts the
 * e-mail screen, whose setup makes the backend mail a link. resetScreen takes the last mail to the
 * address, resolves its link as a deep link and opens the reset screen from the resulting intent.
 * choose fills both password fields and submits. A valid password leads to the success screen and
 * lets the backend accept a sign-in with it. A weak one leaves the reset screen open so a strong
 * password can then be set on it.
 */
package com.ixvoza.android.ui.login.forgotpassword;

import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.click;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.idleUntil;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.lastMessage;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.login.switchaccount.ScreenSteps;
import com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessActivity;
import com.ixvoza.android.ui.views.FontPasswordEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * ScreenSteps.startStub rethrows an IOException unchecked, so a failing start fails class
     * loading.
     */
    static final StubServer stub = ScreenSteps.startStub();

    @Before
    public void pointAtStub() {
        // Before each test this sets the six URL properties to the server, resets App's static
        // instance and rebuilds the component graph and logger for the current App.
        ScreenSteps.pointAt(stub);
    }

    /** The mailed link, resolved by the backend as the app resolves a known deep link, opens the reset screen. */
    private static Activity resetScreen(String mail) throws Exception {
        String link = mail.substring(mail.indexOf("https://"));
        // The call runs synchronously; a response with no body throws a NullPointerException here.
        VFDestination destination = ScreenSteps.api().resolveDeepLink(link).execute().body().object;
        Intent intent = DestinationNavigator.createIntent(RuntimeEnvironment.getApplication(), destination, null, null);
        // Resolution must map the link to the online recover screen, not some other destination.
        assertEquals(OnlinePasswordRecoverActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OnlinePasswordRecoverActivity.class, intent).setup().get();
    }

    /**
     * Both fields get the same value, so only the password rule decides the outcome; the click
     * then idles the main looper once.
     */
    private static void choose(Activity screen, String password) {
        ((FontPasswordEditText) screen.findViewById(R.id.online_recover_password)).setText(password);
        ((FontPasswordEditText) screen.findViewById(R.id.online_recover_password_confirm)).setText(password);
        click(screen.findViewById(R.id.online_recover_button));
    }

    @Test
    public void aMailedLinkSetsTheNewPassword() throws Exception {
        Activity request = Robolectric.buildActivity(ForgotPasswordActivity.class,
                ForgotPasswordActivity.createIntent(RuntimeEnvironment.getApplication(), "sanne@example.com")).setup().get();
        click(request.findViewById(R.id.forgot_password_button));
        // nextStarted idles up to 100 times with 50 ms sleeps, about five seconds, and returns
        // null if nothing started.
        Intent sent = nextStarted(request);
        assertEquals(OnlinePasswordEmailActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("sanne@example.com", sent.getStringExtra("com.ixvoza.android.ui.login.forgotpassword.email"));
        // Only this screen's setup is needed; it is what makes the backend send the mail.
        Robolectric.buildActivity(OnlinePasswordEmailActivity.class, sent).setup();

        // lastMessage searches the outbox from the newest entry, so the latest mail to the address
        // is used.
        Activity reset = resetScreen(lastMessage(stub, "sanne@example.com"));
        choose(reset, "Voorjaar2025!");
        Intent success = nextStarted(reset);
        assertEquals(ChangedCredentialsSuccessActivity.class.getName(), success.getComponent().getClassName());
        // A 200 answer shows the backend now accepts the new password.
        assertEquals(200, ScreenSteps.api().signInOpenId("sanne@example.com", "Voorjaar2025!").execute().code());
    }

    @Test
    public void aWeakPasswordIsRefusedAndTheScreenStaysWithItsLinkForAStrongOne() throws Exception {
        Activity request = Robolectric.buildActivity(ForgotPasswordActivity.class,
                ForgotPasswordActivity.createIntent(RuntimeEnvironment.getApplication(), "kees@example.com")).setup().get();
        click(request.findViewById(R.id.forgot_password_button));
        nextStarted(request);
        Activity reset = resetScreen(lastMessage(stub, "kees@example.com"));
        choose(reset, "kort");
        // The button is enabled again after the refusal; idleUntil reports the condition once
        // after its last idle.
        assertTrue(idleUntil(() -> reset.findViewById(R.id.online_recover_button).isEnabled()));
        assertFalse(reset.isFinishing());
        // No screen was started, so the refusal kept the user on this screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(reset).getNextStartedActivity());

        // The same reset screen, with its original link, takes the strong password.
        choose(reset, "Lentezon2025!");
        assertEquals(ChangedCredentialsSuccessActivity.class.getName(), nextStarted(reset).getComponent().getClassName());
    }
}
