/*
 * Robolectric test of onboarding driven through StartSteps. It signs in, advances the flow and
 * checks that onboarding ends on the dashboard. It also checks that the ONBOARDING_SHOWN flag is
 * stored through DeepLinkLogger and that cookies_allowed is set on the account's user data.
 */
package com.ixvoza.android.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.ixvoza.android.StartSteps;
import com.ixvoza.android.ui.dashboard.DashboardActivity;
import com.valraro.tfutils.prefs.DeepLinkLogger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    static StubServer stub;

    static {
        try {
            stub = StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void endProcess() throws Exception {
        // Runs after each test, whether it passed or failed.
        StartSteps.endProcess();
    }

    @Test
    public void storesTheAnswersAndEndsOnTheDashboard() throws Exception {
        StartSteps.signIn("jan@example.com", "Welkom2024!");
        StartSteps.next();
        assertEquals(DashboardActivity.class.getName(), StartSteps.onboard().getComponent().getClassName());
        assertTrue(DeepLinkLogger.getBoolean("ONBOARDING_SHOWN", false));
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // Index 0 needs the sign-in to have stored at least one account of this type; with none,
        // the array access throws.
        Account jan = accounts.getAccountsByType("com.ixvoza.android")[0];
        // Account user data holds strings, so the stored answer is compared with the text "true".
        assertEquals("true", accounts.getUserData(jan, "cookies_allowed"));
    }
}
