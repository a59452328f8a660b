/*
 * Tests the change-password screen against a shared stub server, with one helper that fills and
 * submits the form. A correct current password must store the new password in the session. It must
 * also finish with a message result and start the success screen, where revoking other sessions
 * finishes with RESULT_OK. A wrong current password must leave the form open and the stored
 * password as it was.
 */
package com.ixvoza.android.ui.settings;

import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.click;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.idleUntil;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.login.switchaccount.ScreenSteps;
import com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessActivity;
import com.ixvoza.android.ui.views.FontPasswordEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    static final StubServer stub = ScreenSteps.startStub();

    @Before
    public void pointAtStub() {
        ScreenSteps.pointAt(stub);
    }

    /**
     * Writes the same new password into both the new and the confirm fields, so only the current
     * password decides the outcome. Returns the screen after the button click for the caller's
     * checks.
     */
    private static Activity changePassword(Account account, String current, String next) {
        Activity screen = Robolectric.buildActivity(ChangePasswordActivity.class,
                ChangePasswordActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), account)).setup().get();
        ((FontPasswordEditText) screen.findViewById(R.id.change_password_current_password)).setText(current);
        ((FontPasswordEditText) screen.findViewById(R.id.change_password_new_password)).setText(next);
        ((FontPasswordEditText) screen.findViewById(R.id.change_password_confirm_new_password)).setText(next);
        click(screen.findViewById(R.id.change_password_button));
        return screen;
    }

    @Test
    public void aChangedPasswordIsKeptAndOtherSessionsCanBeSignedOut() throws Exception {
        Account account = ScreenSteps.signIn("jan@example.com", "Welkom2024!");
        Activity screen = changePassword(account, "Welkom2024!", "Winter2025!");
        Intent success = nextStarted(screen);
        assertEquals(ChangedCredentialsSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNotNull(shadowOf(screen).getResultIntent().getStringExtra("intent_result_message"));
        // Reading the session proves the new password was kept locally, not only accepted by the
        // server.
        assertEquals("Winter2025!", ScreenSteps.session().getPassword(account));

        Activity done = Robolectric.buildActivity(ChangedCredentialsSuccessActivity.class, success).setup().get();
        // On the success screen, the revoke button signs out other sessions. The screen finishes
        // asynchronously with RESULT_OK.
        click(done.findViewById(R.id.changed_credentials_success_revoke));
        assertTrue(idleUntil(done::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
    }

    @Test
    public void aWrongCurrentPasswordKeepsTheForm() throws Exception {
        // Uses a different account from the other test, so the outcome does not depend on whether
        // that test already changed its password on the shared stub.
        Account account = ScreenSteps.signIn("sanne@example.com", "Zomer2024!");
        Activity screen = changePassword(account, "Verkeerd1!", "Winter2025!");
        // The button is enabled again once the failed request returns, which marks the moment to
        // check that nothing changed.
        assertTrue(idleUntil(() -> screen.findViewById(R.id.change_password_button).isEnabled()));
        assertFalse(screen.isFinishing());
        assertEquals("Zomer2024!", ScreenSteps.session().getPassword(account));
    }
}
