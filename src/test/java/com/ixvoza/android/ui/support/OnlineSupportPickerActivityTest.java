package com.ixvoza.android.ui.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.ixvoza.android.R;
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
        VFDestination support = new Gson().fromJson("{\"usecase\": {\"type\": \"onlinesupport\", \"meta\": "
                + "[{\"key\": \"title\", \"value\": \"Online support\"}]}}", VFDestination.class);
        OnlineSupportPickerActivity activity = Robolectric.buildActivity(OnlineSupportPickerActivity.class,
                SignedInCustomer.intent(support)).setup().get();
        assertEquals("Online support", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.online_support_chatbot).getVisibility());

        activity.findViewById(R.id.online_support_chat).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult chat = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChatActivity.class.getName(), chat.intent.getComponent().getClassName());
        assertEquals(3000, chat.requestCode);
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(chat.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
    }
}
