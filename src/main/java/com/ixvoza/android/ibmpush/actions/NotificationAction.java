/*
 * Handles a tapped push notification by opening the inbox message whose ID arrives in the custom
 * field under CONTENT_ID_KEY, and falls back to the inbox screen. handleAction injects the tracker
 * and inbox manager, starts an asynchronous load of the inbox, and only when that load completes
 * looks the message up by ID. On success it starts the message display screen with that one
 * message serialized as a JSON array, deletes the message and records a page event. A missing ID,
 * a failed load, an unknown ID or a JSON error each end in showInbox.
 */
package com.ixvoza.android.ibmpush.actions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.crashlytics.android.Crashlytics;
import com.ibm.mce.sdk.api.OperationCallback;
import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.api.notification.MceNotificationAction;
import com.ibm.mce.sdk.api.notification.NotificationDetails;
import com.ibm.mce.sdk.plugin.inbox.RichContentJson;
import com.ibm.mce.sdk.plugin.inbox.RichContent;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.ibmpush.inbox.InboxActivity;
import com.ixvoza.android.ibmpush.inbox.MessageDisplayActivity;
import com.ixvoza.android.pojo.Kvp;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Push notification action that opens the inbox message referenced by the payload,
 * or the inbox itself when that message cannot be shown.
 */
@Keep
public class NotificationAction implements MceNotificationAction {
  /**
   * Key in the payload's custom fields whose value is the inbox content ID.
   */
  private static final String CONTENT_ID_KEY = "value";

  /**
   * Both fields are null until the component injection in handleAction fills them through
   * NotificationActionInjector.
   */
  AnalyticsTracker mTrack;
  InboxManager mIbmPushController;

  @Override
  public void init(Context context, JSONObject metaData) {
    // no-op
  }

  @Override
  public void update(Context context, JSONObject metaData) {
    // no-op
  }

  /**
   * Every notification routed to this action is displayed; the payload is not filtered.
   */
  @Override
  public boolean shouldDisplayNotification(
      Context context, NotificationDetails notificationDetails, Bundle bundle) {
    return true;
  }

  /**
   * Each Intent started here carries FLAG_ACTIVITY_NEW_TASK, which Android requires when the
   * context is not an Activity.
   */
  @Override
  public void handleAction(
      final Context context,
      String action,
      String title,
      String message,
      String message_id,
      final Map<String, String> customFields,
      boolean silent) {
    // Injection must come first, because mIbmPushController is used just below and mTrack later in
    // the callback.
    AppComponentHolder.getComponent().inject(this);

    final String contentId = customFields.get(CONTENT_ID_KEY);
    if (contentId == null) {
      Timber.w("Could not get content ID in NotificationAction");
      showInbox(context);
      return;
    }

    // The lists handed to the callbacks are ignored; after the load completes, the message is
    // fetched again from the manager by ID.
    mIbmPushController.loadMessages(new OperationCallback<List<RichContent>>() {
      @Override
      public void onSuccess(List<RichContent> inboxMessages, OperationResult operationResult) {
        handleMessages(inboxMessages, operationResult);
      }

      @Override
      public void onFailure(List<RichContent> inboxMessages, OperationResult operationResult) {
        handleFailure(inboxMessages, operationResult);
      }

      private void handleFailure(List<RichContent> richContentList, OperationResult result) {
        Timber.w(
            "Unable to load the inbox messages after receiving a push message: %s",
            result.getMessage());
        showInbox(context);
      }

      private void handleMessages(List<RichContent> richContentList, OperationResult result) {
        // contentId is the final local captured from handleAction, so the lookup uses this
        // notification's ID.
        RichContent richContent = mIbmPushController.getMessage(contentId);
        if (richContent == null) {
          Timber.w("Could not get RichContent from content ID in NotificationAction");
          showInbox(context);
          return;
        }

        // The display screen takes a JSON array, so the single message is wrapped in a one-element
        // list before serializing.
        List<RichContent> items = Arrays.asList(richContent);
        // A JSONException from serialization skips the start, the delete and the tracking, logs
        // the error and shows the inbox instead.
        try {
          Intent intent =
              MessageDisplayActivity.createIntent(
                  context, RichContentJson.toJsonArray(items).toString());
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
          // The delete is reached only after startActivity returns, so a message whose
          // serialization failed stays in the inbox.
          mIbmPushController.deleteMessage(richContent);

          AppComponentHolder.getComponent().inject(NotificationAction.this);
          // The message's attribution is reported as campaignID.
          mTrack.trackPage(
              "pushInboxMessageOpened",
              "dashboard",
              new Kvp[]{Kvp.create("campaignID", richContent.getAttribution())});
        } catch (JSONException e) {
          Timber.v(e, "Unable to parse the inbox message JSON");
          Crashlytics.logException(e);
          showInbox(context);
        }
      }
    });
  }

  /**
   * Opens the inbox list in a new task; this is the shared fallback for every failure path above.
   */
  private void showInbox(Context context) {
    Intent intent = InboxActivity.createIntent(context);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
