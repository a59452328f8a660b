package com.ixvoza.android.ibmpush;

import static com.ibm.mce.sdk.MceTestSupport.registration;
import static com.ibm.mce.sdk.MceTestSupport.runUntil;
import static com.ixvoza.android.components.CoreTestSupport.await;
import static com.ixvoza.android.components.CoreTestSupport.startProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ibm.mce.sdk.api.notification.MceNotificationActionRegistry;
import com.ixvoza.android.App;
import com.ixvoza.android.R;
import com.ixvoza.android.ibmpush.actions.NotificationAction;
import com.ixvoza.android.ibmpush.actions.UrlAction;
import com.ixvoza.android.ibmpush.inbox.InboxActivity;
import com.ixvoza.android.ibmpush.inbox.MessageDisplayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;

import stubserver.StubServer;

/** The MCE inbox as the app shows it, and the app's own actions of MCE messages. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    static StubServer stub;

    static {
        try {
            stub = StubServer.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Before
    public void start() throws Exception {
        startProcess();
    }

    @Test
    public void theInboxListsTheMessagesOfTheMceServerThatHaveNotExpiredAndAPushOpensItsMessage() throws Exception {
        runUntil(() -> registration().getChannelId() != null);
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, InboxActivity.createIntent(App.getInstance())).setup().get();
        RecyclerView list = inbox.findViewById(R.id.inbox_recyclerview);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(texts(list).contains("Welcome"));

        MceNotificationActionRegistry.getNotificationAction("inbox").handleAction(App.getInstance(), "inbox", "t", "m", "1",
                Collections.singletonMap("value", "welcome"), false);
        await(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        assertEquals(MessageDisplayActivity.class.getName(),
                shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    private static String texts(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    @Test
    public void messageActionsOpenTheInboxOrTheLink() {
        assertTrue(MceNotificationActionRegistry.getNotificationAction("inbox") instanceof NotificationAction);
        assertTrue(MceNotificationActionRegistry.getNotificationAction("url") instanceof UrlAction);

        MceNotificationActionRegistry.getNotificationAction("inbox").handleAction(App.getInstance(), "inbox", "t", "m", "1",
                Collections.<String, String>emptyMap(), false);
        assertEquals(InboxActivity.class.getName(), shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());

        MceNotificationActionRegistry.getNotificationAction("url").handleAction(App.getInstance(), "url", "t", "m", "1",
                Collections.singletonMap("value", "https://www.example.com/bills"), false);
        Intent opened = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.com/bills", opened.getDataString());
    }
}
