/*
 * Runs the chatbot screen through scripted conversations served by the stub. Each test signs in,
 * starts the screen from the customer's onboarding chatbot destination, then taps options one at a
 * time with choose. It then checks the shown messages, the stored preferences and how the screen
 * finishes. Frames are paused before every test so the looping loader does not keep the main
 * looper busy. Changing the destination's path selects another script; a path the stub lacks
 * drives the error and retry conversations.
 */
package com.ixvoza.android.ui.chatbot;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.support.SignedInCustomer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import stubserver.StubServer;

import static com.ixvoza.android.ui.support.SignedInCustomer.await;
import static com.ixvoza.android.ui.support.SignedInCustomer.find;
import static com.ixvoza.android.ui.support.SignedInCustomer.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatBotActivityTest {

    /** Before the first test's application (a static initializer runs too late in the sandbox). */
    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    /**
     * The loader's dots pulse without end: frames then come only as the looper's clock moves, or
     * idling would run frame after frame.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private static ChatBotActivity start(VFDestination destination) {
        // setup takes the activity through create, start, resume and visible before the test
        // touches it.
        return Robolectric.buildActivity(ChatBotActivity.class, SignedInCustomer.intent(destination)).setup().get();
    }

    /** Waits for the option among the shown ones and taps it. */
    private static void choose(ChatBotActivity activity, String option) throws Exception {
        // Waits until the loader is shown and the option is listed; the option text doubles as the
        // failure message.
        assertTrue(option, await(() -> activity.isLoaderShown() && shows(activity.mOptionView, option)));
        find(activity.mOptionView, option).performClick();
        // Idling runs the work the tap posted, so the next messages and options are queued before
        // the next wait.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theOnboardingConversationSetsCookiesAndPushAndCloses() throws Exception {
        BillingCustomer customer = SignedInCustomer.signIn();
        ChatBotActivity activity = start(customer.onboardingChatbotDestination);
        assertEquals("Getting started", activity.getTitle().toString());
        choose(activity, "Yes, let's go");
        assertTrue(shows(activity.mRecyclerView, "Hi! I am your assistant."));
        assertTrue(shows(activity.mRecyclerView, "Shall I set up the app with you?"));
        choose(activity, "Accept cookies");
        assertTrue(shows(activity.mRecyclerView, "We use cookies to make the app better. Is that all right?"));
        choose(activity, "No thanks");
        // The answers so far are expected to leave cookies allowed and push notifications off in
        // the stored preferences.
        assertTrue(activity.optInPreferences.isCookiesAllowed());
        assertFalse(activity.optInPreferences.isNotificationPushesEnabled());
        choose(activity, "Go to my dashboard");
        assertTrue(await(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anOptionWithADestinationOpensIt() throws Exception {
        BillingCustomer customer = SignedInCustomer.signIn();
        VFDestination help = customer.onboardingChatbotDestination;
        // Changes the signed-in customer's destination in place, pointing it at the help script
        // for this customer id.
        help.usecase.addOrUpdateKeyValue("path", "/v3/chatbot/" + customer.getId() + "/help");
        ChatBotActivity activity = start(help);
        choose(activity, "Talk to a person");
        choose(activity, "Start the chat");
        assertTrue(await(activity::isFinishing));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The destination option starts the support chat screen, and the chatbot then finishes
        // with RESULT_OK.
        assertEquals("com.ixvoza.android.ui.support.ChatActivity", chat.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void failuresGiveTheErrorConversationThenTheRetryOne() throws Exception {
        BillingCustomer customer = SignedInCustomer.signIn();
        VFDestination missing = customer.onboardingChatbotDestination;
        // The stub does not serve this path, so the screen falls back to its error conversation,
        // whose texts appear here as raw keys.
        missing.usecase.addOrUpdateKeyValue("path", "/v3/chatbot/none");
        ChatBotActivity activity = start(missing);
        choose(activity, "chatbot.scenario.error.1b-1");
        assertTrue(shows(activity.mRecyclerView, "chatbot.scenario.error.1a-1"));
        choose(activity, "chatbot.scenario.error.1e-1");
        choose(activity, "chatbot.scenario.error.1f-2");
        assertTrue(await(activity::isFinishing));
        // Leaving through the retry conversation cancels rather than completing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
