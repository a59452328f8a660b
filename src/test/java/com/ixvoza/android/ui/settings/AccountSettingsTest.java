package com.ixvoza.android.ui.settings;

import static com.ixvoza.android.ui.login.switchaccount.ScreensA.click;
import static com.ixvoza.android.ui.login.switchaccount.ScreensA.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.login.switchaccount.ScreensA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    static final StubServer stub = ScreensA.startStub();

    @Before
    public void pointAtStub() {
        ScreensA.pointAt(stub);
    }

    @Test
    public void theChangedPasswordsMessageShowsBackOnTheAccountSettings() throws Exception {
        Account account = ScreensA.signIn("jan@example.com", "Welkom2024!");
        Activity screen = Robolectric.buildActivity(AccountSettingsActivity.class,
                AccountSettingsActivity.createIntent(RuntimeEnvironment.getApplication(), account)).setup().get();
        click(screen.findViewById(R.id.account_settings_change_password));
        Intent change = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(account, change.getParcelableExtra("com.ixvoza.android.ui.settings.AccountSettings.accountkey"));

        shadowOf(screen).receiveResult(change, Activity.RESULT_OK,
                new Intent().putExtra("intent_result_message", "Your password has been changed"));
        assertTrue(idleUntil(() -> ScreensA.shows(screen, "Your password has been changed")));
    }
}
