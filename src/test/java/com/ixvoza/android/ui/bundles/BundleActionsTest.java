/*
 * Exercises the bundle action screens against the stub server, checking both what each screen
 * returns and how the server's later answers change. Each test signs in through start and launches
 * a screen for a result with a destination string. It then either follows the confirmation screen
 * the action opens, or waits for the action to finish and reads its result code and extras.
 * Several tests change stub state (the roaming default, bought extra data, the alias), and later
 * requests in the same test read that state back.
 */
package com.ixvoza.android.ui.bundles;

import static com.ixvoza.android.ui.ScreenTestSupport.texts;
import static com.ixvoza.android.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.detailview.DetailViewActivity;

import com.ixvoza.android.ui.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BundleActionsTest {
    static StubServer stub;
    static { try { stub = StubServer.start(); } catch (IOException e) { throw new RuntimeException(e); } }

    /**
     * Signs in before every start, so each screen runs for the same customer whatever the test
     * order.
     */
    static Activity start(Class<? extends Activity> type, String destination) throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        return ScreenTestSupport.startForResult(type, ScreenTestSupport.intent(destination));
    }

    @Test
    public void aConfirmationActionIsPutThenConfirmedAndLaterAnswersReflectIt() throws Exception {
        // Precondition: roaming starts off. The final check in this test depends on this value
        // having flipped.
        assertTrue(ScreenTestSupport.http("GET", "/v3/bundles/1001", null, null).contains("\"defaultState\":\"false\""));
        Activity a = start(ConfirmationActionActivity.class, "{usecase:{type:'confirmationaction',meta:[{key:'url',value:'/v3/actions/1001/roaming'},"
                + "{key:'title',value:'Roaming bundle'}]},updateContainerParameters:{bundle:'roaming'}}");
        // Robolectric records a started-for-result activity instead of launching it, so the test
        // builds ConfirmationActivity itself from the recorded intent.
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null));
        Intent confirmation = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(ConfirmationActivity.class, confirmation).setup().get();
        assertTrue(waitFor(() -> texts(shown.getWindow().getDecorView()).contains("Your roaming bundle has been switched.")));
        // Reading the bundle again shows that the action reached the server, not just that the
        // screen reported success.
        assertTrue(ScreenTestSupport.http("GET", "/v3/bundles/1001", null, null).contains("\"defaultState\":\"true\""));
    }

    @Test
    public void extraDataChosenOnTheBundlesIsBoughtAndShownThere() throws Exception {
        Activity bundles = start(DetailViewActivity.class, "{api:{object:'DetailView',path:'/v3/bundles/1001',title:'Bundles',section:'bundles'}}");
        assertTrue(waitFor(() -> ScreenTestSupport.withText(bundles.getWindow().getDecorView(), "2 GB") != null));
        ((View) ScreenTestSupport.withText(bundles.getWindow().getDecorView(), "2 GB").getParent()).performClick();
        Button buy = bundles.findViewById(R.id.detailview_option_button);
        assertEquals("Buy 2 GB", buy.getText().toString());
        buy.performClick();
        // Tapping buy only records an intent for ConfirmationActionActivity. Starting that intent
        // here carries the chosen option's destination into the action screen.
        Intent action = shadowOf(bundles).getNextStartedActivityForResult().intent;
        Activity a = ScreenTestSupport.startForResult(ConfirmationActionActivity.class, action);
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null));
        Activity shown = Robolectric.buildActivity(ConfirmationActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(waitFor(() -> texts(shown.getWindow().getDecorView()).contains("You bought 2GB extra data.")));

        // A new detail view fetches the bundles again, so the Extra data line must come from the
        // stub's updated answer.
        Activity again = start(DetailViewActivity.class, "{api:{object:'DetailView',path:'/v3/bundles/1001',title:'Bundles',section:'bundles'}}");
        assertTrue(waitFor(() -> texts(again.getWindow().getDecorView()).contains("Extra data\n2GB")));
    }

    @Test
    public void aRefusedActionReturnsTheServersMessage() throws Exception {
        // No title meta is given; the refusal path needs only the url.
        Activity a = start(ConfirmationActionActivity.class, "{usecase:{type:'confirmationaction',meta:[{key:'url',value:'/v3/actions/1001/nothing'}]}}");
        assertTrue(waitFor(a::isFinishing));
        assertEquals(2, shadowOf(a).getResultCode());
        // The server's refusal text comes back unchanged in the message extra, with result code 2.
        assertEquals("This page does not exist.", String.valueOf(shadowOf(a).getResultIntent().getCharSequenceExtra("com.ixvoza.android.message")));
    }

    @Test
    public void aContainerUpdateReturnsTheNewContainerAndTheScreenToPopTo() throws Exception {
        // Sets the alias first, so the container update below has a known value to report.
        ScreenTestSupport.http("POST", "/v3/actions/1001/preferences", "{\"alias\":\"Work phone\"}", "application/json");
        Activity a = start(ContainerUpdateActivity.class, "{usecase:{type:'containerupdate',meta:[{key:'url',value:'/v3/bundles/1001/status'},"
                + "{key:'screenId',value:'bundles-1001'},{key:'targetContainerId',value:'alias'},{key:'object',value:'DetailView'}]}}");
        assertTrue(waitFor(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The updated container comes back serialised in the detailview extra, so a substring
        // check finds the new alias.
        assertTrue(shadowOf(a).getResultIntent().getStringExtra("com.ixvoza.android.detailview").contains("Work phone (up to date)"));
        // The screenId meta is handed back as the screen to pop to.
        assertEquals("bundles-1001", shadowOf(a).getResultIntent().getStringExtra("com.ixvoza.android.pop.to.screen.id"));

        // Without a screen id the caller updates its own container: nothing to pop to.
        Activity own = start(ContainerUpdateActivity.class, "{usecase:{type:'containerupdate',meta:[{key:'url',value:'/v3/profile/1001/since'},"
                + "{key:'targetContainerId',value:'since'},{key:'object',value:'Screen'}]}}");
        assertTrue(waitFor(own::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(own).getResultCode());
        assertFalse(shadowOf(own).getResultIntent().hasExtra("com.ixvoza.android.pop.to.screen.id"));
    }

    @Test
    public void aGenericPostPopsToItsScreenWithTheServersText() throws Exception {
        // The use case is reloadscreen, and updateContainerParameters travels along with the url,
        // screenId and title metas.
        Activity a = start(GenericPostActivity.class, "{usecase:{type:'reloadscreen',meta:[{key:'url',value:'/v3/actions/1001/voicemail'},"
                + "{key:'screenId',value:'bundles-1001'},{key:'title',value:'Voicemail'}]},updateContainerParameters:{pin:'reset'}}");
        assertTrue(waitFor(a::isFinishing));
        // Code 3 carries the server's text as a pop-to-screen toast message rather than as the
        // plain message extra.
        assertEquals(3, shadowOf(a).getResultCode());
        assertEquals("Your voicemail PIN is 0000 again.", shadowOf(a).getResultIntent().getStringExtra("com.ixvoza.android.pop.to.screen.toast.message"));
    }
}
