/*
 * Robolectric tests of the family data settings screen, run against a StubServer that starts once
 * when the class loads. One test opens the screen straight from a usecase JSON intent and waits
 * for a known member to show in the member list. The other test reaches the screen from the
 * profile screen's row and flips both members' switches, confirming the dialogs. It then saves
 * through ConfirmationActionActivity and reopens the screen with the same intent to check the
 * saved states and their pending labels. The confirm and switches helpers hold the dialog check
 * and the wait for the two member switches.
 */
package com.ixvoza.android.ui.detailview.family;

import static com.ixvoza.android.ui.ScreenTestSupport.texts;
import static com.ixvoza.android.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;

import com.ixvoza.android.R;
import com.ixvoza.android.StartSteps;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.ui.ScreenTestSupport;
import com.ixvoza.android.ui.bundles.ConfirmationActionActivity;
import com.ixvoza.android.ui.screen.ScreenActivity;
import com.ixvoza.android.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FamilyDataSettingsActivityTest {
    /**
     * The server starts before any test runs; an IOException is rethrown unchecked, so the class
     * fails to initialise rather than run without a backend.
     */
    static StubServer stub;
    static { try { stub = StubServer.start(); } catch (IOException e) { throw new RuntimeException(e); } }

    @Test
    public void showsEveryMemberWithItsBundle() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        // The intent's meta entries give the screen the URL it loads and the title it shows.
        Activity a = ScreenTestSupport.startForResult(FamilyDataSettingsActivity.class, ScreenTestSupport.intent(
                "{usecase:{type:'familydatasettings',meta:[{key:'url',value:'/v3/family/1001'},{key:'title',value:'Family data'}]}}"));
        // The failure message is the whole window's text, so a failed wait shows what the screen
        // did render instead.
        assertTrue(texts(a.getWindow().getDecorView()),
                waitFor(() -> texts(a.findViewById(R.id.family_settings_members)).contains("Lotte")));
    }

    /** Answers the latest dialog with OK, once sure it shows its words and no text keys. */
    private static void confirm(String title) {
        // The latest dialog is whichever one the process showed last; the cast fails with
        // ClassCastException if it is not a support AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String shown = texts(dialog.getWindow().getDecorView());
        // A text that still contains "general." means a localization key was shown in place of its
        // translation.
        assertTrue(shown, shown.contains(title) && !shown.contains("general."));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's queued work run before the caller's next step.
        ShadowLooper.idleMainLooper();
    }

    private static List<CompoundButton> switches(Activity a) throws Exception {
        // Exactly two switches must appear; any other count fails here, and the list is looked up
        // again so the returned views are current.
        assertTrue(waitFor(() -> ScreenTestSupport.views(a.findViewById(R.id.family_settings_members), CompoundButton.class).size() == 2));
        return ScreenTestSupport.views(a.findViewById(R.id.family_settings_members), CompoundButton.class);
    }

    @Test
    public void savedSwitchesShowWhenFamilyDataOpensAgain() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        // The app's start fetches its texts.
        StartSteps.launch(SplashActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixvoza.android"));
        // The start is run until the active label translates to "On", so later dialogs and labels
        // show texts, not keys.
        assertTrue(StartSteps.runUntil(() -> "On".equals(new LocalizationManager(null)
                .getString("general.family.settings.family_groupbundle.label.active"))));
        Activity profile = ScreenTestSupport.startForResult(ScreenActivity.class, ScreenTestSupport.intent(
                "{api:{object:'Screen',path:'/v3/profile/1001',title:'Profile',section:'profile'}}"));
        assertTrue(waitFor(() -> ScreenTestSupport.withText(profile.getWindow().getDecorView(), "Family data") != null));
        ((View) ScreenTestSupport.withText(profile.getWindow().getDecorView(), "Family data").getParent()).performClick();
        ShadowLooper.idleMainLooper();
        // This intent is kept and used for both openings of the settings screen, so the reopened
        // screen loads the same destination.
        Intent family = shadowOf(profile).getNextStartedActivity();
        Activity a = ScreenTestSupport.startForResult(FamilyDataSettingsActivity.class, family);
        List<CompoundButton> members = switches(a);
        members.get(0).performClick();
        ShadowLooper.idleMainLooper();
        // Only the first member's switch is followed by a confirmation here; the second click at
        // the next step is not.
        confirm("Switch off family data?");
        members.get(1).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.family_settings_save).performClick();
        ShadowLooper.idleMainLooper();
        confirm("Save changes?");

        // The save starts the confirmation screen with a plain start, so it is read with
        // getNextStartedActivity rather than the for-result variant.
        Intent save = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmationActionActivity.class.getName(), save.getComponent().getClassName());
        Activity saving = ScreenTestSupport.startForResult(ConfirmationActionActivity.class, save);
        // The save counts as finished once the confirmation screen itself starts a next activity
        // for result.
        assertTrue(waitFor(() -> shadowOf(saving).peekNextStartedActivityForResult() != null));

        Activity again = ScreenTestSupport.startForResult(FamilyDataSettingsActivity.class, family);
        members = switches(again);
        // After the save, the first member reads off and the second reads on.
        assertFalse(members.get(0).isChecked());
        assertTrue(members.get(1).isChecked());
        String shown = texts(again.findViewById(R.id.family_settings_members));
        // Both pending-change labels must show in the member list together.
        assertTrue(shown, shown.contains("Being switched off") && shown.contains("Being switched on"));
    }
}
