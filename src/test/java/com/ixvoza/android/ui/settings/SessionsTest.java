/*
 * Tests that the activity fetching the active-sessions destination finishes on its own with
 * RESULT_OK. Its result must carry the destination as JSON under the message extra. That JSON is
 * parsed with Gson and must hold either a usecase or an API part.
 */
package com.ixvoza.android.ui.settings;

import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.Gson;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.login.switchaccount.ScreenSteps;
import com.ixvoza.android.util.ColorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SessionsTest {

    static final StubServer stub = ScreenSteps.startStub();

    @Before
    public void pointAtStub() {
        ScreenSteps.pointAt(stub);
    }

    @Test
    public void theActiveSessionsDestinationComesBackAsJson() throws Exception {
        ScreenSteps.signIn("jan@example.com", "Welkom2024!");
        // The default color gradient is passed only because createIntent needs one.
        Activity screen = Robolectric.buildActivity(GetSsoSessionsDestinationActivity.class,
                GetSsoSessionsDestinationActivity.createIntent(RuntimeEnvironment.getApplication(),
                        ColorUtils.getDefaultGradient())).setup().get();
        // The activity finishes itself once the server answers, so the test polls for that before
        // reading the result.
        assertTrue(idleUntil(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        VFDestination destination = new Gson().fromJson(
                shadowOf(screen).getResultIntent().getStringExtra("com.ixvoza.android.message"), VFDestination.class);
        assertNotNull(destination.usecase != null ? destination.usecase : destination.api);
    }
}
