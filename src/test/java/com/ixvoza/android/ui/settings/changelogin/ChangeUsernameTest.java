/*
 * Tests the change-login-name flow against a shared stub server. The test fills the form with a
 * new address and the password, checks that the confirmation-sent screen starts, and reads the
 * mail the stub sent. It resolves the link in that mail through the API, opens the resulting
 * screen, and finally signs in with the new address. A wrong password must start nothing and send
 * no mail.
 */
package com.ixvoza.android.ui.settings.changelogin;

import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.click;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.idleUntil;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.lastMessage;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.login.switchaccount.ScreenSteps;
import com.ixvoza.android.ui.registration.account.AccountRegistrationSuccessActivity;
import com.ixvoza.android.ui.registration.common.EmailConfirmationSendActivity;
import com.ixvoza.android.ui.views.FontPasswordEditText;
import com.ixvoza.android.ui.views.FontTextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChangeUsernameTest {

    static final StubServer stub = ScreenSteps.startStub();

    @Before
    public void pointAtStub() {
        ScreenSteps.pointAt(stub);
    }

    /**
     * Fills the address and its confirmation with the same value, so only the password decides the
     * outcome.
     */
    private static Activity change(String email, String password) {
        Activity screen = Robolectric.buildActivity(ChangeUsernameActivity.class,
                ChangeUsernameActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((FontTextInputLayout) screen.findViewById(R.id.change_username_email)).getEditText().setText(email);
        ((FontTextInputLayout) screen.findViewById(R.id.change_username_confirm_email)).getEditText().setText(email);
        ((FontPasswordEditText) screen.findViewById(R.id.change_username_password)).setText(password);
        click(screen.findViewById(R.id.change_username_continue_button));
        return screen;
    }

    @Test
    public void aNewLoginNameCountsOnceItsMailedLinkIsConfirmed() throws Exception {
        ScreenSteps.signIn("jan@example.com", "Welkom2024!");
        Intent sent = nextStarted(change("jan.nieuw@example.com", "Welkom2024!"));
        assertEquals(EmailConfirmationSendActivity.class.getName(), sent.getComponent().getClassName());

        String mail = lastMessage(stub, "jan.nieuw@example.com");
        VFDestination destination = ScreenSteps.api().resolveDeepLink(mail.substring(mail.indexOf("https://"))).execute().body().object;
        // The navigator must map that destination to the registration success screen. Its
        // container turns visible once confirmation has finished.
        Intent intent = DestinationNavigator.createIntent(RuntimeEnvironment.getApplication(), destination, null, null);
        assertEquals(AccountRegistrationSuccessActivity.class.getName(), intent.getComponent().getClassName());
        Activity confirmed = Robolectric.buildActivity(AccountRegistrationSuccessActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> confirmed.findViewById(R.id.account_registration_success_container).getVisibility() == View.VISIBLE));
        // A 200 on sign-in with the new address shows the change took effect on the server.
        assertEquals(200, ScreenSteps.api().signInOpenId("jan.nieuw@example.com", "Welkom2024!").execute().code());
    }

    @Test
    public void aWrongPasswordChangesNothing() throws Exception {
        // Uses a different account from the other test so a changed login name there cannot affect
        // this one.
        ScreenSteps.signIn("sanne@example.com", "Zomer2024!");
        Activity screen = change("sanne.nieuw@example.com", "Verkeerd1!");
        // The re-enabled button marks the failed request as done. After that, no screen may have
        // started and no mail may exist for the new address.
        assertTrue(idleUntil(() -> screen.findViewById(R.id.change_username_continue_button).isEnabled()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(lastMessage(stub, "sanne.nieuw@example.com"));
    }
}
