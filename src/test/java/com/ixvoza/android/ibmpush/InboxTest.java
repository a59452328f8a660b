/*
 * Drives the app's inbox screens on top of the MCE SDK, expecting three messages in the list. Each
 * inbox test first runs the SDK until its registration has a channel id. It then builds
 * InboxActivity and lays out its RecyclerView at a fixed size so rows exist, reading them through
 * the local texts helper. The tests open a message from the list, from an inbox push action and
 * from the url action, and delete one in delete mode. They also check that MessageDisplayActivity
 * shows its error view for an id it cannot load. awaitSyncs queues a load on the screen's
 * InboxManager, so waiting for it also waits for earlier syncs.
 */
package com.ixvoza.android.ibmpush;

import static com.ibm.mce.sdk.MceTestSupport.registration;
import static com.ibm.mce.sdk.MceTestSupport.runUntil;
import static com.ixvoza.android.components.CoreTestSupport.await;
import static com.ixvoza.android.components.CoreTestSupport.injected;
import static com.ixvoza.android.components.CoreTestSupport.startProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ibm.mce.sdk.api.OperationCallback;
import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.api.notification.MceNotificationActionRegistry;
import com.ibm.mce.sdk.plugin.inbox.RichContent;
import com.ixvoza.android.App;
import com.ixvoza.android.R;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.ibmpush.actions.NotificationAction;
import com.ixvoza.android.ibmpush.actions.UrlAction;
import com.ixvoza.android.ibmpush.inbox.InboxActivity;
import com.ixvoza.android.ibmpush.inbox.MessageDisplayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

/** The MCE inbox as the app shows it, and the app's own actions of MCE messages. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    /**
     * Started once per class before any test; a start failure stops class loading as a
     * RuntimeException.
     */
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
        // Waits until the SDK registration has a channel id before the inbox screen is built.
        runUntil(() -> registration().getChannelId() != null);
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, InboxActivity.createIntent(App.getInstance())).setup().get();
        RecyclerView list = inbox.findViewById(R.id.inbox_recyclerview);
        // The adapter is set and filled asynchronously, so both its presence and the count of 3
        // are awaited.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Measuring and laying the list out at 1080 by 1920 makes the RecyclerView create and bind
        // rows, which texts and findViewHolderForAdapterPosition rely on.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(texts(list).contains("Welcome"));

        // With a value extra the inbox action is expected to open that message in
        // MessageDisplayActivity; with an empty map it opens InboxActivity, as the last test
        // shows.
        MceNotificationActionRegistry.getNotificationAction("inbox").handleAction(App.getInstance(), "inbox", "t", "m", "1",
                Collections.singletonMap("value", "welcome"), false);
        await(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        assertEquals(MessageDisplayActivity.class.getName(),
                shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMessageOpenedFromTheInboxLeavesItAndAnotherIsDeleted() throws Exception {
        runUntil(() -> registration().getChannelId() != null);
        ActivityController<InboxActivity> inbox = Robolectric.buildActivity(InboxActivity.class,
                InboxActivity.createIntent(App.getInstance())).setup();
        RecyclerView list = inbox.get().findViewById(R.id.inbox_recyclerview);
        awaitSyncs(inbox.get());
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Clicking the first row's container opens its message; idling the main looper runs the
        // queued handling so the started activity is recorded.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inbox_item_container).performClick();
        ShadowLooper.idleMainLooper();

        // The inbox is paused and stopped as when the message screen covers it, and is later
        // restarted and resumed so it reloads its list.
        inbox.pause().stop();
        ActivityController<MessageDisplayActivity> message = Robolectric.buildActivity(MessageDisplayActivity.class,
                shadowOf(inbox.get()).getNextStartedActivity()).setup();
        assertEquals("Your bill is ready", message.get().getTitle().toString());
        message.pause().stop().destroy();
        inbox.restart().resume();
        // After reopening, the count drops from 3 to 2 and a different text comes first, so the
        // opened message has left the list.
        awaitSyncs(inbox.get());
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(texts(list).startsWith("Travelling this summer?"));

        // Delete mode gives each row a delete control. Deleting the first row leaves one row
        // starting with Welcome, and the manager no longer returns the message looked up as
        // roaming-tip.
        shadowOf(inbox.get()).clickMenuItem(R.id.action_switch_delete_mode);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inbox_item_delete).performClick();
        ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(texts(list).startsWith("Welcome") && list.getChildCount() == 1);
        assertNull(injected(inbox.get(), InboxManager.class).getMessage("roaming-tip"));
    }

    /** Waits until the screen's inbox syncs and their reloads are done: the SDK runs syncs one after another. */
    private static void awaitSyncs(InboxActivity inbox) throws InterruptedException {
        // Counted down on success and on failure alike, so a failed load ends the wait too.
        CountDownLatch done = new CountDownLatch(1);
        injected(inbox, InboxManager.class).loadMessages(new OperationCallback<List<RichContent>>() {
            @Override
            public void onSuccess(List<RichContent> messages, OperationResult result) {
                done.countDown();
            }

            @Override
            public void onFailure(List<RichContent> messages, OperationResult result) {
                done.countDown();
            }
        });
        await(() -> done.getCount() == 0);
    }

    @Test
    public void aMessageThatCannotBeReadShowsTheErrorView() {
        MessageDisplayActivity message = Robolectric.buildActivity(MessageDisplayActivity.class,
                MessageDisplayActivity.createIntent(App.getInstance(), "no message")).setup().get();
        assertEquals(android.view.View.VISIBLE, message.findViewById(R.id.errorView).getVisibility());
    }

    /**
     * Unlike ScreenTestSupport.texts, this one keeps hidden and empty TextViews too. Every text
     * ends in a newline, so startsWith checks the first row's first text.
     */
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
        // The registry is expected to hold the app's own action classes under the inbox and url
        // types.
        assertTrue(MceNotificationActionRegistry.getNotificationAction("inbox") instanceof NotificationAction);
        assertTrue(MceNotificationActionRegistry.getNotificationAction("url") instanceof UrlAction);

        MceNotificationActionRegistry.getNotificationAction("inbox").handleAction(App.getInstance(), "inbox", "t", "m", "1",
                Collections.<String, String>emptyMap(), false);
        assertEquals(InboxActivity.class.getName(), shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());

        MceNotificationActionRegistry.getNotificationAction("url").handleAction(App.getInstance(), "url", "t", "m", "1",
                Collections.singletonMap("value", "https://www.example.com/bills"), false);
        // The url action is expected to start an ACTION_VIEW on the value it was given.
        Intent opened = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.com/bills", opened.getDataString());
    }
}
