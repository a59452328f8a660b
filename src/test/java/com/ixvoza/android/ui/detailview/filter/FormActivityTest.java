/*
 * Robolectric tests of the form screen against a StubServer started when the class loads. The
 * first test fills the payment form's first text field and submits it. It then checks that the
 * started ConfirmationActionActivity intent carries the form's parameter map. After that
 * confirmation screen runs, a GET of the same form URL must contain the entered value. The second
 * test loads the filter form and checks, through DetailViewActivityTest.renderers, which renderer
 * names its field layout and its button layout hold.
 */
package com.ixvoza.android.ui.detailview.filter;

import static com.ixvoza.android.ui.ScreenTestSupport.waitFor;
import static com.ixvoza.android.ui.detailview.DetailViewActivityTest.renderers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.ScreenTestSupport;
import com.ixvoza.android.ui.bundles.ConfirmationActionActivity;
import com.ixvoza.android.ui.detailview.DetailViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FormActivityTest {
    static StubServer stub;
    static { try { stub = StubServer.start(); } catch (IOException e) { throw new RuntimeException(e); } }

    @Test
    @SuppressWarnings("unchecked")
    public void theFormsFieldsAreSentWithItsDestinationAndLaterAnswersShowThem() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        Activity a = ScreenTestSupport.startForResult(FormActivity.class, ScreenTestSupport.intent(
                "{usecase:{type:'form',meta:[{key:'url',value:'/v3/forms/1001/payment'},{key:'title',value:'Payment'}]}}"));
        // Waits until the field layout holds at least one EditText; the first one found is the one
        // that receives the IBAN.
        assertTrue(waitFor(() -> !ScreenTestSupport.views(a.findViewById(R.id.detail_filter_view_layout), EditText.class).isEmpty()));
        ScreenTestSupport.views(a.findViewById(R.id.detail_filter_view_layout), EditText.class).get(0).setText("NL99 BANK 9999 9999 99");
        a.findViewById(R.id.detailview_button).performClick();
        waitFor(() -> true);

        // Submitting starts the next screen for result; a null here means nothing was started and
        // the test fails with a NullPointerException.
        Intent action = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ConfirmationActionActivity.class.getName(), action.getComponent().getClassName());
        Map<String, String> sent = (Map<String, String>) action.getSerializableExtra("com.ixvoza.android.ui.parameters");
        // The method value was never typed by the test, so the map holds the form's other field
        // values beside the edited one.
        assertEquals("debit", sent.get("method"));
        assertEquals("NL99 BANK 9999 9999 99", sent.get("iban"));

        // setup drives the confirmation screen through create, start and resume, which lets it
        // send the form.
        Activity confirming = Robolectric.buildActivity(ConfirmationActionActivity.class, action).setup().get();
        assertTrue(waitFor(() -> shadowOf(confirming).peekNextStartedActivityForResult() != null));
        // Reading the form again shows the server kept the sent IBAN.
        assertTrue(ScreenTestSupport.http("GET", "/v3/forms/1001/payment", null, null).contains("NL99 BANK 9999 9999 99"));
    }

    @Test
    public void theFilterFormRendersItsFieldsAndItsButton() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        Activity a = ScreenTestSupport.startForResult(FormActivity.class, ScreenTestSupport.intent(
                "{usecase:{type:'form',meta:[{key:'url',value:'/v3/forms/1001/usage-filter'},{key:'title',value:'Filter'}]}}"));
        DetailViewLayout fields = a.findViewById(R.id.detail_filter_view_layout);
        assertTrue(waitFor(() -> !fields.getPresenters().isEmpty()));
        // containsAll lets the layout hold other renderers too; the list itself is the failure
        // message.
        assertTrue(renderers(fields).toString(), renderers(fields).containsAll(Arrays.asList("FilterElementPresenter", "RadioSectionRenderer")));
        // The button layout must hold exactly one presenter, the form button.
        assertEquals(Arrays.asList("FormButtonPresenter"), renderers(a.findViewById(R.id.detail_filter_view_filter_button)));
    }
}
