/*
 * Reaches the dashboard through the start steps rather than a hand-built destination: sign in,
 * next, then the intent onboard returns. Once loading is done, it checks the customer's name, a
 * notification and the element count. endProcess runs after every test.
 */
package com.ixvoza.android.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixvoza.android.R;

import com.ixvoza.android.StartSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardEntryTest {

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
        // Runs after every test, whether it passed or failed.
        StartSteps.endProcess();
    }

    @Test
    public void showsTheSignedInCustomersElementsAndNotifications() throws Exception {
        StartSteps.signIn("jan@example.com", "Welkom2024!");
        StartSteps.next();
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class, StartSteps.onboard()).setup().get();
        // The notification text marks loading as done, so the name and count checks after it need
        // no wait.
        assertTrue(StartSteps.runUntil(() -> StartSteps.shows(dashboard.getWindow().getDecorView(), "Your May bill is ready.")));
        assertTrue(StartSteps.shows(dashboard.getWindow().getDecorView(), "Jan de Vries"));
        // the customer's six elements: usage, bills, bundles, profile, support, roaming
        assertEquals(6, ((ViewGroup) dashboard.findViewById(R.id.dashboard_element_container)).getChildCount());
    }
}
