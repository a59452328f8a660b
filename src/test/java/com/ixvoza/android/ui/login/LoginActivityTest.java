package com.ixvoza.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;

import com.ixvoza.android.StartSteps;
import com.ixvoza.android.ui.onboarding.OnboardingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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
        StartSteps.endProcess();
    }

    @Test
    public void signsInAFirstCustomerAndGoesToOnboarding() throws Exception {
        StartSteps.signIn("jan@example.com", "Welkom2024!");
        assertEquals(OnboardingActivity.class.getName(), StartSteps.next().getComponent().getClassName());
        assertEquals("jan@example.com",
                AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.ixvoza.android")[0].name);
    }

    @Test
    public void aWrongPasswordIsRefusedOnTheScreen() throws Exception {
        LoginActivity login = StartSteps.signIn("jan@example.com", "Wrong2024!");
        assertTrue(StartSteps.shows(login.getWindow().getDecorView(), "Your e-mail address or password is not correct."));
        assertNull(StartSteps.next());
        assertEquals(0, AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.ixvoza.android").length);
    }
}
