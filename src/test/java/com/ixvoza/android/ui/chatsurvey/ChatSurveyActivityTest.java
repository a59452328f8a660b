/*
 * Tests the survey shown after a support chat ends. The first test runs a live chat on the stub
 * until its input is disabled and leaves through the back dialog. It then builds the survey the
 * way the returning screen does, answers it, and checks what the stub's live-chat handler received
 * on exitSurvey. The second starts the survey with no chat behind it and expects the server's
 * error to stay on screen.
 */
package com.ixvoza.android.ui.chatsurvey;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixvoza.android.R;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.ui.support.ChatActivity;
import com.ixvoza.android.ui.support.ChatActivityTest;
import com.ixvoza.android.ui.support.SignedInCustomer;
import com.ixvoza.android.ui.support.SupportHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import stubserver.LiveChatHandler;
import stubserver.StubServer;

import static com.ixvoza.android.ui.support.SignedInCustomer.await;
import static com.ixvoza.android.ui.support.SignedInCustomer.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatSurveyActivityTest {
    /**
     * Kept so tests can look up a named handler on the running stub.
     */
    static StubServer stub;

    /** Before the first test's application (a static initializer runs too late in the sandbox). */
    @BeforeClass
    public static void startServer() throws IOException {
        stub = StubServer.start();
    }

    /** The survey as the screen a chat returns to builds it (BaseActivity.onActivityResult). */
    private static ChatSurveyActivity startSurvey(BillingCustomer customer) {
        // Only the customer and the title are passed; the title becomes the survey screen's title.
        return Robolectric.buildActivity(ChatSurveyActivity.class, SignedInCustomer.intent(new SupportHelper(
                customer, null, null, null, "Your chat", null).buildDestination())).setup().get();
    }

    @Test
    public void theSurveyAfterAnEndedChatIsAnsweredAndSubmitted() throws Exception {
        // The handler registered under this key records what the app sends, which the final
        // assertion reads.
        LiveChatHandler chat = (LiveChatHandler) stub.handler("ixvoza.liveChatBaseUrl");
        BillingCustomer customer = SignedInCustomer.signIn();
        ChatActivity activity = ChatActivityTest.startChat(customer);
        ChatActivityTest.send(activity, "bye");
        // The chat counts as ended once its text input is disabled.
        assertTrue(await(() -> !activity.findViewById(R.id.chat_text_input).isEnabled()));
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();

        ChatSurveyActivity survey = startSurvey(customer);
        assertTrue(await(() -> shows(survey.questionLayout, "Anything else you want to tell us?")));
        assertEquals("Your chat", survey.getTitle().toString());
        // Child 0 is the question with radio answers and child 2 the free-text one. The question
        // in between is left unanswered, which is why no answer with id 2 may be sent.
        ViewGroup answers = survey.questionLayout.getChildAt(0).findViewById(R.id.chat_survey_radiogroup_itemcontainer);
        answers.getChildAt(0).performClick();
        ((EditText) survey.questionLayout.getChildAt(2).findViewById(R.id.chat_survey_textarea_edittext)).setText("Quick help");
        survey.findViewById(R.id.chat_survey_submit_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(await(survey::isFinishing));
        String sent = chat.sent("exitSurvey");
        // On failure the message shows the whole body that was sent.
        assertTrue(sent, sent.contains("\"answer\":\"yes\"") && sent.contains("\"answer\":\"Quick help\"")
                && !sent.contains("\"id\":2"));
    }

    @Test
    public void withoutAChatSessionTheSurveyShowsTheServerErrorWithoutRetry() throws Exception {
        ChatSurveyActivity survey = startSurvey(SignedInCustomer.signIn());
        assertTrue(await(() -> survey.errorView.getVisibility() == android.view.View.VISIBLE));
        // The error is shown as its resource key, and the screen stays open because no retry is
        // offered.
        assertTrue(shows(survey.errorView, "general.error_message.dashboard.http_500.text"));
        assertFalse(survey.isFinishing());
    }
}
