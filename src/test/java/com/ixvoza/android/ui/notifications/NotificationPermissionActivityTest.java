/*
 * Robolectric test of the notification permission prompt. After sign-in, the dashboard is expected
 * to start NotificationPermissionActivity. That screen must not close on back, and it should
 * finish once accept is tapped. Accepting stores the pushes-enabled preference on the account, so
 * a second dashboard launch starts no prompt. permissionAskedByDashboard builds a dashboard and
 * scans the activities it started.
 */
package com.ixvoza.android.ui.notifications;

import static com.ixvoza.android.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.ixvoza.android.R;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.ui.ScreenTestSupport;
import com.ixvoza.android.ui.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionActivityTest {
    static StubServer stub;
    static { try { stub = StubServer.start(); } catch (IOException e) { throw new RuntimeException(e); } }

    static Intent permissionAskedByDashboard() {
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class, ScreenTestSupport.intent(
                "{api:{object:'Dashboard',path:'/v3/dashboard/1001',section:'dashboard'}}")).setup().get();
        // Each getNextStartedActivity call takes one intent off the queue and gives null when none
        // are left, so the loop checks every activity the dashboard started and returns null if
        // none was the prompt.
        for (Intent started; (started = shadowOf(dashboard).getNextStartedActivity()) != null; ) {
            if (NotificationPermissionActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void theDashboardAsksOnceAndAnAnswerIsKept() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        Intent asked = permissionAskedByDashboard();
        assertNotNull(asked);
        Activity a = Robolectric.buildActivity(NotificationPermissionActivity.class, asked).setup().get();
        a.onBackPressed();
        // Back is expected to leave the prompt open, so an answer is required.
        assertFalse(a.isFinishing());
        a.findViewById(R.id.notification_permission_accept_button).performClick();
        waitFor(() -> true);
        assertTrue(a.isFinishing());
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // The preference is read through a new AccountPreferences on the same AccountManager, so
        // the value comes from account storage and not from the activity's state.
        assertTrue(new AccountPreferences(accounts, new AccountSession(accounts)).isNotificationPushesEnabled());
        // A fresh dashboard is built; once an answer is stored, it should not start the prompt
        // again.
        assertNull(permissionAskedByDashboard());
    }
}
