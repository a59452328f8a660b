/*
 * Tests the settings screen, opened from a settings destination parsed from JSON, after a sign-in
 * that runs before every test. It checks how the active-sessions entry handles a successful
 * result, a failure message and a cancel. It also checks that only the tenth tap on the build
 * number opens the hidden screen.
 */
package com.ixvoza.android.ui.settings;

import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.click;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.login.switchaccount.ScreenSteps;
import com.ixvoza.android.ui.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static final StubServer stub = ScreenSteps.startStub();

    @Before
    public void pointAtStub() throws Exception {
        ScreenSteps.pointAt(stub);
        // Signing in before each test is what makes the account's address appear on the settings
        // screen.
        ScreenSteps.signIn("jan@example.com", "Welkom2024!");
    }

    private static Activity settings() {
        // The destination needs only the settings usecase and two colors.
        VFDestination destination = new Gson().fromJson("{\"usecase\":{\"type\":\"settings\"},"
                + "\"colors\":{\"bgTop\":\"#E60000\",\"bgBottom\":\"#990000\"}}", VFDestination.class);
        return Robolectric.buildActivity(SettingsActivity.class,
                SettingsActivity.createIntent(RuntimeEnvironment.getApplication(), destination)).setup().get();
    }

    @Test
    public void theActiveSessionsOpenOnTheirWebScreenAndAFailureShowsItsMessage() {
        Activity screen = settings();
        assertTrue(ScreenSteps.shows(screen, "jan@example.com"));
        click(screen.findViewById(R.id.settings_sessions));
        Intent sessions = shadowOf(screen).getNextStartedActivity();
        assertEquals(GetSsoSessionsDestinationActivity.class.getName(), sessions.getComponent().getClassName());

        // Runs the sessions activity for real and passes its own result code and intent back to
        // settings. A successful result must start the web screen.
        Activity sso = Robolectric.buildActivity(GetSsoSessionsDestinationActivity.class, sessions).setup().get();
        assertTrue(idleUntil(sso::isFinishing));
        shadowOf(screen).receiveResult(sessions, shadowOf(sso).getResultCode(), shadowOf(sso).getResultIntent());
        assertEquals(WebActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Result code 2 with a message, then a cancel with no intent: neither may start an
        // activity, and the message from the first must be shown.
        shadowOf(screen).receiveResult(sessions, 2, new Intent().putExtra("com.ixvoza.android.message", "Sessions are away"));
        shadowOf(screen).receiveResult(sessions, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(idleUntil(() -> ScreenSteps.shows(screen, "Sessions are away")));
    }

    @Test
    public void tenTapsOnTheBuildNumberOpenTheHiddenScreen() {
        Activity screen = settings();
        // Nine taps must start nothing; the tenth starts the hidden screen. Calling setup on it
        // checks that it can be created from that intent.
        for (int i = 0; i < 9; i++) {
            click(screen.findViewById(R.id.settings_build));
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
        click(screen.findViewById(R.id.settings_build));
        Intent hidden = shadowOf(screen).getNextStartedActivity();
        assertEquals(HiddenFeatureActivity.class.getName(), hidden.getComponent().getClassName());
        Robolectric.buildActivity(HiddenFeatureActivity.class, hidden).setup();
    }
}
