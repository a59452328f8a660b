/*
 * Stand-in for the inbox plugin of the MCE SDK (com.ibm.mce.sdk.plugin.inbox, not served by any
 * registry): the inbox of this registration, synced from the MCE server
 * (GET {base}/3.0/apps/{appKey}/users/{userId}/channels/{channelId}/inbox) and kept on the device.
 */
package com.ibm.mce.sdk.plugin.inbox;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.ibm.mce.sdk.UrlBuilder;
import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.OperationCallback;
import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.api.registration.RegistrationDetails;
import com.ibm.mce.sdk.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Syncs the inbox on one background thread: it looks up the registration, fetches the inbox over
 * HTTP, stores each message through InboxDatabase, then reads back the stored, undeleted messages
 * oldest first and drops expired ones. It then broadcasts UPDATE to the app's own package and
 * reports to the callback on that background thread. A missing user or channel id, a status other
 * than 200 or any exception gives a failure result. Deleting sets the deleted flag rather than
 * removing the row, and lookup by id skips deleted messages.
 */
public class InboxMessagesClient {

    /** Sent to the app's receivers after each sync. */
    public static final String UPDATE = "com.ibm.mce.sdk.plugin.inbox.UPDATE";

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Fetches the inbox and stores its messages; the callback then gets the messages to show
     * (neither deleted nor expired), newest last.
     */
    public static void syncInbox(final Context context, final OperationCallback<List<RichContent>> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                List<RichContent> messages = null;
                OperationResult result;
                try {
                    RegistrationDetails details = MceSdk.getRegistrationClient().getRegistrationDetails(context);
                    if (details.getUserId() == null || details.getChannelId() == null) {
                        result = new OperationResult(false, -1, "Not Registered", null);
                    } else {
                        UrlBuilder urls = new UrlBuilder();
                        HttpHelper.ServerResponse response = HttpHelper.httpGet(urls.buildUrl(urls.getBaseUrl(), "3.0", "apps",
                                MceSdk.getRegistrationClient().getAppKey(context), "users", details.getUserId(), "channels",
                                details.getChannelId(), "inbox"));
                        if (response.getStatusCode() == 200) {
                            JSONArray array = new JSONObject(response.getBody()).getJSONArray("messages");
                            InboxDatabase database = new InboxDatabase(context);
                            for (int i = 0; i < array.length(); i++) {
                                database.store(RichContent.fromJson(array.getJSONObject(i)), array.getJSONObject(i).toString());
                            }
                            database.close();
                            messages = shownMessages(context);
                            context.sendBroadcast(new Intent(UPDATE).setPackage(context.getPackageName()));
                        }
                        result = new OperationResult(messages != null, response.getStatusCode(), response.getMessage(), null);
                    }
                } catch (Exception e) {
                    result = new OperationResult(false, -1, e.getMessage(), e);
                }
                if (callback != null) {
                    if (result.isSuccess()) {
                        callback.onSuccess(messages, result);
                    } else {
                        callback.onFailure(messages, result);
                    }
                }
            }
        });
    }

    private static List<RichContent> shownMessages(Context context) {
        List<RichContent> messages = new ArrayList<RichContent>();
        InboxQuery query = InboxQuery.create(context);
        InboxQuery.MessagesCursor cursor = query.getMessages();
        while (cursor.moveToNext()) {
            RichContent message = cursor.getRichContent();
            if (!message.isExpired()) {
                messages.add(message);
            }
        }
        query.closeCursors();
        query.close();
        return messages;
    }

    /**
     * Marks the message deleted; a null message (one that could not be read) deletes nothing.
     */
    public static void deleteMessage(Context context, RichContent message) {
        if (message == null) {
            return;
        }
        InboxDatabase database = new InboxDatabase(context);
        database.delete(message.getMessageId());
        database.close();
    }

    /**
     * The stored message with the id, or null when there is none or it was deleted.
     */
    public static RichContent getInboxMessage(Context context, String messageId) {
        InboxDatabase database = new InboxDatabase(context);
        Cursor cursor = database.getReadableDatabase().query("messages", new String[] {"json", "read"},
                "id = ? AND deleted = 0", new String[] {messageId}, null, null, null);
        RichContent message = null;
        InboxQuery.MessagesCursor messages = new InboxQuery.MessagesCursor(cursor);
        if (messages.moveToFirst()) {
            message = messages.getRichContent();
        }
        messages.close();
        database.close();
        return message;
    }
}
