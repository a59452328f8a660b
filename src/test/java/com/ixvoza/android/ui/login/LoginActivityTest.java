/*
 * Robolectric tests of the sign-in screen against a StubServer started when the class loads,
 * driven through StartSteps, with the process ended after every test. A first customer signs in,
 * reaches onboarding and gets a device account. A customer whose account must be moved goes
 * through MigrationActivity: the test follows the web page's link, and the redirect finishes the
 * screen. Its result is then handed back to the login screen, which shows the moved message before
 * a second sign-in reaches onboarding. A wrong password leaves the login screen with its error, no
 * next screen and no account.
 */
package com.ixvoza.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;
import android.webkit.WebView;

import com.ixvoza.android.R;
import com.ixvoza.android.StartSteps;
import com.ixvoza.android.components.CoreTestSupport;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.messaging.DeeplinkResolver;
import com.ixvoza.android.ui.onboarding.OnboardingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static StubServer stub;

    static {
        try {
            stub = StubServer.start();
        } catch (Exception e) {
            // A failing start is wrapped unchecked, so the class fails to load instead of the
            // tests running without a backend.
            throw new IllegalStateException(e);
        }
    }

    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @After
    public void endProcess() throws Exception {
        StartSteps.endProcess();
    }

    @Test
    public void signsInAFirstCustomerAndGoesToOnboarding() throws Exception {
        StartSteps.signIn("jan@example.com", "Welkom2024!");
        assertEquals(OnboardingActivity.class.getName(), StartSteps.next().getComponent().getClassName());
        // The account is looked up by the app's account type; indexing [0] throws if sign-in
        // stored no account.
        assertEquals("jan@example.com",
                AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.ixvoza.android")[0].name);
    }

    @Test
    public void anAccountToMoveIsMovedOnItsWebPageWithItsToastAndThenSignsInPlainly() throws Exception {
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        boolean[] texts = new boolean[1]; // as the splash loads them
        // Refreshing the texts before sign-in lets the toast and messages show translated text.
        CoreTestSupport.injected(new DeeplinkResolver(), LocalizationManager.class).refreshIfNeeded(1L).subscribe(() -> texts[0] = true);
        assertTrue(StartSteps.runUntil(() -> texts[0]));
        LoginActivity login = StartSteps.signIn("piet@example.com", "Herfst2024!");
        // The login screen starts the migration for result; the test builds that screen itself
        // from the started intent.
        Intent move = shadowOf(login).getNextStartedActivityForResult().intent;
        MigrationActivity migration = Robolectric.buildActivity(MigrationActivity.class, move).setup().get();
        migration.findViewById(R.id.migration_button).performClick();
        ShadowLooper.idleMainLooper();
        // as the web view goes: the page's link is loaded, and the stand-in's redirect ends the flow
        WebView web = migration.findViewById(R.id.migration_webview);
        Matcher link = Pattern.compile("href=\"([^\"]*)\">Move my account")
                .matcher(new Scanner(get(shadowOf(web).getLastLoadedUrl()).getInputStream(), "UTF-8").useDelimiter("\\A").next());
        assertTrue(link.find());
        // The link itself is not overridden, so the web view would load it.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        // The link's Location header, read because get turns redirects off, is the URL the client
        // takes over, which finishes the migration screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, get(link.group(1)).getHeaderField("Location")));
        assertTrue(migration.isFinishing());
        // The migration's result code and intent are delivered to the login screen by hand.
        shadowOf(login).receiveResult(move, shadowOf(migration).getResultCode(), shadowOf(migration).getResultIntent());
        assertTrue(StartSteps.runUntil(() -> StartSteps.shows(login.getWindow().getDecorView(), "Your account has been moved.")));

        // Signing in again after the move leads to onboarding like a first sign-in.
        StartSteps.signIn("piet@example.com", "Herfst2024!");
        assertEquals(OnboardingActivity.class.getName(), StartSteps.next().getComponent().getClassName());
    }

    private static HttpURLConnection get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // With redirects off, the response keeps its Location header instead of fetching the
        // target.
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    @Test
    public void aWrongPasswordIsRefusedOnTheScreen() throws Exception {
        LoginActivity login = StartSteps.signIn("jan@example.com", "Wrong2024!");
        assertTrue(StartSteps.shows(login.getWindow().getDecorView(), "Your e-mail address or password is not correct."));
        // The login button shows again, ready for another attempt.
        assertTrue(StartSteps.runUntil(() -> login.findViewById(R.id.login_button).isShown()));
        // No next screen was started.
        assertNull(StartSteps.next());
        assertEquals(0, AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.ixvoza.android").length);
    }
}
