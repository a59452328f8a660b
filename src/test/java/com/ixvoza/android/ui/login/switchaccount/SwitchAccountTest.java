/*
 * Robolectric tests of the account-switching screen against a stub server that ScreenSteps starts
 * once for the class and points the app at before each test. Each test first signs accounts in
 * through ScreenSteps, then opens the screen with open(), which waits until the account list shows
 * a row. The tests check three things: tapping a stored account signs in without the login screen,
 * each signed-in account gets its own row, and removing the last account leads back to login with
 * an empty account store.
 */
package com.ixvoza.android.ui.login.switchaccount;

import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.click;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.idleUntil;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

    /**
     * Static, so the stub starts once when the class loads and all tests share it.
     */
    static final StubServer stub = ScreenSteps.startStub();

    @Before
    public void pointAtStub() {
        ScreenSteps.pointAt(stub);
    }

    private static SwitchAccountActivity open() {
        // The intent comes from the activity's own createIntent factory; visible() attaches the
        // window so the RecyclerView can lay out child views.
        SwitchAccountActivity screen = Robolectric.buildActivity(SwitchAccountActivity.class,
                SwitchAccountActivity.createIntent(RuntimeEnvironment.getApplication(), false, null)).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.switch_account_list);
        // The rows fill in asynchronously, so without this wait getChildCount() could be zero and
        // getChildAt(0) would return null.
        idleUntil(() -> list.getChildCount() > 0);
        return screen;
    }

    @Test
    public void aStoredAccountSignsInWithItsPassword() throws Exception {
        ScreenSteps.signIn("sanne@example.com", "Zomer2024!");
        SwitchAccountActivity screen = open();
        click(((RecyclerView) screen.findViewById(R.id.switch_account_list)).getChildAt(0));
        Intent next = nextStarted(screen);
        // Any screen but login counts as success, since it shows the stored password was enough.
        assertNotEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void everySignedInAccountHasItsRow() throws Exception {
        ScreenSteps.signIn("jan@example.com", "Welkom2024!");
        ScreenSteps.signIn("sanne@example.com", "Zomer2024!");
        RecyclerView list = open().findViewById(R.id.switch_account_list);
        // open() only waits for the first row, so the second row needs its own wait.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void removingTheLastAccountLeadsToTheLogin() throws Exception {
        ScreenSteps.signIn("jan@example.com", "Welkom2024!");
        SwitchAccountActivity screen = open();
        // The remove button is pressed before the row, so tapping the row brings up a confirmation
        // AlertDialog instead of signing in.
        click(screen.findViewById(R.id.switch_account_remove));
        click(((RecyclerView) screen.findViewById(R.id.switch_account_list)).getChildAt(0));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent next = nextStarted(screen);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, ScreenSteps.session().getAccounts().size());
    }
}
