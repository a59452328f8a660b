/*
 * Shows one inbox message, passed in the intent as a JSON array string, as HTML in a WebView and
 * routes taps on its links. onCreate injects dependencies, binds the layout and parses the message
 * into the shared message field. It then hands the message to InboxMessagesClient.deleteMessage
 * and calls showLoader. showLoader's WebViewClient reads that same field: ordinary links open
 * through ACTION_VIEW, while actionid links are matched against the message's own actions and
 * dispatched to the registered MceNotificationAction handler, then tracked.
 */
package com.ixvoza.android.ibmpush.inbox;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.ibm.mce.sdk.api.notification.Action;
import com.ibm.mce.sdk.api.notification.MceNotificationAction;
import com.ibm.mce.sdk.api.notification.MceNotificationActionRegistry;
import com.ibm.mce.sdk.notification.ActionImpl;
import com.ibm.mce.sdk.plugin.inbox.InboxActionTracker;
import com.ibm.mce.sdk.plugin.inbox.InboxMessagesClient;
import com.ibm.mce.sdk.plugin.inbox.RichContent;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.web.WebActivity;
import com.ixvoza.android.util.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

public class MessageDisplayActivity extends BaseActivity {

    @Inject LocalizationManager localizer;
    @Inject
    AnalyticsTracker analyticsTracker;

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.errorView)
    View mErrorView;

    private RichContent message;

    /**
     * onCreate reads this extra back under the same "messages" key, and it must hold a JSON array;
     * only the array's first element is shown.
     */
    public static Intent createIntent(Context context, String jsonMessage) {
        Intent intent = new Intent(context, MessageDisplayActivity.class);
        intent.putExtra("messages", jsonMessage);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponentHolder.getComponent()
                .inject(this);

        setContentView(R.layout.inbox_message_activity);
        // Binding needs the inflated layout, so it must follow setContentView, and showLoader
        // relies on both bound views.
        ButterKnife.bind(this);

        message = parseMessage(getIntent().getStringExtra("messages"));

        // The parsed message is passed on before any null check, right after parsing and before
        // the page is loaded.
        InboxMessagesClient.deleteMessage(this, message);

        // showLoader runs even when parsing failed, because it is the step that reveals the error
        // view for a null message.
        showLoader();
        if (message != null) {
            setTitle(message.getSubject());
            // The page view is logged with the message's attribution as campaignID.
            analyticsTracker.trackPage("inboxMessage", "dashboard",
                    new Kvp[] {Kvp.create("campaignID", message.getAttribution())});
        }
    }

    /**
     * Parses a JSON array of messages and returns the first one, or null if parsing fails.
     */
    private static RichContent parseMessage(String messageJson) {
        // Every element is parsed but only index 0 is returned. An empty array "[]" makes
        // messages.get(0) throw IndexOutOfBoundsException, which is logged to Crashlytics and
        // turned into null like a JSONException.
        RichContent message;
        try {
            JSONArray jsonMessage = new JSONArray(messageJson);
            List<RichContent> messages = new ArrayList<>(jsonMessage.length());
            // Any element that is not a JSON object makes the whole parse fail, even when the
            // first one is valid.
            for (int i = 0; i < jsonMessage.length(); i++)
                messages.add(RichContent.fromJson(jsonMessage.getJSONObject(i)));
            message = messages.get(0);
        } catch (IndexOutOfBoundsException | JSONException  | NullPointerException e) {
            Crashlytics.logException(e);
            message = null;
        }
        return message;
    }

    private void showLoader() {
        // The client is set before loadDataWithBaseURL, so links in the loaded page are already
        // intercepted.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();

                // Any scheme other than actionid leaves the app: "tel:123" becomes type dial with
                // value 123, and any other link becomes type url with the whole URI as value.
                if (!scheme.equalsIgnoreCase("actionid")) {
                    String type = "url";
                    String value = uri.toString();
                    if (scheme.equalsIgnoreCase("tel")) {
                        type = "dial";
                        value = uri.getSchemeSpecificPart();
                    }
                    // The tap is tracked only when a handler is registered for that type, but the
                    // ACTION_VIEW launch happens either way; returning true keeps the WebView from
                    // loading the link itself.
                    if (MceNotificationActionRegistry.getNotificationAction(type) != null) {
                        Map<String, String> payload = new HashMap<>();
                        payload.put("value", value);
                        ActionImpl action = new ActionImpl(type, type, payload);
                        InboxActionTracker.trackAction(getApplicationContext(), message, action);
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                }

                // For "actionid:abc" the id is "abc", which is looked up among the message's own
                // actions.
                String actionId = uri.getSchemeSpecificPart();
                Action action = message.getAction(actionId);
                // An unknown id here, or an unregistered action type below, ends the tap with
                // nothing launched or tracked.
                if (action == null) {
                    return true;
                }

                MceNotificationAction notificationAction = MceNotificationActionRegistry.getNotificationAction(action.getType());
                if (notificationAction == null) {
                    return true;
                }

                // A url action whose value starts with http, in any letter case, opens inside the
                // app in WebActivity with the subject as header. Any other url value, and every
                // other action type, goes to the registered handler with the full payload.
                if (action.getType().toLowerCase().equals("url")) {
                    String actionUrl = action.getPayloadValue("value");
                    if (actionUrl != null && actionUrl.toLowerCase().startsWith("http")) {
                        final VFGradient vfGradient = ColorUtils.getDefaultGradient();
                        startActivity(WebActivity.createIntentWithHeader(MessageDisplayActivity.this, actionUrl, message.getSubject(), vfGradient, false));
                    } else {
                        // Every payload key is copied with its value, so the handler receives the
                        // action's whole payload.
                        Map<String, String> payload = new HashMap<>();
                        Set<String> payloadKeysArray = action.getPayloadKeys();
                        for (String key : payloadKeysArray) {
                            payload.put(key, action.getPayloadValue(key));
                        }
                        notificationAction.handleAction(view.getContext(), action.getType(), action.getType(),
                                message.getAttribution(), null, payload, false);
                    }
                } else {
                    Map<String, String> payload = new HashMap<>();
                    Set<String> payloadKeysArray = action.getPayloadKeys();
                    for (String key : payloadKeysArray) {
                        payload.put(key, action.getPayloadValue(key));
                    }
                    notificationAction.handleAction(view.getContext(), action.getType(), action.getType(),
                            message.getAttribution(), null, payload, false);
                }

                // Tracking runs only after dispatch, so the early returns above skip it.
                InboxActionTracker.trackAction(getApplicationContext(), message, action);

                return true;
            }
        });

        // The content is loaded as UTF-8 HTML with a null base URL; a null message or null content
        // shows the error view instead.
        if (message != null && message.getContent() != null) {
            mWebView.loadDataWithBaseURL(null, message.getContent(), "text/html; charset=utf-8", "UTF-8", null);
        } else {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

}
