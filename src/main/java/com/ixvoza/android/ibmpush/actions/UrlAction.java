/*
 * Handles a push action whose custom field holds a URL. handleAction injects the tracker and
 * records a click event unless the action is silent. It then routes URLs with the app's custom
 * scheme through SplashIntentRouter, which calls onIntentReady back with the Intent to start.
 * Every other URL opens with ACTION_VIEW.
 */
package com.ixvoza.android.ibmpush.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.ibm.mce.sdk.api.notification.MceNotificationAction;
import com.ibm.mce.sdk.api.notification.NotificationDetails;
import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.ui.splash.SplashIntentRouter;

import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

@Keep
public class UrlAction implements MceNotificationAction, SplashIntentRouter.IntentListener {

  /**
   * Payload key whose value is the target URL; when it is absent, handleAction returns before
   * injecting or tracking.
   */
  private static final String URL_KEY = "value";
  AnalyticsTracker mTrack;
  /**
   * Set only on the deep-link path, so that onIntentReady, called back by the router, has a
   * context to start from.
   */
  Context mContext;

  @Override
  public void init(Context context, JSONObject metaData) {
    // no-op
  }

  @Override
  public void update(Context context, JSONObject metaData) {
    // no-op
  }

  @Override
  public boolean shouldDisplayNotification(
      Context context, NotificationDetails notificationDetails, Bundle bundle) {
    return true;
  }

  @Override
  public void handleAction(
      Context context,
      String action,
      String title,
      String message,
      String messageId,
      Map<String, String> customFields,
      boolean silent) {
    String urlString = customFields.get(URL_KEY);
    if (urlString == null) return;

    AppComponentHolder.getComponent().inject(this);
    if (!silent) {
      mTrack.trackPage(
          "inboxMessageButtonClicked",
          "dashboard",
          new Kvp[]{Kvp.create("campaignID", message), Kvp.create("destination", urlString)});
    }

    // Only URLs with this exact scheme prefix take the router path; every other URL goes to
    // openBrowser.
    if (urlString.startsWith("myvfnl://")) {
      mContext = context;
      followDeeplink(urlString);
    } else {
      openBrowser(context, urlString);
    }
  }

  /**
   * Saves the URL under deeplink_url, then routes it with the stored app version, or the empty
   * default when none is saved.
   */
  private void followDeeplink(String url) {
    DeepLinkLogger.putString("deeplink_url", url);

    String currentAppVersion = DeepLinkLogger.getString("pref_app_version", "");
    new SplashIntentRouter(mContext, this, currentAppVersion).routeFromLaunch(url, null);
  }

  @Override
  public void onIntentReady(Intent intent) {
    mContext.startActivity(intent);
  }

  /**
   * A URL that no installed app can handle raises ActivityNotFoundException, which is logged and
   * otherwise ignored.
   */
  private void openBrowser(Context context, String url) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Timber.d(e, "Could not open activity for url (%s)", url);
    }
  }
}
