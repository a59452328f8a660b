/*
 * Opens the online-support picker for a destination built from JSON and checks its title and which
 * options it shows. It then checks that choosing the chat starts ChatActivity for a result, and
 * that a successful result closes the picker. The localized texts are loaded before the screen is
 * built, since the option labels asserted come from those texts.
 */
package com.ixvoza.android.ui.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.CoreTestSupport;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.messaging.DeeplinkResolver;
import com.ixvoza.android.pojo.VFDestination;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineSupportPickerActivityTest {

    /** Before the first test's application (a static initializer runs too late in the sandbox). */
    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @Test
    public void theChatIsPickedAndASuccessfulPickClosesThePicker() throws Exception {
        SignedInCustomer.signIn();
        // A one-element array lets the completion lambda set the flag, because a captured local
        // must be effectively final.
        boolean[] texts = new boolean[1]; // the texts, as the splash loads them
        // The completion action runs on the looper, so await idles it until refreshIfNeeded(1L)
        // has finished and the flag is set.
        CoreTestSupport.injected(new DeeplinkResolver(), LocalizationManager.class).refreshIfNeeded(1L).subscribe(() -> texts[0] = true);
        assertTrue(SignedInCustomer.await(() -> texts[0]));
        // The destination carries only a type and a title; with that, the chatbot option is
        // expected to be hidden and the chat option shown with its hours.
        VFDestination support = new Gson().fromJson("{\"usecase\": {\"type\": \"onlinesupport\", \"meta\": "
                + "[{\"key\": \"title\", \"value\": \"Online support\"}]}}", VFDestination.class);
        OnlineSupportPickerActivity activity = Robolectric.buildActivity(OnlineSupportPickerActivity.class,
                SignedInCustomer.intent(support)).setup().get();
        assertEquals("Online support", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.online_support_chatbot).getVisibility());
        assertTrue(SignedInCustomer.shows(activity.findViewById(R.id.online_support_chat), "Chat with an agent"));
        assertTrue(SignedInCustomer.shows(activity.findViewById(R.id.online_support_chat), "Our agents answer every day from 8:00 to 22:00."));

        activity.findViewById(R.id.online_support_chat).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult chat = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChatActivity.class.getName(), chat.intent.getComponent().getClassName());
        // The chat must be started under request code 3000, and receiveResult below answers that
        // same started intent.
        assertEquals(3000, chat.requestCode);
        assertFalse(activity.isFinishing());

        // Only a RESULT_OK answer to the chat's start makes the picker finish; until then it stays
        // open.
        shadowOf(activity).receiveResult(chat.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
    }
}
