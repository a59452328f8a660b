/*
 * Tests where the splash screen sends the user. A new user goes to welcome, and the config and
 * localized texts are saved along the way. A splash paused and resumed mid-animation starts
 * welcome only once, and a tapped push also leads to welcome. After sign-in and onboarding, a
 * second start goes to what's new and then the picker, and a password link from mail reaches the
 * password screen. StartSteps drives the launches and the clock.
 */
package com.ixvoza.android.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixvoza.android.StartSteps;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.pojo.push.PushMessage;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerPickerActivity;
import com.ixvoza.android.ui.login.forgotpassword.OnlinePasswordRecoverActivity;
import com.ixvoza.android.ui.onboarding.OnboardingActivity;
import com.ixvoza.android.ui.whatsnew.WhatsNewActivity;
import com.valraro.tfutils.prefs.DeepLinkLogger;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static StubServer stub;

    static {
        try {
            // A start failure is rethrown, so class setup fails and no test here runs.
            stub = StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void endProcess() throws Exception {
        // Runs after every test, including failed ones.
        StartSteps.endProcess();
    }

    private static Intent launch() throws InterruptedException {
        // Uses the package's launcher intent, as a tap on the app icon would.
        return launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixvoza.android"));
    }

    private static Intent launch(Intent intent) throws InterruptedException {
        StartSteps.launch(SplashActivity.class, intent);
        // Waits until the application records a started activity, then consumes that start.
        StartSteps.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void newUserGetsTheConfigAndTextsAndGoesToWelcome() throws Exception {
        assertEquals(SplashWelcomeActivity.class.getName(), launch().getComponent().getClassName());
        // Welcome is not enough: the fetched config must have stored the resolve URL, and the
        // fetched texts must be readable.
        assertEquals("/v3/msisdn/resolve", DeepLinkLogger.getString("msisdn_resolve_url", null));
        assertEquals("Sign in", new LocalizationManager(null).getString("general.login.screen_title"));
    }

    @Test
    public void aSplashLeftAndResumedDuringItsAnimationStartsWelcomeOnce() throws Exception {
        // The lifecycle is built step by step so the splash can be paused and resumed while it
        // still waits on its animation.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage("com.ixvoza.android")).create().start().postCreate(null).resume();
        splash.pause().resume();
        StartSteps.runUntil(() -> !StartSteps.splashWaits());
        // Only after the wait ends does the splash become visible and top-resumed, which lets it
        // navigate.
        splash.visible().topActivityResumed(true);
        StartSteps.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(SplashWelcomeActivity.class.getName(), StartSteps.next().getComponent().getClassName());
        // Running the clock a further five seconds must record no second start, so pausing and
        // resuming mid-animation did not queue another one.
        StartSteps.run(5000);
        assertNull(StartSteps.next());
    }

    @Test
    public void aTappedPushTakesANewUserToWelcome() throws Exception {
        // a push that opens in the app, as PushListenerService hands it to the splash
        Bundle push = new Bundle();
        push.putString("t", "notification");
        push.putString("st", "Your bill");
        push.putString("lt", "Your new bill is ready.");
        push.putString("url", "/v3/bills");
        // The raw bundle is added as extras alongside the parsed message, matching how the push
        // reaches the splash.
        Intent tapped = SplashActivity.createIntent(RuntimeEnvironment.getApplication(), PushMessage.fromBundle(push)).putExtras(push);
        assertEquals(SplashWelcomeActivity.class.getName(), launch(tapped).getComponent().getClassName());
    }

    @Test
    public void secondStartAfterSignInGoesToThePicker() throws Exception {
        StartSteps.signIn("jan@example.com", "Welkom2024!");
        // Signing in leads to onboarding, which is completed before the second launch.
        assertEquals(OnboardingActivity.class.getName(), StartSteps.next().getComponent().getClassName());
        StartSteps.onboard();
        // what's new comes first after the install, then the picker (no default customer yet)
        Intent whatsNew = launch();
        assertEquals(WhatsNewActivity.class.getName(), whatsNew.getComponent().getClassName());
        // What's new carries the picker as the screen to open next, since no default customer is
        // set yet.
        assertEquals(BillingCustomerPickerActivity.class.getName(), ((Intent) whatsNew
                .getParcelableExtra("com.ixvoza.android.ui.whatsnew.next_activity")).getComponent().getClassName());
    }

    @Test
    public void aMailedPasswordLinkOpensThePasswordScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.carrier.example/account/reset?token=abc"));
        // the manifest's deep-link filter
        assertEquals(SplashActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(SplashActivity.class, link.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup();
        List<String> started = new ArrayList<>();
        // Drains every recorded start and only requires the password screen among them, so its
        // position in the sequence does not matter.
        for (Intent next = StartSteps.next(); next != null; next = StartSteps.next()) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(OnlinePasswordRecoverActivity.class.getName()));
    }
}
