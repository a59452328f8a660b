/*
 * Robolectric test of the confirmation e-mail link. After sign-in, ConfirmEmailActivity is used to
 * resend the confirmation. The link in the mail the stub captured is resolved through the API. The
 * resulting intent should open AccountRegistrationSuccessActivity, which first reports the account
 * ready. Opening the same link a second time should report it invalid.
 */
package com.ixvoza.android.ui.registration.account;

import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.click;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.idleUntil;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.lastMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.login.ConfirmEmailActivity;
import com.ixvoza.android.ui.login.switchaccount.ScreenSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConfirmRegistrationTest {

    static final StubServer stub = ScreenSteps.startStub();

    @Before
    public void pointAtStub() {
        ScreenSteps.pointAt(stub);
    }

    /** The screen the app opens for the mailed link, as it resolves a known deep link. */
    private static Activity openLink(String mail) throws Exception {
        VFDestination destination = ScreenSteps.api().resolveDeepLink(mail.substring(mail.indexOf("https://"))).execute().body().object;
        // The screen is chosen by DestinationNavigator, as for any destination, and the next line
        // checks which one it picked.
        Intent intent = DestinationNavigator.createIntent(RuntimeEnvironment.getApplication(), destination, null, null);
        assertEquals(AccountRegistrationSuccessActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AccountRegistrationSuccessActivity.class, intent).setup().get();
    }

    @Test
    public void aResentConfirmationLinkConfirmsTheAccountOnce() throws Exception {
        ScreenSteps.signIn("kees@example.com", "Lente2024!");
        Activity confirm = Robolectric.buildActivity(ConfirmEmailActivity.class).setup().get();
        click(confirm.findViewById(R.id.confirm_email_button));
        // The mail is sent asynchronously, so the test polls the stub until one reaches the
        // address.
        assertTrue(idleUntil(() -> lastMessage(stub, "kees@example.com") != null));
        String mail = lastMessage(stub, "kees@example.com");

        Activity confirmed = openLink(mail);
        assertTrue(idleUntil(() -> ScreenSteps.shows(confirmed, "Your account is ready")));
        // A fresh sign-in no longer asks for confirmation, which proves the first open took
        // effect.
        assertFalse(ScreenSteps.api().signInOpenId("kees@example.com", "Lente2024!").execute().body().object.confirmationRequired);

        // Reusing the same mail text checks that the token works only once.
        Activity again = openLink(mail);
        assertTrue(idleUntil(() -> ScreenSteps.shows(again, "This link is no longer valid.")));
    }
}
