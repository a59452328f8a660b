/*
 * Tests the user-attribute client, which calls back for each operation, and the queued
 * channel-attribute client, which stores tasks and sends them later. Both are checked against the
 * requests the mock server receives. The shared callback turns each outcome into "success <type>"
 * or "failure <type>" in results. The queue test adds stale entries around real tasks and waits
 * for the queue to drain.
 */
package com.ibm.mce.sdk.attributes;

import static com.ibm.mce.sdk.MceTestSupport.app;
import static com.ibm.mce.sdk.MceTestSupport.awaitRegistration;
import static com.ibm.mce.sdk.MceTestSupport.received;
import static com.ibm.mce.sdk.MceTestSupport.registration;
import static com.ibm.mce.sdk.MceTestSupport.runUntil;
import static org.junit.Assert.assertTrue;

import com.ibm.mce.sdk.MceTest;
import com.ibm.mce.sdk.RecordingReceiver;
import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.OperationCallback;
import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.api.attribute.AttributesOperation;
import com.ibm.mce.sdk.api.attribute.StringAttribute;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AttributesTest extends MceTest {

    /**
     * Callbacks run off the test thread, so a thread-safe list is used; each test gets a fresh one
     * because JUnit builds a new instance per test.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    /**
     * The operation type goes into the entry as getType returns it, for example "success
     * deleteUserAttributes".
     */
    private final OperationCallback<AttributesOperation> callback = new OperationCallback<AttributesOperation>() {
        @Override
        public void onSuccess(AttributesOperation operation, OperationResult result) {
            results.add("success " + operation.getType());
        }

        @Override
        public void onFailure(AttributesOperation operation, OperationResult result) {
            results.add("failure " + operation.getType());
        }
    };

    /**
     * Builds a one-element, unmodifiable list with the OptInTips string attribute set to the given
     * value.
     */
    private static List<Attribute> optIn(String value) {
        return Collections.<Attribute>singletonList(new StringAttribute("OptInTips", value));
    }

    @Test
    public void userAttributesAreSetUpdatedAndDeletedAsTheAppCallsThem() throws Exception {
        RecordingReceiver receiver = RecordingReceiver.register();
        awaitRegistration();

        MceSdk.getAttributesClient(false).setUserAttributes(app(), optIn("No"), callback);
        MceSdk.getAttributesClient(false).updateUserAttributes(app(), optIn("Yes"), callback);
        MceSdk.getAttributesClient(false).deleteUserAttributes(app(), Arrays.asList("Email_1", "Straße"), callback);
        // Waits for three outcomes of any kind; the order in which they arrive is not checked.
        runUntil(() -> results.size() == 3);

        // The list is printed as the failure message, so a failed run shows every outcome.
        assertTrue(results.toString(), results.contains("success updateUserAttributes") && results.contains("success deleteUserAttributes"));
        String kept = received(server, "/attributes");
        // Set arrives as PUT, update as POST and delete as DELETE with a list of keys; the key
        // Straße must reach the server with its non-ASCII letter intact.
        assertTrue(kept, kept.contains("{\"method\":\"PUT\",\"body\":{\"attributes\":[{\"key\":\"OptInTips\",\"value\":\"No\",\"type\":\"string\"}]}}"));
        assertTrue(kept, kept.contains("{\"method\":\"POST\",\"body\":{\"attributes\":[{\"key\":\"OptInTips\",\"value\":\"Yes\""));
        assertTrue(kept, kept.contains("{\"method\":\"DELETE\",\"body\":{\"keys\":[\"Email_1\",\"Straße\"]}}"));
        // The receiver entry carries only the operation type, so this matches the update
        // broadcast.
        runUntil(() -> receiver.heard("attributes updateUserAttributes"));
    }

    @Test
    public void queuedChangesAreSentOnTheQueueAlarm() throws Exception {
        awaitRegistration();

        // The queued client takes no callback, so success is seen only on the server and in the
        // emptied queue storage.
        MceSdk.getQueuedAttributesClient().updateChannelAttributes(app(), optIn("Yes"));
        runUntil(() -> received(server, "/channels/" + registration().getChannelId() + "/attributes").contains("\"OptInTips\""));
        // An empty storage shows that the task was removed after it was sent.
        runUntil(() -> AttributesQueue.getStorage(app()).size() == 0);
    }

    @Test
    public void aQueuedTaskWhoseListenerIsGoneDoesNotHoldUpTheTasksBehindIt() throws Exception {
        awaitRegistration();

        // queued in this order, as the queued client's worker queues them: one left at the head by
        // an earlier version, and one between two updates
        AttributesQueue.getStorage(app()).add("com.ibm.mce.sdk.attributes.RemovedQueueConsumer", null);
        AttributesQueueConsumer.enqueueSetAttributes(app(), optIn("No"), true, true);
        AttributesQueue.getStorage(app()).add("com.ibm.mce.sdk.attributes.RemovedQueueConsumer", null);
        AttributesQueueConsumer.enqueueSetAttributes(app(), optIn("Yes"), true, true);
        // Seeing the second value arrive shows that neither stale entry stopped the tasks queued
        // behind it.
        runUntil(() -> received(server, "/channels/" + registration().getChannelId() + "/attributes").contains("\"value\":\"Yes\""));
        runUntil(() -> AttributesQueue.getStorage(app()).size() == 0);
    }

    @Test
    public void anUnregisteredDeviceSendsNothing() throws Exception {
        // No registration is awaited, and the assertion follows without runUntil, so the failure
        // callback must run before this call returns.
        MceSdk.getAttributesClient(true).updateUserAttributes(app(), optIn("Yes"), callback);

        assertTrue(results.toString(), results.contains("failure updateUserAttributes"));
    }
}
