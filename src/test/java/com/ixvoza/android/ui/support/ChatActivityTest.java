/*
 * Drives the chat screen under Robolectric against a stub server that is started once for the
 * class. Every test signs the customer in, opens the chat for that customer's support destination,
 * and waits for the agent's greeting and an enabled input before it acts. The helpers rows, send
 * and mailTranscript read the laid-out message list, type and submit a message, and fill the
 * transcript dialog. Each of them idles the main looper so that posted work has run before the
 * assertions. The LiveChatHandler taken from the stub records what the app sent for each request
 * kind, and the tests check that alongside the visible rows and the result the activity finishes
 * with.
 */
package com.ixvoza.android.ui.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvoza.android.R;
import com.ixvoza.android.components.chat.ChatSession;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.chat.Message;
import com.ixvoza.android.ui.views.FontEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.LiveChatHandler;
import stubserver.StubServer;

import static com.ixvoza.android.ui.support.SignedInCustomer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Shared by all tests of the class and set in startServer; tests look up the chat handler on
     * it by its property name.
     */
    static StubServer stub;

    /** Before the first test's application (a static initializer runs too late in the sandbox). */
    @BeforeClass
    public static void startServer() throws IOException {
        stub = StubServer.start();
    }

    /** The texts of the chat's rows, as laid out. */
    public static List<String> rows(Activity activity) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.chat_recycler_view);
        // A measure and layout pass in a box 100000 pixels tall binds a child view for each row
        // that fits, so rows added since the last pass are counted too.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child is searched for the agent, user and error text views, and every one it
            // has is collected in display order, so one list covers all three row kinds.
            for (int id : new int[]{R.id.chat_vodafone_message_text, R.id.chat_user_message_text, R.id.chat_error_message_text}) {
                TextView text = list.getChildAt(i).findViewById(id);
                if (text != null) {
                    texts.add(text.getText().toString());
                }
            }
        }
        return texts;
    }

    /** Starts the chat of the signed-in customer's support and waits for the agent's greeting. */
    public static ChatActivity startChat(BillingCustomer customer) throws Exception {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                SignedInCustomer.intent(customer.support.chatDestination)).setup().get();
        // await polls until both conditions hold, so the greeting has arrived and the input is
        // open before any test types; a false result fails the start.
        assertTrue(await(() -> rows(activity).contains("Hi, this is Lisa. How can I help you?")
                && activity.findViewById(R.id.chat_text_input).isEnabled()));
        return activity;
    }

    /**
     * Sets the text and clicks send as a user would; idling the main looper afterwards runs what
     * the click posted before the caller goes on.
     */
    public static void send(ChatActivity activity, String text) {
        ((FontEditText) activity.findViewById(R.id.chat_text_input)).setText(text);
        activity.findViewById(R.id.chat_send_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The dialog is fetched as the latest one right after the menu click, so the click must show
     * it at once; the positive button confirms the address that was typed in.
     */
    private static void mailTranscript(ChatActivity activity, String address) {
        shadowOf(activity).clickMenuItem(R.id.action_mail_transcript);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_email_edittext)).setText(address);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void chatsWithTheAgentMailsTheTranscriptAndClosesForTheSurvey() throws Exception {
        // The handler records the bodies the app sends, keyed by request kind; sent returns null
        // for a kind that was not sent yet, which the transcript checks rely on.
        LiveChatHandler chat = (LiveChatHandler) stub.handler("ixvoza.liveChatBaseUrl");
        ChatActivity activity = startChat(SignedInCustomer.signIn());
        // The opening chat request must include the name of the customer as signed in.
        assertTrue(chat.sent("request").contains("Jan"));

        ((FontEditText) activity.findViewById(R.id.chat_text_input)).setText("What is my bill?");
        // Setting the text without sending must already report typing. The quotes matter because
        // "not-typing" also contains typing, and String.valueOf turns a missing body into "null"
        // so the wait keeps polling.
        assertTrue(await(() -> String.valueOf(chat.sent("visitor-typing")).contains("\"typing\"")));
        send(activity, "What is my bill?");
        assertTrue(await(() -> rows(activity).contains("Your latest bill is € 45,00. You can download it under Bills.")));
        assertTrue(rows(activity).contains("What is my bill?"));
        // Once the message is sent, the reported state goes back to not-typing.
        assertTrue(await(() -> String.valueOf(chat.sent("visitor-typing")).contains("not-typing")));

        mailTranscript(activity, "jan@example.com");
        // The transcript request arrives asynchronously, so it is awaited before its body is
        // checked for the address.
        assertTrue(await(() -> chat.sent("transcriptRequest") != null));
        assertTrue(chat.sent("transcriptRequest").contains("jan@example.com"));

        send(activity, "Thanks, bye");
        // Waiting for the disabled input marks the chat as ended before the back press, and in
        // that case the neutral button of the dialog closes the screen with a survey result.
        assertTrue(await(() -> !activity.findViewById(R.id.chat_text_input).isEnabled()));
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(ChatActivity.isSurveyResult(shadowOf(activity).getResultIntent()));
    }

    @Test
    public void anInvalidAddressGetsNoTranscript() throws Exception {
        LiveChatHandler chat = (LiveChatHandler) stub.handler("ixvoza.liveChatBaseUrl");
        ChatActivity activity = startChat(SignedInCustomer.signIn());
        // An address with nothing after the @ is rejected in the app: an error text appears under
        // the decor view and no transcript request reaches the handler.
        mailTranscript(activity, "jan@");
        assertTrue(SignedInCustomer.shows(activity.getWindow().getDecorView(), "general.error_message.chat.invalid_email"));
        assertNull(chat.sent("transcriptRequest"));
    }

    @Test
    public void aLinkThatNoAppOpensLeavesTheChatAsItIs() throws Exception {
        ChatActivity activity = startChat(SignedInCustomer.signIn());
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device.
        shadowOf(activity.getApplication()).checkActivities(true);
        // No app handles this scheme here, so opening the link fails, and the screen must absorb
        // that without finishing or starting anything.
        activity.onValue("carrier-unknown://offer/42");
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void connectionNewsWhileOnlyAnotherScreenListensShowsNowhere() throws Exception {
        ChatActivity activity = startChat(SignedInCustomer.signIn());
        ChatSession session = activity.chatController;
        // the chat screen went to the background and a screen with the support header listens
        session.detachView();
        List<Message> heard = new ArrayList<>();
        session.subscribe(heard::add);
        session.onPollFailed();
        session.onAgentAvailability(false);
        session.onChatEnded();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void hidingKeepsTheChatAndClosingBeforeTheEndAsksNoSurvey() throws Exception {
        ChatActivity activity = startChat(SignedInCustomer.signIn());
        // Pressing back before the chat ends opens a dialog whose negative button hides the chat;
        // the result is RESULT_CANCELED, with no survey intent.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(ChatActivity.isSurveyResult(shadowOf(activity).getResultIntent()));
    }
}
